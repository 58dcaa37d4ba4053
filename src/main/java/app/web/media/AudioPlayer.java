package app.web.media;

import android.content.Context;
import android.text.TextUtils;

import app.audio.play.PlayListener;
import app.audio.play.PlayerManager;
import app.util.UserInfoHelper;
import app.push.util.Logger2;

public class AudioPlayer {

    public Context context;
    public final PlayerCallback callback;

    public String playTag;
    public final PlayListener listener = new PlayListener() {
        @Override
        public void onStart() {
            if (callback != null) {
                callback.onStart(playTag);
            }
        }

        @Override
        public void onBuffering(int position) {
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
                callback.onComplete2(playTag);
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

        @Override
        public void onStop() {
            if (callback != null) {
                callback.onComplete2(playTag);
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
        PlayerManager.stop(context);
    }

    public void play(String tag, String url, int progress) {
        if (TextUtils.isEmpty(url)) {
            Logger2.error("play audio url is null.");
            return;
        }
        if (url.startsWith("http")) {
            PlayerManager.playUrl(context, UserInfoHelper.getAccessToken(), url, progress, listener);
        } else {
            PlayerManager.playFile(context, url, progress, listener);
        }
        this.playTag = tag;
    }

    public void release(String tag) {
        PlayerManager.release(context);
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
        void onComplete2(String tag);
        /**
         * 播放出错
         */
        void onFailure(String tag, String error);
    }
}
