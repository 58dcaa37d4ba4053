/*
 * Fixed string keys sharing a "bluetooth." prefix, for upload, automatic upload and upload-all
 * outcomes.
 */
package app.bluetooth2;

public class BluetoothActions {

    public static final String UPLOAD = "bluetooth.upload";

    public static final String UPLOAD_AUTO = "bluetooth.upload.auto";

    public static final String UPLOAD_ALL = "bluetooth.uploadAll";
    public static final String UPLOAD_ALL_FAILED = "bluetooth.uploadAll.failed";
}
