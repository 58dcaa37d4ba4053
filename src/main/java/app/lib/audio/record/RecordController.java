/*
 * Turns a press-and-hold gesture on a view into a voice recording. A finger down shows
 * RecordDialog and posts a task that starts AudioRecordManager, sliding up 60 pixels or more marks
 * the take as cancelled, and lifting or cancelling the touch hides the dialog and stops the
 * recording. Touch state lives in the cancelled and touchActive flags, which the recorder
 * callbacks read when they fire. When a recording finishes, a cancelled take's file is deleted and
 * reported as cancelled; otherwise its path and duration go to RecordResultListener. Without
 * record-audio permission, a press asks for permission instead of recording.
 */
package app.lib.audio.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.valrivel.lib_audio.R;
import com.valrivel.lib_audio.RecordConfig;

import app.lib.audio.AudioRecordManager;
import app.lib.audio.callback.RecordCallback;
import app.permission.PermissionLists;
import app.permission.PermissionUtil;
import lib.permissions.core.PermissionUtils;
import app.download.FileUtils;
import app.push.util.Logger2;

public class RecordController {

    public Activity activity;
    public RecordButtonListener recordButtonListener;

    public RecordDialog recordDialog;
    /**
     * Set when the take should be discarded: after a slide up, a hold under 1000 ms or a cancelled
     * touch. onFinish reads it to delete the file instead of delivering it.
     */
    public boolean cancelled;
    /**
     * True while no finger is down. It starts true and is cleared on ACTION_DOWN, and onAmplitude
     * reads it to stop a recording that is still running after the finger is lifted.
     */
    public boolean touchActive = true;

    public View touchView;

    /**
     * Builds the dialog up front and attaches the touch listener only when touchView is non-null;
     * showTooShortToast uses touchView without that check.
     */
    public RecordController(Activity activity,View touchView){
        this.touchView = touchView;
        this.activity = activity;
        recordDialog = new RecordDialog(activity);
        if(this.touchView!=null){
            this.touchView.setOnTouchListener(new RecordTouchListener());
        }
    }

