package com.solrino.module_notify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of R.layout.notify_item_choose_receiver (one chosen receiver on the publish page,
 * with its remove button): its views and variables; the Impl binds them.
 */
public abstract class NotifyItemChooseReceiverBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView deleteImage;

    @NonNull
    public final android.widget.ImageView avatarImage;

    @NonNull
    public final android.widget.TextView nameText;

    @Bindable
    public java.lang.Integer mPosition;

    @Bindable
    public com.solrino.module_notify.viewmodel.PublishViewModel mViewModel;

    @Bindable
    public com.valrivel.lib_base.bean.SelectResult mSelectResult;

    public NotifyItemChooseReceiverBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView deleteImage, android.widget.ImageView avatarImage, android.widget.TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteImage = deleteImage;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
    }

    public abstract void setPosition(@Nullable java.lang.Integer position);

    public abstract void setViewModel(@Nullable com.solrino.module_notify.viewmodel.PublishViewModel viewModel);

    public abstract void setSelectResult(@Nullable com.valrivel.lib_base.bean.SelectResult selectResult);
}
