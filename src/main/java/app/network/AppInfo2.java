/*
 * Supplies the channel, app id and a debug flag; NetworkManager reads isDebug to turn request
 * tracing on or off.
 */
package app.network;

public interface AppInfo2 {
    String getChannel();

    String getAppId();

    boolean isDebug();
}
