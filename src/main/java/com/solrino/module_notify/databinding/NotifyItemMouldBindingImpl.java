/*
 * Binds one template row: a root layout holding a content text. setViewModel and setRecord each
 * store their value, set a dirty bit and request a rebind. executeBindings shows the record's
 * content and attaches the click listener on the first pass only. Clicking the text reaches
 * onItemClick, which posts the record's current content to the view model; the view model bit
 * never updates a view and matters only at click time.
 */
package com.solrino.module_notify.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.notify.BR;

public class NotifyItemMouldBindingImpl extends NotifyItemMouldBinding implements app.me.listener.PositionClickListener.Callback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.RelativeLayout mboundView0;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public NotifyItemMouldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at index 0 and the content text at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public NotifyItemMouldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvMouldContent.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new app.me.listener.PositionClickListener(this, 1);
        // Sets only 0x4, which lies inside both masks 0x6 and 0x4, so the first pass attaches the
        // listener and sets the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // BR.item is routed to setRecord and BR.viewModel to setViewModel; any other id returns
        // false.
        if (BR.viewModel == variableId) {
            setViewModel((com.solrino.module_notify.viewmodel.MouldFragmentViewModel) variable);
        }
        else if (BR.item == variableId) {
            setRecord((com.solrino.module_notify.bean.MouldContentBean.DataBean.RecordsBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solrino.module_notify.viewmodel.MouldFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 is outside both masks, so a new view model changes no view and is picked up
            // at the next click.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setRecord(@Nullable com.solrino.module_notify.bean.MouldContentBean.DataBean.RecordsBean Record) {
        this.mRecord = Record;
        synchronized(this) {
            // Bit 0x2 lies inside mask 0x6, so the next pass refreshes the content text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, since the constructor passes a local field count of 0.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset under the lock so that a setter racing with this pass is not
            // lost.
            mDirtyFlags = 0;
        }
        java.lang.String recordContentString = null;
        com.solrino.module_notify.bean.MouldContentBean.DataBean.RecordsBean record = mRecord;


        // 0x6 is the record bit or the first pass; with a null record the text is set to null.
        if ((dirtyFlags & 0x6L) != 0) {



                if (record != null) {
                    // read record.content
                    recordContentString = record.getContent();
                }
        }
        // Only the first pass attaches the listener; later rebinds keep the same listener object.
        if ((dirtyFlags & 0x4L) != 0) {

            this.tvMouldContent.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvMouldContent, recordContentString);
        }
    }
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.solrino.module_notify.viewmodel.MouldFragmentViewModel viewModel = mViewModel;
        // record
        com.solrino.module_notify.bean.MouldContentBean.DataBean.RecordsBean record = mRecord;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null && record != null
        boolean recordJavaLangObjectNull = false;
        // record.getContent()
        java.lang.String recordContent = null;
        // record != null
        boolean recordJavaLangObjectNull_1 = false;



        // Both the view model and the record must be non-null, otherwise the click does nothing.
        // The content is read at click time, so it reflects the record's value now, not the text
        // last shown.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        recordJavaLangObjectNull_1 = (record) != (null);
        recordJavaLangObjectNull = ((viewModelJavaLangObjectNull)) && ((recordJavaLangObjectNull_1));
        if (recordJavaLangObjectNull) {




            recordContent = record.getContent();


            viewModel.postMessage(recordContent);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): Record
        flag 2 (0x4L): null
    flag mapping end*/
}
