package com.solrino.module_me;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_me.databinding.MeFragmentMeBindingImpl;
import com.solrino.module_me.databinding.MeFragmentMeParentBindingImpl;
import com.solrino.module_me.databinding.MeItemMainPageBindingImpl;
import com.solrino.module_me.databinding.ActivityTestSkinBindingImpl;
import com.solrino.module_me.databinding.MeActivityAboutBindingImpl;
import com.solrino.module_me.databinding.MeActivityAccountSecurityBindingImpl;
import com.solrino.module_me.databinding.MeActivitySettingBindingImpl;
import com.solrino.module_me.databinding.MeActivitySettingPermissionBindingImpl;
import com.solrino.module_me.databinding.MeActivitySettingRemindBindingImpl;
import com.solrino.module_me.databinding.MeItemPermissionSetBindingImpl;

/**
 * Maps the me module's bound layouts (by their root tag) to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if ("layout/me_fragment_me_0".equals(tag)) {
            return new MeFragmentMeBindingImpl(component, view);
        } else if ("layout/me_fragment_me_parent_0".equals(tag)) {
            return new MeFragmentMeParentBindingImpl(component, view);
        } else if ("layout/me_item_main_page_0".equals(tag)) {
            return new MeItemMainPageBindingImpl(component, view);
        } else if ("layout/me_activity_about_0".equals(tag)) {
            return new MeActivityAboutBindingImpl(component, view);
        } else if ("layout/me_activity_account_security_0".equals(tag)) {
            return new MeActivityAccountSecurityBindingImpl(component, view);
        } else if ("layout/me_activity_setting_0".equals(tag)) {
            return new MeActivitySettingBindingImpl(component, view);
        } else if ("layout/me_activity_setting_permission_0".equals(tag)) {
            return new MeActivitySettingPermissionBindingImpl(component, view);
        } else if ("layout/me_activity_setting_remind_0".equals(tag)) {
            return new MeActivitySettingRemindBindingImpl(component, view);
        } else if ("layout/me_item_permission_set_0".equals(tag)) {
            return new MeItemPermissionSetBindingImpl(component, view);
        } else if ("layout/activity_test_skin_0".equals(tag)) {
            return new ActivityTestSkinBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/me_fragment_me_0".equals(tag)) return R.layout.me_fragment_me;
        if ("layout/me_fragment_me_parent_0".equals(tag)) return R.layout.me_fragment_me_parent;
        if ("layout/me_item_main_page_0".equals(tag)) return R.layout.me_item_main_page;
        if ("layout/me_activity_about_0".equals(tag)) return R.layout.me_activity_about;
        if ("layout/me_activity_account_security_0".equals(tag)) return R.layout.me_activity_account_security;
        if ("layout/me_activity_setting_0".equals(tag)) return R.layout.me_activity_setting;
        if ("layout/me_activity_setting_permission_0".equals(tag)) return R.layout.me_activity_setting_permission;
        if ("layout/me_activity_setting_remind_0".equals(tag)) return R.layout.me_activity_setting_remind;
        if ("layout/me_item_permission_set_0".equals(tag)) return R.layout.me_item_permission_set;
        if ("layout/activity_test_skin_0".equals(tag)) return R.layout.activity_test_skin;
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}
