package stubdevice;

import android.media.MediaRecorder;
import android.os.SystemClock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The microphone (a device; tests only, as a Robolectric shadow of MediaRecorder): it hears a
 * voice at a steady level and, when the recording stops, leaves an AMR-NB file in the output
 * path with one frame for every 20 ms recorded.
 */
@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {
    public static final int LEVEL = 600;
    private static final int FRAME_BYTES = 32; // 12.2 kbit/s: one header byte and 31 bytes of speech
    private long startedAt;

    @Override
    @Implementation
    protected void start() {
        super.start();
        startedAt = SystemClock.elapsedRealtime();
    }

    @Override
    @Implementation
    protected void stop() {
        super.stop();
        long frames = (SystemClock.elapsedRealtime() - startedAt) / 20;
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
            byte[] frame = new byte[FRAME_BYTES];
            frame[0] = 0x3C;
            for (long i = 0; i < frames; i++) {
                out.write(frame);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected int getMaxAmplitude() {
        return LEVEL;
    }
}
