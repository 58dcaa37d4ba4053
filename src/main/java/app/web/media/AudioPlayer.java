/*
 * Wraps PlayHelper so a web page can play audio and get playback events back keyed by a tag. play
 * checks the URL, decides whether to send the access token, starts playback with the shared
 * listener and then records the tag. The listener reads that tag when each event arrives and
 * forwards it to the PlayerCallback. stop pauses and release frees the player, and both ignore
 * their tag argument.
 */
package app.web.media;

import android.content.Context;
import android.text.TextUtils;

import base.media.audio.player.PlayListener;
import lib.media.audio.player.PlayHelper;
import app.common.web.util.UrlUtils;
import app.util.UserInfoHelper;
import app.push.util.Logger2;

public class AudioPlayer {

    public Context context;
    public final PlayerCallback callback;

    /**
     * Set only after a non-empty URL reaches play, so events before the first such call report
     * null.
     */
    public String playTag;
    public final PlayListener listener = new PlayListener() {
        @Override
        public void onPlay() {
            if (callback != null) {
                callback.onStart(playTag);
            }
        }

        // PlayHelper's duration event is passed to the page as buffering progress.
        @Override
        public void onDuration(int position) {
            if (callback != null) {
                callback.onBuffering(playTag, position);
            }
        }

        @Override
        public void onProgress(int position) {
            if (callback != null) {
                callback.onProgress(playTag, position);
            }
        }

        @Override
        public void onComplete() {
            if (callback != null) {
                callback.onComplete(playTag);
            }
            Logger2.debug("play onComplete");
        }

        @Override
        public void onError(String error) {
            if (callback != null) {
                callback.onFailure(playTag, error);
            }
            Logger2.debug("play onError");
        }

        // A stop is reported as completion, so the page sees onComplete both when playback ends
        // and when it is stopped.
        @Override
        public void onStop() {
            if (callback != null) {
                callback.onComplete(playTag);
            }
            Logger2.debug("play onStop");
        }

        @Override
        public void onPause() {

        }
    };

    public AudioPlayer(Context context, PlayerCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void stop(String tag) {
        PlayHelper.pause(context);
    }

    public void play(String tag, String url, int progress) {
        if (TextUtils.isEmpty(url)) {
            Logger2.error("play audio url is null.");
            return;
        }
        // The access token is passed only for the app's own host; URLs on other hosts get an empty
        // token.
        if (UrlUtils.isAppHost(url)) {
            PlayHelper.play(context, UserInfoHelper.getAccessToken(), url, progress, listener);
        } else {
            PlayHelper.play(context, "", url, progress, listener);
        }
        this.playTag = tag;
    }

    public void release(String tag) {
        PlayHelper.release(context);
    }
    public interface PlayerCallback {
        /**
         * 即将播放
         */
        void onStart(String tag);

        void onBuffering(String tag, int bufferProgress);
        /**
         * 播放数据
         */
        void onProgress(String tag, int currentPosition);
        /**
         * 播放完成
         */
        void onComplete(String tag);
        /**
         * 播放出错
         */
        void onFailure(String tag, String error);
    }
}
