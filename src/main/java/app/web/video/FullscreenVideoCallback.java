package app.web.video;

import android.view.View;

import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;

/**
 * @Name: FullscreenVideoCallback
 * @Description: 全屏播放回调类
 */
public interface FullscreenVideoCallback {

    /**
     * 半屏转全屏
     *
     * @param view     view
     * @param callback 回调
     */
    void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback);

    /**
     * 全屏转半屏
     */
    void onHideCustomView();

    /**
     * 播放状态
     *
     * @return true 全屏 ，false 半屏
     */
    boolean isVideoFullscreen();


    /**
     * 视频加载添加progressView
     *
     * @return View
     */
    View getVideoLoadingProgressView();
}
