/*
 * Drives the login screen: it binds the views to a LoginViewModel and observes its login result,
 * user-role list and loading state, then moves on to the main screen, picks a role or shows a
 * loading dialog. Account and WeChat logins can both pass through the area-selection screen, which
 * is started for result with REQUEST_SELECT_AREA. When it returns, onActivityResult retries the
 * login of the same type, but only if a temporary domain detail has been stored. WeChat
 * credentials from authorization are cached in the view model so that the retry and role-choice
 * steps can reuse them. When the config reports debug, five quick taps on the app name flip a
 * stored environment flag.
 */
package com.solrino.login.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import app.router.RouterHelper;
import app.config.cache.WebNavigator;
import app.storage.MmkvHelper;
import app.util.ProtocolUrls;
import app.util.SpanUtil;
import app.core.common.ColorUtils;
import app.util3.ToastUtils;
import com.core.keyboard.InputHelper;
import app.permission.PermissionLists;
import app.permission.PermissionUtil;
import app.umeng.share.AuthCallbacks;
import app.umeng.share.AuthHelper;
import app.umeng.share.UmengShare;
import app.login.repository.AccountRepository;
import app.login.repository.DomainRepository2;
import app.login.privacy.PrivacyManager;
import com.scanner.qrcode.ScanCallback;
import com.scanner.qrcode.builder.QrScannerBuilder;
import com.solrino.login.R;
import com.solrino.login.bean.UserRoleInfo;
import com.solrino.login.databinding.LoginActivityLoginBinding;
import com.solrino.login.ui.view.ChooseCountDialog;
import com.solrino.login.viewmodel.LoginViewModel;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_widget.NoUnderLineSpan;
import com.valrivel.umeng.Platform;

import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import org.json.JSONObject;

/**
 * Registered with ARouter under this path, so other modules can open the screen by route.
 */
@Route(path = "/Login/login")
public class LoginActivity extends BaseMvvmActivity<LoginActivityLoginBinding, LoginViewModel> implements View.OnClickListener {

    /**
     * Request code for area selection; onActivityResult acts on this code only, and only with
     * RESULT_OK.
     */
    public static final int REQUEST_SELECT_AREA = 100;

    public static final int REQUEST_OTHER = 101;


    /**
     * Created in setupLoginViews and attached to the password field; onKeyDown, onPause and the
     * account field's focus listener use it to close its popup.
     */
    public InputHelper inputHelper;

    @Override
    public int getLayoutId() {
        return R.layout.login_activity_login;
    }

