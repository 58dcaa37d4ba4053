/*
 * Shows a centred confirm dialog with a title, a message and cancel and confirm buttons, built by
 * chained setters that only store values in public fields. XPopup calls getImplLayoutId to choose
 * the layout and then onCreate, which looks up the views and copies the stored values into them
 * once. Setters called after onCreate therefore do not change what is shown. onClick sends each
 * button's click to its listener and then decides whether to dismiss.
 */
package com.valrivel.lib_widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.valrivel.lib_widget.R;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/**
 * Description: 居中的确认对话框，包含标题、内容、取消和确认按钮
 */
public class ConfirmPopupView extends CenterPopupView implements View.OnClickListener {

    /**
     * Filled in onCreate from the layout, so they stay null until the popup has been created.
     */
    public TextView tvTitle, tvContent, tvCancel, tvConfirm;
    public View dividerView;
    public CharSequence title, content, cancelText, confirmText;
    public OnCancelListener cancelListener;
    public OnConfirmListener confirmListener;
    /**
     * Read only in onCreate, where true hides both the cancel button and the divider next to it.
     */
    public boolean hideCancel = false;
    /**
     * Applied only to the content text, not to the title.
     */
    public int gravity = Gravity.CENTER;

    public ConfirmPopupView(@NonNull Context context) {
        super(context);
    }

    /**
     * 自定义布局id
     */
    public ConfirmPopupView setLayoutId(int layoutId) {
        // A value of 0 keeps the default layout (see getImplLayoutId). A custom layout must
        // contain every id that onCreate() looks up, because the findViewById results are used without
        // null checks.
        this.bindLayoutId = layoutId;
        return this;
    }

    /**
     * 隐藏取消按钮
     */
    public ConfirmPopupView hideCancelButton() {
        hideCancel = true;
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmPopupView setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmPopupView setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public ConfirmPopupView setListeners(OnConfirmListener confirmListener, OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        this.confirmListener = confirmListener;
        return this;
    }

    public ConfirmPopupView setTitleAndContent(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
        return this;
    }

    @Override
    public int getImplLayoutId() {
        // A bindLayoutId of 0 means no custom layout was set, so the library's confirm layout is
        // used.
        return bindLayoutId == 0 ? R.layout.widget_xpopup_confirm : bindLayoutId;
    }

    @Override
    public void onClick(View v) {
        // Views are compared by reference, so clicks from any other view that uses this listener
        // are ignored.
        if (v == tvCancel) {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            // Cancel always reaches dismiss(), while the confirm branch reaches it only when popupInfo.autoDismiss is set.
            dismiss();
        } else if (v == tvConfirm) {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            if (popupInfo.autoDismiss) {
                dismiss();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvCancel = findViewById(R.id.tv_cancel);
        tvConfirm = findViewById(R.id.tv_confirm);
        dividerView = findViewById(R.id.xpopup_divider_h);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        // An empty or null title becomes INVISIBLE, which keeps its space in the layout, while
        // empty content below becomes GONE and takes no space.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(INVISIBLE);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        } else {
            tvContent.setVisibility(GONE);
        }
        tvContent.setGravity(gravity);
        // Button texts replace the layout's own labels only when non-empty, so a null or empty
        // value keeps the default wording.
        if (!TextUtils.isEmpty(cancelText)) {
            tvCancel.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            tvConfirm.setText(confirmText);
        }
        // The divider is hidden together with the cancel button so that the confirm button has no
        // separator beside it.
        if (hideCancel) {
            tvCancel.setVisibility(GONE);
            dividerView.setVisibility(GONE);
        }
    }


}
