/*
 * Relays download events from MediaDownloader to page JavaScript by calling fixed JS function
 * names through the core. Success, failure and progress are forwarded, while start and pause
 * produce no JS call.
 */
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
        core.callJs("onUxDownloadSuccess", path);
    }

    @Override
    public void onFailure(String msg) {
        core.callJs("onUxDownloadFail", msg);
    }

    @Override
    public void onProgress(long current, long total) {
        core.callJs("onUxDownloadProgress", current, total);
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStart() {

    }
}
