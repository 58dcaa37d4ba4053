/*
 * Parent tab screen that embeds a HomeWebFragment and keeps its page in step with the selected
 * study stage. onViewCreated adds the child web fragment, and createViewModel builds the view
 * model and then subscribes to bus events and view-model LiveData. A grade selection is pushed
 * into the running page as a JSON bridge message, while a term selection reloads the page with the
 * same four stage parameters in its query string. The fragment also opens a camera-gated QR
 * scanner, shows business pop-ups from the bus only while the tab is visible, and clears and
 * refreshes messages when the role switches.
 */
package com.solrino.module_main.ui.home;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import app.storage.DatabaseHelper;
import app.config.cache.BrasaVexHelper;
import app.config.cache.GuestModeHelper;
import app.view.ScanView;
import com.app.base.util.UrlUtils;
import app.util3.JsonUtils;
import app.util3.PermissionUtils;
import com.app.util.ScreenUtils;
import app.util3.ToastUtils;
import com.google.gson.Gson;
import com.solrino.module_main.R;
import com.solrino.module_main.bean.StageSwitchItem;
import com.solrino.module_main.bus.ApplySkinEvent;
import com.solrino.module_main.databinding.MainFragmentParentHomeBinding;
import com.solrino.module_main.ui.view.stage.StageSelectNewDialog;
import com.valrivel.lib_base.bean.BrasaVexEventBean;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.bus.event.MessageEvent;
import com.valrivel.lib_base.mvvm.BaseMvvmFragment;
import com.valrivel.lib_widget.dialog.bizdialog.BusinessPopupView;
import com.valrivel.utils.Utils;

import com.scan.qrcode.ScanCallback;
import com.scan.qrcode.builder.QrScannerBuilder;
import com.lxj.xpopup.XPopup;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 家长Tab 界面
 */
@Route(path = "/home/main/parent/webFragment")
public class ParentHomeFragment extends BaseMvvmFragment<MainFragmentParentHomeBinding, ParentHomeFragmentViewModel> implements View.OnClickListener {

    /**
     * Assigned in createViewModel; the observers and click handlers all read this field, so they
     * must not run before it is set.
     */
    public ParentHomeFragmentViewModel viewModel;
    public HomeWebFragment webFragment;
    /**
     * Base address from the "url" argument; stage URLs are built by appending a query to it.
     */
    public String url;
    public StageSelectNewDialog stageDialog;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.main_fragment_parent_home;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    private String buildStageUrl(StageSwitchItem stageItem) {
        // The query comes from UrlUtils.buildQuery over the four stage parameters; with a base of
        // "home" the result is "home?" followed by that query.
        return url + "?" + UrlUtils.buildQuery(buildStageParams(stageItem));
    }

    private HashMap<String, String> buildStageParams(StageSwitchItem stageItem) {
        // Guests are reported as "0" and everyone else as "1".
        String userStatus = GuestModeHelper.getInstance().isGuest() ? "0" : "1";
        HashMap<String, String> data = new HashMap<>();
        // A null item falls back to "0001" for the stage, grade and term codes alike.
        data.put("studyStageCode", stageItem != null ? stageItem.getStageCode() : "0001");
        data.put("gradeCode", stageItem != null ? stageItem.getGradeCode() : "0001");
        data.put("userStatus", userStatus);
        data.put("termCode", stageItem != null ? stageItem.getTermCode() : "0001");
        return data;
    }

    private void loadStageUrl(StageSwitchItem stageItem) {
        // webFragment stays null until onViewCreated, so stage changes arriving earlier are
        // dropped.
        if (webFragment != null) {
            webFragment.loadUrl(buildStageUrl(stageItem));
        }
    }

    private void sendStageMessage(StageSwitchItem stageItem) {
        if (webFragment != null) {
            HashMap<String, String> data = buildStageParams(stageItem);
            // The map is serialized as a flat JSON object of the same four string values, for
            // example studyStageCode, gradeCode, userStatus and termCode all set to their codes.
            JSONObject jsonObject = new JSONObject(data);
            String json = jsonObject.toString();
            // The page receives the stage through the bridge without being reloaded.
            webFragment.sendToJs("onUxNativeMessage", "stu_main", json);
        }
    }

