/*
 * Shows tooltips anchored to a view through the tooltip library and keeps the last one shown so it
 * can be dismissed later. The static showTip builds and shows a tip with any gravity and returns
 * it; the showAt methods call it with a fixed gravity and store the result in tip, which dismiss
 * reads.
 */
package app.widget.tip;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import tooltip.core.AnchorTarget;
import tooltip.core.Tooltip;
import tooltip.core.TooltipListener;

public class TipManager {

    public static volatile TipManager instance = null;
    public Tooltip tip ;

    public TipManager() { }

    /**
     * The volatile field lets the unlocked first check see a fully built instance, and the second
     * check inside the lock stops two threads from both creating one; the constructor is public,
     * so other instances can still be made.
     */
    public static TipManager getInstance() {
        if (instance == null) {
            synchronized (TipManager.class) {
                if (instance == null) {
                    instance = new TipManager();
                }
            }
        }
        return instance;
    }

    public static Tooltip showTip(Context context, View attachView, int gravity, boolean showArrow, boolean isAutoDismiss, TooltipListener builderXListener) {
        Tooltip xTip = Tooltip.with(context)
                .anchor(new AnchorTarget(attachView))
                .gravity(gravity)
                .showArrow(showArrow)
                .autoDismiss(isAutoDismiss)
                .listener(builderXListener)
                .build();
        xTip.show();
        return xTip;
    }

    public void dismiss() {
        // Does nothing when this instance has not shown a tip yet.
        if (tip != null) {
            tip.dismiss();
        }
    }

    /**
     * Each showAt call replaces tip without dismissing the earlier tooltip, so dismiss reaches
     * only the most recent one.
     */
    public void showAtBottom(Context context, View attachView, boolean isAutoDismiss, TooltipListener listener) {
        tip = showTip(context, attachView, Gravity.BOTTOM, true, isAutoDismiss, listener);
    }

    /**
     * Center and top tips always have auto-dismiss off; only the bottom variant lets the caller
     * choose.
     */
    public void showAtCenter(Context context, View attachView, TooltipListener listener) {
        tip = showTip(context, attachView, Gravity.CENTER, true, false, listener);
    }

    public void showAtTop(Context context, View attachView, TooltipListener listener) {
        tip = showTip(context, attachView, Gravity.TOP, true, false, listener);
    }
}
