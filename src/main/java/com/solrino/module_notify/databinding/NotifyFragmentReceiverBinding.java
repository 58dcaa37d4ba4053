package com.solrino.module_notify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of R.layout.notify_fragment_receiver (the receivers of a sent notice who read it
 * (or not), with the remind bar): its views and variables; the Impl binds them.
 */
public abstract class NotifyFragmentReceiverBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout llNotifyReceiverRemind;

    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @Bindable
    public com.solrino.module_notify.viewmodel.ReceiverFragmentViewModel mViewModel;

    @Bindable
    public com.solrino.module_notify.adapter.NotifyReceiverapter mReceiverAdapter;

    public NotifyFragmentReceiverBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout llNotifyReceiverRemind, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llNotifyReceiverRemind = llNotifyReceiverRemind;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable com.solrino.module_notify.viewmodel.ReceiverFragmentViewModel viewModel);

    public abstract void setReceiverAdapter(@Nullable com.solrino.module_notify.adapter.NotifyReceiverapter receiverAdapter);
}
