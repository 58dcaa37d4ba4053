/*
 * Side drawer for the player that holds a volume bar, a brightness bar and a three-column grid of
 * extra actions. onCreate reads the music stream's range and level from AudioManager and wires
 * both bars; the constructor restores the brightness from the PrefsUtils key default_video_light,
 * or 200 if it is absent. The volume and light fields are the shared state: the bar listeners
 * write them, and the stream volume, window brightness and stored preference are updated from
 * them. RangeChangeListener receives volume changes and action clicks, and it must be set before
 * the user touches a bar or the grid.
 */
package com.brabedor.player.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaygoo.widget.RangeSeekBar;
import com.lxj.xpopup.core.DrawerPopupView;
import com.brabedor.player.R;
import com.brabedor.player.adapter.MoreActionAdapter;
import com.brabedor.player.bean.MoreActionItem;

import d.player.PrefsUtils;
import com.jaygoo.widget.OnRangeChangedListener;

import java.util.List;

public class CustomDrawerPopupView extends DrawerPopupView {

    public RecyclerView moreRecyclerView;
    public Context context;
    public RangeChangeListener rangeChangeListener;
    public RangeSeekBar voiceSeekBar;
    public RangeSeekBar lightSeekBar;
    /**
     * Current music-stream level as a bar value between 0 and the stream maximum; it is rounded to
     * an int only when written to AudioManager.
     */
    public float volume;
    public AudioManager audioManager;
    /**
     * Brightness on a 0-255 scale, persisted under default_video_light and turned into a 0-1
     * window brightness in setScreenBrightness.
     */
    public float light;
    public List<MoreActionItem> actionItems;
    public CustomDrawerPopupView(@NonNull Context context, List<MoreActionItem> actionItems) {
        super(context);
        this.context = context;
        this.actionItems = actionItems;
        voiceSeekBar = findViewById(R.id.rsbVoice);
        lightSeekBar = findViewById(R.id.rsbLight);
        light = PrefsUtils.getInstance(context).getFloat("default_video_light",
                200f);

    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        Log.d("tag", "CustomDrawerPopupView onDismiss");
    }

    /**
     * Each time onShow() runs, both bars are reset from the fields, so they show the last volume and
     * brightness this view recorded.
     */
    @Override
    public void onShow() {
        super.onShow();
        voiceSeekBar.setProgress(volume);
        lightSeekBar.setProgress(light);
        Log.d("tag", "CustomDrawerPopupView onShow");
    }

    /**
     * Rereads the music stream level so the bar follows volume changes made outside the drawer;
     * audioManager is only assigned in onCreate, so onCreate must have run first.
     */
    public void refreshVolume(){
        //获取系统的音量
        volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        voiceSeekBar.setProgress(volume);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.custom_drawer_popup2;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        //获取系统最大的音量值
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        //获取系统当前的音量
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        Log.d("drawer::","系统音量值："+maxVolume+"-"+currentVolume);
        // The bar range follows the device maximum, so bar values map one to one to stream steps;
        // for example, a maximum of 15 gives a 0-15 bar.
        voiceSeekBar.setRange(0,maxVolume);
        volume = currentVolume;
        // Moving the bar only updates the volume field; the system stream volume is written in
        // onStopTrackingTouch, not on every change.
        voiceSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                Log.d("drawer::change::",min+",right："+max);
                volume = min;
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isFromUser) {
                Log.d("drawer::","设置系统音量："+volume);
                // The listener hears the new level before the stream is written, and Math.round
                // turns the float into a stream step, e.g. 7.6 becomes 8; flag 0 asks for no
                // system volume UI.
                rangeChangeListener.onVolumeChanged(volume);
                //设置音量
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,Math.round(volume), 0);
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isFromUser) {

            }
        });

       // 亮度范围：0-255
        lightSeekBar.setRange(0,255);
        Log.d("drawer::","系统亮度值："+light);
        // Unlike the volume bar, every brightness change is applied and saved at once, so the
        // window brightness tracks the thumb while it is dragged.
        lightSeekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser) {
                Log.d("drawer：left:",min+",right："+max);
                light = min;
                updateBrightness(CustomDrawerPopupView.this,min);
                PrefsUtils.getInstance(context).putFloat("default_video_light",
                        light);
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isFromUser) {

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isFromUser) {

            }
        });
        voiceSeekBar.setProgress(volume);
        lightSeekBar.setProgress(light);
        //更多
        moreRecyclerView = (RecyclerView) findViewById(R.id.rvMore);
        // With a null list the grid gets no adapter and stays empty; otherwise each tapped item is
        // forwarded to rangeChangeListener.onActionClick.
        if(actionItems != null) {
            MoreActionAdapter moreAdapter = new MoreActionAdapter(context, actionItems, new MoreActionAdapter.OnActionClickListener() {
                @Override
                public void onActionClick(MoreActionItem item) {
                    rangeChangeListener.onActionClick(item);
                }
            });
            GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
            moreRecyclerView.setLayoutManager(layoutManager);
            moreRecyclerView.setAdapter(moreAdapter);
        }

    }

    /**
     * Static entry point that applies a 0-255 value to the window of the given drawer through
     * applyBrightness.
     */
    public static void updateBrightness(CustomDrawerPopupView view,float light) {
        view.applyBrightness(light);
    }

    private void applyBrightness(float light) {
        setScreenBrightness(Math.round(light));
    }
    //获取当前屏幕亮度值  0-255
    private int getBrightness(){
        // Reads the system brightness setting on its 0-255 scale; if the setting is missing, the
        // exception is printed and 0 is returned.
        int screenBrightness=0;
        ContentResolver mContentResolver = context.getContentResolver();
        try {
            screenBrightness = Settings.System.getInt(mContentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return screenBrightness;
    }
    private void setScreenBrightness(int value) {
        // Only the Activity window's brightness changes, not the system setting, and any other
        // context leaves brightness untouched; for example, 200 becomes 200/255, about 0.78.
        if (context instanceof Activity) {

            Window localWindow = ((Activity) context).getWindow();
            WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
            localLayoutParams.screenBrightness = (value / 255F);
            localWindow.setAttributes(localLayoutParams);

        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setOnRangeChangeListener(RangeChangeListener changeListener) {
        rangeChangeListener = changeListener;
    }

    public interface RangeChangeListener {
        void onVolumeChanged(float value);
        void onBrightnessChanged(float value);
        void onActionClick(MoreActionItem item);
    }
}
