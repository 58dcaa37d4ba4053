/*
 * White-styled share sheet that adds a Cancel row to the four share targets and can hide targets
 * according to a platform string. onCreate looks up the four rows and routes every tap through
 * dismiss() and then the matching ShareListener method. Row visibility is set from platform at the
 * end of onCreate. platform comes from the two-argument constructor or setPlatform, and it is read
 * only in onCreate, so it must be set before the sheet is created.
 */
package com.brabedor.player.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.brabedor.player.R;

public class CustomSharePopupViewWhite extends BottomPopupView {

    public ShareListener listener;
    /**
     * Digit code of the allowed targets: 1 is WeChat, 2 WeChat Moments, 3 QQ and 5 QQ Zone; null
     * or empty leaves every row as the layout defines it.
     */
    public String platform;
    public LinearLayout qqZoneLayout;
    public LinearLayout qqLayout;
    public LinearLayout wechatMomentsLayout;
    public LinearLayout wechatLayout;

    public CustomSharePopupViewWhite(@NonNull Context context) {
        super(context);
    }

    public CustomSharePopupViewWhite(@NonNull Context context, String platform) {
        super(context);
        this.platform = platform;
    }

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
        return R.layout.custom_share_pop_white;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        qqZoneLayout = (LinearLayout) findViewById(R.id.llQQBJQ);
        qqLayout = (LinearLayout) findViewById(R.id.llQQ);
        wechatMomentsLayout = (LinearLayout) findViewById(R.id.llWXPYQ);
        wechatLayout = (LinearLayout) findViewById(R.id.llWX);

        qqZoneLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
                listener.onQzoneClick();
            }
        });

        qqLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onQQClick();
            }
        });

        wechatMomentsLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onWechatMomentsClick();
            }
        });
        wechatLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onWechatClick();
            }
        });

        // Cancel also calls dismiss() first. The listener must be set before any tap, since none of
        // these handlers null-checks it.
        findViewById(R.id.tvCancle).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancel();
            }
        });

        // Each row is tested with contains on the whole string, so order and separators do not
        // matter; for example, "1,3" shows WeChat and QQ and hides Moments and QQ Zone, while a
        // string with none of these digits hides all four share rows.
        if (!TextUtils.isEmpty(platform)) {
            qqZoneLayout.setVisibility(platform.contains("5") ? VISIBLE : GONE);
            qqLayout.setVisibility(platform.contains("3") ? VISIBLE : GONE);
            wechatMomentsLayout.setVisibility(platform.contains("2") ? VISIBLE : GONE);
            wechatLayout.setVisibility(platform.contains("1") ? VISIBLE : GONE);
        }
    }

    @Override
    public void onDestroy() { // unsure: the obfuscated r()
        super.onDestroy();
    }

    public void setOnItemClickListener(ShareListener listener) {
        this.listener = listener;
    }

    /**
     * A platform set after onCreate does not change row visibility, since visibility is applied
     * only at the end of onCreate.
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public interface ShareListener {
        void onWechatClick();
        void onWechatMomentsClick();
        void onQzoneClick();
        void onQQClick();
        void onCancel();
    }
}
