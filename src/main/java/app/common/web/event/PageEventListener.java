package app.common.web.event;

import android.net.Uri;

/**
 * What a page's web clients report to its screen: load errors, the title, the end of a load and
 * the load progress (0 when a page starts), and the links the screen takes over.
 */
public interface PageEventListener {

    void onLoadError(int errorCode);

    void onReceivedTitle(String title);

    void onPageFinished();

    /** Whether load errors are reported (the screen has an error view). */
    boolean isErrorViewEnabled();

    /** True when the screen handled the link itself, so the page does not load it. */
    boolean shouldOverrideUri(Uri uri);

    void onProgressChanged(int progress);
}
