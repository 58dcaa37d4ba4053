package app.lib.web.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * Keeps a web screen's content above the soft keyboard: a screen that draws behind the status bar
 * is not resized by the window, so its content is sized to the visible part here until release.
 */
public class WebHelper {
    private final View content;
    private int visibleHeight;
    private final ViewTreeObserver.OnGlobalLayoutListener listener = this::resize;

    public WebHelper(Activity activity) {
        FrameLayout frame = activity.findViewById(android.R.id.content);
        content = frame.getChildAt(0);
        if (content != null) {
            content.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        }
    }

    private void resize() {
        Rect visible = new Rect();
        content.getWindowVisibleDisplayFrame(visible);
        int height = visible.bottom;
        if (height != visibleHeight && height > 0) {
            visibleHeight = height;
            int full = content.getRootView().getHeight();
            ViewGroup.LayoutParams params = content.getLayoutParams();
            params.height = full - height > full / 4 ? height : ViewGroup.LayoutParams.MATCH_PARENT;
            content.requestLayout();
        }
    }

    public void release() {
        if (content != null) {
            content.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }
}
