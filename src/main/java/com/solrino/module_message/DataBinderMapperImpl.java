package com.solrino.module_message;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_message.databinding.MessageActivityMessageCenterBindingImpl;
import com.solrino.module_message.databinding.MessageItemInteractMessageBindingImpl;

/**
 * Maps this module's bound layouts to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    public static final String CENTER = "layout/message_activity_message_center_0";
    public static final String ITEM = "layout/message_item_interact_message_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent c, View view, int layoutId) {
        boolean center = layoutId == R.layout.message_activity_message_center;
        if (!center && layoutId != R.layout.message_item_interact_message) {
            return null;
        }
        Object tag = view.getTag();
        if (!(center ? CENTER : ITEM).equals(tag)) {
            throw new IllegalArgumentException("The tag for " + (center ? CENTER : ITEM) + " is invalid. Received: " + tag);
        }
        return center ? new MessageActivityMessageCenterBindingImpl(c, view) : new MessageItemInteractMessageBindingImpl(c, view);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent c, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return CENTER.equals(tag) ? R.layout.message_activity_message_center
                : ITEM.equals(tag) ? R.layout.message_item_interact_message : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
