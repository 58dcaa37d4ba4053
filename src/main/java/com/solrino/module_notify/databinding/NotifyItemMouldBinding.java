package com.solrino.module_notify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of R.layout.notify_item_mould (one template): its views and variables; the Impl
 * binds them.
 */
public abstract class NotifyItemMouldBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvMouldContent;

    @Bindable
    public com.solrino.module_notify.viewmodel.MouldFragmentViewModel mViewModel;

    @Bindable
    public com.solrino.module_notify.bean.MouldContentBean.DataBean.RecordsBean mRecord;

    public NotifyItemMouldBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvMouldContent) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvMouldContent = tvMouldContent;
    }

    public abstract void setViewModel(@Nullable com.solrino.module_notify.viewmodel.MouldFragmentViewModel viewModel);

    public abstract void setRecord(@Nullable com.solrino.module_notify.bean.MouldContentBean.DataBean.RecordsBean record);
}
