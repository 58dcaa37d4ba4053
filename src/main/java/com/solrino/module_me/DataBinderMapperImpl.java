package com.solrino.module_me;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_me.databinding.MeFragmentMeBindingImpl;
import com.solrino.module_me.databinding.MeFragmentMeParentBindingImpl;
import com.solrino.module_me.databinding.MeItemMainPageBindingImpl;

/**
 * Maps this module's bound layouts to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseArray<String> LAYOUTS = new SparseArray<>();

    static {
        LAYOUTS.put(R.layout.me_fragment_me, "me_fragment_me");
        LAYOUTS.put(R.layout.me_fragment_me_parent, "me_fragment_me_parent");
        LAYOUTS.put(R.layout.me_item_main_page, "me_item_main_page");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent c, View view, int layoutId) {
        String name = LAYOUTS.get(layoutId);
        if (name == null) {
            return null;
        }
        if (!("layout/" + name + "_0").equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + view.getTag());
        }
        switch (name) {
            case "me_fragment_me":
                return new MeFragmentMeBindingImpl(c, view);
            case "me_fragment_me_parent":
                return new MeFragmentMeParentBindingImpl(c, view);
            default:
                return new MeItemMainPageBindingImpl(c, view);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent c, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (int i = 0; i < LAYOUTS.size(); i++) {
            if (("layout/" + LAYOUTS.valueAt(i) + "_0").equals(tag)) {
                return LAYOUTS.keyAt(i);
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
