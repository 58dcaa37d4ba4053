/*
 * Concrete binding for called_activity_records. It locates five views, forwards title-bar
 * left-image clicks to the view model's onLeftClick, and passes the model's refresh and load-more
 * commands to the refresh layout. mDirtyFlags records pending work: bit 0x1 marks a new view model
 * and bit 0x2 a full invalidation. setViewModel and invalidateAll set bits and request a rebind,
 * and executeBindings consumes and clears them under the object lock.
 */
package com.renlavik.module_call.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valrivel.lib_widget.statuslayout.PageStatusLayout;
import com.valrivel.lib_widget.titlebar.TitleBar;
import com.renlavik.module_call.R;
import com.renlavik.module_call.viewmodel.CalledRecordsModel;

import app.binding.ViewBindingAdapters;
import app.callback.CallbackHolder;
import app.widget.titlebar.binding.TitleBarBindings;
import app.notify.BR;
import app.me.listener.PositionClickListener;

public class CalledActivityRecordsBindingImpl extends CalledActivityRecordsBinding implements PositionClickListener.Callback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 3 and 4 are found by view id. mapBindings fills slots 0 to 2 (root, title bar,
        // refresh layout) without ids, giving the five entries the constructor casts.
        sViewsWithIds.put(R.id.status_call_history, 3);
        sViewsWithIds.put(R.id.rv_call_history, 4);
    }

    // views
    @NonNull
    public final LinearLayout mBoundView0;
    // listeners
    @Nullable
    public final android.view.View.OnClickListener mCallback;
    // dirtyflag
    public long mDirtyFlags = -1L;

    public CalledActivityRecordsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public CalledActivityRecordsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (SmartRefreshLayout) bindings[2] // refreshLayout
                , (RecyclerView) bindings[4] // recyclerView
                , (PageStatusLayout) bindings[3] // statusLayout
                , (TitleBar) bindings[1] // titleBar
        );
        // declare all root views
        mBoundView0 = (LinearLayout) bindings[0];
        // The three views found without ids have their tags cleared once they are mapped.
        mBoundView0.setTag(null);
        refreshLayout.setTag(null);
        titleBar.setTag(null);
        setRootTag(root);
        // One listener with id 1 serves the title bar for the binding's whole life, and this class
        // is its callback through onItemClick.
        this.mCallback = (new PositionClickListener(this, 1));
        // Sets flag 0x2, so the first executeBindings binds both the commands and the title-bar
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // Plain assignment is enough here: 2 & 0x3 is nonzero, so a pending view-model change
            // is still rebound.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted. Any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((CalledRecordsModel) variable);

        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable CalledRecordsModel ViewModel) {
        // A null model is allowed, and the next pass then gives the refresh layout null commands.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so field changes never
        // trigger a rebind.
        return false;
    }

    @Override
    public final void onItemClick(int position, View itemView) {
        // viewModel
        CalledRecordsModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no view model, the click is dropped.
        if (viewModelJavaLangObjectNull) {


            viewModel.onLeftClick();
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags together means a change that arrives during this pass sets
        // new bits for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        CalledRecordsModel viewModel = mViewModel;
        // viewModel.refreshCommand
        CallbackHolder viewModelRefreshCommand = null;
        // viewModel.loadMoreCommand
        CallbackHolder viewModelLoadMoreCommand = null;

        // Example: after setViewModel alone the flags are 0x1, so the commands are rebound but the
        // title-bar listener is not. After invalidateAll they are 0x2, and both steps run.
        if ((dirtyFlags & 0x3L) != 0) {
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRefreshCommand = viewModel.refreshCommand;
                viewModelLoadMoreCommand = viewModel.loadMoreCommand;
            }

        }
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindingAdapters.bindRefreshCommands(this.refreshLayout, viewModelRefreshCommand, viewModelLoadMoreCommand);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // This depends only on the final mCallback, not on the view model, so it runs only on
            // a full invalidation.
            TitleBarBindings.setLeftImageClickListener(this.titleBar, mCallback);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
      flag mapping end*/
}
