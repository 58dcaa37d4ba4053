/*
 * Shows the voice-recording popup: an AlertDialog whose window gets a custom layout each time
 * showDialog runs, after which the tip text, volume image, timer and cancel image can be updated.
 * dismiss only hides the dialog, so the same object is reused by the next showDialog. The view
 * fields stay null until showDialog has set the content, so setVoiceLevel and updateTime must come
 * after it.
 */
package app.lib.audio.record;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrivel.lib_audio.R;

import app.push.util.Logger2;

public class RecordDialog {

    public final Context context;
    public AlertDialog dialog;
    public TextView tipText;
    public ImageView volumeImage;

    /**
     * Only these two values change the display in setState; any other state leaves it as it is.
     */
    public static final int NORMAL_STATE = 0;
    public static final int CANCEL_STATE = 4;
    public TextView timeText;
    public LinearLayout dialogLayout;
    public ImageView cancelImage;

    /**
     * The dialog has no content yet; showDialog installs the layout.
     */
    public RecordDialog(Context context){
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();

    }

    /**
     * Uses hide, which keeps the dialog and its window for reuse, and does nothing when the dialog
     * is not showing.
     */
    public void dismiss(){
        if(dialog!=null){
            if(dialog.isShowing()){
                dialog.hide();
            }
        }
    }

    /**
     * Maps the level to one of five images: below 20 gives 02, 20 to below 100 gives 04, 100 to
     * below 500 gives 08, 500 to below 1000 gives 11, and 1000 or more gives 14. For example, 350
     * picks 08. NaN matches no branch and leaves the image unchanged.
     */
    public void setVoiceLevel(double level){
        if (level < 10) {
            volumeImage.setImageResource(R.mipmap.chat_record_02);
        } else if (level >= 10 && level < 20) {
            volumeImage.setImageResource(R.mipmap.chat_record_02);
        } else if (level >= 20 && level < 40) {
            volumeImage.setImageResource(R.mipmap.chat_record_04);
        } else if (level >= 40 && level < 80) {
            volumeImage.setImageResource(R.mipmap.chat_record_04);
        } else if (level >= 80 && level < 100) {
            volumeImage.setImageResource(R.mipmap.chat_record_04);
        } else if (level >= 100 && level < 200) {
            volumeImage.setImageResource(R.mipmap.chat_record_08);
        } else if (level >= 200 && level < 300) {
            volumeImage.setImageResource(R.mipmap.chat_record_08);
        } else if (level>=300&&level<500){
            volumeImage.setImageResource(R.mipmap.chat_record_08);
        } else if (level >= 500 && level < 600) {
            volumeImage.setImageResource(R.mipmap.chat_record_11);
        } else if (level >= 600 && level < 700) {
            volumeImage.setImageResource(R.mipmap.chat_record_11);
        } else if (level >= 700 && level < 1000) {
            volumeImage.setImageResource(R.mipmap.chat_record_11);
        } else if (level >= 1000 && level < 6000) {
            volumeImage.setImageResource(R.mipmap.chat_record_14);
        } else if (level>=6000&&level < 10000) {
            volumeImage.setImageResource(R.mipmap.chat_record_14);
        } else if (level>=10000) {
            volumeImage.setImageResource(R.mipmap.chat_record_14);
        }
    }

