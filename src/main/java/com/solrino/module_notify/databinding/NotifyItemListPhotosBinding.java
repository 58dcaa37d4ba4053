package com.solrino.module_notify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding of R.layout.notify_item_list_photos (one picture of a notice): its views and
 * variables; the Impl binds them.
 */
public abstract class NotifyItemListPhotosBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView photoImage;

    @Bindable
    public com.solrino.module_notify.bean.AttachmentBean mAttachment;

    public NotifyItemListPhotosBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView photoImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.photoImage = photoImage;
    }

    public abstract void setAttachment(@Nullable com.solrino.module_notify.bean.AttachmentBean attachment);
}
