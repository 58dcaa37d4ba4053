package com.valrivel.tools.help;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valrivel.tools.help.databinding.HelpActivityNetworkCheckBindingImpl;
import com.valrivel.tools.help.databinding.HelpActivityRepairToolsBindingImpl;

/**
 * Maps this module's bound layouts to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    public static final int LAYOUT_HELPACTIVITYNETWORKCHECK = 1;
    public static final int LAYOUT_HELPACTIVITYREPAIRTOOLS = 2;

    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.help_activity_network_check, LAYOUT_HELPACTIVITYNETWORKCHECK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.help_activity_repair_tools, LAYOUT_HELPACTIVITYREPAIRTOOLS);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) == LAYOUT_HELPACTIVITYNETWORKCHECK) {
            Object tag = view.getTag();
            if ("layout/help_activity_network_check_0".equals(tag)) {
                return new HelpActivityNetworkCheckBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for help_activity_network_check is invalid. Received: " + tag);
        }
        if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) == LAYOUT_HELPACTIVITYREPAIRTOOLS) {
            Object tag = view.getTag();
            if ("layout/help_activity_repair_tools_0".equals(tag)) {
                return new HelpActivityRepairToolsBindingImpl(bindingComponent, view);
            }
            throw new IllegalArgumentException("The tag for help_activity_repair_tools is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/help_activity_network_check_0".equals(tag)) return R.layout.help_activity_network_check;
        if ("layout/help_activity_repair_tools_0".equals(tag)) return R.layout.help_activity_repair_tools;
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
