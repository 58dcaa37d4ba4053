/*
 * Static entry points that open the player screens. The assets player and the general player each
 * delegate to their activity's own start method. The teacher video screen is launched here
 * directly with intent extras. The shorter startTeacherVideo overloads fill in a start time of -1
 * and null flags and listener, then call the full overload.
 */
package d.player.launch;

import android.content.Context;
import android.content.Intent;

import com.brabedor.player.activity.player.PlayAssetsActivity;
import com.brabedor.player.activity.player.PlayerActivity;
import com.brabedor.player.custom.teacher.VideoTeacherActivity;

import d.player.launch.extra.IntentKeys;
import d.player.launch.listener.ProgressListener;

public class PlayerLauncher {
    /**
     * The screen orientation string is passed through unchanged; PlayerModel.OrientationType holds
     * the values used elsewhere.
     */
    public static void startAssetsPlayer(Context context, String assetsFile, String title, String screenOrientation) {
        PlayAssetsActivity.start(context, assetsFile, title, screenOrientation);
    }

    /**
     * Uses -1 as the start time and passes null share and add flags.
     */
    public static void startTeacherVideo(Context context, String url, String title) {
        startTeacherVideo(context, url, title, null, null, -1, null);
    }

    public static void startTeacherVideo(Context context, String url, String title, String showShare, String showAddSkb) {
        startTeacherVideo(context, url, title, showShare, showAddSkb, -1, null);
    }

    public static void startTeacherVideo(Context context, String url, String title, String showShare, String showAddSkb, long startTime) {
        startTeacherVideo(context, url, title, showShare, showAddSkb, startTime, null);
    }

    /**
     * The url, title, start time and audio mode, which is always true, are put in the intent. The
     * screen reads no share or add flag and no ProgressListener. No new-task flag is added, so the
     * context should be an Activity.
     */
    public static void startTeacherVideo(Context context, String url, String title, String showShare, String showAddSkb, long startTime, ProgressListener listener) {
        Intent intent = new Intent(context, VideoTeacherActivity.class);
        intent.putExtra(IntentKeys.KEY_URL, url);
        intent.putExtra(IntentKeys.KEY_TITLE, title);
        intent.putExtra(IntentKeys.KEY_PLAY_TIME, startTime);
        intent.putExtra(IntentKeys.KEY_AUDIO_MODE, true);
        context.startActivity(intent);
    }

    /**
     * Passes every argument to PlayerActivity.start, including the listener;
     * IntentKeys.KernelNames holds the kernel name strings.
     */
    public static void startPlayer(Context context, String url, String title, String orientation, String playerKernel, long playTime, boolean isAudioMode, ProgressListener listener) {
        PlayerActivity.start(context, url, title, orientation, playerKernel, playTime, isAudioMode, listener);
    }
}
