/*
 * Shows a centered dialog whose body is HTML rendered in a WebView, with an optional title and a
 * cancel and a confirm button. Chained setters store the texts, listeners, layout and cancel flag.
 * onCreate reads them once to bind the views, so setter calls made after creation have no visible
 * effect. Links tapped inside the rendered content are not loaded in place; they are routed to the
 * /Web/common page with the URL passed as an extra. Both buttons send their clicks to onClick,
 * which runs the matching listener and then decides whether to dismiss.
 */
package com.solrino.login.ui.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lxj.xpopup.core.CenterPopupView;
import com.solrino.login.R;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class UserPrivacyPopupView extends CenterPopupView implements View.OnClickListener {
    /**
     * 标题文本内容
     */
    public CharSequence title;
    public CharSequence content; //提示的内容
    public CharSequence cancelText; //取消按钮的文字


    public CharSequence confirmText; //确定按钮的文字


    public TextView titleView;
    public TextView cancelButton;
    public TextView confirmButton;
    public View divider;
    public WebView webPrivacy;

    //是否隐藏cancel按钮，默认不隐藏
    public boolean cancelHidden = false;
    public OnCancelListener cancelListener;
    public OnConfirmListener confirmListener;

    public UserPrivacyPopupView(@NonNull Context context) {
        super(context);
    }

    /**
     * A layout id of 0 makes getImplLayoutId fall back to the default privacy layout. A custom
     * layout must contain every view id that onCreate looks up.
     */
    public UserPrivacyPopupView setLayoutId(int layoutId) {
        this.bindLayoutId = layoutId;
        return this;
    }

    /**
     * Takes effect in onCreate, where both the cancel button and the horizontal divider are set to
     * GONE.
     */
    public UserPrivacyPopupView hideCancel() {
        cancelHidden = true;
        return this;
    }

    public UserPrivacyPopupView setCancelText(CharSequence text) {
        cancelText = text;
        return this;
    }

    public UserPrivacyPopupView setConfirmText(CharSequence text) {
        confirmText = text;
        return this;
    }

    /**
     * The confirm listener comes first and the cancel listener second. Either may be null, and
     * onClick then skips it.
     */
    public UserPrivacyPopupView setListeners(OnConfirmListener onConfirmListener, OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
        this.confirmListener = onConfirmListener;
        return this;
    }


    public UserPrivacyPopupView setTitleAndContent(CharSequence title, CharSequence content) {
        this.title = title;
        this.content = content;
        return this;
    }

    @Override
    public int getImplLayoutId() {
        return bindLayoutId == 0 ? R.layout.login_xpopup_privacy : bindLayoutId;
    }

    /**
     * The field is assigned only in onCreate, so this returns null before the popup has been
     * created.
     */
    public WebView getWebPrivacy() {
        return webPrivacy;
    }

    @Override
    public void onClick(View v) {
        // Cancel always runs dismiss() after its listener. Confirm runs it only when popupInfo.autoDismiss holds.
        if (v == cancelButton) {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismiss();
        } else if (v == confirmButton) {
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
        titleView = findViewById(R.id.tv_title);
        webPrivacy = findViewById(R.id.web_privacy);
        cancelButton = findViewById(R.id.tv_cancel);
        confirmButton = findViewById(R.id.tv_confirm);
        divider = findViewById(R.id.xpopup_divider_h);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the title's space in the layout when no title is given.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(INVISIBLE);
        } else {
            titleView.setText(title);
        }
        // With empty content the WebView gets no client, no settings and no data, so it stays
        // blank.
        if (!TextUtils.isEmpty(content)) {
            webPrivacy.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    ARouter.getInstance()
                            .build("/Web/common")
                            .withString("url", url)
                            .navigation();
                    return true;
                }
            });
            WebSettings webSettings = webPrivacy.getSettings();
            //允许使用js
            webSettings.setJavaScriptEnabled(true);
            //自适应屏幕
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setDefaultTextEncodingName("UTF-8");
            // KITKAT and later use text auto-sizing, and older versions use the single-column
            // layout.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } else {
                webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            }
            // content is inserted as-is between the body tags, so it must already be markup or
            // plain text. The viewport meta fixes the width to the device and turns off user
            // scaling, and the style caps images at the page width.
            String html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head>"
                    + "<body>"
                    + content
                    + "</body>"
                    + "</html>";
            // The UTF-8 encoding argument makes the text render correctly.
            webPrivacy.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }
        // Empty texts leave the labels from the layout in place. The same holds for the confirm
        // button below.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        if (cancelHidden) {
            cancelButton.setVisibility(GONE);
            divider.setVisibility(GONE);
        }
    }
}
