package com.solrino.module_notify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of R.layout.notify_activity_publish (the publish page: text, pictures, receivers,
 * template and send): its views and variables; the Impl binds them.
 */
public abstract class NotifyActivityPublishBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText contentEdit;

    @NonNull
    public final android.widget.ImageView selectReceiverIcon;

    @NonNull
    public final android.widget.LinearLayout addImageLayout;

    @NonNull
    public final android.widget.LinearLayout sendLayout;

    @NonNull
    public final android.widget.LinearLayout useMouldLayout;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView chooseImageRecycler;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView receiverRecycler;

    @NonNull
    public final com.valrivel.lib_widget.titlebar.TitleBar titleBar;

    @Bindable
    public com.solrino.module_notify.viewmodel.PublishViewModel mViewModel;

    @Bindable
    public com.solrino.module_notify.adapter.NotifyChooseImageAdapter mChooseImageAdapter;

    @Bindable
    public com.solrino.module_notify.adapter.NotifyChooseReceiverAdapter mReceiverAdapter;

    public NotifyActivityPublishBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText contentEdit, android.widget.ImageView selectReceiverIcon, android.widget.LinearLayout addImageLayout, android.widget.LinearLayout sendLayout, android.widget.LinearLayout useMouldLayout, androidx.recyclerview.widget.RecyclerView chooseImageRecycler, androidx.recyclerview.widget.RecyclerView receiverRecycler, com.valrivel.lib_widget.titlebar.TitleBar titleBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentEdit = contentEdit;
        this.selectReceiverIcon = selectReceiverIcon;
        this.addImageLayout = addImageLayout;
        this.sendLayout = sendLayout;
        this.useMouldLayout = useMouldLayout;
        this.chooseImageRecycler = chooseImageRecycler;
        this.receiverRecycler = receiverRecycler;
        this.titleBar = titleBar;
    }

    public abstract void setViewModel(@Nullable com.solrino.module_notify.viewmodel.PublishViewModel viewModel);

    public abstract void setChooseImageAdapter(@Nullable com.solrino.module_notify.adapter.NotifyChooseImageAdapter chooseImageAdapter);

    public abstract void setReceiverAdapter(@Nullable com.solrino.module_notify.adapter.NotifyChooseReceiverAdapter receiverAdapter);
}
