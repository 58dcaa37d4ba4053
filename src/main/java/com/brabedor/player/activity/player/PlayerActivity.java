/*
 * Plays one media URL in an activity whose options arrive as intent extras, normally put by
 * start(). onCreate builds a PlayController with cover, title, completion, error, control, gesture
 * and optional audio components, sets the orientation, attaches the controller, sets the URL with
 * an optional authorization header, then picks a player factory and starts. Playback errors step
 * through the remaining kernels, and a right-side drawer adjusts volume and brightness. On stop
 * and on destroy, progress read from the controller is passed to the static reportCallback and to
 * ListenerHolder's listener.
 */
package com.brabedor.player.activity.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupPosition;
import com.brabedor.player.R;
import com.brabedor.player.bean.MoreActionItem;
import com.brabedor.player.ui.CustomDrawerPopupView;
import com.brabedor.player.ui.component.AudioBackgroundView;
import com.brabedor.player.ui.component.CompleteView;
import com.brabedor.player.ui.component.ErrorView;
import com.brabedor.player.ui.component.GestureView;
import com.brabedor.player.ui.component.PrepareView;
import com.brabedor.player.ui.component.TitleView;
import com.brabedor.player.ui.component.VodControlView;

import com.alibaba.android.arouter.facade.annotation.Route;
import d.player.launch.listener.ProgressListener;
import d.player.ListenerHolder;
import com.dueeeke.videoplayer.player.AndroidMediaPlayerFactory;
import com.dueeeke.videoplayer.util.L;
import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/lib_player/PlayerActivity")
public class PlayerActivity extends BaseActivity<VideoView> implements View.OnClickListener {

    public Activity activity;
    public String url;
    public View rootView;
    public VideoView videoView3;

    public PlayController playController;
    /**
     * These defaults are replaced in onCreate: a missing orientation extra becomes
     * "screen_portrait" and a missing kernel extra becomes "MediaPlayer", not "ExoPlayer".
     */
    public String screenOrientation = "screen_portrait";
    public String playerKernel = "ExoPlayer";
    public boolean showShare, showRecommend, showAddSkb;

    /**
     * Passed to PlayController as its limit; -1 means no limit and is also the default when the
     * extra is absent.
     */
    public long playTime = -1l;
    public boolean audioMode = false;
    public CustomDrawerPopupView drawerPopup;
    /**
     * switchKernel removes each kernel that fails, so this list only shrinks for the life of the
     * activity.
     */
    public List<String> playerKernels;

