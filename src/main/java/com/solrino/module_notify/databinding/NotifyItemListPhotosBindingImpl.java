/*
 * Binds one photo row: a root layout holding a single image. setAttachment stores the attachment,
 * sets bit 0x1 and requests a rebind. executeBindings then appends the attachment's rcode to the
 * base image URL and hands that URL, together with a placeholder drawable, to the image loader. No
 * click handling is wired in this row.
 */
package com.solrino.module_notify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrino.module_notify.R;

import app.notify.BR;

public class NotifyItemListPhotosBindingImpl extends NotifyItemListPhotosBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.RelativeLayout mboundView0;

    public NotifyItemListPhotosBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at index 0 and the photo image at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public NotifyItemListPhotosBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the binding tags that mapBindings used, then tags the root with this binding.
        this.photoImage.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x2 set, which lies inside mask 0x3, so the first pass loads an image
        // even before any attachment is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.attachment is accepted; every other id returns false.
        if (BR.attachment == variableId) {
            setAttachment((com.solrino.module_notify.bean.AttachmentBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAttachment(@Nullable com.solrino.module_notify.bean.AttachmentBean Attachment) {
        this.mAttachment = Attachment;
        synchronized(this) {
            // Bit 0x1 lies inside mask 0x3, so each call, even with the same object, makes the
            // next pass reload the image.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.attachment);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock makes a change made during this pass
            // schedule a new pass.
            mDirtyFlags = 0;
        }
        java.lang.String attachmentRcodeStringValueConstantGetBaseImageUrl = null;
        java.lang.String attachmentRcode = null;
        com.solrino.module_notify.bean.AttachmentBean attachment = mAttachment;
        java.lang.String constantGetBaseImageUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // read com.valrivel.lib_base.constant.ImageUrlProvideConstant.getBaseImageUrl()
            constantGetBaseImageUrl = com.valrivel.lib_base.constant.ImageUrlProvideConstant.getBaseImageUrl();


            if (attachment != null) {
                // read attachment.rcode
                attachmentRcode = attachment.getRcode();
            }
            // read com.valrivel.lib_base.constant.ImageUrlProvideConstant.getBaseImageUrl() + attachment.rcode
            attachmentRcodeStringValueConstantGetBaseImageUrl = constantGetBaseImageUrl + attachmentRcode;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The placeholder is resolved from the image view's own context on each pass.
            app.binding.ViewBindingAdapters.loadImageWithOptions(this.photoImage, attachmentRcodeStringValueConstantGetBaseImageUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(photoImage.getContext(), R.drawable.notify_ic_plackholder), false, 4, null, 0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Attachment
        flag 1 (0x2L): null
    flag mapping end*/
}