    @Override
    public void registerLiveBus() {
        // The event carries a JSON string with areaId, userName and pwd; optString does not throw
        // on missing keys, and malformed JSON is caught and logged, so no auto-login is attempted.
        LiveBus.get("lb_key_auto_login", String.class).observe(LoginActivity.this, new Observer<String>() {
            @Override
            public void onChanged(String loaclInfo) {
                try {
                    JSONObject object = new JSONObject(loaclInfo);
                    String area = object.optString("areaId");
                    String userName = object.optString("userName");
                    String pw = object.optString("pwd");
                    viewModel.autoLogin(area, userName, pw);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // The event value is the login type; "account" and "wechat" add the matching identifier to
        // the bundle, and any other type is forwarded with only its type.
        LiveBus.get("lb_key_selectarea", String.class)
                .observe(LoginActivity.this, new Observer<String>() {
                    @Override
                    public void onChanged(String type) {
                        Bundle bundle = new Bundle();
                        switch (type) {
                            case "account": {
                                bundle.putString("account", viewModel.getAccount().getValue());
                                break;
                            }
                            case "wechat": {
                                bundle.putString("account", viewModel.getWeChatUnionId().getValue());
                                break;
                            }
                        }
                        bundle.putString("type", type);
                        // Started for result so that onActivityResult can resume the login of this
                        // same type.
                        RouterHelper.navigateWithBundle(LoginActivity.this, "/Area/select_area", bundle, REQUEST_SELECT_AREA);
                    }
                });
    }

    @Override
    public void setupStatusBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    public void observeViewModel() {
        // Only a true result acts: the typed account is saved first, then the main screen opens
        // with a flag saying it came from login, and finish removes this screen from the back
        // stack.
        viewModel.getLoginResult().observe(LoginActivity.this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                if (result) {
                    AccountRepository.getInstance().saveAccount(binding.editTextAccount.getText().toString());

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isFromLoginActivity", true);
                    RouterHelper.navigateWithBundleOnly("/Main/MainActivity", bundle);
                    finish();
                }
            }
        });

        viewModel.getUserRole().observe(LoginActivity.this, new Observer<UserRoleInfo>() {
            @Override
            public void onChanged(UserRoleInfo success) {
                // In the teacher app, a non-empty role list skips the chooser and logs in as the
                // first role using the cached WeChat token and openId; every other case, including
                // a null or empty list, goes to showRoleChooser.
                if (AppConfig.getInstance().getConfig().isTeacherApp() && success != null && success.getData() != null && success.getData().size() > 0) {
                    viewModel.loginWithCredentials(viewModel.getWeChatAccessToken().getValue(), viewModel.getWeChatOpenId().getValue(), success.getData().get(0).getUsername());
                } else {
                    showRoleChooser(success);
                }
            }
        });

        // Shows or hides the shared loading dialog as the view model's loading flag changes.
        viewModel.getLoadingState().getLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if (show) {
                    showLoadingDialog("正在加载...");
                } else {
                    hideLoadingDialog();
                }
            }
        });
    }

    @Override
    public LoginViewModel createViewModel() {
        // Reuses the view model if one is already set; the AndroidViewModelFactory builds it with
        // the Application, scoped to this activity.
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(LoginViewModel.class);
        }
        return viewModel;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SELECT_AREA) {
                // The area screen is expected to leave a temporary domain detail in MMKV; if none
                // is stored, no login is retried.
                String data1 = MmkvHelper.getString("sp_domain_detail_temporary", "");
                String type = data.getStringExtra("type");
                if (TextUtils.isEmpty(data1)) {
                    return;
                }
                switch (type) {
                    case "account": {
                        // Retries the account login with the flag set to true, just as the WeChat
                        // branch passes true to loginWeChat.
                        viewModel.login(true);
                        break;
                    }

                    case "wechat": {
                        // Reads the credentials that were cached in the view model when WeChat
                        // authorization succeeded in onClick.
                        String accessToken = viewModel.getWeChatAccessToken().getValue();
                        String openId = viewModel.getWeChatOpenId().getValue();
                        String unionId = viewModel.getWeChatUnionId().getValue();
                        viewModel.loginWeChat(accessToken, openId, unionId, true);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The area button always starts selection as an account login, passing the current account
        // value.
        if (id == R.id.ll_select_area) {
            Bundle bundle = new Bundle();
            bundle.putString("account", viewModel.getAccount().getValue());
            bundle.putString("type", "account");
            RouterHelper.navigateWithBundle(this, "/Area/select_area", bundle, REQUEST_SELECT_AREA);
        } else if (id == R.id.ll_scan_register) {
            PermissionUtil.getInstance().requestCamera(this, R.string.permission_camera_for_scan, R.string.permission_camera_for_scan_deny, new PermissionUtil.PermissionCallback() {
                @Override
                public void onGranted() {
                    QrScannerBuilder.with(LoginActivity.this).setEnabled(true).forResult(new ScanCallback() {
                        @Override
                        public void onResult(String data) {
                            // Only non-empty results that start with "http" open in the common web
                            // route; anything else shows an invalid-code toast.
                            if (!TextUtils.isEmpty(data) && data.startsWith("http")){
                                // 通用二维码，以http开头
                                ARouter.getInstance().build("/Web/common").withString("url",data).navigation();
                                return;
                            }else {
                                ToastUtils.show("二维码无效");
                            }
                        }
                    });
                }

                @Override
                public void onDenied() {

                }
            });
        } else if (id == R.id.ll_wechat_login) {
            //判定隐私协议是否已经同意
            if (!viewModel.getPrivacyAgreed().getValue()) {
                ToastUtils.show(R.string.login_privace_not_agree_hint);
                return;
            }
            // Runs only after the privacy check above passes; the callbacks handle success,
            // failure and cancel separately.
            UmengShare.authorize(LoginActivity.this, Platform.WECHAT, new AuthHelper.AuthCallback() {
                @Override
                public void onSuccess(Platform platform, AuthHelper.UserInfo info) {
                    // Besides starting the login with the flag set to false, the three values are
                    // cached because the area retry and the role-chooser paths read them later.
                    viewModel.loginWeChat(info.getAccessToken(), info.getOpenId(), info.getUnionId(), false);
                    viewModel.getWeChatAccessToken().setValue(info.getAccessToken());
                    viewModel.getWeChatOpenId().setValue(info.getOpenId());
                    viewModel.getWeChatUnionId().setValue(info.getUnionId());
                }

                @Override
                public void onFailure(Platform platform, Throwable t) {
                    if (null != t) {
                        ToastUtils.show(t.getMessage());
                    }
                }

                @Override
                public void onCancel2(Platform platform) {
                    // Cancellation is passed on to AuthCallbacks together with this callback and
                    // the platform.
                    AuthCallbacks.notifyCancel(this, platform);
                }
            });

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the layout's data binding the view model before setupLoginViews wires up the
        // listeners.
        binding.setViewModel(viewModel);
        setupLoginViews();
    }

    private void setupLoginViews() {
        PrivacyManager.getInstance().checkPrivacy(this);

        binding.layoutSelectArea.setOnClickListener(this);
        binding.alterOpacityLayoutScanRegister.setOnClickListener(this);
        // The helper is attached only to the password field; the account field just closes its
        // popup.
        inputHelper = new InputHelper(this, binding.getRoot());
        inputHelper.attachTo(binding.editTextPassword);
        binding.checkBoxShowPassword.setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // 如果选中，显示密码
                        if (isChecked) {
                            // HideReturnsTransformationMethod shows the password as plain text;
                            // the unchecked branch masks it again.
                            binding.editTextPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        } else {
                            binding.editTextPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        // Puts the cursor back at the end of the password after the display mode
                        // changes.
                        binding.editTextPassword.setSelection(binding.editTextPassword.getText().toString().length());
                    }
                });

        binding.editTextAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the account field has text.
                binding.imageViewClearAccount.setVisibility(s.toString().length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        binding.editTextAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the account field hides the popup opened for the password field, if it
                // is showing.
                if (hasFocus && inputHelper.isPopupShowing()) {
                    inputHelper.hidePopup();
                }
            }
        });

        // 隐私协议
        binding.checkBoxAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Copies the checkbox state into privacyAgreed, which the WeChat button checks
                // before it authorizes.
                viewModel.getPrivacyAgreed().setValue(isChecked);
            }
        });
        // LinkMovementMethod makes the link spans clickable, and a transparent highlight stops a
        // coloured flash when one is tapped.
        binding.textViewPrivateContent.setText(buildPrivacyText(getString(R.string.login_privace_hint)));
        binding.textViewPrivateContent.setMovementMethod(LinkMovementMethod.getInstance());
        binding.textViewPrivateContent.setHighlightColor(ColorUtils.getColor(R.color.transparent));

        // debug模式下，连续快速点击切换线上/测试环境
        if (AppConfig.getInstance().getConfig().isDebug()) {
            // Listener is set only in debug configs, so release builds ignore taps on the app
            // name.
            binding.textViewAppName.setOnClickListener(v -> {
                handleDebugTap();
            });
        }
    }

    /**
     * Opens a tapped agreement link in the web page, titled with the link's text.
     */
    public NoUnderLineSpan.OnLinkClickListener privacyLinkListener = new NoUnderLineSpan.OnLinkClickListener() {
        @Override
        public void onLinkClick(String title, String url) {
            WebNavigator.getInstance().openWebWithTitle(url, title);
        }
    };

    /**
     * The teacher flag picks which URL set is used; the three URLs are passed in the order
     * privacy, service, enterprise privacy.
     */
    private SpannableString buildPrivacyText(String content) {
        boolean isTeacher = AppConfig.getInstance().getConfig().isTeacherApp();
        return SpanUtil.linkBookTitles(
                content,
                ColorUtils.getColor(R.color.color_text_default),
                privacyLinkListener,
                ProtocolUrls.getPrivacyUrl(isTeacher),
                ProtocolUrls.getServiceUrl(isTeacher),
                ProtocolUrls.getEnterprisePrivacyUrl(isTeacher));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If the helper popup is open, the first back press only closes it and consumes the event;
        // a later press reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (inputHelper.isPopupShowing()) {
                inputHelper.closePopup();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the helper popup when the screen leaves the foreground.
        if (inputHelper.isPopupShowing()) {
            inputHelper.hidePopup();
        }
    }

    /**
     * Timestamps of the most recent taps, oldest first; null until the first tap and reset after
     * each switch.
     */
    public long[] mHits = null;

    /**
     * Number of taps that must fall within the time window to switch environments.
     */
    public int DIS_TOTAL = 5;

    private void handleDebugTap() {
        if (mHits == null) {
            mHits = new long[DIS_TOTAL];
        }

        // Shifts every timestamp left by one, so after the newest is stored mHits[0] holds the tap
        // four taps earlier. Taps at 0, 200, 400, 600 and 800 ms give 800 - 0 = 800 ≤ 1000, which
        // triggers. Unfilled slots stay 0, so fewer than five taps fail the test unless the device
        // booted under a second ago.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        //实现左移，然后最后一个位置更新距离开机的时间，如果与最早一次点击的时间差不超过1000毫秒则切换环境
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        if (SystemClock.uptimeMillis() - mHits[0] <= 1000) {
            // Clearing the array means the next switch needs five fresh taps.
            mHits = null;
            toggleDebugMode();
        }
    }

    private void toggleDebugMode() {
        // Reads the current flag, shows a toast chosen by that flag, stores its inverse and then
        // clears the current portal URL.
        boolean debugMode = MmkvHelper.getBoolean("sp_domain_debug_mode", false);
        ToastUtils.show("已切换到" + (debugMode ? "测试环境" : "线上环境"));
        //修改当前状态，完成切换
        MmkvHelper.putBoolean("sp_domain_debug_mode", !debugMode);
        //清除当前的域名配置
        DomainRepository2.getInstance().resetPortalUrl();
    }

    /**
     * Asks for call-phone permissions first; callHotline runs only once they are granted, and a
     * denial does nothing.
     */
    public void xiaoUHotLine(View view) {
        PermissionUtil.getInstance().requestPermissionsRes(this, PermissionLists.callPhonePermissions, R.string.permission_call_for_hotline, R.string.permission_call_for_hotline_deny, new PermissionUtil.PermissionCallback() {
            @Override
            public void onGranted() {
                viewModel.callHotline();
            }

            @Override
            public void onDenied() {

            }
        });
    }

    private void showRoleChooser(UserRoleInfo info) {
        // A null or empty role list shows a toast and stops without logging in.
        if (info == null || info.getData() == null || info.getData().size() == 0) {
            ToastUtils.show("用户角色信息为空");
            return;
        }

        // With exactly one role there is no dialog: the "login_type_phone" type logs in by
        // account, and every other type uses the cached WeChat token and openId.
        if (info.getData().size() == 1) {
            if (info.getType() != null && "login_type_phone".equals(info.getType())) {
                viewModel.loginWithAccount(info.getData().get(0).getUsername());
            } else {
                viewModel.loginWithCredentials(viewModel.getWeChatAccessToken().getValue(), viewModel.getWeChatOpenId().getValue(), info.getData().get(0).getUsername());
            }
            return;
        }

        // With several roles the dialog preselects the first one, and the chosen index looks up
        // the same list to get the username.
        ChooseCountDialog dialog = new ChooseCountDialog(this);
        dialog.setRoles(info.getData()).setSelectedIndex(0).setListener(new OnSelectListener() {
            @Override
            public void onSelect(int index, String value) {
                if (info.getType() != null && "login_type_phone".equals(info.getType())) {
                    viewModel.loginWithAccount(info.getData().get(index).getUsername());
                } else {
                    viewModel.loginWithCredentials(viewModel.getWeChatAccessToken().getValue(), viewModel.getWeChatOpenId().getValue(), info.getData().get(index).getUsername());
                }
            }
        });
        // isDestroyOnDismiss releases the dialog once it closes, so each call builds a new one.
        new XPopup.Builder(this).isDestroyOnDismiss(true).asCustom(dialog).show();
    }
}
