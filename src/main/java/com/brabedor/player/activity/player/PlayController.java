/*
 * Wraps the standard video controller to record playback progress and enforce an optional viewing
 * limit. Each progress callback keeps the latest non-zero duration and position, advances a coarse
 * tick counter, and pauses the attached video view once position passes playTime; PlayerActivity
 * reads these values when it stops or is destroyed.
 */
package com.brabedor.player.activity.player;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brabedor.player.ui.component.StandardVideoController;

public class PlayController extends StandardVideoController {


    public Context context;
    public long playTime = -1;//播放完这个时间暂停
    public com.dueeeke.videoplayer.player.VideoView videoView;
    public boolean report = false;


    public PlayController(@NonNull Context context) {
        super(context);

    }

    public PlayController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor sets context and videoView, which the limit branch uses; the other
     * constructors leave playTime at -1, so that branch never runs for them.
     */
    public PlayController(@NonNull Context context, com.dueeeke.videoplayer.player.VideoView videoView,long playTime) {
        super(context);
        this.context = context;
        this.videoView = videoView;
        this.playTime = playTime;
    }

    // 播放进度回调
    @Override
    public void setProgress(int duration, int position) {
        super.setProgress(duration, position);

        // The counter moves at most once per 800 ms: with lastTickTime at t, callbacks at t+500
        // and t+1000 give a single increment, at t+1000, which becomes the new lastTickTime.
        if (System.currentTimeMillis() - lastTickTime >= 800){
            truePlayTime ++ ;
            lastTickTime = System.currentTimeMillis();
        }

        // Zero readings are skipped, so the fields keep the last non-zero values.
        if (duration != 0)this.duration = duration;
        if (position != 0)this.position = position;
//limit over playTime
        if (playTime != -1 && position > playTime){
            Toast.makeText(context, "只能观看前" + (playTime / 1000) + "秒视频", Toast.LENGTH_SHORT).show();
            videoView.pause();

            if (context instanceof Activity){
            }
        }
    }

    public boolean isReport() {
        return report;
    }


    public long duration;
    public long position;
    public int truePlayTime;
    public long lastTickTime = System.currentTimeMillis();
    public void resetTruePlayTime() {
        truePlayTime = 0;
    }
    public void adjustVolume(float value){
        setVolume(value);
    }

    public void adjustBrightness(float value){
        setBrightness(value);
    }

    public long getDuration() {
        return duration;
    }

    public long getPlayTime() {
        return playTime;
    }

    public long getPosition() {
        return position;
    }

    public int getTruePlayTime() {
        return truePlayTime;
    }

    public void setReport(boolean report) {
        this.report = report;
    }
}
