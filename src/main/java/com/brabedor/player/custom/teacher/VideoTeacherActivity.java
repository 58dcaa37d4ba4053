/*
 * Plays a video from a URL and presents it through a PlayController built from prepare, control
 * bar, title, gesture, audio-background, completion and error components. initViews reads the
 * intent extras: url, title, start time, orientation and a JSON list of extra actions. setupPlayer
 * then wires the components so that back buttons finish the activity and menu buttons open a
 * drawer from the right. The drawer adjusts brightness and volume through the PlayController and
 * hands the chosen action to MoreActionDispatcher with the current URL, title and token. The
 * static accessors give outside code the same instance fields.
 */
package com.brabedor.player.custom.teacher;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lxj.xpopup.enums.PopupPosition;
import com.brabedor.player.R;
import com.brabedor.player.activity.player.BaseVideoActivity;
import com.brabedor.player.activity.player.PlayController;
import com.brabedor.player.bean.MoreActionItem;
import com.brabedor.player.ui.CustomDrawerPopupView;
import com.brabedor.player.ui.component.AudioBackgroundView;
import com.brabedor.player.ui.component.CompleteView;
import com.brabedor.player.ui.component.ErrorView;
import com.brabedor.player.ui.component.GestureView;
import com.brabedor.player.ui.component.PrepareView;
import com.brabedor.player.ui.component.TitleView;
import com.brabedor.player.ui.component.VodControlView;
import com.valrivel.autosize.AutoSizeCompat;
import com.valrivel.autosize.internal.CancelAdapt;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lxj.xpopup.XPopup;
import router.share.MoreActionDispatcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/Media/tvideo")
public class VideoTeacherActivity extends BaseVideoActivity<PlayController> implements CancelAdapt
{
    @Override
    public int getLayoutResId()
    {
        return R.layout.activity_parent_video;
    }

