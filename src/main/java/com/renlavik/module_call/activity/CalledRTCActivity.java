/*
 * Drives the called side of an incoming audio or video call, from ringing to hang-up. setupPage
 * reads the intent extras and requests permissions. A grant fills the labels and remote view
 * slots, plays the ringtone and starts a 60-second answer countdown, and accepting cancels it,
 * signals acceptance and enters the TRTC room. Room callbacks bind remote video, start the call
 * and package timers and end the call. Websocket messages arriving through LiveBus close the
 * screen on reject, timeout, hang-up or a failed response, and outgoing signals go out as
 * app-internal broadcasts; all timers share timerHelper and are addressed by name.
 */
package com.renlavik.module_call.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.renlavik.module_call.R;
import com.renlavik.module_call.bean.DurationBean;
import com.renlavik.module_call.databinding.CalledActivityRtcBinding;
import com.renlavik.module_call.service.FloatVideoWindowService;
import com.renlavik.module_call.utils.RxTimerHelper;
import com.renlavik.module_call.viewmodel.CalledViewModel;

import base.media.audio.player.PlayListener;
import lib.media.audio.player.PlayHelper;
import app.util.UserInfoHelper;
import app.push.util.Logger2;
import app.permission.PermissionUtil;
import app.util3.ToastUtils;
import app.call.message.WsMessage;
import app.call.constant.CallConstants;
import app.call.websocket.SignalingListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Registered with ARouter under this path so other modules can open the screen by path instead of
 * by class.
 */
@Route(path = "/Call/CalledRTCActivity")
public class CalledRTCActivity extends BaseMvvmActivity<CalledActivityRtcBinding, CalledViewModel> implements View.OnClickListener {


    /**
     * Filled from intent extras; roomId becomes the string room id on entry, groupId goes into
     * outgoing signals, and calleeName falls back to the call_stranger text when empty.
     */
    public String roomId, groupId, calleeName;

    /**
     * callType 0 selects video (camera permission, local preview, encoder settings) and any other
     * value is handled as audio; callSeconds stays -1 until the call timer first ticks and is
     * handed to the float window service.
     */
    public int bufferDuration = 1, callType = 2, callSeconds = -1;

    /**
     * Passed to startLocalPreview and kept in step with the switch-camera button by switchCamera.
     */
    public boolean frontCamera = true;

    /**
     * Set by startRtcCall from the shared instance and cleared by releaseTrtcCloud.
     */
    public TRTCCloud trtcCloud;

    //远端用户id列表
    public List<String> remoteUserIds;

    /**
     * Filled in initViews; the index of a view here matches the index of the remote user shown in
     * it.
     */
    public List<TXCloudVideoView> remoteViews;

    /**
     * Timers are addressed by name strings, so cancelTimer must pass exactly the name used to
     * start the timer.
     */
    public RxTimerHelper timerHelper;
    /**
     * Null until the duration observer delivers a value; startPackageCountdown reads it only when
     * remote media first becomes available.
     */
    public DurationBean duration;

    /**
     * Non-null only while bound to the float window service; onRestart and onDestroy unbind it and
     * clear the field.
     */
    public ServiceConnection floatConnection;

    @Override
    public int getLayoutId() {
        return R.layout.called_activity_rtc;
    }

    @Override
    public void setupPage() {
        // The helper must exist before anything starts a timer, and adding it as an observer lets
        // it receive this activity's lifecycle events.
        timerHelper = new RxTimerHelper();
        getLifecycle().addObserver(timerHelper);
        // Extras must be read before requesting permissions, because callType picks which
        // permission set is asked for.
        readIntentExtras();
        requestPermissions();
        // Without a student detail no duration is loaded, duration stays null and the package
        // countdown never runs.
        if (UserInfoHelper.getStudentDetail() != null) {
            viewModel.loadDurationValue(UserInfoHelper.getStudentDetail().getSchoolId());
        }
    }

    @Override
    public void hideLoading() {
        // Binds the view model to the layout and routes the five call buttons to onClick.
        binding.setViewModel(viewModel);
        binding.trtcBtnMuteVideo.setOnClickListener(this);
        binding.trtcBtnMuteAudio.setOnClickListener(this);
        binding.trtcBtnSwitchCamera.setOnClickListener(this);
        binding.trtcBtnHangup.setOnClickListener(this);
        binding.trtcBtnAccept.setOnClickListener(this);
    }

