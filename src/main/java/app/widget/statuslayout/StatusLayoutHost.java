package app.widget.statuslayout;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;

import com.valrivel.lib_widget.statuslayout.PageStatusLayout;

/**
 * Host of a {@link PageStatusLayout} that shows page status hints.
 */

@SuppressWarnings("unused")
public interface StatusLayoutHost {

    /**
     * StatusLayoutHelper reads its context from this layout, so it must be non-null when those
     * helpers run.
     */
    PageStatusLayout getStatusLayout();

    void showContent();

    /**
     * resId names a raw resource, not a drawable.
     */
    void showLoadingAnimation(@RawRes int resId);

    void hideStatus();

    void resetLayout();

    void showError(View.OnClickListener listener);

    void showIconAndText(@DrawableRes int drawableId, @StringRes int stringId, View.OnClickListener listener);

    void showIconStringHint(@DrawableRes int drawableId, String message, View.OnClickListener listener);

    /**
     * The spanned variants keep the message's styling, such as the coloured span built by
     * StatusLayoutHelper.showError.
     */
    void showSpannedErrorHint(@DrawableRes int drawableId, SpannableStringBuilder message, View.OnClickListener listener);

    void showDrawableMessage(Drawable drawable, CharSequence message, View.OnClickListener listener);

    void showDrawableSpannedHint(Drawable drawable, SpannableStringBuilder message, View.OnClickListener listener);

}
