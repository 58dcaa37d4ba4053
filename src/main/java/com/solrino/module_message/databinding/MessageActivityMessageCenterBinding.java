package com.solrino.module_message.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_message.adapter.MessageCenterAdapter;
import com.solrino.module_message.viewmodel.MessageCenterModel;
import com.valrivel.lib_widget.statuslayout.PageStatusLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base binding of R.layout.message_activity_message_center: the message list and its status
 * layout; the Impl binds the view model's messages to the adapter.
 */
public abstract class MessageActivityMessageCenterBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final PageStatusLayout statusNotify;

    @Bindable
    public MessageCenterModel mViewModel;

    @Bindable
    public MessageCenterAdapter mAdapter;

    public MessageActivityMessageCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView, PageStatusLayout statusNotify) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.statusNotify = statusNotify;
    }

    public abstract void setViewModel(@Nullable MessageCenterModel viewModel);

    public abstract void setAdapter(@Nullable MessageCenterAdapter adapter);
}
