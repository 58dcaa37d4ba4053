/*
 * Shows a bottom popup with a text and a confirm button, capped at 85% of the screen height.
 * setContent stores the text, and updateContentView copies it into the text view only once
 * onCreate has looked the views up; onCreate then repeats that copy, so text set before inflation
 * is not lost. Pressing the confirm button hands the text view's current text to the registered
 * listener, if there is one.
 */
package com.solrino.module_notify.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.solrino.module_notify.R;

import com.app.util.ScreenUtils;

public class MouldBottomPopup extends BottomPopupView {
    /**
     * Kept apart from the view so it survives until inflation; null or empty text leaves the
     * layout's own text in place.
     */
    public CharSequence content;

    public OnSureClickListener sureListener;

    public TextView contentView;
    public TextView sureButton;

    public MouldBottomPopup(@NonNull Context context) {
        super(context);
    }

    public void setOnSureClick(OnSureClickListener listener) {
        sureListener = listener;
    }

    public MouldBottomPopup setContent(CharSequence content) {
        this.content = content;
        updateContentView();
        return this;
    }

    public void updateContentView() {
        // The view may not be inflated yet; onCreate() applies the content again once it is.
        if (content != null && content.length() != 0 && contentView != null) {
            contentView.setText(content);
        }
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.notify_view_mould_bottom_popup;
    }

    @Override
    public int getMaxHeight() {
        // For a 2000-pixel-high screen this gives 1700; the cast drops any fraction.
        return (int) (ScreenUtils.getScreenHeight(getContext()) * 0.85f);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        contentView = findViewById(R.id.tv_notify_bottom_popup);
        sureButton = findViewById(R.id.tv_notify_bottom_popup_sure);
        sureButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sureListener != null) {
                    // Reads the text view rather than the content field, so with no content set
                    // the listener receives whatever text the layout shows.
                    sureListener.onSure(contentView.getText().toString());
                }
            }
        });
        updateContentView();
    }

    public interface OnSureClickListener {
        void onSure(String content);
    }

}
