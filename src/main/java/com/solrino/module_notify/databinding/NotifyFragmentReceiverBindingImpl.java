/*
 * Binds the receiver fragment's list, refresh layout, remind strip and remind button to a
 * ReceiverFragmentViewModel and a NotifyReceiverapter adapter. It observes no LiveData, so values
 * are read from the view model only when setViewModel or invalidateAll marks a bit. The remind
 * button's click reaches onItemClick, which asks the view model to send a notice message.
 * executeBindings copies and clears dirtyFlags under the lock before it touches any view.
 */
package com.solrino.module_notify.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solrino.module_notify.adapter.NotifyReceiverapter;
import com.solrino.module_notify.viewmodel.ReceiverFragmentViewModel;

import app.callback.CallbackHolder;
import app.binding.ViewBindingAdapters;
import app.widget.recycler.binding.RecyclerBindingAdapters;
import app.notify.BR;
import app.me.listener.PositionClickListener;

public class NotifyFragmentReceiverBindingImpl extends NotifyFragmentReceiverBinding implements PositionClickListener.Callback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final Button remindButton;
    // variables
    @Nullable
    public final View.OnClickListener mCallback65;
    /**
     * Bits: 0x1 view model, 0x2 adapter, 0x4 full rebind. The -1L start value is replaced by 0x4
     * in the constructor's invalidateAll.
     */
    public long dirtyFlags = -1L;


    public NotifyFragmentReceiverBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public NotifyFragmentReceiverBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable LiveData slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3]
            , (SmartRefreshLayout) bindings[1]
            , (RecyclerView) bindings[2]
            );
        this.llNotifyReceiverRemind.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.remindButton = (Button) bindings[4];
        this.remindButton.setTag(null);
        this.refreshLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback65 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes the 0x5, 0x4 and 0x6 masks, so a full rebind updates every view.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The adapter variable id is routed to setReceiverAdapter. Unknown ids return false.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ReceiverFragmentViewModel) variable);
        }
        else if (BR.adapter == variableId) {
            setReceiverAdapter((NotifyReceiverapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ReceiverFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setReceiverAdapter(@Nullable NotifyReceiverapter ReceiverAdapter) {
        this.mReceiverAdapter = ReceiverAdapter;
        synchronized(this) {
            // Bit 0x2 matches only the 0x6 mask, so a new adapter rebinds the list and leaves the
            // remind strip and refresh commands as they are.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.adapter);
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel.isUnread()
        boolean viewModelIsUnread = false;
        // viewModel.refreshCommand
        CallbackHolder viewModelRefreshCommand = null;
        // viewModel.loadMoreCommand
        CallbackHolder viewModelLoadMoreCommand = null;
        // viewModel
        ReceiverFragmentViewModel viewModel = mViewModel;
        // receiverAdapter
        NotifyReceiverapter receiverAdapter = mReceiverAdapter;


        // 0x5 is view model or full rebind. isUnread() is a method call, not an observed value, so
        // the remind strip changes only when one of those bits is set. With a null view model it
        // gets false and both commands null.
        if ((dirtyFlags & 0x5L) != 0) {
                // read viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelIsUnread = viewModel.isUnread();

                viewModelRefreshCommand = viewModel.refreshCommand;

                viewModelLoadMoreCommand = viewModel.loadMoreCommand;
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            ViewBindingAdapters.setVisible(this.llNotifyReceiverRemind, viewModelIsUnread);
                ViewBindingAdapters.bindRefreshCommands(this.refreshLayout, viewModelRefreshCommand, viewModelLoadMoreCommand);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.remindButton.setOnClickListener(mCallback65);
        }
        // 0x6 is adapter or full rebind. The list is bound with a null item list, so this binding
        // supplies no items.
        if ((dirtyFlags & 0x6L) != 0) {

                RecyclerBindingAdapters.bindRecyclerView(this.recyclerView, receiverAdapter, null);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void onItemClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        ReceiverFragmentViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // sourceId is not checked, because mCallback65 is the only listener and it carries id 1.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.sendNoticeMessage();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): receiverAdapter
        flag 2 (0x4L): null
    flag mapping end*/
}
