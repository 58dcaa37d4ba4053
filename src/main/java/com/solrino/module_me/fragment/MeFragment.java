package com.solrino.module_me.fragment;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.module_me.R;
import com.solrino.module_me.adapter.MinePageItemAdapter;
import com.solrino.module_me.databinding.MeFragmentMeBinding;
import com.solrino.module_me.viewmodel.MeFragmentViewModel;
import com.valrivel.lib_base.bean.ViewChildDataBean;
import com.valrivel.lib_base.bus.LiveBus;
import com.valrivel.lib_base.mvvm.BaseMvvmFragment;

import java.util.List;

import app.config.cache.AppConfigCache;
import app.notify.BR;

/**
 * The me tab of the teacher app: the header (avatar, name, phone) and the configured item groups,
 * with the coin balance on the coin item and the unread count on the review item.
 */
@Route(path = "/user/main/teacher/fragment")
public class MeFragment extends BaseMvvmFragment<ViewDataBinding, MeFragmentViewModel> {
    public MinePageItemAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.me_fragment_me;
    }

    public RecyclerView itemList() {
        return ((MeFragmentMeBinding) binding).rvMeMain;
    }

    @Override
    public MeFragmentViewModel createViewModel() {
        return new ViewModelProvider(this).get(MeFragmentViewModel.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setupObservers() {
        binding.setVariable(BR.viewModel, viewModel);
        adapter = new MinePageItemAdapter();
        adapter.setUserInfo(viewModel.getUserInfo().getValue());
        String role = AppConfigCache.getInstance().getRoleType() == 0 ? "teacher" : AppConfigCache.getInstance().getRoleType() == 1 ? "parent" : "student";
        adapter.setGroupedData((List<List<ViewChildDataBean>>) AppConfigCache.getInstance().getCachedData("sp_ui_cache_" + role + "_me"));
        itemList().setLayoutManager(new LinearLayoutManager(getContext()));
        itemList().setAdapter(adapter);
        viewModel.getUnreadCount().observe(getViewLifecycleOwner(), count -> {
            adapter.setUnreadCount(count);
            adapter.notifyDataSetChanged();
        });
        LiveBus.get("lb_key_uber_get", String.class).observe(getViewLifecycleOwner(), adapter::setBadgeText);
        LiveBus.get("lb_key_user_detail_info", String.class).observe(getViewLifecycleOwner(), info -> {
            viewModel.getUserInfo().setValue(viewModel.getCurrentUserInfo());
            adapter.setUserInfo(viewModel.getUserInfo().getValue());
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.loadUnreadCount();
    }
}
