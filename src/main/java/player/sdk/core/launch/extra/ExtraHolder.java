package player.sdk.core.launch.extra;

import com.dueeeke.videoplayer.player.PlayerFactory;

/**
 * Process-wide player settings for the launch screens: the player factory a host chose (null
 * until one is set).
 */
public class ExtraHolder {

    public static PlayerFactory<?> playerFactory;

    public static PlayerFactory<?> getPlayerFactory() {
        return playerFactory;
    }
}
