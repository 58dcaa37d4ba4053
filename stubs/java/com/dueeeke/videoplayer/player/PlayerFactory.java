package com.dueeeke.videoplayer.player;

import android.content.Context;

/**
 * Stand-in for DKVideoPlayer's PlayerFactory (the library is not served): makes the player a
 * {@link VideoView} plays through.
 */
public abstract class PlayerFactory<P extends AbstractPlayer> {

    public abstract P createPlayer(Context context);
}
