/*
 * Implements the default behaviour behind StatusLayoutHost. Each helper either fills the host's
 * PageStatusLayout directly or calls back into a host method, so a host that overrides one method
 * changes every path through it. For example, showEmpty calls host.showIconAndText, which by
 * default reaches showIconHint, then host.showDrawableMessage, then showHint, which shows the
 * layout and sets the icon, text and click listener. The layout is fetched through getStatusLayout
 * on every call, and every method except hideStatus uses it without a null check.
 */
package app.widget.statuslayout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.valrivel.lib_widget.R;
import com.valrivel.lib_widget.statuslayout.PageStatusLayout;

/**
 * 帮助类
 */
public final class StatusLayoutHelper {

    public static void showEmpty(StatusLayoutHost host) {
        host.showIconAndText(R.drawable.widget_hint_empty_ic, R.string.hint_layout_no_data, null);
    }

    /**
     * Chooses between two hints. With no active network, or one that is not connected, it shows
     * the network hint; otherwise it shows the request-error hint with a coloured tail. If the
     * connectivity service is unavailable, the network check is skipped and the request-error hint
     * is shown.
     */
    public static void showError(StatusLayoutHost host, View.OnClickListener listener) {
        Context context = host.getStatusLayout().getContext();
        ConnectivityManager connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager.class);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                host.showIconAndText(R.drawable.widget_hint_network_ic, R.string.hint_layout_error_network, listener);
                return;
            }
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(context.getResources().getString(R.string.hint_layout_error_request));
        // Colours from index 5 to the end of the message. A string shorter than 5 characters makes
        // setSpan throw.
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_link)), 5, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        host.showSpannedErrorHint(R.drawable.widget_hint_error_ic, builder, listener);
    }

    public static void showLoading(StatusLayoutHost host) {
        host.showLoadingAnimation(R.raw.loading);
    }

    public static void showHint(StatusLayoutHost host, Drawable drawable, CharSequence message, View.OnClickListener listener) {
        PageStatusLayout statusLayout = host.getStatusLayout();
        // Each show sets the listener again, which replaces any earlier one, and a null listener
        // clears it, so a previous retry handler never lingers.
        statusLayout.show();
        statusLayout.setIcon(drawable);
        statusLayout.setHint(message);
        statusLayout.setOnClickListener(listener);
    }

    /**
     * Same steps as showHint, for a styled message whose spans are kept.
     */
    public static void showSpannedHint(StatusLayoutHost host, Drawable drawable, SpannableStringBuilder message, View.OnClickListener listener) {
        PageStatusLayout statusLayout = host.getStatusLayout();
        statusLayout.show();
        statusLayout.setIcon(drawable);
        statusLayout.setHint(message);
        statusLayout.setOnClickListener(listener);
    }

    public static void showIconHint(StatusLayoutHost host, @DrawableRes int drawableId, @StringRes int messageId, View.OnClickListener listener) {
        // Resources are resolved with the status layout's context before the call is handed to the
        // host.
        Context context = host.getStatusLayout().getContext();
        host.showDrawableMessage(ContextCompat.getDrawable(context, drawableId), context.getString(messageId), listener);
    }

    public static void showIconTextHint(StatusLayoutHost host, @DrawableRes int drawableId, String message, View.OnClickListener listener) {
        host.showDrawableMessage(ContextCompat.getDrawable(host.getStatusLayout().getContext(), drawableId), message, listener);
    }

    public static void showIconSpannedHint(StatusLayoutHost host, @DrawableRes int drawableId, SpannableStringBuilder message, View.OnClickListener listener) {
        host.showDrawableSpannedHint(ContextCompat.getDrawable(host.getStatusLayout().getContext(), drawableId), message, listener);
    }

    /**
     * Shows the layout playing the raw animation, with an empty hint and no click handler.
     */
    public static void showLoadingAnimation(StatusLayoutHost host, @RawRes int resId) {
        PageStatusLayout statusLayout = host.getStatusLayout();
        statusLayout.show();
        statusLayout.setAnimResource(resId);
        statusLayout.setHint("");
        statusLayout.setOnClickListener(null);
    }

    public static void hideStatus(StatusLayoutHost host) {
        PageStatusLayout statusLayout = host.getStatusLayout();
        // Accepts a null layout and only hides one that is showing, so calling it repeatedly is
        // harmless.
        if (statusLayout != null && statusLayout.isShowing()) {
            statusLayout.hide();
        }
    }

}
