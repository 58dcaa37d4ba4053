package com.solrino.module_notify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of R.layout.notify_item_receiver (one receiver of a sent notice): its views and
 * variables; the Impl binds them.
 */
public abstract class NotifyItemReceiverBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivAvatar;

    @NonNull
    public final android.widget.TextView tvName;

    @Bindable
    public com.solrino.module_notify.bean.NotifyReceiverBean.DataBean mData;

    public NotifyItemReceiverBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivAvatar, android.widget.TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
    }

    public abstract void setData(@Nullable com.solrino.module_notify.bean.NotifyReceiverBean.DataBean data);
}
