/*
 * Shows the smart student card menu. The list is built from the bundled asset
 * electricStudentCard.json, group boundaries are highlighted, and status text and student info
 * come from EscardActivityViewModel. setupPage builds the adapter and registers observers on the
 * view model and on two LiveBus keys. A bind success triggers a user-detail reload through the
 * login service, and the resulting user-detail event reloads the student info. onResume reloads
 * the view model data each time the page returns to the front. Item clicks open the item's content
 * URL through WebNavigator, gated by a permission check for type "7" and by the smart-card flag
 * for every other type.
 */
package com.solrino.module_escard.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.solrino.module_escard.R;
import com.solrino.module_escard.bean.EscardListItemBean;
import com.solrino.module_escard.databinding.EscardActivityMainBinding;
import com.solrino.module_escard.ui.adapter.ListPageItemAdapter;
import com.solrino.module_escard.viewmodel.EscardActivityViewModel;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.mvvm.BaseMvvmActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import app.config.cache.WebNavigator;
import app.view.UserView;
import app.util.AssetTextReader;
import app.core.common.ColorUtils;
import app.util3.ResourceUtils;
import app.common.ui.StatusBarUtils;
import app.util3.ToastUtils;
import app.push.util.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能学生卡
 */
@Route(path = "/EsCard/ElectricStudentCardActivity")
public class ElectricStudentCardActivity extends BaseMvvmActivity<EscardActivityMainBinding, EscardActivityViewModel> implements ListPageItemAdapter.ItemClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.escard_activity_main;
    }

    @Override
    public EscardActivityViewModel createViewModel() {
        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(EscardActivityViewModel.class);
        }
        return viewModel;
    }

    private void callLoginService() {
        // Looks up the login module's service through ARouter by path. When no provider is
        // returned the lookup yields null and nothing is reloaded.
        UserView loginService = (UserView) ARouter.getInstance()
                .build("/router_module_login/service_login")
                .navigation();
        if (loginService != null) {
            loginService.loadUserDetail();
        }
    }

    @Override
    public void setupPage() {
        binding.setViewModel(viewModel);
        ListPageItemAdapter itemAdapter = new ListPageItemAdapter();
        itemAdapter.setListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(itemAdapter);

        String json = AssetTextReader.readAsset(this, "electricStudentCard.json");
        EscardListItemBean pageListItemBean = new Gson().fromJson(json, EscardListItemBean.class);

        // Holds running totals of group sizes. For groups of 3, 2 and 4 items the loop below
        // produces [3, 5, 9], the index just past each group's last item.
        List<Integer> highlightPositions = new ArrayList<>();
        int counter = 0;
        for (int i = 0; i < pageListItemBean.getMineMainPage().size(); i++) {
            // Each entry of getMineMainPage is a whole group, added to the adapter in one call.
            itemAdapter.addData(pageListItemBean.getMineMainPage().get(i));
            counter += pageListItemBean.getMineMainPage().get(i).size();
            highlightPositions.add(counter);
        }

        // Positions must be set before the full refresh below so the first draw already shows the
        // highlights.
        itemAdapter.setHighlightPositions(highlightPositions);
        // 刷新全部
        itemAdapter.notifyDataSetChanged();

        if (viewModel != null) {

            // 学生信息
            viewModel.loadStudentInfo();

            // Status text from the view model is pushed straight into the adapter each time it
            // changes.
            viewModel.getClassModeStatus().observe(this, new Observer<String>() {
                @Override
                public void onChanged(String dataStr) {
                    itemAdapter.setStatusText(dataStr);
                }
            });
        }
        // 绑定学生卡成功
        LiveBus.get("lb_key_bind_card", String.class).observe(this, bindSuccess -> {
            // The payload is ignored. Any event on this key only asks the login service to reload
            // the user detail.
            Logger2.warn("bindSuccess");
            callLoginService();
        });

        // 获取学生信息
        LiveBus.get("lb_key_user_detail_info", String.class).observe(this, userInfo -> {
            // Empty or null payloads are skipped, so only a non-empty user detail triggers another
            // student-info load.
            if (!TextUtils.isEmpty(userInfo)) {
                // 学生信息
                viewModel.loadStudentInfo();
            }
        });

        // Drives the loading dialog shown while a security URL is fetched, using its own hint
        // text.
        viewModel.getUiChange().getShowSecurityLoading().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    showLoadingDialog(ResourceUtils.getString(R.string.geting_security_url_message_hint));
                } else {
                    hideLoadingDialog();
                }
            }
        });
    }

    @Override
    public void hideLoading() {
        // Here hideLoading only makes the title bar visible and sets a white status bar.
        setTitleBarVisibility(View.VISIBLE);

        StatusBarUtils.setStatusBarColor(this, ColorUtils.getColor(R.color.white));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the state refreshes after pages opened from
        // the item list close.
        if (viewModel != null) {
            // 更新状态
            viewModel.loadData();
        }
    }

    @Override
    public void onItemClick(EscardListItemBean.ItemData item) {

        // Type "7" items skip the smart-card check. When isPermissionGranted returns true a limit
        // toast is shown instead of opening the URL.
        if ("7".equals(item.getType())) {
            if (viewModel.isPermissionGranted()) {
                ToastUtils.showToastRes(R.string.escard_school_manager_limit);
            } else {
                WebNavigator.getInstance().openUrl(item.getContent());
            }
            return;
        }

        // 需要智能学生卡
        if (!viewModel.getIsEsCard().getValue()) {
            ToastUtils.showToastRes(R.string.please_change_smart_card);
            return;
        }
        // Reached only when getIsEsCard holds true.
        WebNavigator.getInstance().openUrl(item.getContent());
    }
}
