/*
 * Privacy consent screen. The description is shown with tappable links to the service, privacy and
 * enterprise privacy pages, opened through WebNavigator. Agreeing stores consent, then either
 * initialises the SDKs and navigates right away, or first explains and requests
 * write-external-storage permission. Each completed path sends message 0, which routes to the
 * guide, login or main screen and finishes this activity. Cancelling finishes without storing
 * consent.
 */
package com.valrivel.app.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrivel.app.R;
import com.valrivel.lib_base.base.BaseActivity;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_widget.NoUnderLineSpan;
import com.valrivel.lib_widget.dialog.ConfirmPopupView;

import app.login.privacy.PrivacyManager;
import app.router.RouterHelper;
import app.config.cache.WebNavigator;
import app.storage.MmkvHelper;
import app.util.ProtocolUrls;
import app.util.SpanUtil;
import app.util3.ResourceUtils;
import app.util3.PermissionUtils;
import app.core.common.ColorUtils;
import app.push.util.Logger2;
import com.lxj.xpopup.XPopup;

public class PrivaceApplyActivity extends BaseActivity {
    public String[] storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Returning with request code 10101 reruns the storage permission request after a 1000
            // ms delay.
            case 10101:
                Logger2.debug("isGrant:" + "授权后返回结果");
                requestStoragePermission(true);
                break;
        }
    }

    public void onClick(View view) {
        if (view.getId() == R.id.btn_agree) {
            agreePrivacy();
        } else if (view.getId() == R.id.btn_cancel) {
            finish();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privace_apply);
        initViews();
    }

    private void initViews() {
        TextView contentView = findViewById(R.id.tv_content);
        SpannableString builder = buildPrivacyText(getString(R.string.privace_desc));
        contentView.setText(builder);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setHighlightColor(ColorUtils.getColor(R.color.transparent));
    }

    private void agreePrivacy() {
        // Consent is saved before any permission step, so it stays recorded even if the permission
        // is later denied.
        PrivacyManager.getInstance().setPrivacyAllowed(true);
        boolean canRequest = PrivacyManager.getInstance().requestPermissions(this, storagePermissions);
        // A false result from PrivacyManager leads to the explanatory dialog; true goes straight
        // to SDK init and navigation.
        if (!canRequest) {
            showPermissionDialog();
        } else {
            initSdk();
            handler.sendEmptyMessage(0);
        }
    }

    public static void navigateNextStatic(PrivaceApplyActivity activity) {
        activity.navigateNext();
    }

    /**
     * 逻辑跳转
     */
    private void navigateNext() {
        boolean firstUse = MmkvHelper.getBoolean2("sp_first_use", true);
        if (firstUse) {
            // 第一次使用，跳转到引导页
            Intent intent = new Intent(this, GuideActivity.class);
            startActivity(intent);
        } else {
            // not first time, check the cache token
            String userInfo = MmkvHelper.getString2("user_info", "");
            if (TextUtils.isEmpty(userInfo)) {
                RouterHelper.navigateWithoutAnimation(this, "/Login/login");
            } else {
                // 登录存在，跳转到首页
                RouterHelper.navigateWithoutAnimation(this, "/Main/MainActivity");
            }
        }
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Only what 0 is handled: navigate, then finish so this screen leaves the back stack.
            if (msg.what == 0) {
                navigateNextStatic(PrivaceApplyActivity.this);
                finish();
            }
        }
    };

    private void showPermissionDialog() {
        ConfirmPopupView confirmPopup = new ConfirmPopupView(this);
        confirmPopup.setTitleAndContent(ResourceUtils.getString(R.string.privace_storage_access), ResourceUtils.getString(R.string.privace_launcher_disk_desc));
        confirmPopup.setConfirmText(ResourceUtils.getString(R.string.alert_dialog_ok));
        // Confirm dismisses the dialog and requests the permission after 10 ms. The other listener
        // navigates without asking and without initialising SDKs on this path.
        confirmPopup.setListeners(() -> {
            confirmPopup.dismiss();
            requestStoragePermission(false);
        }, () -> handler.sendEmptyMessage(0));
        new XPopup.Builder(this)
                .isDestroyOnDismiss(true)
                .dismissOnBackPressed(Boolean.FALSE)
                .dismissOnTouchOutside(Boolean.FALSE)
                .asCustom(confirmPopup).show();

    }

    private void requestStoragePermission(boolean isDelay) {
        // The 1000 ms delay is used after returning from request 10101, and the 10 ms one after
        // the dialog's confirm button.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Granted initialises the SDKs before navigating; denied navigates without that
                // call.
                PermissionUtils.getInstance().requestPermissions(PrivaceApplyActivity.this, storagePermissions, false, new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        initSdkStatic(PrivaceApplyActivity.this);
                        handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onDenied() {
                        handler.sendEmptyMessage(0);
                    }
                });
            }
        }, isDelay ? 1000 : 10);
    }

    public static void initSdkStatic(PrivaceApplyActivity privaceApplyActivity) {
        privaceApplyActivity.initSdk();
    }

    private void initSdk() {
        // 初始化需要隐私授权的 SDK
        PrivacyManager.getInstance().initSdk(this.getApplication());
    }

    public NoUnderLineSpan.OnLinkClickListener linkSpanListener = new NoUnderLineSpan.OnLinkClickListener() {
        @Override
        public void onLinkClick(String title, String url) {
            WebNavigator.getInstance().openNativeWeb(url, title);
        }
    };

    private SpannableString buildPrivacyText(String source) {
        // Teacher builds and other builds get different agreement URLs.
        boolean isTeacherApp = AppConfig.getInstance().getConfig().isTeacherApp();
        int textColor = ColorUtils.getColor(R.color.color_text_default);
        String serviceUrl = ProtocolUrls.getServiceUrl(isTeacherApp);
        String privacyUrl = ProtocolUrls.getPrivacyUrl(isTeacherApp);
        String enterprisePrivacyUrl = ProtocolUrls.getEnterprisePrivacyUrl(isTeacherApp);

        // The three URLs go to SpanUtil in service, privacy, enterprise-privacy order, along with
        // linkSpanListener, so a tapped link can open its page with its title through
        // WebNavigator.
        return SpanUtil.linkBookTitles(
                source,
                textColor,
                linkSpanListener,
                serviceUrl,
                privacyUrl,
                enterprisePrivacyUrl
        );
    }
}
