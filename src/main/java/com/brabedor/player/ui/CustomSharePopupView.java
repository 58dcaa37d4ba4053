/*
 * Bottom share sheet inflated from custom_share_pop, in which onCreate binds the QQ Zone, QQ,
 * WeChat Moments and WeChat rows to the matching ShareListener methods. The listener is kept in a
 * public field set by setOnItemClickListener, and the sheet does no sharing itself, leaving that
 * work to the listener.
 */
package com.brabedor.player.ui;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.brabedor.player.R;

/**
 * Bottom sheet with four share entries; each tap calls dismiss() and then the matching listener method.
 */
public class CustomSharePopupView extends BottomPopupView {

    /**
     * Each click reads this field when it fires, so replacing the listener takes effect on the
     * next tap.
     */
    public ShareListener listener;

    public CustomSharePopupView(@NonNull Context context) {
        super(context);
    }

    /**
     * onDismiss and onShow only delegate to the base class, so showing and hiding behave exactly
     * as in BottomPopupView.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.custom_share_pop;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // dismiss() runs before the listener callback. The listener must already be set through
        // setOnItemClickListener, because it is not null-checked.
        findViewById(R.id.llQQBJQ).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
                listener.onQzoneClick();
            }
        });

        findViewById(R.id.llQQ).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onQQClick();
            }
        });

        findViewById(R.id.llWXPYQ).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onWechatMomentsClick();
            }
        });
        findViewById(R.id.llWX).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onWechatClick();
            }
        });
    }

    public void setOnItemClickListener(ShareListener listener) {
        this.listener = listener;
    }

    public interface ShareListener {
        void onWechatClick();
        void onWechatMomentsClick();
        void onQzoneClick();
        void onQQClick();
    }
}
