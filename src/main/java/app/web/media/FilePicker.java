/*
 * Opens the QR scanner for the given activity and passes any non-null scanned text to the
 * callback's onSuccess. A null result produces no callback.
 */
package app.web.media;

import android.app.Activity;

import com.scan.qrcode.ScanCallback;
import com.scan.qrcode.builder.QrScannerBuilder;

public class FilePicker {
    public void pickFile(Activity activity, PickCallback callback) {
        QrScannerBuilder.from(activity).setEnabled(true).forResult(new ScanCallback() {
            @Override
            public void onResult(String qrCode) {
                if (qrCode != null) {
                    callback.onSuccess(qrCode);
                }
            }
        });
    }

    public interface PickCallback {
        void onSuccess(String filePath);

        void onFailure(String msg);
    }
}