    @Override
    public void setupPlayer()
    {
        // Gestures are enabled and the controller is attached to the video view and shown before
        // any component is added to it.
        playController.setGestureEnabled(true);
        videoView.setVideoController(playController);
        playController.show();
        PrepareView prepareView = new PrepareView(this);//准备播放界面
        ImageView thumb = prepareView.findViewById(R.id.thumb);//封面图
        playController.addControlComponent(prepareView);

        // A tap on the prepare area only shows the controls; it does not start playback here.
        prepareView.getView().findViewById(R.id.flPrepare).setOnClickListener(new View.OnClickListener()
                                                                              {
                                                                                  @Override
                                                                                  public void onClick(View v)
                                                                                  {
                                                                                      playController.show();
                                                                                  }
                                                                              }
        );

        prepareView.findViewById(R.id.igvBack).setOnClickListener(new View.OnClickListener()
                                                                  {
                                                                      @Override
                                                                      public void onClick(View v)
                                                                      {
                                                                          finish();
                                                                      }
                                                                  }
        );

        // The same control bar is used whether the title bar or other overlays are visible; it
        // receives state through playController once added.
        VodControlView controller = new VodControlView(this);//点播控制条
        playController.addControlComponent(controller);

        TitleView titleView = new TitleView(this);//标题栏
        titleView.setTitle(mediaTitle);
        titleView.setShowTitleBar(true);
        titleView.findViewById(R.id.back).setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        finish();
                    }
                }
        );
        // The title bar's more button and the completion view's menu button both open the same
        // drawer through showMoreMenu.
        titleView.findViewById(R.id.iv_more).setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        showMoreMenu(VideoTeacherActivity.this);
                    }
                }
        );
        playController.addControlComponent(titleView);
        GestureView gestureView = new GestureView(this);//滑动控制视图
        playController.addControlComponent(gestureView);
        // Kept in a field rather than a local, and assigned before setAudioMode(audioMode) is
        // called on the next line.
        audioBackgroundView = new AudioBackgroundView(this);//音频背景视图
        playController.addControlComponent(audioBackgroundView);
        setAudioMode(audioMode);
        CompleteView completeView = new CompleteView(this);//播放完成视图
        // The button on the completion view closes the whole activity instead of only leaving
        // fullscreen.
        completeView.findViewById(R.id.stop_fullscreen).setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        finish();
                    }
                }
        );

        completeView.findViewById(R.id.menuOnComplete).setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        showMoreMenu(VideoTeacherActivity.this);
                    }
                }
        );

        playController.addControlComponent(completeView);
        ErrorView errorView = new ErrorView(this);
        playController.addControlComponent(errorView);
        // The error view repeats the same title shown in the title bar.
        TextView title = errorView.findViewById(R.id.title);
        title.setText(mediaTitle);
        videoView.addOnStateChangeListener(stateListener);
    }

    @Override
    public PlayController createPlayController()
    {
        // playPosition comes from the play_time extra and is -1 when the extra is absent.
        return new PlayController(this, videoView, playPosition);
    }

    /**
     * Stays null when no action string is passed or the JSON array is empty. In that case the
     * drawer is built with a null list.
     */
    public List<MoreActionItem> moreActions;
    /**
     * At most one drawer is kept; showMoreDrawer dismisses and replaces any earlier one.
     */
    public CustomDrawerPopupView moreDrawer;


    @Override
    public void initData()
    {
        videoView = findViewById(R.id.videoView);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The orientation and playback step runs only after the base class has finished its own
        // creation work.
        applyOrientationAndPlay();
    }

    @Override
    public void initViews()
    {
        videoUrl = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // A null or empty title falls back to a fixed default label.
        mediaTitle = TextUtils.isEmpty(title) ? "视频播放" : title;
        playPosition = getIntent().getLongExtra("play_time", -1);
        String orientation = getIntent().getStringExtra("screen_orientation");
        // The orientation string is only defaulted when the extra is missing; an empty string is
        // passed through as it is.
        screenOrientation = (orientation == null) ? "screen_landscape" : orientation;//默认横屏
        String moreActionString = getIntent().getStringExtra("moreActionString");
        // Parsing is skipped for null or empty strings, so moreActions keeps its previous value.
        if (!TextUtils.isEmpty(moreActionString))
        {
            parseMoreActions(moreActionString);
        }
    }

    @Override
    public void onVolumeChanged()
    {
        // The drawer's volume display is refreshed only while it exists and is on screen.
        if (moreDrawer != null && moreDrawer.isShown())
            moreDrawer.refreshVolume();
    }

    private void parseMoreActions(String moreActionString)
    {
        try
        {
            // Only this constructor can throw here. On malformed JSON the exception is printed and
            // moreActions keeps its previous value.
            JSONArray moreAryData = new JSONArray(moreActionString);
            if (moreAryData.length() > 0)
            {
                moreActions = new ArrayList<>();
                for (int i = 0; i < moreAryData.length(); i++)
                {
                    JSONObject objItem = moreAryData.optJSONObject(i);
                    MoreActionItem moreActionItem = new MoreActionItem();
                    // optString returns an empty string for a missing key, so every text field is
                    // set even when the item omits it.
                    moreActionItem.setId(objItem.optString("id"));
                    moreActionItem.setTitle(objItem.optString("title"));
                    moreActionItem.setIcon(objItem.optString("icon"));
                    moreActionItem.setType(objItem.optString("type"));
                    moreActionItem.setUrl(objItem.optString("url"));
                    moreActionItem.setIcon_black(objItem.optString("icon_black"));
                    // Extra and stat are set only when their keys exist, so items without them
                    // keep MoreActionItem's own defaults.
                    if (objItem.has("extra"))
                        moreActionItem.setExtra(objItem.optJSONObject("extra"));
                    if (objItem.has("stat"))
                        moreActionItem.setStat(objItem.optJSONObject("stat"));
                    moreActions.add(moreActionItem);
                }
            }

        } catch (JSONException e)
        {
            e.printStackTrace();
        }

    }

    private void showMoreDrawer()
    {
        // Density is converted against a size of 375 before the drawer is created, so the drawer
        // is laid out after that conversion.
        AutoSizeCompat.autoConvertDensity(getResources(), 375.0F, false);
        // An earlier drawer is dismissed and dropped so that two drawers are never kept at once.
        if (moreDrawer != null)
        {
            moreDrawer.smartDismiss();
            moreDrawer = null;
        }
        moreDrawer = new CustomDrawerPopupView(hostActivity, moreActions);
        moreDrawer.setOnRangeChangeListener(new CustomDrawerPopupView.RangeChangeListener()
        {
            @Override
            public void onBrightnessChanged(float brightness)
            {
                playController.setBrightness(brightness);
            }

            @Override
            public void onVolumeChanged(float volume)
            {
                playController.setVolume(volume);
            }

            @Override
            public void onActionClick(MoreActionItem action)
            {
                // The drawer closes before the action is dispatched; the last argument passed is
                // always 0.
                moreDrawer.dismiss();
                MoreActionDispatcher.dispatchAction(action, hostActivity, videoUrl, mediaTitle, accessToken, 0);
            }
        });
        // The drawer is shown as a custom popup anchored to the right edge of the host activity.
        new XPopup.Builder(hostActivity)
                .popupPosition(PopupPosition.Right)
                .asCustom(moreDrawer)
                .show();
    }

    /**
     * These static helpers read instance fields of the given activity without any extra logic; the
     * three PlayController getters all return the same object.
     */
    public static PlayController getPlayController(VideoTeacherActivity self)
    {
        return self.playController;
    }

    public static PlayController getPlayControllerForPrepare(VideoTeacherActivity self)
    {
        return self.playController;
    }

    public static PlayController getPlayControllerForGesture(VideoTeacherActivity self)
    {
        return self.playController;
    }

    public static CustomDrawerPopupView getMoreDrawer(VideoTeacherActivity self)
    {
        return self.moreDrawer;
    }

    public static Activity getActivity(VideoTeacherActivity self)
    {
        return self.hostActivity;
    }

    public static String getMediaUrl(VideoTeacherActivity self)
    {
        return self.videoUrl;
    }

    public static String getMediaTitle(VideoTeacherActivity self)
    {
        return self.mediaTitle;
    }

    public static String getAccessToken(VideoTeacherActivity self)
    {
        return self.accessToken;
    }

    public static void showMoreMenu(VideoTeacherActivity self)
    {
        self.showMoreDrawer();
    }
}
