/*
 * Video playback screen opened through the router path. It reads its url, title, start position,
 * orientation, hint flag and an optional JSON list of menu actions from the launching Intent.
 * initViews reads these extras and parses the action list. setupPlayer attaches the controller and
 * stacks the prepare, control, title, gesture, audio-background, complete and error components
 * onto it, and onCreate then starts playback through the base class. With showHint set to 1, a
 * resume prompt appears at start when seekTime is nonzero, and leaving before the end asks for
 * confirmation. The more button and the complete screen's menu both lead to a share dialog built
 * from a single share action.
 */
package com.brabedor.player.custom.parent;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.brabedor.player.R;
import com.brabedor.player.activity.player.BaseVideoActivity;
import com.brabedor.player.activity.player.PlayController;
import com.brabedor.player.bean.MoreActionItem;
import com.brabedor.player.pop.NoCompleteDilaog;
import com.brabedor.player.ui.component.AudioBackgroundView;
import com.brabedor.player.ui.component.CompleteView;
import com.brabedor.player.ui.component.ErrorView;
import com.brabedor.player.ui.component.GestureView;
import com.brabedor.player.ui.component.PrepareView;
import com.valrivel.autosize.internal.CancelAdapt;

import com.alibaba.android.arouter.facade.annotation.Route;
import router.share.SharePopupHelper;
import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频播放页面
 */
@Route(path = "/Media/pvideo")
public class VideoParentActivity extends BaseVideoActivity<PlayController> implements CancelAdapt {

