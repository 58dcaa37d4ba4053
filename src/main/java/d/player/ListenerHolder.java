/*
 * Keeps one process-wide PlayerCallback in a static field; each set replaces the previous
 * callback.
 */
package d.player;

public class ListenerHolder {

    public static PlayerCallback listener;

    public static PlayerCallback getListener() {
        return listener;
    }

    public static void setOnInternalListener(PlayerCallback l) {
        listener = l;
    }
}
