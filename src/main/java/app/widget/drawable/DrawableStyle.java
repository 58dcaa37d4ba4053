/*
 * Declares the appearance values a styled view reads: the background and per-state drawables,
 * text, title, icon, shadow and stroke colours, text size, pressed and disabled alpha, minimum
 * sizes, corner radius and ripple.
 */
package app.widget.drawable;

import android.graphics.drawable.Drawable;

public interface DrawableStyle {

    Drawable getBackground();

    int getTextColor();

    int getTitleColor();

    float getTextSize();

    float getPressedAlpha();

    float getDisabledAlpha();

    int getIconTint();

    Drawable getDisabledDrawable();

    Drawable getCheckedDrawable();

    Drawable getSelectedDrawable();

    int getShadowColor();

    int getMinHeight();

    int getMinWidth();

    int getCornerRadius();

    int getStrokeColor();

    boolean isRippleEnabled();

    Drawable getPressedDrawable();
}
