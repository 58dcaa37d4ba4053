/*
 * Shows and toggles the WeChat binding on the account-security screen. createViewModel reuses or
 * builds the AccountSecurityViewModel and asks it to load the bind status. observeData then
 * restyles the single bind button from that status and shows or hides a loading dialog from the
 * view model's UI-change flag. A click unbinds when the status is 1. Otherwise it starts a WeChat
 * authorization through UmengShare; onActivityResult feeds the result back, and a success hands
 * the union id to the view model.
 */
package com.solrino.module_me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import app.eventlog.StaticEventHelper;
import app.push.util.Logger2;
import app.umeng.share.AuthHelper;
import app.umeng.share.UmengShare;
import app.util3.ResourceUtils;
import app.util3.ToastUtils;
import com.solrino.module_me.R;
import com.solrino.module_me.databinding.MeActivityAccountSecurityBinding;
import com.solrino.module_me.viewmodel.AccountSecurityViewModel;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_base.receiver.RemindService;
import com.valrivel.umeng.Platform;

@Route(path = "/Me/AccountSecurityActivity")
public class AccountSecurityActivity extends BaseMvvmActivity<MeActivityAccountSecurityBinding, AccountSecurityViewModel> {
    @Override
    public int getLayoutId() {
        return R.layout.me_activity_account_security;
    }

    @Override
    public void setupViews() {
        binding.setViewModel(viewModel);
        // Seeds the unbind status from the stored "time_remind_lenth" label, read as the reminder
        // service reads it (seconds, -1 when nothing is stored).
        viewModel.getUnbindStatus().setValue(RemindService.storedSeconds());
        binding.tvBindWechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The status is a boxed Integer, and returning on null keeps the == 1 comparison
                // below from unboxing null. Clicks before the first load therefore do nothing.
                if (viewModel.getBindStatus().getValue() == null) return;
                if (viewModel.getBindStatus().getValue() == 1) {
                    viewModel.unbindWechat();
                } else {
                    // Any non-null status other than 1, including -1, takes this authorization
                    // branch. On success the union id is passed to viewModel.unbindPhone and an
                    // e_bind_wx event is logged.
                    UmengShare.authorize(AccountSecurityActivity.this, Platform.WECHAT, new AuthHelper.AuthCallback() {
                        @Override
                        public void onSuccess(Platform platform, AuthHelper.UserInfo userInfo) {
                            Logger2.logWithTag("UmengClient", userInfo.toString());
                            viewModel.unbindPhone(userInfo.getUnionId());
                            StaticEventHelper.saveEvent("e_bind_wx",null);
                        }

                        @Override
                        public void onFailure(Platform platform, Throwable e) {
                            // A failure toasts only when both the throwable and its message are
                            // present; a cancel is ignored.
                            if(null!=e&&null!=e.getMessage()){
                                ToastUtils.show( e.getMessage());
                            }
                        }

                        @Override
                        public void onCancel2(Platform platform) {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to UmengShare after the base class has handled it, whatever
        // the request code.
        UmengShare.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public AccountSecurityViewModel createViewModel() {
        // The view model is built once per activity instance through the application factory, but
        // loadBindStatus runs on every call to this method, whether the instance is new or reused.
        if (viewModel == null) {
            ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
            viewModel = new ViewModelProvider(this, factory).get(AccountSecurityViewModel.class);
        }
        viewModel.loadBindStatus();
        return viewModel;
    }

    @Override
    public void observeData() {
        super.observeData();
        viewModel.getBindStatus().observe(this, integer -> {
            // Status -1 gives the button the disabled background and grey text but leaves it
            // clickable and keeps its text. Status 1 shows the unbind label and any other value
            // shows the bind label.
            if (integer == -1) {
                binding.tvBindWechat.setClickable(true);
                binding.tvBindWechat.setBackgroundResource(R.drawable.bg_me_account_security_bind_disable);
                binding.tvBindWechat.setTextColor(getResources().getColor(R.color.black45));
            } else {
                binding.tvBindWechat.setClickable(true);
                String bindString = ResourceUtils.getString(R.string.me_setting_account_security_bind);
                String unbindString = ResourceUtils.getString(R.string.me_setting_account_security_unbind);
                binding.tvBindWechat.setText(integer == 1 ? unbindString : bindString);
                binding.tvBindWechat.setBackgroundResource(integer == 1 ? R.drawable.bg_me_account_security_unbind : R.drawable.bg_me_account_security_bind);
                binding.tvBindWechat.setTextColor(integer == 1 ? getResources().getColor(R.color.black45) : getResources().getColor(R.color.color_background_white));
            }
        });
        viewModel.getUiChange().getShowLoading().observe(this, isShow -> {
            // Boolean.TRUE.equals treats a null flag as false, so a null value hides the loading
            // dialog.
            if (Boolean.TRUE.equals(isShow)) showLoading(ResourceUtils.getString(R.string.loading));
            else hideLoading();
        });
    }

    @Override
    public void bindData() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(this);
        String title = getString(R.string.me_setting_account_security_title);
        setToolbarTitle(title);
    }
}
