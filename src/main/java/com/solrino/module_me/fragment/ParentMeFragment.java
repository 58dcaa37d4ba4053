package com.solrino.module_me.fragment;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lxj.xpopup.XPopup;
import com.solrino.module_me.R;
import com.solrino.module_me.databinding.MeFragmentMeParentBinding;
import com.solrino.module_me.view.ChangeChildDialog;
import com.valrivel.lib_base.bean.ChooseRoleBean;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.bus.LiveBus;

import app.router.RouterHelper;
import app.storage.MmkvHelper;
import app.util3.JsonUtils;
import app.view.UserView;

/**
 * The me tab of the family app: the parent, the child (class and school, or join class), the
 * daily sign, switching between the children, settings, and the configured item groups.
 */
@Route(path = "/user/main/parent/fragment")
public class ParentMeFragment extends MeFragment {

    @Override
    public int getLayoutId() {
        return R.layout.me_fragment_me_parent;
    }

    @Override
    public RecyclerView itemList() {
        return ((MeFragmentMeParentBinding) binding).rvMeParentMain;
    }

    @Override
    public void setupObservers() {
        super.setupObservers();
        MeFragmentMeParentBinding views = (MeFragmentMeParentBinding) binding;
        UserView user = (UserView) RouterHelper.getService("/router_module_login/service_login");
        showUser(viewModel.getUserInfo().getValue());
        views.meIvParentSetting.setOnClickListener(v -> viewModel.openSettings());
        views.layoutSwitchChild.setOnClickListener(v -> new XPopup.Builder(getContext()).asCustom(new ChangeChildDialog(getContext())
                .setData(viewModel.getRoleList().getValue())
                .setSelectedPosition(viewModel.getSelectedRoleIndex().getValue())
                .setSelectListener((position, bizUsername) -> user.switchRole(bizUsername, viewModel.getUserInfo().getValue().getUserType(), "")))
                .show());
        LiveBus.get("lb_key_uber_status_get", Boolean.class).observe(getViewLifecycleOwner(), viewModel.getFeatureEnabled()::setValue);
        LiveBus.get("lb_key_user_children_info", String.class).observe(getViewLifecycleOwner(),
                roles -> viewModel.getRoleList().setValue(JsonUtils.fromJson(roles, ChooseRoleBean.class).getData()));
        LiveBus.get("lb_key_user_detail_info", String.class).observe(getViewLifecycleOwner(), info -> showUser(viewModel.getUserInfo().getValue()));
        // The chosen child's login replaces the stored one; its details are then loaded again.
        LiveBus.get("lb_key_user_switch_role", String.class).observe(getViewLifecycleOwner(), login -> {
            MmkvHelper.putString4("user_info", login);
            user.loadUserDetail();
        });
        if (user != null) {
            user.loadChildrenInfo();
        }
    }

    /** A child in a class shows its class and school; otherwise the join-class action shows. */
    public void showUser(CacheUserInfo info) {
        viewModel.getLoggedIn().setValue(info != null && !TextUtils.isEmpty(info.getClassInfo()));
    }
}