    public void openScanner() {
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        PermissionUtils.getInstance().requestPermissions(getActivity(), permissions, new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted() {
                // The scanner is started through runOnUiThread so it is built on the main thread
                // whatever thread delivers the grant.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        QrScannerBuilder.from(getContext()).setEnabled(true).forResult(new ScanCallback() {
                            @Override
                            public void onResult(String text) {
                                // The scanned text is passed unchanged as the URL to the generic
                                // web route.
                                ARouter.getInstance().build("/Web/common").withString("url", text).navigation();
                            }
                        });
                    }
                });

            }

            @Override
            public void onDenied() {
                // A denial only shows a toast; the scanner is not opened.
                ToastUtils.show("允许使用相机权限才能使用二维码扫描");
            }
        });
    }

    public void initObservers() {
        LiveBus.get(MessageEvent.class).observe(this, messageEvent -> {
            // Only message type 1 triggers a notice-count refresh.
            if (1 == messageEvent.getMessageType()) {
                if (viewModel != null) {
                    viewModel.refreshNoticeCount();
                }
            }
        });

        LiveBus.get("lb_key_user_detail_info", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String returnObjectJson) {
                // The user-detail JSON is parsed into the view model before initData runs, so
                // initData sees the new user.
                CacheUserInfo userInfo = JsonUtils.fromJson(returnObjectJson, CacheUserInfo.class);
                viewModel.getUserInfo().setValue(userInfo);
                viewModel.initData();
            }
        });

        LiveBus.get("lb_key_user_switch_role", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // 清理消息
                DatabaseHelper.clearUxinDatabase();
                refreshMessageStatus();
            }
        });
        observeBizPopup();
        viewModel.getNoticeCount().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // 忽略
            }
        });

        viewModel.getSelectedGrade().observe(this, new Observer<StageSwitchItem>() {
            @Override
            public void onChanged(StageSwitchItem stageItem) {
                // Grade changes update the running page via sendStageMessage.
                sendStageMessage(stageItem);
            }
        });

        viewModel.getSelectedTerm().observe(this, new Observer<StageSwitchItem>() {
            @Override
            public void onChanged(StageSwitchItem stageItem) {
                // Term changes rebuild the URL and reload the whole page.
                loadStageUrl(stageItem);
            }
        });

        viewModel.getSenior().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSenior) {
                Drawable drawable = null;
                // Non-senior users get the "more" icon as avatar; senior users get a null
                // drawable.
                if (!isSenior) {
                    drawable = Utils.getApp().getResources().getDrawable(R.mipmap.main_icon_login_more);
                }
                viewModel.getAvatar().setValue(drawable);
            }
        });

        LiveBus.get("lb_key_uber_get", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String value) {
                if (viewModel != null) {
                    // The badge string is stored exactly as it arrives on the bus.
                    viewModel.getNoticeBadge().setValue(value);
                }
            }
        });
        // One refresh runs at setup, so messages are current before any role-switch event.
        refreshMessageStatus();
    }

    @Override
    public ParentHomeFragmentViewModel createViewModel() {
        // The field is assigned before initObservers because nearly every observer dereferences
        // viewModel.
        viewModel = new ViewModelProvider(this).get(ParentHomeFragmentViewModel.class);
        binding.setViewModel(viewModel);
        viewModel.refreshNoticeCount();
        initObservers();
        return viewModel;
    }

    public void refreshMessageStatus() {
        // The message service is obtained through ARouter and cast to ScanView to trigger its
        // refresh.
        ScanView scanView = (ScanView) ARouter.getInstance().build("/router_module_message/service_message").navigation();
        scanView.refreshMessages();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onLoadError(String message) {

    }

    public void observeBizPopup() {
        LiveBus.get("lb_key_brasavex", String.class).observe(this, brasavexData -> {
            BrasaVexEventBean bean = new Gson().fromJson(brasavexData, BrasaVexEventBean.class);
            // A null parse result shows nothing.
            if (bean != null) {
                BusinessPopupView view = new BusinessPopupView(getContext());
                view.setImageUrl(bean.getTemplatePic());
                view.setTitleText(bean.getTemplateTitle());
                view.setType(bean.getTemplateType());
                view.setContentText(bean.getTemplateContent());
                view.setButtonText(bean.getTemplateBtnText());
                view.setButtonColor(bean.getTemplateBtnColor());
                // The first listener is a no-op; the second opens httpUrl and dismisses only when
                // that URL is non-empty, otherwise the pop-up stays open.
                view.setListeners(() -> {
                }, () -> {
                    if (!TextUtils.isEmpty(bean.getHttpUrl())) {
                        ARouter.getInstance().build("/Web/common").withString("url", bean.getHttpUrl()).navigation();
                        view.dismiss();
                    }
                });
                // 页面可见时才弹出
                if (viewModel.getTermVisible().getValue()) {
                    // A pop-up arriving while the tab is hidden is discarded rather than queued;
                    // when shown it is destroyed on dismiss, capped at screen width and not moved
                    // for the keyboard.
                    XPopup.Builder builder = new XPopup.Builder(getContext()).isDestroyOnDismiss(true).moveUpToKeyboard(false);
                    builder.maxWidth(ScreenUtils.getScreenWidth(getContext())).asCustom(view).show();
                }
            }
        });
    }

    /**
     * 显示学期选择框
     */
    public void showStageSelectDialog() {
        List<StageSwitchItem> gradeItems = viewModel.getGradeItems().getValue();
        List<StageSwitchItem> termItems = viewModel.getTermItems().getValue();
        // With no grade items the dialog is not shown at all.
        if (gradeItems != null && !gradeItems.isEmpty()) {
            if (stageDialog != null) {
                stageDialog = null;
            }
            // A fresh dialog is built on each call, preset to the view model's current grade and
            // term indexes.
            stageDialog = new StageSelectNewDialog(getActivity());
            stageDialog.setTitle(getString(R.string.main_stage_select))
                    .setGradeIndex(viewModel.findGradeIndex())
                    .setTeamIndex(viewModel.findTermIndex())
                    .setGradeList(gradeItems)
                    .setTermList(termItems)
                    .setListener(item -> {
                        // Setting the grade sends the bridge message and saveStage persists it;
                        // the term LiveData is untouched, so the page is not reloaded.
                        viewModel.getSelectedGrade().setValue(item);
                        viewModel.saveStage(item);
                    });
            new XPopup.Builder(getActivity()).isDestroyOnDismiss(true).asCustom(stageDialog).show();
        }
    }

    @Override
    public void onVisibleChanged(boolean isShow) {
        super.onVisibleChanged(isShow);
        // This flag gates the business pop-ups in observeBizPopup.
        viewModel.getTermVisible().setValue(isShow);
        if (isShow) {
            // When a sync is pending the pop-up is marked visible; otherwise a fresh pop-up is
            // requested.
            if (BrasaVexHelper.getInstance().needsBrasaVexSync()) {
                BrasaVexHelper.getInstance().setBrasaVexVisible(true);
            } else {
                BrasaVexHelper.getInstance().refreshBrasaVex();
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.main_scan) {
            openScanner();
        } else if (v.getId() == R.id.main_stage_swich) {
            // Senior users cannot open the stage selector.
            if (viewModel.getSenior().getValue()) {
                return;
            }
            showStageSelectDialog();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
        // The skin event observer is registered with an empty handler.
        LiveBus.get(ApplySkinEvent.class).observe(this, new Observer<ApplySkinEvent>() {
            @Override
            public void onChanged(ApplySkinEvent applySkinEvent) {

            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.main_scan).setOnClickListener(this);
        view.findViewById(R.id.main_stage_swich).setOnClickListener(this);

        // The child gets no URL or style of its own; its pages arrive later through loadStageUrl
        // and sendStageMessage.
        webFragment = HomeWebFragment.newInstance("", "");
        getChildFragmentManager().beginTransaction().add(R.id.main_web_root_view, webFragment).commit();
    }
}
