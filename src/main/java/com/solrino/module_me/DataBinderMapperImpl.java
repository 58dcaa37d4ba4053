package com.solrino.module_me;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_me.databinding.MeFragmentMeBindingImpl;
import com.solrino.module_me.databinding.MeFragmentMeParentBindingImpl;
import com.solrino.module_me.databinding.MeItemMainPageBindingImpl;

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
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return id == 0 ? "_all" : null;
    }
}
