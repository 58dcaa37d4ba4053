package app.util3;

import app.network.NetworkManager;

/**
 * The app's channel, as the app info the network stack was set up with gives it; it prefixes
 * keys and broadcast actions.
 */
public class AppChannel {
    public static String getChannel() {
        return NetworkManager.getAppInfo().getChannel();
    }
}