    /**
     * Runs its work on the UI thread because it is called from the touch handler and changes
     * views. The view is disabled and unfocusable for 1000 ms, so presses in that window are
     * ignored, and a Handler created on the UI looper turns it back on afterwards.
     */
    private void showTooShortToast(){
        activity.runOnUiThread(new Runnable() {
            @SuppressLint("WrongConstant")
            @Override
            public void run() {
                Toast.makeText(activity, "录音时长太短", 1000).show();
                touchView.setEnabled(false);
                touchView.setFocusable(false);
                //设置定时任务
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        touchView.setEnabled(true);
                        touchView.setFocusable(true);
                    }
                }, 1000);
            }
        });
    }

    private void startRecording() {
        // The configuration and callback are set on the shared AudioRecordManager instance on
        // every start, replacing any callback a previous recording left there.
        final RecordConfig recordConfig = RecordConfig.getAMRRecordConfig();
        AudioRecordManager.getInstance().setRecordConfig(recordConfig);

        AudioRecordManager.getInstance().setRecordCallback(new RecordCallback() {
            @Override
            public void onAmplitude(final double amplitude) {
                Logger2.log("RecordUtil:onDb:" + amplitude);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // touchActive being true means no finger is down, so the recording is
                        // stopped and the dialog hidden instead of updating the volume meter.
                        if (touchActive) {
                            stopRecordingInternal();
                            recordDialog.dismiss();
                        } else {
                            recordDialog.setVoiceLevel(amplitude);
                        }
                    }
                });
            }

            @Override
            public void onProgress(final long progress) {
                Logger2.log("RecordUtil:onRecordedTime:" + progress);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        recordDialog.updateTime(progress);
                    }
                });
            }

            @Override
            public void onFinish(String file, final long duration) {
                Logger2.log("RecordUtil:filePath:" + file+",时长："+duration);
                // The result listener is called here without a null check, so setmOnRecordListener
                // must run before any recording finishes.
                if(cancelled){
                    FileUtils.deleteFile(file);
                    recordResultListener.onRecordCancelled();
                }else {
                    recordResultListener.onRecordFinished(file,duration);
                }
                // A duration equal to the configured maximum marks a take that ran to the limit,
                // so the dialog is closed and the user is shown the maximum length.
                if(duration==recordConfig.getMaxTime()){
                    recordDialog.dismiss();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "最大录音时长：" + duration + "秒", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onError(String error) {
                Logger2.log("RecordUtil:onError:" + error);
                recordDialog.dismiss();
                recordResultListener.onError(error);
            }

            @Override
            public void onPause() {
                Logger2.log("RecordUtil:onPause");
            }

            @Override
            public void onStart() {
                Logger2.log("RecordUtil:onStart");
            }
        });
        AudioRecordManager.getInstance().startRecord(activity);
    }

    /**
     * The isRecording guard makes an UP or CANCEL that arrives before the posted start task has
     * run a no-op for the recorder.
     */
    private void stopRecordingInternal(){
        if (AudioRecordManager.getInstance().isRecording()) {
            AudioRecordManager.getInstance().stopRecord();
        }
    }

    public void setRecordBtnLitener(RecordButtonListener recordBtnLitener) {
        this.recordButtonListener = recordBtnLitener;
    }

    /**
     * Its handler is created together with the listener, so it belongs to the thread that builds
     * the controller, and startRecordRunnable runs on that thread's looper.
     */
    public class RecordTouchListener implements View.OnTouchListener{

        public float startY;
        public Handler handler = new Handler();
        /**
         * Time of the last press that triggered a permission request. It is zero until then, which
         * makes the first interval large enough to pass the debounce.
         */
        public long lastPressTime;

        public long downTime;
        public long upTime;

        /**
         * Posted rather than run directly, so that UP or CANCEL can remove it with removeCallbacks
         * if it has not run yet.
         */
        public Runnable startRecordRunnable = new Runnable() {
            @Override
            public void run() {
                startRecording();
            }
        };

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View v, MotionEvent event) {
            return dispatchTouch(event);
        }

        /**
         * Without permission, ACTION_DOWN only asks for it, at most once per 800 ms; other actions
         * still go to handleTouchEvent. Returning false on a debounced DOWN tells Android the view
         * does not want the rest of that gesture, while true keeps the following events coming.
         */
        private boolean dispatchTouch(MotionEvent event) {
            boolean recordPermissionGranted = PermissionUtils.hasPermissions(activity, PermissionLists.recordAudioPermissions);
            if (!recordPermissionGranted && event.getAction() == MotionEvent.ACTION_DOWN) {
                //debounce方式处理
                if (isRapidPress()) {
                    return false;
                }
                lastPressTime = System.currentTimeMillis();
                requestAudioPermission();
            } else {
                handleTouchEvent(event);
            }
            return true;
        }

        private void requestAudioPermission(){
            // Both callbacks are empty, so granting permission does not start a recording; the
            // user has to press again.
            PermissionUtil.getInstance().requestPermissionsRes(activity, PermissionLists.recordAudioPermissions, R.string.permission_audio_for_sendmsg,
                    R.string.permission_audio_for_sendmsg_deny, new PermissionUtil.PermissionCallback() {
                @Override
                public void onGranted() {
                }

                @Override
                public void onDenied() {
                }
            });
        }

        /**
         * 频繁点击判断逻辑：800毫秒内不可连续点击
         */
        public boolean isRapidPress() {
            // For example, a press at 5000 ms after one at 4600 gives 400 and counts as rapid. The
            // lower bound also excludes an interval of zero or less.
            long interval = System.currentTimeMillis() - lastPressTime;
            return 0 < interval && interval < 800;
        }

        private boolean handleTouchEvent(MotionEvent event){
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // activity is declared as Activity, so the instanceof check fails only when it
                    // is null. In that case no dialog or recording starts, but downTime is still
                    // stamped.
                    touchActive = false;
                    cancelled = false;
                    if (activity instanceof Activity) {
                        startY = event.getY();
                        if (recordDialog == null) {
                            recordDialog = new RecordDialog(activity);
                        }
                        recordDialog.showDialog();
                        // recordButtonListener is used without a null check, so
                        // setRecordBtnLitener must be called before touches reach the view.
                        recordButtonListener.onTouchPressed();
                        handler.post(startRecordRunnable);
                    }
                    downTime = System.currentTimeMillis();

                    break;

                case MotionEvent.ACTION_MOVE:
                    float currentY = event.getY();
                    // Y grows downward, so a difference of -60 or less means the finger moved at
                    // least 60 pixels up from the press. For example, startY 500 with currentY 430
                    // gives -70 and cancels, while 460 gives -40 and restores the normal state.
                    // Every MOVE event calls the listener again, not only when the state changes.
                    if (currentY - startY <= -60) {
                        recordButtonListener.onSlideCancel();
                        cancelled = true;
                        Logger2.log("dev-->::record::cancle");
                        recordDialog.setState(RecordDialog.CANCEL_STATE);
                    }else {
                        recordButtonListener.onSlideNormal();
                        cancelled = false;
                        recordDialog.setState(RecordDialog.NORMAL_STATE);
                        Logger2.log("dev-->::record::normal");

                    }
                    break;
                case MotionEvent.ACTION_UP:
                    touchActive = true;

                    recordButtonListener.onTouchReleased();
                    Logger2.log("dev-->::record::up up");
                    if (recordDialog != null) {
                        recordDialog.dismiss();
                    }
                    upTime = System.currentTimeMillis();
                    // A hold under 1000 ms is flagged cancelled so that any finished file is
                    // deleted, and the pending start task is removed in case it has not run. For
                    // example, down at 2000 and up at 2700 gives 700.
                    if(upTime - downTime < 1000){
                        showTooShortToast();
                        cancelled = true;
                        handler.removeCallbacks(startRecordRunnable);
                    }
                    // Runs for short holds too, since the start task may already have begun
                    // recording.
                    stopRecordingInternal();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Marks the recording as cancelled, hides the dialog and stops the recording.
                    // The file is deleted when the recording finishes.
                    touchActive = true;
                    cancelled = true;
                    recordButtonListener.onTouchReleased();
                    recordDialog.dismiss();
                    Logger2.log("dev-->::record::action cancle");
                    handler.removeCallbacks(startRecordRunnable);
                    stopRecordingInternal();
                    break;
                default:
                    break;
            }

            // dispatchTouch ignores this value and decides on its own whether the event is
            // consumed.
            return false;
        }


    }


    /**
     * Must be called before a recording finishes, because the recorder callbacks use the listener
     * directly.
     */
    public void setmOnRecordListener(RecordResultListener onRecordListener) {
        this.recordResultListener = onRecordListener;
    }

    public RecordResultListener recordResultListener;

    /**
     * onTouchPressed fires on ACTION_DOWN, onTouchReleased on both UP and CANCEL, and one of the
     * slide methods on every MOVE event, depending on the 60-pixel upward threshold.
     */
    public interface RecordButtonListener{
        /**
         *  touch down
         */
        void onTouchPressed();

        /**
         * touch up or cancel
         */
        void onTouchReleased();

        /**
         * touch move cancel
         */
        void onSlideCancel();

        /**
         * touch move normal
         */
        void onSlideNormal();


    }

    public interface RecordResultListener {



        /**
         * 录音完成后的回调
         *
         * @param audioPath
         * @param audioTimeLength
         */
        void onRecordFinished(String audioPath, long audioTimeLength);


        /**
         * 录音取消
         */
        void onRecordCancelled();

        /**
         * 录音出错
         */
        void onError(String errorMsg);




    }


}