    @Override
    public void onBackPressed() {
        finish();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView =  getLayoutInflater().inflate(R.layout.activity_player, null);
        setContentView(rootView);
        setTransparentStatusBar();
        activity = this;
        playerKernels = new ArrayList<>();
        // Order matters: switchKernel falls back to the first entry still in the list.
        playerKernels.add("MediaPlayer");
        playerKernels.add("IjkPlayer");
        playerKernels.add("ExoPlayer");

        videoView3 = findViewById(R.id.videoView);
        Intent intent = getIntent();
        // Everything below, including creating playController, runs only when an intent is
        // present.
        if (intent != null) {
            url = getIntent().getStringExtra("url");
            String title = getIntent().getStringExtra("title");
            screenOrientation = intent.getStringExtra("screen_orientation");
            playerKernel = intent.getStringExtra("player_kernel");
            if (screenOrientation == null)screenOrientation = "screen_portrait";
            if (playerKernel == null)playerKernel = "MediaPlayer";
            playTime = intent.getLongExtra("play_time", -1);

            audioMode = intent.getBooleanExtra("audio_mode", false);

            // Created after playTime is read and before any component is added, since the
            // controller's limit check needs videoView3 and playTime.
            playController = new PlayController(PlayerActivity.this, videoView3, playTime);

            // Any value other than "screen_auto" or "screen_landscape" gives portrait. Landscape
            // also enters full screen immediately, which the full-screen check near the control
            // bar depends on.
            if (screenOrientation.equals("screen_auto")){
                playController.setEnableOrientation(true);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);// 设置为自动旋转
            }
            else if (screenOrientation.equals("screen_landscape")) {

                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                videoView3.startFullScreen();
            }else  {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // start() does not put these four extras, so they keep their defaults unless the
            // caller builds the intent directly.
            String userToken = intent.getStringExtra("user_token");
            showShare = intent.getBooleanExtra("show_share", false);
            showRecommend = intent.getBooleanExtra("show_recoment", false);
            showAddSkb = intent.getBooleanExtra("show_add_skb", false);

            // 封面
            PrepareView prepareView = new PrepareView(this);
            ImageView thumb = prepareView.findViewById(R.id.thumb);
            // Each component is attached with playController.addControlComponent before the
            // controller is set on the video view below.
            playController.addControlComponent(prepareView);
            // Tapping the cover only shows the controls; the error overlay below does the same.
            prepareView.getView().findViewById(R.id.flPrepare).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    playController.show();
                }
            });

            prepareView.findViewById(R.id.igvBack).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            // The menu buttons on the cover, the title bar and the completion view all open the
            // same drawer through onMoreClick.
            prepareView.findViewById(R.id.igvMenu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onMoreClick(PlayerActivity.this);
                }
            });

            // 控制器标题栏
            TitleView titleView = new TitleView(this);
            titleView.setTitle(title);
            titleView.setShowTitleBar(true);
            titleView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });

            titleView.findViewById(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onMoreClick(PlayerActivity.this);
                }
            });

            playController.addControlComponent(titleView);

            // 播放结束后的界面
            CompleteView completeView = new CompleteView(this);

            completeView.findViewById(R.id.stop_fullscreen).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            completeView.findViewById(R.id.menuOnComplete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onMoreClick(PlayerActivity.this);
                }
            });

            playController.addControlComponent(completeView);
            // 错误后的界面
            ErrorView errorView = new ErrorView(this);
            playController.addControlComponent(errorView);

            TextView title1 = errorView.findViewById(R.id.title);
            title1.setText(title);

            errorView.getView().findViewById(R.id.flError).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    playController.show();
                }
            });

            errorView.getView().findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            // 点播控制条
            VodControlView vodControlView = new VodControlView(this);

            playController.addControlComponent(vodControlView);

            // Runs after the landscape branch may have called startFullScreen, so in landscape the
            // full-screen button keeps its default visibility.
            if (!videoView3.isFullScreen()) {
                // 全屏切换按钮
                vodControlView.findViewById(R.id.fullscreen).setVisibility(View.VISIBLE);
            }

            GestureView gestureView = new GestureView(this);
            playController.addControlComponent(gestureView);

            // 音频播放模式界面
            if (audioMode) {
                AudioBackgroundView audioBackgroundView = new AudioBackgroundView(this);
                playController.addControlComponent(audioBackgroundView);
                videoView3.setAudioMode(audioMode);
            }

            playController.setEnableInNormal(true);
            // The controller is attached only after every component has been added, and setUrl and
            // initPlayerKernel follow, so playback starts with all of them in place.
            videoView3.setVideoController(playController);
            playController.show();
            videoView3.addOnStateChangeListener(stateChangeListener);

            if (!TextUtils.isEmpty(userToken)) {
                Map<String, String> headers = new HashMap<>();
                headers.put("authorization", userToken);
                videoView3.setUrl(url, headers);
            } else {
                videoView3.setUrl(url);
            }

            initPlayerKernel();

        }

    }

    /**
     * Static, so all instances share it and each start() call replaces the previous value.
     */
    public static ProgressListener reportCallback;
    /**
     * Only non-default values become extras (non-empty strings, playTime other than -1, audioMode
     * true), so onCreate's defaults apply to the rest.
     */
    public static void start(Context context, String url, String title,
                             String orientation, String playerKernel, long playTime,
                             boolean audioMode, ProgressListener reportCallback){
        Intent intent1 = new Intent(context, PlayerActivity.class);

        intent1.putExtra("url", url);
        intent1.putExtra("title", title);
        if (!TextUtils.isEmpty(orientation))
            intent1.putExtra("screen_orientation", orientation);
        if (!TextUtils.isEmpty(playerKernel))
            intent1.putExtra("player_kernel", playerKernel);

        if (playTime != -1)
            intent1.putExtra("play_time", playTime);

        if (audioMode)
            intent1.putExtra("audio_mode", audioMode);

        PlayerActivity.reportCallback = reportCallback;
        context.startActivity(intent1);

    }

    /**
     * An unrecognised name leaves the factory unchanged; start() is called in every case.
     */
    private void initPlayerKernel(){

        if ("MediaPlayer".equals(playerKernel)) {
            videoView3.setPlayerFactory(AndroidMediaPlayerFactory.create());
        }else if ("IjkPlayer".equals(playerKernel)) {
            videoView3.setPlayerFactory(IjkPlayerFactory.create());
        }else if ("ExoPlayer".equals(playerKernel)) {
            videoView3.setPlayerFactory(ExoMediaPlayerFactory.create());
        }
        videoView3.start();

    }

    public com.dueeeke.videoplayer.player.VideoView.OnStateChangeListener stateChangeListener = new com.dueeeke.videoplayer.player.VideoView.SimpleOnStateChangeListener() {


        @Override
        public void onPlayStateChanged(int playState) {

            // States are compared as raw values. Resetting the tick counter at state 2 means
            // truePlayTime counts only from that point onward; state -1 starts a kernel switch.
            switch (playState) {
                case 3:
                    int[] videoSize = videoView3.getVideoSize();
                    L.d("视频宽：" + videoSize[0]);
                    L.d("视频高：" + videoSize[1]);

                    break;
                case 2:
                    playController.resetTruePlayTime();
                    break;
                case -1:
                    // 切换内核重试播放
                    onPlayerError(PlayerActivity.this);

                    break;
            }
        }

        @Override
        public void onPlayerStateChanged(int playerState) {

        }
    };

    public static void onPlayerError(PlayerActivity playerActivity) {

        playerActivity.switchKernel();
    }

    /**
     * With "ExoPlayer" the list becomes [MediaPlayer, IjkPlayer] and MediaPlayer is tried. A
     * second error removes it and tries IjkPlayer. A third error empties the list, so the loop
     * finds nothing, and later errors return at the first check. Because the current name is
     * removed first, the first remaining entry is taken; a name not in the list also yields the
     * first entry.
     */
    private void switchKernel() {
        if (playerKernels == null || playerKernels.size() == 0)return;
        if (playerKernels.contains(playerKernel))
            playerKernels.remove(playerKernel);
        for (int i = 0; i < playerKernels.size(); i++) {
            String pk = playerKernels.get(i);
            if (!playerKernel.equals(pk)) {
                playerKernel = pk;
                L.d("切换内核：" + playerKernel + "，重试播放");
                initPlayerKernel();
                break;
            }
        }
    }

    // 通过QQ号跳转qq聊天页面
    public void openQqChat(String qq) {
        try {
            String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy and release, passing duration, tick count and position in
        // that order, which differs from the argument order used in onStop.
        if (ListenerHolder.getListener() != null){
            ListenerHolder.getListener().onProgress(playController.getDuration(), playController.getTruePlayTime(), playController.getPosition());
        }
        super.onDestroy();
        videoView3.release();
    }

    @Override
    public void onPause() {
        // Playback pauses and resumes with the activity, so it stops while the activity is not in
        // the foreground.
        super.onPause();
        videoView3.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView3.resume();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Passes position, duration, whether the position is within 500 of the duration, and
        // whether a limit was set. With duration 60000 and position 59700 the gap is 300, so the
        // third value is true.
        if (reportCallback != null){

            reportCallback.onProgress(playController.getPosition(), playController.getDuration(),
                    Math.abs(playController.getDuration() - playController.getPosition()) < 500, playController.getPlayTime() != -1);
        }

    }

    @Override
    public void onClick(View v) {


    }

    /**
     * Static entry point used by the menu click listeners; it delegates to the instance's drawer.
     */
    public static void onMoreClick(PlayerActivity activity) {

        activity.showMoreDrawer();
    }
    private void showMoreDrawer() {

        // Any earlier drawer goes through smartDismiss() and is dropped, so only one drawer is held
        // at a time.
        BasePopupView basePopupView = this.drawerPopup;
        if (basePopupView != null){

            basePopupView.smartDismiss();
            this.drawerPopup = null;
        }

        this.drawerPopup = new CustomDrawerPopupView(activity, null);


        // Slider values go unchanged to the controller's volume and brightness setters.
        this.drawerPopup.setOnRangeChangeListener(new CustomDrawerPopupView.RangeChangeListener() {
            @Override
            public void onVolumeChanged(float value) {

                playController.adjustVolume(value);
            }

            @Override
            public void onBrightnessChanged(float value) {

                playController.adjustBrightness(value);
            }

            @Override
            public void onActionClick(MoreActionItem item) {

            }
        });

        // Shows the new drawer sliding in from the right; the next call to this method dismisses
        // it.
        new XPopup.Builder(activity)
                .popupPosition(PopupPosition.Right)//从右边进入
                .asCustom(this.drawerPopup)
                .show();
    }
}
