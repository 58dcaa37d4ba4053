/*
 * Bottom popup with four share targets; each tap closes the popup first and then calls the
 * matching method of the listener set through setOnItemClickListener.
 */
package com.solrino.module_web.ui.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.brabedor.player.ui.CustomSharePopupView;
import com.solrino.module_web.R;

public class SharePopupView extends BottomPopupView {
    /**
     * Set only through setOnItemClickListener; the click handlers call it without a null check, so
     * it must be set before any tap.
     */
    public CustomSharePopupView.ShareListener shareListener;

    public SharePopupView(@NonNull Context context) {
        super(context);
    }

    /**
     * These overrides of onDismiss and onShow only defer to the base popup.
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
        return R.layout.web_share_pop_view;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // llQQBJQ calls onQzoneClick, llQQ calls onQQClick, llWXPYQ calls onWechatMomentsClick and
        // llWX calls onWechatClick.
        findViewById(R.id.llQQBJQ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                shareListener.onQzoneClick();
            }
        });
        findViewById(R.id.llQQ).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                shareListener.onQQClick();
            }
        });
        findViewById(R.id.llWXPYQ).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                shareListener.onWechatMomentsClick();
            }
        });
        findViewById(R.id.llWX).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                shareListener.onWechatClick();
            }
        });
    }

    public void setOnItemClickListener(CustomSharePopupView.ShareListener listener) {
        this.shareListener = listener;
    }

    public interface ShareOptions{
        void onQzoneClick();        //QQ空间
        void onQQClick();           //QQ
        void onWechatMomentsClick(); //朋友圈
        void onWechatClick();       //微信好友
    }
}
