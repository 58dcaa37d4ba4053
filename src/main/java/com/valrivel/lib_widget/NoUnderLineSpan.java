package com.valrivel.lib_widget;

import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * A link span without underline, in a set colour. A tap hands the linked text (without its
 * 《》 marks) and the span's URL to the listener.
 */
public class NoUnderLineSpan extends ClickableSpan {
    public final String url;
    public int color;
    public ClickListener clickListener;

    public NoUnderLineSpan(String url) {
        this.url = url;
    }

    public NoUnderLineSpan setColor(int color) {
        this.color = color;
        return this;
    }

    public NoUnderLineSpan setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (clickListener == null) {
            return;
        }
        String title = "";
        if (widget instanceof TextView && ((TextView) widget).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) widget).getText();
            title = text.subSequence(text.getSpanStart(this), text.getSpanEnd(this)).toString()
                    .replace("《", "").replace("》", "");
        }
        clickListener.onLinkClick(title, url);
    }

    public interface ClickListener {
        void onLinkClick(String title, String url);
    }

    public interface OnLinkClickListener extends ClickListener {
    }
}
