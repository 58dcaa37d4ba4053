package com.solrino.module_notify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of R.layout.notify_fragment_mould (one template type's page of templates): its
 * views and variables; the Impl binds them.
 */
public abstract class NotifyFragmentMouldBinding extends ViewDataBinding {
    @NonNull
    public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final com.valrivel.lib_widget.statuslayout.PageStatusLayout statusLayout;

    @Bindable
    public com.solrino.module_notify.viewmodel.MouldFragmentViewModel mViewModel;

    @Bindable
    public com.solrino.module_notify.adapter.MouldContentAdapter mMouldAdapter;

    public NotifyFragmentMouldBinding(Object _bindingComponent, View _root, int _localFieldCount, com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout, androidx.recyclerview.widget.RecyclerView recyclerView, com.valrivel.lib_widget.statuslayout.PageStatusLayout statusLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.statusLayout = statusLayout;
    }

    public abstract void setViewModel(@Nullable com.solrino.module_notify.viewmodel.MouldFragmentViewModel viewModel);

    public abstract void setMouldAdapter(@Nullable com.solrino.module_notify.adapter.MouldContentAdapter mouldAdapter);
}
