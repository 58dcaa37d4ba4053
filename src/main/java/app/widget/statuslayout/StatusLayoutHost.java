package app.widget.statuslayout;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;

import com.valrivel.lib_widget.statuslayout.PageStatusLayout;

/**
 * Host of a {@link PageStatusLayout} that shows page status hints. By default each hint goes
 * through StatusLayoutHelper: showEmpty shows the empty hint, showLoadingStatus the loading state
 * and resetLayout hides the layout.
 */

@SuppressWarnings("unused")
public interface StatusLayoutHost {

    /**
     * StatusLayoutHelper reads its context from this layout, so it must be non-null when those
     * helpers run.
     */
    PageStatusLayout getStatusLayout();

    default void showEmpty() {
        StatusLayoutHelper.showEmpty(this);
    }

    /**
     * resId names a raw resource, not a drawable.
     */
    default void showLoadingAnimation(@RawRes int resId) {
        StatusLayoutHelper.showLoadingAnimation(this, resId);
    }

    default void showLoadingStatus() {
        StatusLayoutHelper.showLoading(this);
    }

    default void resetLayout() {
        StatusLayoutHelper.hideStatus(this);
    }

    default void showError(View.OnClickListener listener) {
        StatusLayoutHelper.showError(this, listener);
    }

    default void showIconAndText(@DrawableRes int drawableId, @StringRes int stringId, View.OnClickListener listener) {
        StatusLayoutHelper.showIconHint(this, drawableId, stringId, listener);
    }

    default void showIconStringHint(@DrawableRes int drawableId, String message, View.OnClickListener listener) {
        StatusLayoutHelper.showIconTextHint(this, drawableId, message, listener);
    }

    /**
     * The spanned variants keep the message's styling, such as the coloured span built by
     * StatusLayoutHelper.showError.
     */
    default void showSpannedErrorHint(@DrawableRes int drawableId, SpannableStringBuilder message, View.OnClickListener listener) {
        StatusLayoutHelper.showIconSpannedHint(this, drawableId, message, listener);
    }

    default void showDrawableMessage(Drawable drawable, CharSequence message, View.OnClickListener listener) {
        StatusLayoutHelper.showHint(this, drawable, message, listener);
    }

    default void showDrawableSpannedHint(Drawable drawable, SpannableStringBuilder message, View.OnClickListener listener) {
        StatusLayoutHelper.showSpannedHint(this, drawable, message, listener);
    }

    /** A tap on the status layout of a host bound with BaseActivity.bindStatusLayoutHost. */
    default void onRetry() {
    }

}
