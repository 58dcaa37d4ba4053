package com.renlavik.module_call;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.renlavik.module_call.databinding.CalledActivityRecordsBindingImpl;
import com.renlavik.module_call.databinding.CalledActivityRtcBindingImpl;
import com.renlavik.module_call.databinding.ItemCallBindingImpl;

/**
 * Maps the call module's bound layouts (call history, call screen, history row) to their
 * binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final SparseIntArray LAYOUTS = new SparseIntArray(3);

    static {
        LAYOUTS.put(R.layout.called_activity_records, 1);
        LAYOUTS.put(R.layout.called_activity_rtc, 2);
        LAYOUTS.put(R.layout.item_call, 3);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int which = LAYOUTS.get(layoutId);
        if (which == 0) {
            return null;
        }
        Object tag = view.getTag();
        if (which == 1 && "layout/called_activity_records_0".equals(tag)) {
            return new CalledActivityRecordsBindingImpl(bindingComponent, view);
        }
        if (which == 2 && "layout/called_activity_rtc_0".equals(tag)) {
            return new CalledActivityRtcBindingImpl(bindingComponent, view);
        }
        if (which == 3 && "layout/item_call_0".equals(tag)) {
            return new ItemCallBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/called_activity_records_0".equals(tag)) return R.layout.called_activity_records;
        if ("layout/called_activity_rtc_0".equals(tag)) return R.layout.called_activity_rtc;
        if ("layout/item_call_0".equals(tag)) return R.layout.item_call;
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
