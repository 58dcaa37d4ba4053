package imaging.correct;

import android.app.Activity;
import android.net.Uri;

import java.io.File;

/**
 * Stand-in for the document-photo correction library's ImageCorrector (the library is not
 * identified and not served): the correction screen is the library's own, so every request ends
 * as failed.
 */
public class ImageCorrector {

    public static void startCorrect(Activity activity, Uri source, boolean crop, CorrectCallback callback) {
        if (callback != null) {
            callback.onError("image correction is not available");
        }
    }

    public interface CorrectCallback {
        void onSuccess(File result);

        void onError(String errorMsg);
    }
}
