/*
 * Binds one receiver entry to an avatar image and a name text inside a ConstraintLayout root.
 * setData stores the bean and sets dirty bit 0x1, and invalidateAll sets bit 0x2; both then
 * request a rebind. executeBindings takes and clears mDirtyFlags under the instance lock, reads
 * realname and username when either bit is set, formats the name, builds the avatar URL and pushes
 * both values into the views. Every read and write of mDirtyFlags happens inside
 * synchronized(this).
 */
package com.solrino.module_notify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valrivel.lib_base.constant.ImageUrlProvideConstant;

import app.binding.ViewBindingAdapters;
import app.notify.BR;
import app.util.NameFormatter;

public class NotifyItemReceiverBindingImpl extends NotifyItemReceiverBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public NotifyItemReceiverBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the three tagged views into an array, which the next constructor
        // reads by index: the root layout at 0, the image at 1 and the text at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public NotifyItemReceiverBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Clearing the tags stops the binding lookup from finding these views again once they have
        // been mapped.
        this.ivAvatar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // This replaces the all-ones starting value of mDirtyFlags with 0x2, so the first
        // executeBindings writes the views even if setData is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 bit is dropped; that is harmless
                // because 0x2 alone still passes the 0x3 mask in executeBindings.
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
        // Only BR.data is accepted. Any other id returns false and leaves the binding unchanged.
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((com.solrino.module_notify.bean.NotifyReceiverBean.DataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.solrino.module_notify.bean.NotifyReceiverBean.DataBean Data) {
        this.mData = Data;
        synchronized(this) {
            // The OR keeps a pending 0x2 bit, so a later executeBindings still sees both reasons
            // to rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags in one locked step means a setData that arrives during
            // binding sets a fresh bit and causes another pass, rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solrino.module_notify.bean.NotifyReceiverBean.DataBean data = mData;
        java.lang.String realnameGet = null;
        java.lang.String dataRealname = null;
        java.lang.String dataUsername = null;
        java.lang.String imageUrl = null;

        // 0x3 covers both flags. For example, 0x1 & 0x3 = 1 and 0x2 & 0x3 = 2, so either a data
        // change or a full invalidation reaches the reads.
        if ((dirtyFlags & 0x3L) != 0) {



                // When data is null, both strings stay null and the views below are still updated
                // with those nulls.
                if (data != null) {
                    // read data.realname
                    dataRealname = data.getRealname();
                    // read data.username
                    dataUsername = data.getUsername();
                }


                // read NameFormatter.format(data.realname)
                realnameGet = NameFormatter.format(dataRealname);
                // read ImageUrlProvideConstant.getBaseAvaTarUrl(data.username,50)
                imageUrl = ImageUrlProvideConstant.getBaseAvaTarUrl(dataUsername, 50);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The avatar call receives the formatted name, but tvName on the next line gets the
            // raw realname.
            ViewBindingAdapters.loadImageWithOptions(this.ivAvatar, imageUrl, null, true, 0, realnameGet, 0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, dataRealname);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
