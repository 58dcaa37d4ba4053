/*
 * Plays a bundled asset file. start() packs the asset path, title and orientation into the intent.
 * onCreate sets the activity_play_assets layout, applies the orientation and builds a
 * StandardVideoController from prepare, completion, error, title, VOD-bar and gesture components,
 * plus an audio background for ".mp3" files, then calls playFromAssets. The player lives in
 * videoView2, not in BaseActivity's videoView, which stays null, so this class pauses, resumes and
 * releases it itself and handles back presses on its own.
 */
package com.brabedor.player.activity.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.player.VideoView;
import com.brabedor.player.R;
import com.brabedor.player.ui.component.AudioBackgroundView;
import com.brabedor.player.ui.component.CompleteView;
import com.brabedor.player.ui.component.ErrorView;
import com.brabedor.player.ui.component.GestureView;
import com.brabedor.player.ui.component.PrepareView;
import com.brabedor.player.ui.component.StandardVideoController;
import com.brabedor.player.ui.component.TitleView;
import com.brabedor.player.ui.component.VodControlView;

import com.dueeeke.videoplayer.exo.ExoMediaPlayerFactory;
import player.sdk.core.launch.extra.ExtraHolder;

import java.io.IOException;

/**
 * 播放Assets 目录下的文件
 */
public class PlayAssetsActivity extends BaseActivity {

    public VideoView videoView2;
    public String assetsFile;
    /**
     * Overwritten in onCreate by the "screen_orientation" extra, and read again by onBackPressed.
     */
    public String screenOrientation = "screen_landscape";
    public Activity activity;
    public String title;

    /**
     * 启动播放器
     *
     * @param context
     * @param assetsFile 要播放的文件地址
     * @param title      要播放的标题
     */
    public static void start(Context context, String assetsFile, String title, String screenOrientation) {
        context.startActivity(new Intent(context, PlayAssetsActivity.class)
                .putExtra("assets_file", assetsFile)
                .putExtra("title", title)
                .putExtra("screen_orientation", screenOrientation));
    }

    /**
     * 播放assets里的视频，需要AssetFileDescriptor
     */
    public void playFromAssets() {
        // Releases any current playback first so a repeated call starts from a clean player.
        videoView2.release();

        // 准备数据
        if (ExtraHolder.getPlayerFactory() instanceof ExoMediaPlayerFactory) {
            videoView2.setUrl("file:///android_asset/" + this.assetsFile);
        } else {
            AssetManager assetManager = getResources().getAssets();
            AssetFileDescriptor afd = null;
            try {
                // openFd works only for assets stored uncompressed. If it throws, a toast names
                // the file and playback does not start.
                afd = assetManager.openFd(this.assetsFile);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "无法打开文件: " + this.assetsFile, Toast.LENGTH_SHORT).show();
                return;
            }
            videoView2.setAssetFileDescriptor(afd);
        }

        videoView2.start();
    }

    @Override
    public void onBackPressed() {

        // 横屏允许返回
        if ("screen_landscape".equals(screenOrientation)) {
            finish();
            return;
        }

        // In other orientations the video view handles back first, and the activity goes back only
        // when the view declines.
        if (!videoView2.onBackPressed()) {
            super.onBackPressed();
            finish();
        }

    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // BaseActivity.onCreate sets no content for this class, because getLayoutResId returns 0
        // and createContentView returns null; the layout is set just after.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_assets);
        activity = this;

        videoView2 = findViewById(R.id.videoView);
        StandardVideoController controller = new StandardVideoController(this);

        Intent intent = getIntent();
        // With no intent nothing is configured and playback never starts.
        if (intent != null) {
            title = getIntent().getStringExtra("title");
            assetsFile = getIntent().getStringExtra("assets_file");
            screenOrientation = intent.getStringExtra("screen_orientation");
            // "screen_auto" rotates with the sensor and lets the controller follow it,
            // "screen_landscape" locks landscape and enters full screen, and any other value locks
            // portrait.
            if (screenOrientation.equals("screen_auto")) {
                controller.setEnableOrientation(true);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            } else if (screenOrientation.equals("screen_landscape")) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                videoView2.startFullScreen();
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            // A case-sensitive suffix check; only ".mp3" files get the audio background.
            boolean isMp3 = assetsFile.endsWith(".mp3");
            PrepareView prepareView = new PrepareView(this);//准备界面
            ImageView thumb = prepareView.findViewById(R.id.thumb);//封面图
            controller.addControlComponent(prepareView);

            CompleteView completeView = new CompleteView(this);//自动完成播放界面
            // The completion view's stop_fullscreen button closes the activity instead of leaving
            // full screen.
            completeView.findViewById(R.id.stop_fullscreen).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            controller.addControlComponent(completeView);

            controller.addControlComponent(new ErrorView(this));//错误界面

            TitleView titleView = new TitleView(this);//标题栏
            titleView.setTitle(title);
            titleView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
            controller.addControlComponent(titleView);

            VodControlView vodControlView = new VodControlView(this);//点播控制条
            vodControlView.setVisibility(View.VISIBLE);
            controller.addControlComponent(vodControlView);
            // The fullscreen button is made visible only when the player is not full screen.
            if (!videoView2.isFullScreen()) {
                vodControlView.findViewById(R.id.fullscreen).setVisibility(View.VISIBLE);
            }
            GestureView gestureControlView = new GestureView(this); //滑动控制视图
            controller.addControlComponent(gestureControlView);
            if (isMp3) {
                controller.addControlComponent(new AudioBackgroundView(this));
            }
            controller.setEnableInNormal(false);

            videoView2.setVideoController(controller);
            controller.show();

            // Playback starts only after the controller is attached and shown, so its components
            // see the first states.
            playFromAssets();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁
        videoView2.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView2.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoView2.resume();
    }


}
