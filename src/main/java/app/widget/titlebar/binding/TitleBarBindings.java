/*
 * Data-binding adapters for a TitleBar. One sets the title text only when it has changed; the rest
 * attach click listeners to the title, side text and side image views.
 */
package app.widget.titlebar.binding;

import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.valrivel.lib_widget.titlebar.TitleBar;

/**
 * Binding adapter for some common binding on TitleBar.
 */

@SuppressWarnings({"unused"})
public class TitleBarBindings {

    @BindingAdapter ("title")
    public static void setTitle(TitleBar titleBar, CharSequence value) {
        TextView titleTextView = titleBar.getTitleView();
        final CharSequence oldValue = titleTextView.getText();
        // Skips the same object and the null-onto-empty case; binding null while the title shows
        // nothing leaves the view untouched.
        if (value != oldValue && (value != null || oldValue.length() != 0)) {
            boolean same = false;
            // Spanned values are compared with equals, so span changes still count. Plain text is
            // compared character by character, so a new String "Home" over a shown "Home" is not
            // set again.
            if (value instanceof Spanned) {
                if (value.equals(oldValue)) {
                    same = true;
                }
            } else if (!textDiffers(value, oldValue)) {
                same = true;
            }
            if (!same) {
                titleTextView.setText(value);
            }
        }
    }

    // Returns true when exactly one side is null, the lengths differ or any character differs; two
    // nulls count as equal. For example, "abc" against "abd" differs at index 2.
    public static boolean textDiffers(CharSequence oldText, CharSequence newText) {
        final int length;
        if ((oldText == null) != (newText == null)) {
            return true;
        }
        if (oldText == null) {
            return false;
        }
        length = oldText.length();
        if (length != newText.length()) {
            return true;
        }

        for (int i = 0; i < length; ++i) {
            if (oldText.charAt(i) != newText.charAt(i)) {
                return true;
            }
        }

        return false;
    }

    @BindingAdapter ("onTitleClick")
    public static void setTitleClickListener(TitleBar titleBar, View.OnClickListener clickListener) {
        // A null listener removes the current one.
        titleBar.getTitleView().setOnClickListener(clickListener);
    }

    @BindingAdapter ("onLeftClick")
    public static void setLeftClickListener(TitleBar titleBar, View.OnClickListener clickListener) {
        titleBar.getLeftView().setOnClickListener(clickListener);
    }

    @BindingAdapter ("onRightClick")
    public static void setRightClickListener(TitleBar titleBar, View.OnClickListener clickListener) {
        titleBar.getRightView().setOnClickListener(clickListener);
    }

    @BindingAdapter ("onLeftImageClick")
    public static void setLeftImageClickListener(TitleBar titleBar, View.OnClickListener clickListener) {
        titleBar.getLeftImage().setOnClickListener(clickListener);
    }

    @BindingAdapter ("onRightImageClick")
    public static void setRightImageClickListener(TitleBar titleBar, View.OnClickListener clickListener) {
        titleBar.getRightImage().setOnClickListener(clickListener);
    }

}
