/*
 * Keeps a scrolling web view in control of touch gestures until its content reaches an edge, then
 * lets the parent take over. On a press it blocks parent interception; on each move it decides
 * whether to allow it again.
 */
package com.valrivel.lib_web.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class VerticalWebView extends ScrollWebView {
    public float downX, downY;

    public VerticalWebView(Context context) {
        super(context);
    }

    public VerticalWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetScrollPosition() {
        if (!isAtTop()) {
            scrollTo(0, 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;

                // "intercept" means the parent may take the gesture, and it defaults to true for
                // horizontal-dominant moves. Example: dx=5 and dy=20 while isAtTop is true gives
                // intercept=true, so requestDisallowInterceptTouchEvent(false) releases the
                // gesture to the parent.
                boolean intercept = true;

                // 垂直方向滑动优先
                if (Math.abs(dy) > Math.abs(dx)) {
                    if (dy > 0) {
                        intercept = isAtTop();
                    } else {
                        intercept = isAtBottom();
                    }
                }

                getParent().requestDisallowInterceptTouchEvent(!intercept);
                break;
        }
        return super.dispatchTouchEvent(event);
    }

}
