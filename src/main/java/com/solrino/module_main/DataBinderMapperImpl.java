package com.solrino.module_main;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_main.databinding.MainActivityMainBindingImpl;
import com.solrino.module_main.databinding.MainBlankFragmentBinding;
import com.solrino.module_main.databinding.MainFragmentHomeBindingImpl;
import com.solrino.module_main.databinding.MainFragmentParentHomeBindingImpl;
import com.solrino.module_main.databinding.MainFragmentMessageBinding;
import com.solrino.module_main.databinding.MainGuestModeDialogBindingImpl;

/**
 * Maps this module's bound layouts to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseArray<String> LAYOUTS = new SparseArray<>();

    static {
        LAYOUTS.put(R.layout.main_activity_main, "main_activity_main");
        LAYOUTS.put(R.layout.main_blank_fragment, "main_blank_fragment");
        LAYOUTS.put(R.layout.main_fragment_home, "main_fragment_home");
        LAYOUTS.put(R.layout.main_fragment_message, "main_fragment_message");
        LAYOUTS.put(R.layout.main_fragment_parent_home, "main_fragment_parent_home");
        LAYOUTS.put(R.layout.main_guest_mode_dialog, "main_guest_mode_dialog");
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
            case "main_activity_main":
                return new MainActivityMainBindingImpl(c, view);
            case "main_blank_fragment":
                return new MainBlankFragmentBinding(c, view);
            case "main_fragment_home":
                return new MainFragmentHomeBindingImpl(c, view);
            case "main_fragment_parent_home":
                return new MainFragmentParentHomeBindingImpl(c, view);
            case "main_fragment_message":
                return new MainFragmentMessageBinding(c, view);
            default:
                return new MainGuestModeDialogBindingImpl(c, view);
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
