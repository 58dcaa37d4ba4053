/*
 * Connects a web page to native Android features. The page sends a JSON string {"method": ...,
 * "params": {...}} to postMessage, which switches on the method name and calls navigation,
 * sharing, media capture, playback, upload, cache and device helpers. Results go back to the page
 * either through callJs, which hands an event name and arguments to the WebAdapter, or through
 * jsBridge.execute with a hand-built "javascript:" URL. The recorder, voice player and scanner are
 * created lazily on first use and kept in fields, so later messages and the lifecycle hooks reach
 * the same instances; the speech evaluator exists only when the single-Activity constructor was
 * used. A WebAdapter must be supplied through the two-argument constructor or setJsBridge before
 * any result can reach the page.
 */
package com.solrino.module_web.bridge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.gson.JsonSyntaxException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.brabedor.player.bean.ShareExtra;
import com.brabedor.player.ui.UbiSuccessPop;
import com.solrino.module_web.R;
import com.solrino.module_web.bean.AudioRecordResult;
import com.solrino.module_web.bean.UploadResult;
import com.solrino.module_web.ui.AudioPlayActivity;
import com.valrivel.lib_audio.player.AudioPlayService;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_widget.keyboard.NumKeyboard;
import com.valrivel.utils.Utils;

import base.media.audio.player.PlayRecord;
import app.base.common.util.ClickThrottle;
import app.common.web.util.UrlUtils;
import app.util.BroadcastUtil;
import app.base.lib.image.ImageResolver;
import app.router.RouterHelper;
import app.config.cache.DeepLinkHandler;
import app.view.AreaView;
import app.view.UserView;
import app.storage.MmkvHelper;
import app.push.util.Logger2;
import d.g0.b.a.upload.RequestDisposables;
import d.g0.b.a.util.NetworkUtils;
import app.permission.PermissionLists;
import app.permission.PermissionUtil;
import app.umeng.share.MiniProgramLauncher;
import app.umeng.share.UmengShare;
import app.widget.keyboard.KeyboardPopup;
import com.app.util.ScreenUtils;
import app.util3.FileUtils;
import app.util3.ToastUtils;
import app.util3.JsonUtils;
import d.player.ListenerHolder;
import d.player.PlayerCallback;
import router.share.SharePopupHelper;
import app.feature.web.core.WebAdapter;
import app.web.module.bridge.PageCallback;
import app.web.module.bridge.ScrollController;
import app.web.jsbridge.DownloadJsBridge;
import d.f0.k.playerdata.SpeechEvaluator;
import app.web.media.AudioPlayer;
import app.web.media.AudioRecorder;
import app.web.media.FileInfoParser;
import app.web.media.FilePicker;
import app.web.media.ImageChooser;
import app.web.media.ImageSaver;
import app.web.media.MediaDownloader;
import app.web.media.UploadHelper;
import app.web.media.UserSessionHelper;
import app.web.media.VideoRecordHandler;
import d.f0.k.nav.WebNavigator;
import app.web.module.util.BrowserLauncher;
import app.share.ImagePrintHelper;
import app.share.MoreActionDialogs;
import app.share.ShareHelper;
import imaging.correct.ImageCorrector;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UxinJsCore implements LifecycleObserver {
    /**
     * Status strings for results: "0" success, "-1" error, "-2" cancel; the share callbacks below
     * send these same values as literal second arguments of onUxSharedReq.
     */
    public static final String ERROR_CODE = "-1";
    public static final String SUCCESS_CODE = "0";
    public static final String CANCEL_CODE = "-2";
    /**
     * Built on the first "scanRcode" message and reused for every later scan.
     */
    public FilePicker scanner;
    /**
     * Built on the first "startRecord" after permission is granted; the type passed then is fixed
     * for this instance, because later startRecord calls reuse it without passing a new type.
     */
    public AudioRecorder audioRecorder;
    /**
     * Built on the first "playVoice" and never reset to null, so after onPause or onDestroy calls
     * release on it, the next playVoice reuses the same object.
     */
    public AudioPlayer audioPlayer;
    /**
     * Assigned only by the one-argument constructor; otherwise it stays null and
     * "startEvaluateOralWith" and "stopEvaluate" do nothing.
     */
    public SpeechEvaluator oralEvaluator;
    /**
     * Host activity used for permissions, navigation, popups and UI-thread posting; it must be set
     * before postMessage handles any case that touches it, because no case checks it for null.
     */
    public Activity activity;
    /**
     * Optional page-level callbacks; every case that uses it is skipped when it is null, so those
     * messages simply have no effect.
     */
    public PageCallback pageCallback;
    public ScrollController scrollController;
    /**
     * Channel back to the page; callJs checks it for null, but the share, scan and image-correct
     * callbacks call execute on it directly.
     */
    public WebAdapter jsBridge;

    /**
     * Creates the evaluator and starts its engine with a callback that forwards each score and
     * local PCM path to the page as onUxEvaluateResult; evaluator errors are not reported to the
     * page.
     */
    private void initOralEvaluator() {
        oralEvaluator = new SpeechEvaluator();
        oralEvaluator.initEngine(new SpeechEvaluator.EvaluateCallback() {
            @Override
            public void onResult(String score, String localPcmPath) {
                Logger2.debug("evaluate::onScore2::" + score + ";localpath:" + localPcmPath);
                // The result is posted to the UI thread first, so the page call happens there no
                // matter which thread the engine used for the callback.
                activity.runOnUiThread(() ->
                        UxinJsCore.this.callJs("onUxEvaluateResult", score, localPcmPath));
            }

            @Override
            public void onError(String path) {
            }
        });
    }

    /**
     * Converts milliseconds to whole seconds by integer division, which drops the remainder: 2500
     * gives 2, 999 gives 0, and zero or negative input gives 0.
     */
    private int msToSeconds(int ms) {
        return ms > 0 ? (ms / 1000) : 0;
    }

    /**
     * Returns true only when Utils.getBrand() equals the trimmed manufacturer string; the brand
     * itself is not trimmed, so brand "x" and manufacturer " x " match, but brand " x" and
     * manufacturer "x" do not. Any exception, such as a null brand, is caught and gives false.
     */
    public boolean isInScreenOffMode() {
        boolean isScreenOffMode = false;
        try {
            String brand = Utils.getBrand();
            String manufacturer = Utils.getManufacturer().trim();
            if (brand.equals(manufacturer)) {
                isScreenOffMode = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isScreenOffMode;
    }

    /**
     * Leaves every field null; activity and jsBridge must be assigned before messages arrive.
     */
    public UxinJsCore() {
    }

    /**
     * Also starts the speech evaluator, but leaves jsBridge null until setJsBridge is called, so
     * nothing reaches the page before then.
     */
    public UxinJsCore(Activity activity) {
        this.activity = activity;
        initOralEvaluator();
    }

    /**
     * Stores the bridge directly and, unlike setJsBridge, registers no default events; the speech
     * evaluator is not created.
     */
    public UxinJsCore(Activity activity, WebAdapter jsBridge) {
        this.activity = activity;
        this.jsBridge = jsBridge;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
    }

    /**
     * The host must forward its activity results here so that UmengShare can finish share flows
     * that return through onActivityResult.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UmengShare.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void setPageCallback(PageCallback pageCallback) {
        this.pageCallback = pageCallback;
    }

    public void setScrollController(ScrollController controller) {
        this.scrollController = controller;
    }

    /**
     * Asks the shared RequestDisposables singleton to dispose everything it holds, then stops the
     * recorder, releases all voice playback and stops the evaluator; each step is skipped when its
     * object was never created.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        RequestDisposables.getInstance().disposeAll();
        if (audioRecorder != null) {
            audioRecorder.stop();
        }
        if (audioPlayer != null) {
            audioPlayer.release(null);
        }
        if (oralEvaluator != null) {
            oralEvaluator.stop();
        }
    }

    /**
     * When a recorder exists and isInScreenOffMode is true, the method returns at once, leaving
     * both recording and playback running; otherwise the recorder is paused and, separately, the
     * player keeps playing in screen-off mode or has all of its playback released.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPause() {
        if (audioRecorder != null) {
            if (isInScreenOffMode()) {
                Logger2.debug("进入息屏模式, 录音继续...");
                // This return also skips the player check below, which is consistent because the
                // same condition would have left the player playing.
                return;
            } else {
                // Recording is paused, not stopped, so the same recorder instance can continue
                // later.
                audioRecorder.setPaused(true);
            }
        }
        if (audioPlayer != null) {
            if (isInScreenOffMode()) {
                Logger2.debug("进入息屏模式，音频播放继续...");
            } else
                audioPlayer.release(null);
        }
    }

    /**
     * Besides storing the bridge, it subscribes the page to the three default events as one
     * comma-separated string; passing null clears the bridge and registers nothing.
     */
    public void setJsBridge(WebAdapter jsBridge) {
        this.jsBridge = jsBridge;
        if (jsBridge != null) {
            jsBridge.registerEvents("stu_main,page_resume,page_pause");
        }
    }

    /**
     * Silently drops the call when no bridge is set, so page events raised before setJsBridge are
     * lost rather than queued.
     */
    public void callJs(String method, Object... args) {
        if (jsBridge != null) {
            jsBridge.callJs(method, args);
        }
    }

    /**
     * Called by the WebView on a background thread, not the UI thread, which is why several cases
     * post their work with runOnUiThread. Only JSONException is caught around the whole switch;
     * malformed JSON or a missing required key ends the call with a logged stack trace and no
     * reply to the page.
     */
    @JavascriptInterface
    public void postMessage(String message) {
        try {
            JSONObject jsonObject = new JSONObject(message);
            // optString returns "" when "method" is missing, so the switch never gets null and an
            // absent method falls through to the default branch.
            String method = jsonObject.optString("method");
            JSONObject rawParams = jsonObject.optJSONObject("params");
            // A missing or non-object "params" becomes an empty object, so every opt* read below
            // returns its default instead of failing.
            JSONObject params = rawParams != null ? rawParams : new JSONObject();
            Logger2.info(("UxinJsCore:postMessage[" + method + "]->" + (params != null ? params.toString() : "")));
            switch (method) {
                case "refreshToken":
                    UserSessionHelper.refreshLogin();
                    break;
                case "reAuth":
                    UserSessionHelper.logout();
                    break;
                // Throttled for 500 ms under the "window" key. screenMode 1 always hides the
                // header; for any other screenMode, a showHeader value of exactly "0" hides it and
                // anything else, including absent, shows it. The local width holds the showHeader
                // string and height holds screenMode. Example: {"screenMode":1,"showHeader":"1"}
                // gives showHeader false.
                case "openWindow":
                    if (!ClickThrottle.isFastClick(500, "window")) { //按钮防抖
                        Bundle bundle = new Bundle();
                        bundle.putString("url", params.optString("url"));
                        bundle.putString("title", params.optString("title"));
                        String width = params.optString("showHeader");
                        int height = params.optInt("screenMode", 0);
                        bundle.putInt("screenMode", height);
                        if (1 == height) {
                            bundle.putBoolean("showHeader", false);
                        } else {
                            boolean showHeader = !"0".equals(width);
                            bundle.putBoolean("showHeader", showHeader);
                        }
                        WebNavigator.getInstance().openCommonWeb(activity, bundle);
                        // After the new page is opened, a "should_pause_play" broadcast goes out
                        // to whatever receivers are listening for it.
                        BroadcastUtil.sendBroadcast(activity, new Intent("should_pause_play"));
                    }
                    break;
                case "getStatusBarHeight":
                    // The status bar height is read in pixels and converted to dp before it is
                    // sent, so the page receives a density-independent number.
                    int statusBarHeight = ImmersionBar.getStatusBarHeight(activity);
                    int heightDp = ScreenUtils.pxToDp(activity, statusBarHeight);
                    Logger2.logValue("statusBarHeight: " + statusBarHeight + "px->" + heightDp + "dp");
                    callJs("onUxStatusBarHeight", heightDp, null);
                    break;
                case "closeWindow":
                    if (pageCallback != null) {
                        pageCallback.close();
                    }
                    break;
                // Only iconUrl and title are forwarded; they go into a new Bundle for the page
                // callback.
                case "showMoreView":
                    Bundle data = new Bundle();
                    data.putString("iconUrl", params.optString("iconUrl"));
                    data.putString("title", params.optString("title"));

                    if (pageCallback != null) {
                        pageCallback.showMoreView(data);
                    }
                    break;
                case "setHeaderText":
                    String text = params.optString("text");

                    if (pageCallback != null) {
                        pageCallback.setHeaderText(text);
                    }
                    break;
                // Shows the share popup built from the raw params. A chosen platform code goes to
                // shareToPlatform as a string, and a dismissal reports the popup position with
                // status "-2".
                case "webShare":
                    SharePopupHelper.share(activity, params, new SharePopupHelper.ShareListener() {
                        @Override
                        public void onShareSelected(int platform, ShareExtra extra) {
                            shareToPlatform(String.valueOf(platform), extra);
                        }

                        @Override
                        public void onShareCancelled(int pos) {
                            Logger2.info("webShare onCancel" + pos);
                            jsBridge.execute("javascript:onUxSharedReq('" + pos + "','-2')");
                        }
                    });
                    break;
                // Dismissing happens on the UI thread, but the cancel result ('0','-2') is sent
                // right away without waiting for the dismissal to finish.
                case "hideWebShare":
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SharePopupHelper.dismissAll();
                        }
                    });
                    jsBridge.execute("javascript:onUxSharedReq('0','-2')");
                    break;
                // Shares directly without the popup. The same "platform" value selects the target
                // in both setPlatforms and shareToPlatformByCode. The callbacks report '0' on
                // success, '-1' on failure and '-2' on cancel, each together with the platform the
                // share library passes back.
                case "webShareDirect":
                    String platform = params.optString("platform");
                    app.umeng.share.ShareHelper.ShareContent shareContent = new app.umeng.share.ShareHelper.ShareContent(activity);
                    shareContent.setPlatforms(params.optString("platform"));
                    shareContent.setUrl(params.optString("pageUrl"));
                    shareContent.setMediaType(params.optString("type"));
                    shareContent.setThumbUrl(params.optString("iconUrl"));
                    shareContent.setHeading(params.optString("title"));
                    shareContent.setSummary(params.optString("desc"));
                    UmengShare.shareToPlatformByCode(activity, platform, shareContent, new app.umeng.share.ShareHelper.ShareStatusCallback() {
                        @Override
                        public void onSucceed(String platform) {
                            Logger2.info("webShare onSucceed" + platform);
                            jsBridge.execute("javascript:onUxSharedReq('" + platform + "','0')");
                        }

                        @Override
                        public void onFailure(String platform, Throwable err) {
                            Logger2.info("webShare onError" + platform);
                            // Toasts must be shown on the UI thread; a null or empty error message
                            // produces an empty toast.
                            activity.runOnUiThread(() -> ToastUtils.showToast(TextUtils.isEmpty(err.getMessage()) ? "" : err.getMessage()));
                            jsBridge.execute("javascript:onUxSharedReq('" + platform + "','-1')");
                        }

                        @Override
                        public void onCancel(String platform) {
                            Logger2.info("webShare onCancel" + platform);
                            jsBridge.execute("javascript:onUxSharedReq('" + platform + "','-2')");
                        }
                    });
                    break;
                // Camera permission is requested only when sourceType names "camera" and not
                // "album": "camera" asks for camera access, while "album,camera" or an empty value
                // asks for storage read access. The chosen path, or "" on cancel, is sent as
                // onUxChoosedImage; a denied permission sends nothing.
                case "chooseImage":
                    String sizeType = params.optString("sizeType");
                    String sourceType = params.optString("sourceType");
                    String[] permissionArray;
                    int tipRes;
                    int deniedTipRes;
                    if (!TextUtils.isEmpty(sourceType) && sourceType.contains("camera")
                            && !sourceType.contains("album")) {
                        tipRes = R.string.permission_picture_for_camera;
                        deniedTipRes = R.string.permission_picture_for_camera_deny;
                        permissionArray = PermissionLists.cameraPermissions;
                    } else {
                        tipRes = R.string.permission_storage_for_image;
                        deniedTipRes = R.string.permission_storage_for_image_deny;
                        permissionArray = PermissionLists.readStoragePermissions;
                    }
                    PermissionUtil.getInstance().requestPermissionsRes(activity, permissionArray, tipRes, deniedTipRes, new PermissionUtil.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            new ImageChooser(activity, new ImageChooser.ImageChooseCallback() {
                                @Override
                                public void onChosen(String imagePath) {
                                    Logger2.error("chooseImage:" + imagePath);
                                    callJs("onUxChoosedImage", imagePath, null);
                                }

                                @Override
                                public void onCancel() {
                                    callJs("onUxChoosedImage", "", null);
                                }
                            }).chooseImage(params);
                        }

                        @Override
                        public void onDenied() {

                        }
                    });
                    break;
                case "previewImage":
                    break;
                // Uses the alternate camera permission list and video-specific prompts. The
                // recorded path comes back through VideoChooseCallback as onUxChoosedVideo, and a
                // denial sends nothing.
                case "startVideoRecord":
                    PermissionUtil.getInstance().requestPermissionsRes(activity, PermissionLists.cameraPermissionsAlt, R.string.permission_picture_for_camera_video,
                            R.string.permission_picture_for_camera_video_deny, new PermissionUtil.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    new VideoRecordHandler(activity, new VideoChooseCallback()).recordVideo(params);
                                }

                                @Override
                                public void onDenied() {

                                }
                            });
                    break;
                // Throttled for 1000 ms with the default key. getString, unlike the opt* calls,
                // throws when "url" is absent, and the outer catch then ends the call silently.
                case "startImageCorrect":
                    if (!ClickThrottle.isFastClick(1000)) {
                        Logger2.info("startImageCorrect:" + params.toString());
                        String imgUrl = params.getString("url");
                        final Uri selectedUri = Uri.parse(imgUrl);

                        ImageCorrector.startCorrect(activity, selectedUri, true, new ImageCorrector.CorrectCallback() {
                            @Override
                            public void onSuccess(File result) {
                                Logger2.info("startImageCorrect:onSuccess:" + result.getAbsolutePath());
                                // The corrected file's absolute path is placed between single
                                // quotes in the script; correction errors are only logged and the
                                // page hears nothing.
                                jsBridge.execute("javascript:onImageCorrectEnd('" + result.getAbsolutePath() + "')");
                            }

                            @Override
                            public void onError(String errorMsg) {
                                Logger2.error("startImageCorrect:onError:" + errorMsg);
                            }
                        });
                    }
                    break;
                // Needs storage read permission and routes the picked video through the same
                // VideoChooseCallback as recording.
                case "chooseVideo":
                    PermissionUtil.getInstance().requestPermissionsRes(activity, PermissionLists.readStoragePermissions, R.string.permission_storage_for_video,
                            R.string.permission_storage_for_video_deny, new PermissionUtil.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    new VideoRecordHandler(activity, new VideoChooseCallback()).pickVideo(params);
                                }

                                @Override
                                public void onDenied() {

                                }
                            });
                    break;
                // maxTime is read before the permission prompt and captured by the callback. Empty
                // gives start(0); a number such as "60" gives start(60); a non-numeric value such
                // as "abc" throws inside the try and leaves max at 0.
                case "startRecord":
                    String maxTime = params.optString("maxTime");
                    String type = params.optString("type");
                    PermissionUtil.getInstance().requestPermissionsRes(activity, PermissionLists.recordAudioPermissions, R.string.permission_audio_for_homework,
                            R.string.permission_audio_for_homework_deny, new PermissionUtil.PermissionCallback() {
                                @Override
                                public void onGranted() {
                                    if (audioRecorder == null) {
                                        audioRecorder = new AudioRecorder(activity, type, new AudioRecorder.RecordCallback() {
                                            @Override
                                            public void onResult(AudioRecordResult result) {
                                                String jsonResult = JsonUtils.toJson(result);
                                                // The recorder's current state is sent together with
                                                // the serialized result; on error the same event
                                                // carries "{}" so the page can always parse the
                                                // second argument as JSON.
                                                callJs("onVoiceRecordEnd", audioRecorder.getState(), jsonResult);
                                            }

                                            @Override
                                            public void onError(String errMsg) {
                                                ToastUtils.showToast("录音失败：" + errMsg);
                                                callJs("onVoiceRecordEnd", audioRecorder.getState(), "{}");
                                            }
                                        });
                                    }
                                    if (TextUtils.isEmpty(maxTime)) {
                                        audioRecorder.start(0);
                                    } else {
                                        int max = 0;
                                        try {
                                            max = Integer.valueOf(maxTime);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        audioRecorder.start(max);
                                    }
                                    // Sent right after start is called, without waiting for any
                                    // confirmation from the recorder.
                                    callJs("onVoiceRecordStart");
                                }

                                @Override
                                public void onDenied() {
                                }
                            });
                    break;
                case "stopRecord":
                    if (audioRecorder != null) {
                        audioRecorder.stop();
                    }
                    break;
                // The player is created once and its callbacks map to page events: progress to
                // onVoiceDuration, buffering to onVoiceTimeupdate (both in whole seconds via
                // msToSeconds), start to status 1, failure to a toast plus status -1, and
                // completion to onVoicePlayEnd.
                case "playVoice":
                    if (audioPlayer == null) {
                        audioPlayer = new AudioPlayer(activity, new AudioPlayer.PlayerCallback() {
                            @Override
                            public void onProgress(String id, int time) {
                                callJs("onVoiceDuration", id, msToSeconds(time));
                            }

                            @Override
                            public void onFailure(String filePath, String errMsg) {
                                ToastUtils.showToast("播放失败：" + errMsg);
                                callJs("onVoicePlayStatus", filePath, -1);
                            }

                            @Override
                            public void onStart(String id) {
                                callJs("onVoicePlayStatus", id, 1);
                            }

                            @Override
                            public void onComplete(String filePath) {
                                callJs("onVoicePlayEnd", filePath, null);
                            }

                            @Override
                            public void onBuffering(String filePath, int time) {
                                callJs("onVoiceTimeupdate", filePath, msToSeconds(time));
                            }
                        });
                    }
                    // currentTime defaults to -1 when the page omits it; how play treats that
                    // value is up to AudioPlayer.
                    audioPlayer.play(params.optString("id"), params.optString("url"), params.optInt("currentTime", -1));
                    break;

                // pauseVoice calls stop for the given id, while stopVoice calls release; both do
                // nothing if no player was ever created.
                case "pauseVoice":
                    if (audioPlayer != null) {
                        audioPlayer.stop(params.optString("id"));
                    }
                    break;
                case "stopVoice":
                    if (audioPlayer != null) {
                        audioPlayer.release(params.optString("id"));
                    }
                    break;
                // Shares the "video" throttle key with openVideoWindow. lastPlayTime arrives in
                // seconds and is stored in milliseconds: 12 becomes 12000, while zero or negative
                // becomes 0. "data" is stored as the raw string and, separately, its "more" field
                // is stored on its own; moreAction is stored as its JSON text or "".
                case "playVideoWithFullPage":
                    if (!ClickThrottle.isFastClick(500, "video")) { //按钮防抖
                        Bundle b = new Bundle();
                        b.putString("url", params.optString("url"));
                        b.putString("title", params.optString("title"));
                        JSONObject data_ = params.optJSONObject("data");
                        b.putString("data", params.optString("data"));
                        String moreAction = (data_ != null) ? data_.optString("more") : "";
                        b.putString("more", moreAction);
                        JSONArray moreActions = params.optJSONArray("moreAction");

                        b.putString("moreActionString", moreActions != null ? String.valueOf(moreActions) : "");
                        b.putInt("showHint", params.optInt("showHint"));
                        int seekTimes = params.optInt("lastPlayTime");
                        b.putInt("seek_time", seekTimes > 0 ? (seekTimes * 1000) : 0);
                        b.putString("uberAction", params.optString("uberAction"));

                        // The player callback is registered before the player page is opened so
                        // that it is already in place when that page starts reporting.
                        ListenerHolder.setOnInternalListener(new PlayerCallback() {
                            @Override
                            public void share(Activity activity, ShareExtra extra, int platform) {
                                ShareHelper.shareByChannel(activity, extra, platform);
                            }

                            @Override
                            public void onProgress(long duration, int playTime, long currentTime) {
                                // Progress reaches the page only when both the total duration and
                                // the played time are positive.
                                if (duration > 0 && playTime > 0) {
                                    // currentTime / 1000 is long division and is truncated before
                                    // Math.round runs, so 65900 ms becomes 65 s.
                                    int currentTimes = Math.round(currentTime / 1000);
                                    int totalDuration = Math.round(duration / 1000);
                                    Logger2.info("onUxVideoPlayEnd：" + "总时长：" + totalDuration + ",实际播放时长：" + playTime + ",当前播放位置：" + currentTimes);
                                    callJs("onUxVideoPlayEnd", totalDuration, playTime, currentTimes);
                                }
                            }
                        });
                        WebNavigator.getInstance().openVideoPlayer(activity, b);
                    }
                    break;
                // Only the URL is forwarded, under its own "fullscreenWindow" throttle key.
                case "openFullScreenWindow":
                    if (!ClickThrottle.isFastClick(500, "fullscreenWindow")) { //按钮防抖
                        Bundle b = new Bundle();
                        b.putString("url", params.optString("url"));
                        WebNavigator.getInstance().openH5Web(activity, b);
                    }
                    break;
                // When data.more is non-empty, each flag is true only if that digit appears in the
                // string: "1" add-to-learn, "2" recommended files, "3" share. For example, "13"
                // gives add true, recommend false and share true, while an empty or missing value
                // leaves all three true. isShowVideo hides the video only for exactly "0".
                case "openVideoWindow":
                    if (!ClickThrottle.isFastClick(500, "video")) { //按钮防抖
                        Bundle b = new Bundle();
                        b.putString("url", params.optString("url"));
                        b.putString("title", params.optString("title"));
                        String isShowVideo = params.optString("isShowVideo");
                        JSONObject dataJson = params.optJSONObject("data");
                        String more = (dataJson != null) ? dataJson.optString("more") : "";
                        boolean showShareIcon = true;
                        boolean showRecommFile = true;
                        boolean showAddLearn = true;
                        if (!TextUtils.isEmpty(more)) {
                            showAddLearn = more.contains("1");
                            showRecommFile = more.contains("2");
                            showShareIcon = more.contains("3");
                        }

                        boolean showVideo = !"0".equals(isShowVideo);
                        b.putBoolean("isShowVideo", showVideo);
                        b.putBoolean("selfCache", false);
                        b.putBoolean("show_share", showShareIcon);
                        b.putBoolean("show_recoment", showRecommFile);
                        b.putBoolean("show_add_skb", showAddLearn);
                        // params is never null at this point, so the raw "data" string is always
                        // stored.
                        b.putString("data", params == null ? "" : params.optString("data"));
                        WebNavigator.getInstance().openVideoWeb(this.activity, b);
                    }
                    break;

                // When "moreAction" is missing or not an array, optJSONArray returns null and that
                // null is passed on.
                case "openMoreAction":
                    JSONArray actions = params.optJSONArray("moreAction");
                    MoreActionDialogs.showMoreActionsJson(activity, actions);
                    break;
                // Only the exact value "show" makes the video visible; any other value, including
                // absent, hides it.
                case "setVideoDisplay":
                    String videoDisplayMode = params.optString("status");
                    if (pageCallback != null) {
                        pageCallback.setVideoVisible("show".equals(videoDisplayMode));
                    }
                    break;
                // An empty URL returns from postMessage instead of breaking out of the switch;
                // since nothing follows the switch, the effect is the same. Otherwise the whole
                // params object is passed on as a JSON string.
                case "playVideoForWindow":
                    String playUrl = params.optString("url");
                    String playTitle = params.optString("title");

                    if (TextUtils.isEmpty(playUrl)) {
                        Logger2.error("playVideoForWindow: play url is null.");
                        return;
                    }

                    if (pageCallback != null) {
                        pageCallback.playVideoForWindow(params.toString());
                    }
                    break;

                // The keyboard popup is anchored to the activity's decor view, and each submitted
                // value is sent to the page as onUxKeybroadResult.
                case "openKeybroad":
                    KeyboardPopup.showKeyboardPopup(activity, activity.getWindow().getDecorView(), new NumKeyboard.KeyboardListener() {
                        @Override
                        public void onKeyInput(String result) {
                            Logger2.info("keyboard submit result::" + result);
                            callJs("onUxKeybroadResult", result, null);
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                    break;
                // Nothing is sent when no page callback is set, so the page gets no reply at all
                // rather than an empty id.
                case "getWindowId":
                    if (pageCallback != null) {
                        String windId = pageCallback.getWindowId();
                        callJs("onUxWindowId", windId, null);
                    }
                    break;
                case "postWindowMessage":
                    if (pageCallback != null) {
                        String windId = params.optString("windowId");
                        String msg = params.optString("message");
                        pageCallback.postWindowMessage(windId, msg);
                    }
                    break;
                // The server URL is used only when both the current page URL and the server pass
                // UrlUtils.isAppHost; otherwise "" is given to UploadHelper. The whole call,
                // including jsBridge.getUrl(), runs on the UI thread.
                case "uploadFile":
                    Logger2.error("uploadFile--start");
                    Logger2.error(params.toString());
                    String mediaPath = params.optString("localId");
                    String serverUrl = params.optString("server");
                    JSONObject formData = params.optJSONObject("body");
                    activity.runOnUiThread(() -> UploadHelper.upload(UrlUtils.isAppHost(jsBridge.getUrl()) && UrlUtils.isAppHost(serverUrl) ? serverUrl : "", mediaPath, formData, new UploadHelper.UploadCallback() {
                        @Override
                        public void onSuccess(String msg, String localId) {
                            try {
                                // The server response is parsed into UploadResult and serialized
                                // again, so the page gets only that shape; a parse failure is
                                // reported through sendUploadFailure with code "500", the same as
                                // a transport failure.
                                UploadResult uploadResult = JsonUtils.fromJson(msg, UploadResult.class);
                                callJs("onUxUploadResult", localId, JsonUtils.toJson(uploadResult));
                            } catch (JsonSyntaxException e) {
                                e.printStackTrace();
                                sendUploadFailure(localId, "500", e.toString());
                            }
                        }

                        @Override
                        public void onFailure(Throwable error, String localId) {
                            sendUploadFailure(localId, "500", error.toString());
                        }
                    }));
                    break;
                // Resolves a local id to a file path; the page receives whatever ImageResolver
                // returns.
                case "getLocalImage":
                    String mediaId = params.optString("localId");
                    String path = ImageResolver.resolveLocalImage(mediaId);
                    callJs("onUxLocalImage", path, null);
                    break;
                // The area service is looked up through ARouter by path; if the service or its
                // domain is null, no reply is sent.
                case "getDomain":
                    AreaView service = (AreaView) ARouter.getInstance().build("/router_module_area/service_area").navigation();
                    if (service != null) {
                        Domain domain = service.getDomain();
                        if (domain != null) {
                            callJs("onUxDomain", JsonUtils.toJson(domain), null);
                        }
                    }
                    break;
                case "needDirectReturn":
                    if (pageCallback != null) {
                        pageCallback.needDirectReturn();
                    }
                    break;
                // optBoolean returns false when "scrollAble" is missing, so an empty params object
                // turns scrolling off.
                case "setViewPagerLrScroll":
                    if (scrollController != null) {
                        boolean scrollAble = params.optBoolean("scrollAble");
                        Logger2.info("setViewPagerLrScroll::" + scrollAble);
                        scrollController.setScrollable(scrollAble);
                    }
                    break;
                // optDouble returns NaN for a missing or non-numeric value, and that NaN is passed
                // on unchanged.
                case "setH5BannerAdLocation":
                    if (scrollController != null) {
                        double startHeight = params.optDouble("startHeight");
                        double end = params.optDouble("end");
                        scrollController.setBannerLocation(startHeight, end);
                    }
                    break;
                case "scanRcode":
                    if (scanner == null) {
                        scanner = new FilePicker();
                    }
                    // Only successful results reach the page; a failure shows its message as a
                    // toast.
                    scanner.pickFile(activity, new FilePicker.PickCallback() {
                        @Override
                        public void onSuccess(String result) {
                            // quoted so that scanned text cannot break out of the JS string literal
                            jsBridge.execute("javascript:onUxScanResult(" + JSONObject.quote(result) + ")");
                        }

                        @Override
                        public void onFailure(String errMsg) {
                            ToastUtils.showToast(errMsg);
                        }
                    });
                    break;
                // An empty "path" shows a toast instead of launching.
                case "openWXMiniProgram"://跳转小程序
                    String miniPath = params.optString("path");
                    if (!TextUtils.isEmpty(miniPath)) {
                        new MiniProgramLauncher(activity).launchMiniProgram(miniPath);
                    } else {
                        ToastUtils.showToast("小程序地址不能为空");
                    }
                    break;
                // The colour string is passed to the page callback exactly as the page sent it.
                case "setStatusBarColor"://设置状态栏颜色
                    String statusBarColor = params.optString("color");
                    if (pageCallback != null) {
                        pageCallback.setStatusBarColor(statusBarColor);
                    }
                    break;
                // The image URL is read here, and the save, including any permission prompt, runs
                // on the UI thread.
                case "saveImage":
                    String imgurl = params.optString("url");
                    activity.runOnUiThread(() -> new ImageSaver().saveWithPermission(activity, imgurl));
                    break;
                case "logout":
                    // The login service is looked up by router path and cast to UserView before
                    // logout is called with the activity.
                    UserView userView = (UserView) RouterHelper.getService("/router_module_login/service_login");
                    userView.logout(activity);
                    break;
                // The whole params object is posted on the auto-login bus key with a 100 ms delay,
                // while the page is closed at once.
                case "autoLogin":
                    LiveBus.get("lb_key_auto_login", String.class).postDelay(params.toString(), 100L);
                    if (pageCallback != null) {
                        pageCallback.close();
                    }
                    break;
                // Network availability is sent as the string "1" or "0", not as a boolean.
                case "getNetworkStatus":
                    boolean connected = NetworkUtils.isNetworkAvailable(activity);
                    callJs("onUxNetworkStatus", connected ? "1" : "0", null);
                    break;
                case "openNative"://跳转原生页面
                    String nativePageUrl = params.optString("url");
                    // The URL is parsed and handed to DeepLinkHandler without any check here; an
                    // empty value gives an empty Uri.
                    DeepLinkHandler.getInstance().handleUri(Uri.parse(nativePageUrl));
                    break;
                // Only exactly "1" shows the header here, so an absent value hides it;
                // openWindow's default is the opposite.
                case "setHeaderStatus"://显示隐藏webview顶部导航栏
                    String headerStatus = params.optString("showHeader");
                    if (pageCallback != null) {
                        pageCallback.setHeaderStatus("1".equals(headerStatus));
                    }
                    break;
                // Keys get a "web_" prefix so page keys stay apart from other stored values: key
                // "a" is stored as "web_a". getWebCache reads the same prefixed key and returns ""
                // when nothing is stored, echoing the key back so the page can match replies.
                case "saveWebCache"://保存web页面缓存
                    String cacheKey = params.optString("key");
                    String cacheValue = params.optString("value");
                    MmkvHelper.putString("web_" + cacheKey, cacheValue);
                    break;
                case "getWebCache"://web页面获取缓存
                    String cacheKey2 = params.optString("key");
                    String cValue = MmkvHelper.getString("web_" + cacheKey2, "");
                    callJs("onUxWebCacheValue", cacheKey2, cValue);
                    break;
                // As with the header, only exactly "1" shows the progress bar.
                case "setProgressBarStatus"://显示隐藏webview顶部进度条
                    String barStatus = params.optString("status");
                    if (pageCallback != null) {
                        pageCallback.setProgressBarStatus("1".equals(barStatus));
                    }
                    break;
                // Both evaluator calls run on the UI thread and do nothing when no evaluator was
                // created. Scores come back asynchronously through the callback set up in
                // initOralEvaluator.
                case "startEvaluateOralWith":
                    Logger2.debug("evaluate::startEvaluateOralWith");
                    activity.runOnUiThread(() -> {
                        if (oralEvaluator != null) {
                            oralEvaluator.evaluate(params.toString(), activity);
                        }
                    });
                    break;
                case "stopEvaluate":
                    Logger2.debug("evaluate::stopEvaluate");
                    activity.runOnUiThread(() -> {
                        if (oralEvaluator != null) {
                            oralEvaluator.stop();
                        }
                    });
                    break;
                // events uses the same comma-separated form as setJsBridge's defaults; an empty
                // value or a missing bridge means nothing is registered.
                case "bindNativeEvent"://绑定JS事件
                    String events = params.optString("events");
                    if (!TextUtils.isEmpty(events)) {
                        if (jsBridge != null) {
                            jsBridge.registerEvents(events);
                        }
                    }
                    break;
                case "playAudioForWindow":
                    if (pageCallback != null) {
                        pageCallback.playAudioForWindow(params.toString());
                    }
                    break;
                // Registers a playlist callback and then starts AudioPlayActivity with the raw
                // params under "dataString".
                case "playAudioWithFullPage":
                    //播放列表回调
                    PlayerCallback playerCallback = new PlayerCallback() {
                        @Override
                        public void share(Activity activity, ShareExtra extra, int platform) {
                            ShareHelper.shareByChannel(activity, extra, platform);
                        }

                        @Override
                        public void onProgress(long duration, int playTime, long currentTime) {
                            // On each progress tick, any pending play records are sent as one
                            // array and then cleared, so each record reaches the page once. Per
                            // record, totalTime and currentTime are milliseconds truncated to
                            // seconds, and playTime is reduced by one when positive: 5 gives "4",
                            // 0 gives "0". All values except playEnd are sent as strings.
                            try {
                                List<PlayRecord> records = AudioPlayService.getRecords();
                                if (records != null && records.size() > 0) {
                                    JSONArray jsonArray = new JSONArray();
                                    for (int i = 0; i < records.size(); i++) {
                                        PlayRecord audio = records.get(i);
                                        JSONObject jsonObject = new JSONObject();
                                        jsonObject.put("id", audio.getId());
                                        jsonObject.put("totalTime", String.valueOf(Math.round(audio.getTotalTime() / 1000)));
                                        jsonObject.put("playTime", audio.getPlayTime() > 0 ? String.valueOf(audio.getPlayTime() - 1) : String.valueOf(audio.getPlayTime()));
                                        jsonObject.put("currentTime", String.valueOf(Math.round(audio.getCurrentTime() / 1000)));
                                        jsonObject.put("playEnd", audio.getPlayEnd());
                                        jsonArray.put(jsonObject);
                                    }
                                    UxinJsCore.this.callJs("onUxAudioListPlayEnd", jsonArray.toString());
                                    Logger2.info("onPlayComplete:audio:" + jsonArray.toString());
                                    // Clearing after the send keeps the next tick from sending the
                                    // same records again; if the list is empty or null, nothing is
                                    // sent.
                                    AudioPlayService.clearRecords();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    };

                    ListenerHolder.setOnInternalListener(playerCallback);
                    activity.startActivity(new Intent(activity, AudioPlayActivity.class)
                            .putExtra("dataString", params.toString()));
                    break;
                // isShowProgressTips defaults to 0 when absent. The download starts on the UI
                // thread and is given a DownloadJsBridge that holds this instance.
                case "startDownload"://支持指定文件名下载
                    Logger2.debug("evaluate::startDownload");
                    String url = params.optString("url");
                    String name = params.optString("name");
                    int isShowProgressTips = params.optInt("isShowProgressTips");
                    activity.runOnUiThread(() -> {
                        MediaDownloader.download(activity, url, name, isShowProgressTips, new DownloadJsBridge(this));
                    });
                    break;
                // Downloads are cancelled by URL, so the page must send the same URL it used for
                // startDownload.
                case "pauseDownload":
                    Logger2.debug("evaluate::pauseDownload");
                    String durl = params.optString("url");
                    MediaDownloader.cancel(durl);
                    break;
                // action and filePath are passed to BrowserLauncher as they are.
                case "openBySystemBrowser"://系统浏览器打开
                    Logger2.debug("evaluate::openBySystemBrowser");
                    String action = params.optString("action");
                    String filePath = params.optString("filePath");
                    BrowserLauncher.open(activity, action, filePath);
                    break;
                // Only the exact MIME type "application/pdf" takes the document path. A non-zero
                // storage check is sent as onUxAccessResult and stops there; with a zero check,
                // the file is printed only if the extension FileUtils returns ends with ".pdf",
                // and otherwise a toast is shown on the UI thread. Any other type, including
                // empty, is printed as a picture.
                case "printDirect":
                    Logger2.debug("evaluate::printDirect");
                    String fileUri = params.optString("uri");
                    String fileType = params.optString("type");
                    String fileName2 = params.optString("name");
                    ImagePrintHelper printHelper = new ImagePrintHelper();
                    if (TextUtils.equals("application/pdf", fileType)) {//pdf
                        int checkResult = MediaDownloader.checkStorage(fileUri);
                        if (checkResult != 0) {
                            callJs("onUxAccessResult", checkResult);
                        } else {
                            if (FileUtils.getFileExtension(fileUri).endsWith(".pdf")) {
                                printHelper.printDocument(activity, fileUri);
                            } else {
                                activity.runOnUiThread(() -> {
                                    ToastUtils.showToast("不支持的文件类型！");
                                });
                            }
                        }
                    } else {
                        printHelper.printPicture(activity, fileUri);
                    }
                    break;
                // count defaults to 0 and duration to -1 when absent. The popup can be dragged,
                // scales and fades in from the centre, and sends onUberAnimationOver once it is
                // dismissed.
                case "startUberAnimation":
                    String text2 = params.optString("text");
                    int uberCount = params.optInt("count");
                    int duration = params.optInt("duration", -1);

                    UbiSuccessPop.DismissCallback callback = new UbiSuccessPop.DismissCallback() {
                        @Override
                        public void onDismissed() {
                            UxinJsCore.this.callJs("onUberAnimationOver");
                        }
                    };
                    new XPopup.Builder(activity)
                            .enableDrag(true)
                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                            .asCustom(new UbiSuccessPop(activity, text2, uberCount, duration, callback))
                            .show();
                    break;
                case "setPhysicalReturnStatus"://设置物理按键监听
                    // enable defaults to 1, so an absent value keeps the back key handled; only
                    // exactly 1 turns it on, and 0 or 2 turns it off.
                    int enable = params.optInt("enable", 1);
                    if (pageCallback != null) {
                        pageCallback.setPhysicalReturnStatus(1 == enable);
                    }
                    break;
                // Screen size is sent as "width*height", for example "1080*2340". The SDK level is
                // a string, and the JSONObject itself, not its text, is passed to callJs.
                case "getDeviceInfo":
                    String brand = Build.BRAND;
                    String model = Build.MODEL;
                    String osName = "android";
                    String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
                    String width = String.valueOf(ScreenUtils.getScreenWidth(activity));
                    String height = String.valueOf(ScreenUtils.getScreenHeight(activity));
                    String pixel = width + "*" + height;
                    JSONObject deviceInfo = new JSONObject();
                    deviceInfo.put("brand", brand);
                    deviceInfo.put("model", model);
                    deviceInfo.put("os", osName);
                    deviceInfo.put("sdk", sdkVersion);
                    deviceInfo.put("pixel", pixel);
                    callJs("onUxDeviceInfo", deviceInfo);
                    break;
                // An empty or null result is reported as code -1 with "", and anything else as
                // code 0 with the properties string.
                case "getFileProperties": //获取指定文件属性
                    String filePath2 = params.optString("filePath");
                    String fileProperties = FileInfoParser.getLocalFileProperties(filePath2);
                    if (TextUtils.isEmpty(fileProperties)) {
                        callJs("onUxFileResult", -1, "");
                    } else {
                        callJs("onUxFileResult", 0, fileProperties);
                    }
                    break;
                // Looks up the login service through ARouter and asks it to refresh the stored
                // info.
                case "refreshUberInfo":
                    ((UserView) (ARouter.getInstance().build("/router_module_login/service_login").navigation())).refreshUberInfo();
                    break;
                // The token is sent only when the current page URL passes UrlUtils.isAppHost,
                // otherwise ""; the check runs on the UI thread, where getUrl is called.
                case "getLoginInfo":
                    activity.runOnUiThread(() -> callJs("onUxLoginInfo", UrlUtils.isAppHost(jsBridge.getUrl()) ? UserSessionHelper.getUserToken() : "", null));
                    break;
                // The storage check result for filePath is sent back as onUxAccessResult, the same
                // event printDirect uses for a non-zero check.
                case "access":
                    Logger2.debug("evaluate::access");
                    String checkPath = params.optString("filePath");
                    String fileName = params.optString("name");
                    int accessStatus = MediaDownloader.checkStorage(checkPath);
                    callJs("onUxAccessResult", accessStatus);
                    break;

                // Unknown or empty method names are logged and get no reply.
                default:
                    Logger2.error("unknown js-sdk api.");
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Platform code "5" goes to ShareHelper.shareToClassCircle with no result sent to the page.
     * Any other code builds share content from the ShareExtra and reports '0', '-1' or '-2'
     * through onUxSharedReq. Unlike webShareDirect, a cancel here also shows a toast.
     */
    public void shareToPlatform(String pos, ShareExtra extra) {
        if (pos.equals("5")) {
            ShareHelper.shareToClassCircle(activity, extra);
        } else {
            app.umeng.share.ShareHelper.ShareContent shareContent = new app.umeng.share.ShareHelper.ShareContent(activity);
            shareContent.setPlatforms(String.valueOf(pos));
            shareContent.setUrl(extra.getPageUrl());
            shareContent.setMediaType(String.valueOf(extra.getType()));
            shareContent.setThumbUrl(extra.getIconUrl());
            shareContent.setHeading(extra.getSharetitle());
            shareContent.setSummary(extra.getDesc());
            UmengShare.shareToPlatformByCode(activity, pos, shareContent, new app.umeng.share.ShareHelper.ShareStatusCallback() {
                @Override
                public void onSucceed(String platform) {
                    Logger2.info("webShare onSucceed" + platform);
                    jsBridge.execute("javascript:onUxSharedReq('" + platform + "','0')");
                }

                @Override
                public void onFailure(String platform, Throwable err) {
                    Logger2.info("webShare onError" + platform);
                    activity.runOnUiThread(() -> ToastUtils.showToast(TextUtils.isEmpty(err.getMessage()) ? "" : err.getMessage()));

                    jsBridge.execute("javascript:onUxSharedReq('" + platform + "','-1')");
                }

                @Override
                public void onCancel(String platform) {
                    Logger2.info("webShare onCancel" + platform);
                    activity.runOnUiThread(() -> ToastUtils.showToast(activity.getString(R.string.web_cancel_share)));
                    jsBridge.execute("javascript:onUxSharedReq('" + platform + "','-2')");
                }
            });
        }
    }

    /**
     * Failures use the same onUxUploadResult event and UploadResult shape as successes, so the
     * page parses one format; destPath is the local id of the upload.
     */
    private void sendUploadFailure(String destPath, String code, String msg) {
        Logger2.error("uploadFile--onFailure: " + msg);
        UploadResult result = new UploadResult();
        result.setCode(code);
        result.setMsg(msg);
        callJs("onUxUploadResult", destPath, JsonUtils.toJson(result));
    }

    /**
     * Shared by startVideoRecord and chooseVideo. Both outcomes use onUxChoosedVideo, and the page
     * tells a cancel apart by the empty path.
     */
    public class VideoChooseCallback implements VideoRecordHandler.VideoRecordCallback {

        @Override
        public void onVideoRecorded(String videoPath) {
            callJs("onUxChoosedVideo", videoPath, null);
        }

        @Override
        public void onCancel() {
            callJs("onUxChoosedVideo", "", null);
        }

    }

}
