/*
 * Declares one boolean query telling callers whether push is online.
 */
package push.status;

@ApiMarkers.Exposed
public interface PushConnectionState {
    boolean isOnline();
}
