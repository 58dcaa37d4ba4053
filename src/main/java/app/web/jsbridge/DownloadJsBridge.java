package app.web.jsbridge;

import com.solrino.module_web.bridge.UxinJsCore;

import app.web.media.MediaDownloader;

public class DownloadJsBridge implements MediaDownloader.DownloadCallback {
    public final UxinJsCore core;

    public DownloadJsBridge(UxinJsCore core) {
        this.core = core;
    }

    @Override
    public void onSuccess(String path) {
        UxinJsCore.callJs(core, "onUxDownloadSuccess", new Object[]{path});
    }

    @Override
    public void onFailure(String msg) {
        UxinJsCore.callJs(core, "onUxDownloadFail", new Object[]{msg});
    }

    @Override
    public void onProgress(long current, long total) {
        UxinJsCore.callJs(core, "onUxDownloadProgress", new Object[]{current, total});
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStart() {

    }
}
