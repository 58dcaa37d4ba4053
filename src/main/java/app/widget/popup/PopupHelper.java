package app.widget.popup;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

/**
 * Shows the app's popups with XPopup.
 */
public class PopupHelper {

    /** XPopup.Builder under the names the app's code uses. */
    public static class PopupBuilder {
        public final XPopup.Builder builder;
        private BasePopupView contentView;

        public PopupBuilder(Context context) {
            builder = new XPopup.Builder(context);
        }

        public PopupBuilder setDestroyOnDismiss(boolean destroyOnDismiss) {
            builder.isDestroyOnDismiss(destroyOnDismiss);
            return this;
        }

        public PopupBuilder setDismissOnBackPressed(boolean dismissOnBackPressed) {
            builder.dismissOnBackPressed(dismissOnBackPressed);
            return this;
        }

        /** Whether a tap outside or the back key closes the popup. */
        public PopupBuilder setCancelable(boolean cancelable) {
            builder.dismissOnBackPressed(cancelable).dismissOnTouchOutside(cancelable);
            return this;
        }

        public PopupBuilder setDismissOnTouchOutside(boolean dismissOnTouchOutside) {
            builder.dismissOnTouchOutside(dismissOnTouchOutside);
            return this;
        }

        public PopupBuilder dismissOnBackPressed(boolean dismiss) {
            return setDismissOnBackPressed(dismiss);
        }

        public PopupBuilder dismissOnTouchOutside(boolean dismiss) {
            return setDismissOnTouchOutside(dismiss);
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
            return show(contentView);
        }

        public BasePopupView show(BasePopupView popupView) {
            return builder.asCustom(popupView).show();
        }
    }
}
