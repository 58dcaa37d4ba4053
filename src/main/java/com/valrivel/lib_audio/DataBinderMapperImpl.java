package com.valrivel.lib_audio;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valrivel.lib_audio.databinding.ActivityAidioTestBinding;

/**
 * Maps this module's bound layout (the recorder demo) to its binding class.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String TAG = "layout/activity_aidio_test_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return layoutId == R.layout.activity_aidio_test && TAG.equals(view.getTag()) ? new ActivityAidioTestBinding(bindingComponent, view) : null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return TAG.equals(tag) ? R.layout.activity_aidio_test : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