    @Override
    public void setupObservers() {
        super.setupObservers();
        // Full-screen immersive mode hides the status and navigation bars for the call screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // These flags keep the screen on and show the call over the lock screen, waking the device
        // so an incoming call is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        // Any post to this key closes the screen; the posted string is ignored.
        LiveBus.get("lb_key_finish_call_activity", String.class).observe(this, o -> {
            finish();
        });
        LiveBus.get("lb_key_receive_websocket_msg", WsMessage.class).observe(this, wsMessage -> {
            String msgType = wsMessage.getMsgType();
            JSONObject obj = wsMessage.getData();
            // The message text is read before the switch so each branch can toast it when it is
            // non-empty.
            String msg = obj.getString("message");
            switch (msgType) {
                case "called_action":
                    try {
                        String action = obj.getString("action");
                        // Only a reject closes the screen; an accept here just silences the
                        // ringtone, since entering the room happens only through the local accept
                        // button.
                        if ("reject".equals(action)) {
                            if (!TextUtils.isEmpty(msg)) {
                                ToastUtils.show(msg);
                            }
                            finish();
                        } else if ("accept".equals(action)) {
                            stopRingtone();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "calling_timeout":
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.show(msg);
                    }
                    finish();
                    break;
                case "called_timeout":
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.show(msg);
                    }
                    finish();
                    break;
                case "hangup":
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.show(msg);
                    }
                    finish();
                    break;
                case "response": {
                    // A code of 0 leaves the call running; any other code toasts the message and
                    // closes the screen.
                    int code = wsMessage.getData().getIntValue(CallConstants.CODE_KEY);
                    if (code != 0) {
                        if (!TextUtils.isEmpty(msg)) {
                            ToastUtils.show(msg);
                        }
                        finish();
                    }
                    break;
                }
                default:
                    break;
            }
        });
        // Keeps only the latest value; a later value replaces the earlier one.
        viewModel.getDurationLiveData().observe(this, new Observer<DurationBean>() {
            @Override
            public void onChanged(DurationBean durationBean) {
                Logger2.log("DurationBean: " + durationBean.getDelay_residue_duration() + "  " + durationBean.getResidue_duration());
                duration = durationBean;
            }
        });
    }

    @Override
    public CalledViewModel createViewModel() {
        // Reuses an already created view model so repeated calls return the same instance.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(CalledViewModel.class);
        }
        return viewModel;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.trtc_btn_mute_video) {//开关视频
            toggleCamera();
        } else if (viewId == R.id.trtc_btn_mute_audio) {//开关声音
            toggleMic();
        } else if (viewId == R.id.trtc_btn_switch_camera) {//切换摄像头
            switchCamera();
        } else if (viewId == R.id.trtc_btn_hangup) {//挂断
            // The hang-up signal goes out before finish; onDestroy then stops the ringtone and
            // releases the engine.
            sendHangupSignal();
            finish();
        } else if (viewId == R.id.trtc_btn_accept) {
            // The name must match startAnswerCountdown's timer, or it would still hang up after 60
            // seconds although the call was accepted.
            timerHelper.cancelTimer("接听超时倒计时");
            sendCallAction("accept");
            // Setting the flag and the status to callType updates the views bound to the view
            // model before the room is entered.
            viewModel.getFlagLiveData().setValue(true);
            viewModel.getStatusLiveData().setValue(callType);

            startRtcCall();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (floatConnection != null) {
            // Unbinding here keeps the float window service from staying bound after the screen is
            // gone.
            unbindService(floatConnection);
            floatConnection = null;
        }
        stopRingtone();
        releaseTrtcCloud();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The float window is only offered on API 23 and above, and only when overlay
            // permission has already been granted; the call then goes on behind it. Otherwise back
            // falls through to the default handling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //检测是否具有悬浮窗权限
                if (Settings.canDrawOverlays(this)) {
                    //只在有权限的情况下开启悬浮窗服务
                    bindFloatWindowService();
                    // Consuming back keeps the activity alive; bindFloatWindowService has already
                    // moved the task to the background.
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Coming back to the screen unbinds the float window service so the call is shown here
        // again.
        if (floatConnection != null) {
            unbindService(floatConnection);
            floatConnection = null;
        }
    }

    ///////////////////////////////////私有方法///////////////////////////////////

    /**
     * 请求应用所需权限
     */
    private void requestPermissions() {
        // The result of this overlay request does not change the flow, since both callbacks are
        // empty; onKeyDown checks overlay permission itself at back press.
        String[] permission1 = {Manifest.permission.SYSTEM_ALERT_WINDOW};//悬浮窗权限
        PermissionUtil.getInstance().requestPermissionsRes(this, permission1,
                R.string.permission_system_alert_windows_for_call,
                R.string.permission_system_alert_windows_for_call_deny,
                new PermissionUtil.PermissionCallback() {

                    @Override
                    public void onGranted() {

                    }

                    @Override
                    public void onDenied() {

                    }
                });
        //录音权限
        String[] permission2 = {Manifest.permission.RECORD_AUDIO};
        /**
         * 视频权限
         */
        String[] permission4 = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // Video asks for camera and microphone, any other type for the microphone only; denial
        // sends a hang-up and closes the screen.
        PermissionUtil.getInstance().requestPermissionsRes(this, callType == 0 ? permission4 : permission2,
                callType == 0 ? R.string.permission_camera_and_audio_for_call : R.string.permission_audio_for_call,
                callType == 0 ? R.string.permission_camera_and_audio_for_call_deny : R.string.permission_audio_for_call_deny,
                new PermissionUtil.PermissionCallback() {

                    @Override
                    public void onGranted() {
                        // Posted to the UI thread because initViews touches views; runOnUiThread
                        // runs the block at once when already on that thread.
                        runOnUiThread(() -> {
                            initViews();
                            startAnswerCountdown();
                        });
                    }

                    @Override
                    public void onDenied() {
                        sendHangupSignal();
                        finish();
                    }
                });
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // The name label falls back to the call_stranger text when no name extra was given.
        binding.tvName.setText(!TextUtils.isEmpty(calleeName) ? calleeName : getResources().getString(R.string.call_stranger));
        if (callType == 0) {
            binding.tvCallType.setText(getResources().getString(R.string.call_video));
        } else {
            binding.tvCallType.setText(getResources().getString(R.string.call_audio));
        }
        // The RTC listener reads both lists, and startRemoteViews walks them in step by index.
        remoteUserIds = new ArrayList<>();
        remoteViews = new ArrayList<>();
        // The list order maps remote users to views: the first remote user goes to
        // trtcTcCloudViewMain, then videoRemote1 to videoRemote5. At most six remote users get a
        // view.
        remoteViews.add(binding.trtcTcCloudViewMain);
        remoteViews.add(binding.videoRemote1);
        remoteViews.add(binding.videoRemote2);
        remoteViews.add(binding.videoRemote3);
        remoteViews.add(binding.videoRemote4);
        remoteViews.add(binding.videoRemote5);
        playRingtone();// 播放铃声
    }

    /**
     * 释放TRTC引擎
     */
    private void releaseTrtcCloud() {
        // The null check makes repeat calls do nothing, so onDestroy after an onError release is
        // harmless.
        if (trtcCloud != null) {
            trtcCloud.stopLocalAudio();
            trtcCloud.stopLocalPreview();
            trtcCloud.exitRoom();
            if (trtcCloud != null) {
                // Detaching the listener stops callbacks from reaching this activity after it is
                // released.
                trtcCloud.setListener(null);
            }
            trtcCloud = null;
            // The field is cleared before the shared instance is destroyed, so the toggle methods
            // cannot reach the destroyed engine through it.
            TRTCCloud.destroySharedInstance();
        }
    }

    /**
     * 解析Intent数据
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            // Each extra overwrites its field's default only when present.
            if (intent.getStringExtra("room_id") != null) {
                roomId = intent.getStringExtra("room_id");
            }
            if (intent.getStringExtra(CallConstants.GROUP_ID_KEY) != null) {
                groupId = intent.getStringExtra(CallConstants.GROUP_ID_KEY);
            }
            if (intent.getStringExtra(CallConstants.CALLED_ROLE) != null) {
                // Stored on a static field of SignalingListener; startRtcCall uses it as the TRTC
                // user id.
                SignalingListener.calledUser = intent.getStringExtra(CallConstants.CALLED_ROLE);
            }
            if (intent.getStringExtra("name") != null) {
                calleeName = intent.getStringExtra("name");
            }
            if (intent.getStringExtra(CallConstants.CURRENT_DIRECTION_KEY) != null) {
                // Integer.parseInt throws NumberFormatException for a non-numeric string.
                bufferDuration = Integer.parseInt(intent.getStringExtra(CallConstants.CURRENT_DIRECTION_KEY));
            }
            if (intent.getStringExtra(CallConstants.CALLING_TYPE_KEY) != null) {
                callType = Integer.parseInt(intent.getStringExtra(CallConstants.CALLING_TYPE_KEY));
            }
            // The call type may arrive as a string or an int under the same key; getIntExtra
            // returns -1 when the value is a string, and an int present wins because it is read
            // last, e.g. string "1" then int 0 gives 0.
            int type = intent.getIntExtra(CallConstants.CALLING_TYPE_KEY, -1);
            if (type != -1) {
                callType = type;
            }
        }
    }

    /**
     * 发送挂断指令
     */
    private void sendHangupSignal() {
        // Seconds since the epoch, cast to int.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        WsMessage wsMessage = new WsMessage();
        wsMessage.setMsgType("hangup");
        wsMessage.setTimestamp(timestamp);
        // group_id is added only when known; otherwise the message carries no data object.
        if (!TextUtils.isEmpty(groupId)) {
            JSONObject data = new JSONObject();
            data.put("group_id", groupId);
            wsMessage.setData(data);
        }
        // setPackage limits the broadcast to this app; the serialized message travels under the
        // request extra.
        Intent commandIntent = new Intent();
        commandIntent.setAction("send_webSocket_request");
        commandIntent.setPackage(getPackageName());
        commandIntent.putExtra("request", wsMessage.toString());
        sendBroadcast(commandIntent);
    }

    /**
     * 静音/取消静音功能
     */
    private void toggleMic() {
        // The selected state of trtcBtnMuteAudio stores whether the microphone is muted.
        boolean mute = binding.trtcBtnMuteAudio.isSelected();
        if (!mute) {
            trtcCloud.stopLocalAudio();
            binding.trtcBtnMuteAudio.setBackgroundResource(R.drawable.rtc_mic_off);
        } else {
            trtcCloud.startLocalAudio();
            binding.trtcBtnMuteAudio.setBackgroundResource(R.drawable.rtc_mic_on);
        }
        // The state flips after the engine call, e.g. unselected means live, so a press stops
        // audio, shows mic_off and selects the button.
        binding.trtcBtnMuteAudio.setSelected(!mute);
    }

    /**
     * 打开/关闭摄像头功能
     */
    private void toggleCamera() {
        // The selected state of trtcBtnMuteVideo stores whether the camera is off. A restart uses
        // the current frontCamera value.
        boolean mute = binding.trtcBtnMuteVideo.isSelected();
        if (!mute) {
            trtcCloud.stopLocalPreview();
            binding.trtcBtnMuteVideo.setBackgroundResource(R.drawable.rtc_camera_off);
        } else {
            trtcCloud.startLocalPreview(frontCamera, binding.videoLocal);
            binding.trtcBtnMuteVideo.setBackgroundResource(R.drawable.rtc_camera_on);
        }
        // As with the microphone, the selected state flips only after the preview has been stopped
        // or restarted.
        binding.trtcBtnMuteVideo.setSelected(!mute);
    }

    /**
     * 切换摄像头事件处理(前/后置）
     */
    private void switchCamera() {
        // The engine switches cameras first, then the selected state is flipped to match.
        trtcCloud.switchCamera();
        boolean selected = binding.trtcBtnSwitchCamera.isSelected();
        // Starting unselected with frontCamera true, the first press selects the button and sets
        // frontCamera false, and the second press restores both.
        frontCamera = !selected;
        binding.trtcBtnSwitchCamera.setSelected(!selected);
    }

    /**
     * 播放默认铃声
     */
    private void playRingtone() {
        // The user's default ringtone URI; it is null when no default is set.
        Uri uri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE);
        // Stopping first ensures only one ringtone plays, and still runs when no ringtone is set.
        PlayHelper.stop(this);
        // 未设置默认铃声时不播放
        if (uri == null) {
            return;
        }
        // Every playback callback is empty, so playback events and errors are ignored.
        PlayHelper.play(this, null, uri.toString(), -1, new PlayListener() {

            @Override
            public void onPlay() {

            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStop() {

            }

            @Override
            public void onError(String p1) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onProgress(int p1) {

            }

            @Override
            public void onDuration(int p1) {

            }

        });
    }

    /**
     * 停止播放铃声
     */
    private void stopRingtone() {
        // Called on local accept, on a remote accept action, on room entry and on destroy.
        PlayHelper.stop(this);
    }

    /**
     * 开始通话操作
     */
    private void startRtcCall() {
        // The ringtone stops even when roomId is empty, in which case no room is entered.
        stopRingtone();
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        // The listener reaches the activity through a weak reference.
        trtcCloud = TRTCCloud.sharedInstance(getApplicationContext());
        trtcCloud.setListener(new CalledRtcListener(this));
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = CallConstants.SDK_APP_ID;
        params.userId = SignalingListener.calledUser;
        // The numeric room id is left 0 so the string room id is the one used.
        params.roomId = 0;
        params.strRoomId = roomId;
        params.userSig = CallConstants.userSig;
        // The anchor role lets this user publish local audio and video.
        params.role = TRTCCloudDef.TRTCRoleAnchor;
        trtcCloud.enterRoom(params, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL);
        trtcCloud.startLocalAudio();
        // Video calls add a local preview, beauty settings, a 640x360 portrait encoder at 15 fps
        // and 550 kbps, and a clarity-first network preference.
        if (callType == 0) {
            trtcCloud.startLocalPreview(frontCamera, findViewById(R.id.trtc_tc_cloud_view_1));

            TXBeautyManager beautyMg = trtcCloud.getBeautyManager();
            beautyMg.setBeautyStyle(1);
            beautyMg.setBeautyLevel(5.0f);
            beautyMg.setWhitenessLevel(1.0f);

            TRTCCloudDef.TRTCVideoEncParam param = new TRTCCloudDef.TRTCVideoEncParam();
            param.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_360;
            param.videoFps = 15;
            param.videoBitrate = 550;
            param.enableAdjustRes = false;
            param.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT;

            TRTCCloudDef.TRTCNetworkQosParam qos = new TRTCCloudDef.TRTCNetworkQosParam();
            qos.preference = TRTCCloudDef.TRTC_VIDEO_QOS_PREFERENCE_CLEAR;
            trtcCloud.setNetworkQosParam(qos);

            trtcCloud.setVideoEncoderParam(param);
        }
    }

    /**
     * Receives TRTC events: it binds remote video, starts the call and package timers and ends the
     * call on room-entry failure or when a remote user leaves.
     */
    public class CalledRtcListener extends TRTCCloudListener {

        //创建 WeakReference
        public WeakReference<CalledRTCActivity> activityRef;

        public CalledRtcListener(CalledRTCActivity activity) {
            activityRef = new WeakReference<CalledRTCActivity>(activity);
        }

        @Override
        public void onError(int errCode, String errMsg, Bundle extraInfo) {
            CalledRTCActivity activity = activityRef.get();
            if (activity == null) return;
            ToastUtils.show("onError: " + errMsg + "[" + errCode + "]");
            // 进房失败
            if (errCode == -3301) {
                // The engine is released first, then hang-up is signalled; onDestroy's later
                // release finds trtcCloud null and does nothing.
                activity.releaseTrtcCloud();
                sendHangupSignal();
                finish();
            }
        }

        @Override
        public void onNetworkQuality(TRTCCloudDef.TRTCQuality trtcQuality, ArrayList<TRTCCloudDef.TRTCQuality> arrayList) {
            // A quality value of 3 or more, for the local user or the first remote entry, shows
            // the poor-network toast on every such callback.
            if (trtcQuality.quality >= 3 || (arrayList.size() > 0 && arrayList.get(0).quality >= 3)) {
                ToastUtils.show(getResources().getString(R.string.call_poor_network));
            }
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            // The index lets duplicates be ignored; e.g. with users A and B, A's video ending
            // removes A and rebinds B to the main view.
            int index = remoteUserIds.indexOf(userId);
            if (available) {
                if (index != -1) return;
                remoteUserIds.add(userId);
                startRemoteViews();
                // Both video and audio availability call these, so they can run more than once per
                // call.
                startCallTimer();
                startPackageCountdown();
            } else {
                if (index == -1) return;
                trtcCloud.stopRemoteView(userId);
                remoteUserIds.remove(index);
                startRemoteViews();
            }
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            if (available) {
                startCallTimer();
                startPackageCountdown();
            }
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int reason) {
            // Any remote user leaving ends the call here too, including in group calls.
            Logger2.log("onRemoteUserLeaveRoom: " + reason);
            sendHangupSignal();
            finish();
        }

        @Override
        public void onConnectionLost() {
            Logger2.log("onConnectionLost");
            // Waits up to 120 seconds; onConnectionRecovery cancels by the same name.
            startReconnectCountdown();
        }

        @Override
        public void onConnectionRecovery() {
            Logger2.log("onConnectionRecovery");
            timerHelper.cancelTimer("RTC断开重连倒计时");
        }

        /**
         * Maps list index to view index; users beyond the sixth get no view, and views beyond the
         * user count are left as they are.
         */
        private void startRemoteViews() {
            for (int i = 0; i < remoteViews.size(); i++) {
                TXCloudVideoView view = remoteViews.get(i);
                if (i < remoteUserIds.size()) {
                    String uid = remoteUserIds.get(i);
                    trtcCloud.startRemoteView(uid, view);
                }
            }
        }
    }

    /**
     * 启动接听超时定时器
     */
    private void startAnswerCountdown() {
        // The callback does not check the value, so any delivery hangs up; accepting cancels the
        // timer first.
        timerHelper.startTimer("接听超时倒计时", 60, TimeUnit.SECONDS, value -> {
            ToastUtils.show(getResources().getString(R.string.call_long_time_no_answer));
            sendHangupSignal();
            finish();
        });
    }

    /**
     * 套餐时长倒计时
     */
    private void startPackageCountdown() {
        // Uses the duration delivered by the observer registered in setupObservers; without one
        // there is no package limit to count. Each tick shows the remaining package minutes, from
        // the full residue down to 0, when onFinish follows.
        if (duration == null) {
            return;
        }
        timerHelper.startCountdownRange("套餐剩余时长倒计时", 1, duration.getResidue_duration() + 1, 0, 1, TimeUnit.MINUTES, new RxTimerHelper.CountdownListener() {
            @Override
            public void onTick(long value) {
                binding.tvPackage.setText("剩余" + value + "分钟");
            }

            @Override
            public void onFinish() {
                // With remaining delay time, the tips show and a buffer countdown of that many
                // minutes starts; otherwise the call ends at once.
                if (duration != null && duration.getDelay_residue_duration() > 0) {
                    binding.tvDurationTips.setVisibility(View.VISIBLE);
                    startBufferCountdown(duration.getDelay_residue_duration());
                } else {
                    sendHangupSignal();
                    finish();
                }
            }
        });
    }

    /**
     * 缓冲时长倒计时
     */
    private void startBufferCountdown(int duration) {
        // The parameter shadows the duration field; the call ends only when the value reaches 0.
        timerHelper.startTimer("缓冲时长倒计时", duration, TimeUnit.MINUTES, value -> {
            if (value == 0) {
                sendHangupSignal();
                finish();
            }
        });
    }

    /**
     * RTC断开重连
     */
    private void startReconnectCountdown() {
        // The call ends only when the value reaches 0, after about two minutes without recovery.
        timerHelper.startTimer("RTC断开重连倒计时", 120, TimeUnit.SECONDS, value -> {
            if (value == 0) {
                sendHangupSignal();
                finish();
            }
        });
    }

    /**
     * 发送操作指令
     */
    private void sendCallAction(String action) {
        try {
            int timestamp = (int) (System.currentTimeMillis() / 1000);
            WsMessage wsMessage = new WsMessage();
            wsMessage.setMsgType("called_action");
            wsMessage.setTimestamp(timestamp);
            JSONObject data = new JSONObject();
            data.put("action", action);
            // group_id is always put here, even when groupId is null.
            data.put("group_id", groupId);
            wsMessage.setData(data);
            Intent commandIntent = new Intent();
            commandIntent.setAction("send_webSocket_request");
            commandIntent.setPackage(getPackageName());
            commandIntent.putExtra("request", wsMessage.toString());
            sendBroadcast(commandIntent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通话时长计时
     */
    private void startCallTimer() {
        // Each tick carries elapsed seconds, e.g. 125 gives minute 2 and second 5 and shows 02:05;
        // past 99 minutes the minute field grows to three digits.
        timerHelper.startInterval("通话时长计时", 1, TimeUnit.SECONDS, value -> {
            // Stored so the float window service can be handed the elapsed seconds.
            callSeconds = (int) value;
            long minute = value / 60;
            long second = value % 60;
            String timeFormat = String.format(Locale.CHINA, "%02d:%02d", minute, second);
            binding.tvCallDuration.setText(timeFormat);
        });
    }

    private void bindFloatWindowService() {
        // The task moves to the background before binding, and the activity is not destroyed, so
        // the call stays in the room.
        moveTaskToBack(true);

        floatConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                FloatVideoWindowService.LocalBinder binder = (FloatVideoWindowService.LocalBinder) service;
                // Only the service instance is fetched; nothing else is done on connection.
                binder.getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        };
        Intent floatService = new Intent(this, FloatVideoWindowService.class);
        // Passes the elapsed call seconds, or -1 if the call timer has not ticked yet.
        floatService.putExtra("seconds", callSeconds);
        bindService(floatService, floatConnection, BIND_AUTO_CREATE);
    }

}
