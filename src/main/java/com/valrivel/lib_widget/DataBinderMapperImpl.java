package com.valrivel.lib_widget;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valrivel.lib_widget.databinding.ActivityAlertDilaogBinding;
import com.valrivel.lib_widget.databinding.WidgetActivityMainBinding;

/**
 * Maps this module's bound layouts (the widget demo screens) to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        Object tag = view.getTag();
        if (layoutId == R.layout.widget_activity_main && "layout/widget_activity_main_0".equals(tag)) {
            return new WidgetActivityMainBinding(bindingComponent, view);
        }
        if (layoutId == R.layout.activity_alert_dilaog && "layout/activity_alert_dilaog_0".equals(tag)) {
            return new ActivityAlertDilaogBinding(bindingComponent, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/widget_activity_main_0".equals(tag)) {
            return R.layout.widget_activity_main;
        }
        return "layout/activity_alert_dilaog_0".equals(tag) ? R.layout.activity_alert_dilaog : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