    /**
     * A value of 1 turns on both the resume prompt and the exit confirmation. Any other value
     * turns both off, including the default 0 used when the extra is absent.
     */
    public int showHint = 0;
    public List<MoreActionItem> moreActions;
    /**
     * Set only by parseMoreActions: true when the action array had at least one entry. setupPlayer
     * reads it to show or hide the more button.
     */
    public boolean hasMoreActions = false;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_parent_video;
    }

    @Override
    public PlayController createPlayController() {
        PlayController playController = new PlayController(this, videoView, playPosition);
        playController.setAdaptCutout(false);
        return playController;
    }

    @Override
    public void initData() {
        videoView = findViewById(R.id.videoView);
    }

    @Override
    public void initViews() {
        videoUrl = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // A missing or empty title falls back to 视频播放, and a missing play_time becomes -1. A
        // missing screen_orientation becomes screen_landscape, while an empty orientation string
        // is kept as it is.
        mediaTitle = TextUtils.isEmpty(title) ? "视频播放" : title;
        playPosition = getIntent().getLongExtra("play_time", -1);
        String screenOrientation = getIntent().getStringExtra("screen_orientation");
        this.screenOrientation = screenOrientation == null ? "screen_landscape" : screenOrientation;
        showHint = getIntent().getIntExtra("showHint", 0);
        //视频更多操作菜单栏
        String moreActionString = getIntent().getStringExtra("moreActionString");
        // An absent or empty string leaves hasMoreActions false and moreActions null.
        if (!TextUtils.isEmpty(moreActionString)) {
            parseMoreActions(moreActionString);//转换为集合菜单栏
        }
    }

    @Override
    public void setupPlayer() {
        videoView.setVideoController(playController);
        playController.show();
        //准备播放界面
        PrepareView prepareView = new PrepareView(this);//准备播放界面
        ImageView thumb = prepareView.findViewById(R.id.thumb);//封面图
        playController.addControlComponent(prepareView);
        prepareView.getView().findViewById(R.id.flPrepare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playController.show();
            }
        });
        prepareView.findViewById(R.id.igvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //播放控制栏
        VodControlViewParent vodControlView = new VodControlViewParent(this);
        playController.addControlComponent(vodControlView);
        //标题栏和更多菜单栏
        TitleViewParent titleViewParent = new TitleViewParent(this);
        titleViewParent.setTitle(mediaTitle);
        titleViewParent.setShowTitleBar(true);
        // A view keeps only one click listener, so this replaces the one TitleViewParent set on
        // the same back view. The back arrow therefore runs handleBack here instead of leaving
        // full screen.
        titleViewParent.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClicked(VideoParentActivity.this);
            }
        });
        titleViewParent.findViewById(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreClicked(VideoParentActivity.this);
            }
        });
        // hasMoreActions must already be set by parseMoreActions when this runs, or the more
        // button stays hidden.
        if (!hasMoreActions) {
            titleViewParent.findViewById(R.id.iv_more).setVisibility(View.GONE);
        }
        playController.addControlComponent(titleViewParent);
        //手势控制和速度等提示界面
        GestureView gestureView = new GestureView(this);
        playController.addControlComponent(gestureView);
        //音频背景界面
        audioBackgroundView = new AudioBackgroundView(this);
        playController.addControlComponent(audioBackgroundView);
        setAudioMode(audioMode);
        //播放完成界面
        CompleteView completeView = new CompleteView(this);
        completeView.findViewById(R.id.stop_fullscreen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        completeView.findViewById(R.id.menuOnComplete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreClicked(VideoParentActivity.this);
            }
        });
        playController.addControlComponent(completeView);
        //错误提示界面
        ErrorView errorView = new ErrorView(this);
        playController.addControlComponent(errorView);
        TextView tvTitle = errorView.findViewById(R.id.title);
        tvTitle.setText(mediaTitle);
        videoView.addOnStateChangeListener(stateListener);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyOrientationAndPlay();
        // 有播放进度时，提示继续播放
        if (seekTime != 0 && showHint == 1) {
            showResumeDialog();
        }
    }

    //更多操作菜单栏点击事件
    public static void onMoreClicked(VideoParentActivity videoParentActivity) {
        videoParentActivity.showShareDialog();
    }

    private void handleBack() {
        // Compares position and duration as the controller reports them. At 30000 of 60000 with
        // showHint 1, the exit dialog opens; at 60000 of 60000, or with showHint 0, the activity
        // finishes at once.
        if (playController.getPosition() < playController.getDuration() && showHint == 1) {
            showExitDialog();
        } else {
            finish();
        }
    }

    //标题栏返回点击事件
    public static void onBackClicked(VideoParentActivity videoParentActivity) {
        videoParentActivity.handleBack();
    }

    @Override
    public void onVolumeChanged() {
    }

    //菜单栏操作集合
    private void parseMoreActions(String moreActionString) {
        // An empty string, or an empty array below, sets hasMoreActions false and leaves
        // moreActions unchanged.
        if (TextUtils.isEmpty(moreActionString)) {
            hasMoreActions = false;
            return;
        }
        try {
            JSONArray jsonArray = new JSONArray(moreActionString);
            if (jsonArray.length() > 0) {
                moreActions = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i ++) {
                    // optString returns an empty string for a missing key, so every parsed field
                    // is a string, never null. extra (the share content) is copied only when
                    // present.
                    JSONObject action = jsonArray.optJSONObject(i);
                    MoreActionItem actionItem = new MoreActionItem();
                    actionItem.setId(action.optString("id"));
                    actionItem.setTitle(action.optString("title"));
                    actionItem.setIcon(action.optString("icon"));
                    actionItem.setType(action.optString("type"));
                    actionItem.setUrl(action.optString("url"));
                    actionItem.setIcon_black(action.optString("icon_black"));
                    if (action.has("extra"))
                        actionItem.setExtra(action.optJSONObject("extra"));
                    moreActions.add(actionItem);
                }
                hasMoreActions = true;
            } else {
                hasMoreActions = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //继续播放弹窗
    private void showResumeDialog() {
        // Cancel does nothing, leaving seekTime as it was.
        NoCompleteDilaog dialog = new NoCompleteDilaog(this, 2, new NoCompleteDilaog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                seekTime = 0;
                applyOrientationAndPlay();
            }

            @Override
            public void onCancel() {
            }
        });
        new XPopup.Builder(this).asCustom(dialog).show();
    }

    private void showExitDialog(){
        // Confirming finishes the activity; cancelling leaves it running.
        NoCompleteDilaog dialog = new NoCompleteDilaog(this, 1, new NoCompleteDilaog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {
            }
        });
        new XPopup.Builder(this).asCustom(dialog).show();
    }

    //更多操作菜单栏
    private void showShareDialog() {
        // Acts only when exactly one action exists and its url is the share-dialog route. Parsed
        // urls are never null because optString fills missing keys with an empty string. Any other
        // menu, whether it has no actions or several, makes the more button do nothing. The share
        // dialog gets empty strings for its two text arguments plus the action's extra, which is
        // null when the JSON had no extra.
        if (moreActions != null && moreActions.size() == 1 && moreActions.get(0).getUrl().equals("vcom://common/share/dialog")) {
            MoreActionItem action = moreActions.get(0);
            JSONObject extra = action.getExtra();
            SharePopupHelper.showDialogShare(hostActivity, "", "", extra);
        }
    }


}
