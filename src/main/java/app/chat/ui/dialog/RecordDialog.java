/*
 * Voice-recording popup around an AlertDialog. setupAndShow shows it, installs the custom layout
 * and binds the tip text and volume image. updateVolumeLevel maps the recorder's current amplitude
 * to one of fourteen images. updateState switches the tip between its normal and cancel wording
 * and colour. volumeImage and voiceTip are only assigned by setupAndShow, so it must run before
 * the update methods. dismiss only hides the dialog, so show can bring it back.
 */
package app.chat.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.chat.R;

import app.lib.audio.AudioRecordManager;

public class RecordDialog {

    public AlertDialog dialog;
    public ImageView volumeImage;

    /**
     * Only these two values are handled by updateState; any other state leaves the tip as it was.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_CANCEL = 4;
    public TextView voiceTip;
    public final Context context;

    public RecordDialog(Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
    }


    /**
     * Must run after the layout is set on the window, since both views come from that layout.
     */
    private void bindViews(Window window) {
        voiceTip = window.findViewById(R.id.voicetip);
        volumeImage = window.findViewById(R.id.dialog_img);
    }

    public void dismiss() {
        if (null != dialog && dialog.isShowing()) {
            // hide keeps the dialog and its bound views alive for a later show, unlike dismiss.
            dialog.hide();
        }

    }

    /**
     * Buckets widen as amplitude grows. For example, 1000 falls in [800, 1600) and shows
     * chat_record_04. Anything below 200 shows image 01, and 28000 or more shows image 14.
     */
    public void updateVolumeLevel() {
        double mio = AudioRecordManager.getInstance().getAmplitude();
        // 修改音量图标需要写判断
        if (mio < 200.0) {
            volumeImage.setImageResource(R.mipmap.chat_record_01);
        } else if (mio >= 200.0 && mio < 400) {
            volumeImage.setImageResource(R.mipmap.chat_record_02);
        } else if (mio >= 400.0 && mio < 800) {
            volumeImage.setImageResource(R.mipmap.chat_record_03);
        } else if (mio >= 800.0 && mio < 1600) {
            volumeImage.setImageResource(R.mipmap.chat_record_04);
        } else if (mio >= 1600.0 && mio < 3200) {
            volumeImage.setImageResource(R.mipmap.chat_record_05);
        } else if (mio >= 3200.0 && mio < 5000) {
            volumeImage.setImageResource(R.mipmap.chat_record_06);
        } else if (mio >= 5000.0 && mio < 7000) {
            volumeImage.setImageResource(R.mipmap.chat_record_07);
        } else if (mio >= 7000.0 && mio < 10000.0) {
            volumeImage.setImageResource(R.mipmap.chat_record_08);
        } else if (mio >= 10000.0 && mio < 14000.0) {
            volumeImage.setImageResource(R.mipmap.chat_record_09);
        } else if (mio >= 14000.0 && mio < 17000.0) {
            volumeImage.setImageResource(R.mipmap.chat_record_10);
        } else if (mio >= 17000.0 && mio < 20000.0) {
            volumeImage.setImageResource(R.mipmap.chat_record_11);
        } else if (mio >= 20000.0 && mio < 24000.0) {
            volumeImage.setImageResource(R.mipmap.chat_record_12);
        } else if (mio >= 24000.0 && mio < 28000.0) {
            volumeImage.setImageResource(R.mipmap.chat_record_13);
        } else if (mio >= 28000.0) {
            volumeImage.setImageResource(R.mipmap.chat_record_14);
        }
    }

    public void updateState(int state) {
        if (state == STATE_CANCEL) {
            if (voiceTip != null) {
                // Red with the "release to cancel" text while the finger is in the cancel zone;
                // STATE_NORMAL restores white and the "slide up to cancel" text.
                voiceTip.setTextColor(context.getResources().getColor(R.color.red));
                voiceTip.setText("松开手指，取消发送");
            }
        } else if (state == STATE_NORMAL) {
            if (voiceTip != null) {
                voiceTip.setTextColor(context.getResources().getColor(R.color.white));
                voiceTip.setText("手指上滑，取消发送");
            }
        }
    }

    public void show() {
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void setupAndShow() {
        // The dialog is shown before its window is customised, and setContentView then replaces
        // the default dialog content with the recording layout.
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(null);
            window.setContentView(R.layout.main_chat_audio_record_dialog);
            // 17 is Gravity.CENTER and 1024 is FLAG_FULLSCREEN. dimAmount 0 below keeps the screen
            // behind undimmed, and touches outside do not cancel the dialog.
            window.setGravity(17);
            dialog.setCanceledOnTouchOutside(false);
            window.setFlags(1024, 1024);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.dimAmount = 0;
            window.setAttributes(lp);
            bindViews(window);
        }
    }


}
