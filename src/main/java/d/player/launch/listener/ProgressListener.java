/*
 * Receives the playback position and duration, along with the isFront and isPlaying flags.
 */
package d.player.launch.listener;

public interface ProgressListener {
    void onProgress(long position, long duration, boolean isFront, boolean isPlaying);
}
