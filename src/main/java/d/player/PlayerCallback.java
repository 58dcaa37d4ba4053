/*
 * Callback for playback progress, and for share requests that carry an activity, a share extra and
 * an index.
 */
package d.player;

import android.app.Activity;

import com.brabedor.player.bean.ShareExtra;

public interface  PlayerCallback {
    void onProgress(long position, int sec, long duration);

    void share(Activity activity, ShareExtra extra, int index);
}
