package com.solrino.module_notify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of R.layout.notify_item_choose_image (one picked picture on the publish page, with
 * its delete button): its views and variables; the Impl binds them.
 */
public abstract class NotifyItemChooseImageBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView image;

    @NonNull
    public final android.widget.ImageView deleteView;

    @Bindable
    public com.solrino.module_notify.viewmodel.PublishViewModel mViewModel;

    @Bindable
    public java.lang.Integer mPosition;

    @Bindable
    public java.lang.String mContent;

    public NotifyItemChooseImageBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView image, android.widget.ImageView deleteView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.deleteView = deleteView;
    }

    public abstract void setViewModel(@Nullable com.solrino.module_notify.viewmodel.PublishViewModel viewModel);

    public abstract void setPosition(@Nullable java.lang.Integer position);

    public abstract void setContent(@Nullable java.lang.String content);
}
