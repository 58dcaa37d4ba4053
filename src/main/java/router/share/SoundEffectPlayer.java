/*
 * Plays a short gold sound effect from a process-wide SoundPool. getInstance must be called before
 * play. It creates the singleton, whose constructor builds the pool once. It also loads the gold
 * sound on its first call and keeps the returned id under key 1.
 */
package router.share;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.brabedor.player.R;

import java.util.HashMap;

public class SoundEffectPlayer {

    public static SoundPool soundPool;

    public static SoundEffectPlayer instance;

    public SoundEffectPlayer(){
        initSoundPool();
    }

    public static Context context;
    public static HashMap<Integer,Integer> soundIds = new HashMap<>();

    /**
     * The pool allows 16 streams at once. API 21 and up use the builder with media usage
     * attributes; older versions use the legacy constructor on the music stream.
     */
    private void initSoundPool() {
        if(soundPool == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();
                soundPool = new SoundPool.Builder()
                        .setMaxStreams(16)
                        .setAudioAttributes(audioAttributes)
                        .build();
            } else {
                soundPool = new SoundPool(16, AudioManager.STREAM_MUSIC, 0);
            }
        }
    }

    public static SoundEffectPlayer getInstance(Context context) {
        if(instance == null) {
            instance = new SoundEffectPlayer();
        }
        // The context is overwritten on every call, so the latest caller's context is the one
        // kept.
        SoundEffectPlayer.context = context;
        // The first call loads the sound and stores its id under key 1.
        if (!soundIds.containsKey(1)) {
            soundIds.put(1,soundPool.load(SoundEffectPlayer.context, R.raw.gold, 1));
        }
        return instance;
    }

    public static void play(int resId) {
        // Only the gold resource is mapped, and any other id is ignored. It plays at 0.6 volume on
        // both channels, with no loop and normal rate.
        if (resId == R.raw.gold) {
            soundPool.play(soundIds.get(1), 0.6F, 0.6F, 0, 0, 1.0F);
        }
    }
}
