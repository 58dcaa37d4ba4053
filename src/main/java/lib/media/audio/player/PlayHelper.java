package lib.media.audio.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.valrivel.lib_audio.RecordConfig;
import com.valrivel.lib_audio.player.AudioPlayItem;
import com.valrivel.lib_audio.player.AudioPlayService;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import base.media.audio.player.PlayListener;

/**
 * Sends the audio service its commands (commandType 1 local play list, 2 network play list with
 * the access token (or content uris), 3 toggle, 4 stop, 5 seek, 6 pause, 7 resume; times in seconds) and hands it
 * the page's listener; also empties and opens the recordings' folder.
 */
public class PlayHelper {

    /** Plays a network list from the item whose index is currentId, at startTime s (-1: start). */
    public static void play(Context context, String accessToken, List<AudioPlayItem> playList, String currentId, int startTime, PlayListener listener) {
        AudioPlayService.setListener(listener);
        context.startService(command(context, 2).putExtra("accessToken", accessToken)
                .putExtra("playList", (Serializable) new ArrayList<>(playList))
                .putExtra("resId", currentId).putExtra("currentTime", startTime));
    }

    /** Plays one file or url from currentTime seconds (-1 = the start). */
    public static void play(Context context, String accessToken, String url, int currentTime, PlayListener listener) {
        AudioPlayItem item = new AudioPlayItem();
        item.setIndex("0");
        item.setUrl(url);
        AudioPlayService.setListener(listener);
        context.startService(command(context, url.startsWith("http") || url.startsWith("content:") ? 2 : 1).putExtra("accessToken", accessToken)
                .putExtra("playList", (Serializable) new ArrayList<>(Collections.singletonList(item))).putExtra("currentTime", currentTime));
    }

    public static void seek(Context context, int seconds) {
        context.startService(command(context, 5).putExtra("currentTime", seconds));
    }

    /** Seeks the playing item, telling listener from now on. */
    public static void seekTo(Context context, String accessToken, String id, int seconds, PlayListener listener) {
        AudioPlayService.setListener(listener);
        seek(context, seconds);
    }

    public static void togglePlay(Context context) {
        context.startService(command(context, 3));
    }

    public static void pause(Context context) {
        context.startService(command(context, 6));
    }

    public static void resume(Context context) {
        context.startService(command(context, 7));
    }

    /** Stops playing and drops the listener. */
    public static void stop(Context context) {
        context.startService(command(context, 4));
    }

    /** Ends the service, which frees the player. */
    public static void release(Context context) {
        context.stopService(new Intent(context, AudioPlayService.class));
    }

    /** The page hears no more of the player. */
    public static void unregister(Context context) {
        AudioPlayService.setListener(null);
    }

    /** Deletes the recordings. */
    public static void clearCache(Context context) {
        File[] files = RecordConfig.getRecordDir(context).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** Shows the recordings' folder in a file manager, handed on through the app's file provider. */
    public static void openRecordDir(Context context) {
        Uri dir = FileProvider.getUriForFile(context, context.getPackageName() + ".luckProvider", RecordConfig.getRecordDir(context));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(dir, "resource/folder").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static Intent command(Context context, int commandType) {
        return new Intent(context, AudioPlayService.class).putExtra("commandType", commandType);
    }
}
