package tooltip.core;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the tooltip library the app names tooltip.core (not identified, so not served): a
 * dialog window that shows the target's view at a gravity of the screen, with an arrow toward the
 * screen's middle when asked; autoDismiss closes it on a touch outside; the listener hears clicks
 * on the clickable views inside.
 */
public class Tooltip {
    private final Dialog dialog;

    private Tooltip(Builder builder) {
        dialog = new Dialog(builder.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View content = builder.target.getView();
        if (content.getParent() != null) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        LinearLayout column = new LinearLayout(builder.context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        column.addView(content);
        if (builder.showArrow) {
            TextView arrow = new TextView(builder.context);
            boolean below = builder.gravity == Gravity.TOP;
            arrow.setText(below ? "▼" : "▲");
            column.addView(arrow, below ? 1 : 0);
        }
        dialog.setContentView(column);
        dialog.getWindow().setGravity(builder.gravity);
        dialog.setCanceledOnTouchOutside(builder.autoDismiss);
        listen(content, builder.listener);
    }

    private void listen(View view, TooltipListener listener) {
        if (view.isClickable()) {
            view.setOnClickListener(listener == null ? null : v -> listener.onClick(this, v));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                listen(((ViewGroup) view).getChildAt(i), listener);
            }
        }
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context context;
        private AnchorTarget target;
        private int gravity = Gravity.CENTER;
        private boolean showArrow;
        private boolean autoDismiss;
        private TooltipListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder anchor(AnchorTarget target) {
            this.target = target;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder showArrow(boolean showArrow) {
            this.showArrow = showArrow;
            return this;
        }

        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder listener(TooltipListener listener) {
            this.listener = listener;
            return this;
        }

        public Tooltip build() {
            return new Tooltip(this);
        }
    }
}
