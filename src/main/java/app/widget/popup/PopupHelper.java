package app.widget.popup;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

/**
 * Shows a popup view through XPopup with the options set on the builder.
 */
public class PopupHelper {

    public static class PopupBuilder {
        private final XPopup.Builder builder;
        private BasePopupView contentView;

        public PopupBuilder(Context context) {
            builder = new XPopup.Builder(context);
        }

        public PopupBuilder dismissOnTouchOutside(boolean dismiss) {
            builder.dismissOnTouchOutside(dismiss);
            return this;
        }

        public PopupBuilder dismissOnBackPressed(boolean dismiss) {
            builder.dismissOnBackPressed(dismiss);
            return this;
        }

        public PopupBuilder hasShadowBg(boolean shadow) {
            builder.hasShadowBg(shadow);
            return this;
        }

        /** The shadow shows without a fade either way: popups here are not animated. */
        public PopupBuilder enableShadowFade(boolean fade) {
            return this;
        }

        public PopupBuilder setContentView(BasePopupView view) {
            contentView = view;
            return this;
        }

        public BasePopupView show() {
            return builder.asCustom(contentView).show();
        }
    }
}