    /**
     * Uses the same thresholds and images as setVoiceLevel.
     */
    public void setVoiceLevelCompact(double level){
        if (level < 10) {
            volumeImage.setImageResource(R.mipmap.chat_record_02);
        } else if (level >= 10 && level < 20) {
            volumeImage.setImageResource(R.mipmap.chat_record_02);
        } else if (level >= 20 && level < 40) {
            volumeImage.setImageResource(R.mipmap.chat_record_04);
        } else if (level >= 40 && level < 80) {
            volumeImage.setImageResource(R.mipmap.chat_record_04);
        } else if (level >= 80 && level < 100) {
            volumeImage.setImageResource(R.mipmap.chat_record_04);
        } else if (level >= 100 && level < 200) {
            volumeImage.setImageResource(R.mipmap.chat_record_08);
        } else if (level >= 200 && level < 300) {
            volumeImage.setImageResource(R.mipmap.chat_record_08);
        } else if (level>=300&&level<500){
            volumeImage.setImageResource(R.mipmap.chat_record_08);
        } else if (level >= 500 && level < 600) {
            volumeImage.setImageResource(R.mipmap.chat_record_11);
        } else if (level >= 600 && level < 700) {
            volumeImage.setImageResource(R.mipmap.chat_record_11);
        } else if (level >= 700 && level < 1000) {
            volumeImage.setImageResource(R.mipmap.chat_record_11);
        } else if (level >= 1000 && level < 6000) {
            volumeImage.setImageResource(R.mipmap.chat_record_14);
        } else if (level>=6000&&level < 10000) {
            volumeImage.setImageResource(R.mipmap.chat_record_14);
        } else if (level>=10000) {
            volumeImage.setImageResource(R.mipmap.chat_record_14);
        }
    }

    /**
     * The cancel state hides the timer and volume image and shows the cancel image on the cancel
     * background; the normal state reverses this. Only tipText is null-checked, so before
     * showDialog both states do nothing, and the other views are assumed to be bound whenever
     * tipText is.
     */
    public void setState(int state) {
        if (state == CANCEL_STATE && tipText != null) {
            tipText.setText("松开手指，取消发送");
            timeText.setVisibility(View.GONE);
            volumeImage.setVisibility(View.GONE);
            cancelImage.setVisibility(View.VISIBLE);
            dialogLayout.setBackgroundResource(R.drawable.bg_cancle_send_with_corner);
        }else if(state == NORMAL_STATE && tipText != null){
            tipText.setText("手指上滑，取消发送");
            timeText.setVisibility(View.VISIBLE);
            volumeImage.setVisibility(View.VISIBLE);
            cancelImage.setVisibility(View.GONE);
            dialogLayout.setBackgroundResource(R.drawable.bg_htrans_with_corner);
        }
    }

    public void updateTime(long time){
        // The value is treated as seconds. For example, 125 gives min 2 and sec 5, shown as 02:05,
        // and 600 gives 10:00; minutes above 99 show all their digits.
        int min  = (int) (time / 60);
        int sec = (int) (time % 60);
        String minStr = min == 0 ? "00" : min > 0 && min < 10 ? "0" + min : String.valueOf(min);
        String secStr = sec == 0 ? "00" : sec > 0 && sec < 10 ? "0" + sec : String.valueOf(sec);
        String timeString = minStr + ":" + secStr;
        Logger2.log("timeString::" + timeString);
        timeText.setText(timeString);

    }

    /**
     * Shows the dialog again without reinstalling the layout, so the window keeps whatever content
     * it already has.
     */
    public void showIfHidden(){
        if(dialog!=null){
            if(!dialog.isShowing()){
                dialog.show();
            }
        }
    }

    /**
     * Looks up views in the content that showDialog installed; an id missing from the layout
     * leaves its field null.
     */
    private void initViews(Window window){
        tipText = (TextView) window.findViewById(R.id.voicetip);//提示
        volumeImage = (ImageView) window.findViewById(R.id.dialog_img);//音量图片
        timeText = (TextView) window.findViewById(R.id.tvRecordTime);
        dialogLayout = (LinearLayout) window.findViewById(R.id.layoutDialog);
        cancelImage = (ImageView) window.findViewById(R.id.dialog_img_cancle);
    }

    public void showDialog() {
        // show comes before the window is configured. With a null window, the dialog is shown
        // without the custom layout and the view fields keep their previous values.
        dialog.show();
        //设置布局
        Window window = dialog.getWindow();//获取window对象
        if(window!=null){
            window.setBackgroundDrawable(null);
            window.setContentView(R.layout.chat_audio_record_dialog);
            //设置dialog在屏幕中央
            window.setGravity(Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);
            //设置为全屏
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //设置背景透明度
            WindowManager.LayoutParams lp = window.getAttributes();
            // A dim amount of 0 keeps the screen behind the popup from darkening.
            lp.dimAmount=0f;
            window.setAttributes(lp);
            //初始化视图
            initViews(window);
        }
    }
}
