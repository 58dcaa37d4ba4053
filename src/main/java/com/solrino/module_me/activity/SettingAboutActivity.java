/*
 * Runs the about screen, which has a WeChat entry and a version label that can become an update
 * button. After a confirmation, the WeChat entry calls the view model's openWechat and copies an
 * account string. setupViews asks a version service, found through ARouter, to check the app code,
 * then listens on the LiveBus key lb_key_version_info for a JSON version message. When that
 * message names a newer version, its download URL is kept in apkUrl and the label becomes
 * clickable. A click opens UpdateDialog with that URL.
 */
package com.solrino.module_me.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import app.eventlog.StaticEventHelper;
import app.view.DetailView;
import app.util.VersionUtil;
import app.push.util.Logger2;
import app.util3.AppChannel;
import app.util3.JsonUtils;
import app.util3.ResourceUtils;
import com.lxj.xpopup.XPopup;
import com.solrino.module_me.R;
import com.solrino.module_me.databinding.MeActivityAboutBinding;
import com.solrino.module_me.view.UpdateDialog;
import com.solrino.module_me.viewmodel.SettingAboutViewModel;
import com.valrivel.lib_base.bean.VersionInfoDetail;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.config.AppConfig;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;
import com.valrivel.lib_widget.dialog.ConfirmPopupView;

@Route(path = "/Me/SettingAboutActivity")
public class SettingAboutActivity extends BaseMvvmActivity<MeActivityAboutBinding, SettingAboutViewModel> {


    @Override
    public int getLayoutId() {
        return R.layout.me_activity_about;
    }

    @Override
    public SettingAboutViewModel createViewModel() {
        if (viewModel == null) {
            ViewModelProvider.AndroidViewModelFactory factory = ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication());
            viewModel = new ViewModelProvider(this, factory).get(SettingAboutViewModel.class);
        }
        return viewModel;
    }

    /**
     * Download link of the newer version. It is null until a version message reports one, and a
     * later message reporting the latest version does not reset it.
     */
    public String apkUrl = null;

    @Override
    public void setupViews() {
        binding.setViewModel(viewModel);
        binding.wechatItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConfirmPopupView confirmPopupView = new ConfirmPopupView(SettingAboutActivity.this);
                // The content line is the configured app name followed by the prompt string.
                confirmPopupView.setTitleAndContent(ResourceUtils.getString(R.string.alert_dialog_title), AppConfig.getInstance().getConfig().getAppName() + ResourceUtils.getString(R.string.me_setting_alert_go_wechat_content));
                confirmPopupView.setCancelText(ResourceUtils.getString(R.string.alert_dialog_cancel));
                confirmPopupView.setConfirmText(ResourceUtils.getString(R.string.me_setting_alert_go_wechat));
                // Confirming calls openWechat on the view model, puts the account string on the
                // clipboard under the label "Label" and logs e_copy_wx. Cancelling does nothing.
                confirmPopupView.setListeners(() -> {
                    viewModel.openWechat();
                    ClipboardManager cmb = (ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE);
                    cmb.setPrimaryClip(ClipData.newPlainText("Label",ResourceUtils.getString(R.string.me_setting_about_wechat_account)));
                    StaticEventHelper.saveEvent("e_copy_wx",null);
                }, () -> {
                });
                new XPopup.Builder(getApplication())
                        .isDestroyOnDismiss(true)
                        .asCustom(confirmPopupView).show();

            }
        });
        binding.tvVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores clicks while no download link is known.
                if (TextUtils.isEmpty(apkUrl)) return;
                StaticEventHelper.saveEvent("e_version_update",null);
                UpdateDialog updateDialog = new UpdateDialog(SettingAboutActivity.this);
                updateDialog.setDownloadUrl(apkUrl);
                new XPopup.Builder(getApplication())
                        .isDestroyOnDismiss(true)
                        .asCustom(updateDialog).show();

            }
        });
        // The label starts unclickable, so it stays inert until a version message decides its
        // state.
        binding.tvVersion.setClickable(false);
        setAppCodeToService();
        LiveBus.get("lb_key_version_info", String.class).observe(this, o -> {
            // The LiveBus payload is a JSON string parsed into VersionInfoDetail. Its data part
            // must be present, because getData() is dereferenced without a check.
            VersionInfoDetail versionInfoDetail = JsonUtils.fromJson(o, VersionInfoDetail.class);
            Logger2.log("about receiver version: " + versionInfoDetail.getData().getVersion());
            // An update counts only when comparing the installed version name with the received
            // one returns exactly -1. A result of 0, 1 or any other value takes the latest-version
            // branch.
            if (VersionUtil.compareVersion(AppChannel.getVersionName(), versionInfoDetail.getData().getVersion()) == -1) {
                //有新的版本，配置按钮
                apkUrl = versionInfoDetail.getData().getApkUrl();
                binding.tvVersion.setText(ResourceUtils.getString(R.string.me_setting_about_update_to) + versionInfoDetail.getData().getVersion());
                binding.tvVersion.setClickable(true);
                binding.tvVersion.setTextColor(getResources().getColor(R.color.color_link));
            } else {
                binding.tvVersion.setText(ResourceUtils.getString(R.string.me_setting_about_latest_version));
                binding.tvVersion.setClickable(false);
                binding.tvVersion.setTextColor(getResources().getColor(R.color.black25));
            }
        });
    }

    private void setAppCodeToService() {
        // navigation() yields null when the route cannot be resolved. In that case no check is
        // requested and the version label stays unclickable.
        Object object = ARouter.getInstance().build("/router_module_version/service_version").navigation();
        DetailView detailService = null;
        if (null != object) {
            detailService = (DetailView) object;
        }
        if (null != detailService) {
            detailService.checkVersion(AppConfig.getInstance().getConfig().getAppCode());
        }
    }

    @Override
    public void bindData() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar(this);
        String title = getString(R.string.me_setting_about_title);
        setToolbarTitle(title);
    }
}
