package com.solrino.module_notify;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_notify.databinding.NotifyActivityMouldBinding;
import com.solrino.module_notify.databinding.NotifyActivityNotifyBinding;
import com.solrino.module_notify.databinding.NotifyActivityPublishBindingImpl;
import com.solrino.module_notify.databinding.NotifyFragmentMouldBindingImpl;
import com.solrino.module_notify.databinding.NotifyFragmentReceiverBindingImpl;
import com.solrino.module_notify.databinding.NotifyItemChooseImageBindingImpl;
import com.solrino.module_notify.databinding.NotifyItemChooseReceiverBindingImpl;
import com.solrino.module_notify.databinding.NotifyItemListPhotosBindingImpl;
import com.solrino.module_notify.databinding.NotifyItemMouldBindingImpl;
import com.solrino.module_notify.databinding.NotifyItemNotifyBindingImpl;
import com.solrino.module_notify.databinding.NotifyItemReceiverBindingImpl;

/**
 * Maps this module's bound layouts to their binding classes.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    public static final SparseArray<String> LAYOUTS = new SparseArray<>();

    static {
        LAYOUTS.put(R.layout.notify_activity_notify, "notify_activity_notify");
        LAYOUTS.put(R.layout.notify_activity_mould, "notify_activity_mould");
        LAYOUTS.put(R.layout.notify_activity_publish, "notify_activity_publish");
        LAYOUTS.put(R.layout.notify_fragment_mould, "notify_fragment_mould");
        LAYOUTS.put(R.layout.notify_fragment_receiver, "notify_fragment_receiver");
        LAYOUTS.put(R.layout.notify_item_notify, "notify_item_notify");
        LAYOUTS.put(R.layout.notify_item_list_photos, "notify_item_list_photos");
        LAYOUTS.put(R.layout.notify_item_mould, "notify_item_mould");
        LAYOUTS.put(R.layout.notify_item_receiver, "notify_item_receiver");
        LAYOUTS.put(R.layout.notify_item_choose_image, "notify_item_choose_image");
        LAYOUTS.put(R.layout.notify_item_choose_receiver, "notify_item_choose_receiver");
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
            case "notify_activity_notify":
                return new NotifyActivityNotifyBinding(c, view);
            case "notify_activity_mould":
                return new NotifyActivityMouldBinding(c, view);
            case "notify_activity_publish":
                return new NotifyActivityPublishBindingImpl(c, view);
            case "notify_fragment_mould":
                return new NotifyFragmentMouldBindingImpl(c, view);
            case "notify_fragment_receiver":
                return new NotifyFragmentReceiverBindingImpl(c, view);
            case "notify_item_notify":
                return new NotifyItemNotifyBindingImpl(c, view);
            case "notify_item_list_photos":
                return new NotifyItemListPhotosBindingImpl(c, view);
            case "notify_item_mould":
                return new NotifyItemMouldBindingImpl(c, view);
            case "notify_item_receiver":
                return new NotifyItemReceiverBindingImpl(c, view);
            case "notify_item_choose_image":
                return new NotifyItemChooseImageBindingImpl(c, view);
            default:
                return new NotifyItemChooseReceiverBindingImpl(c, view);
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
