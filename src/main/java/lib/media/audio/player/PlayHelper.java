package lib.media.audio.player;

import android.content.Context;
import android.content.Intent;

import com.valrivel.lib_audio.player.AudioPlayItem;
import com.valrivel.lib_audio.player.AudioPlayService;

import base.media.audio.player.PlayListener;

import java.util.ArrayList;

/**
 * Sends commands to the audio play service (AudioPlayService's commandType: 1 local file, 2
 * network url with the token or content uri, 4 stop).
 */
public class PlayHelper {

    /** Plays one file or url from currentTime seconds (-1 = the start). */
    public static void play(Context context, String accessToken, String url, int currentTime, PlayListener listener) {
        AudioPlayService.setListener(listener);
        ArrayList<AudioPlayItem> playList = new ArrayList<>();
        playList.add(new AudioPlayItem("0", url));
        Intent intent = new Intent(context, AudioPlayService.class);
        intent.putExtra("playList", playList);
        intent.putExtra("commandType", url.startsWith("http") || url.startsWith("content:") ? 2 : 1);
        intent.putExtra("currentTime", currentTime);
        intent.putExtra("accessToken", accessToken);
        context.startService(intent);
    }

    public static void stop(Context context) {
        context.startService(new Intent(context, AudioPlayService.class).putExtra("commandType", 4));
    }
}
