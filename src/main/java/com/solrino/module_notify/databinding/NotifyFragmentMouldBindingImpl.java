/*
 * Binds the template fragment's refresh layout and list to a MouldFragmentViewModel and a
 * MouldContentAdapter. Setting either variable, or a change in the view model's content-list
 * LiveData, marks a dirty bit and requests a rebind. executeBindings then takes and clears the
 * bits under the lock, re-registers the list LiveData, hands the refresh and load-more command
 * holders to the refresh layout, and binds the current list with the adapter to the RecyclerView.
 * The full-rebind bit also adds the item decoration.
 */
package com.solrino.module_notify.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solrino.module_notify.R;
import com.solrino.module_notify.adapter.MouldContentAdapter;
import com.solrino.module_notify.bean.MouldContentBean;
import com.solrino.module_notify.viewmodel.MouldFragmentViewModel;
import com.valrivel.lib_widget.statuslayout.PageStatusLayout;

import app.callback.CallbackHolder;
import app.binding.ViewBindingAdapters;
import app.widget.recycler.binding.RecyclerBindingAdapters;
import app.notify.BR;

import java.util.List;

public class NotifyFragmentMouldBindingImpl extends NotifyFragmentMouldBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The view with this id fills slot 3, passed to the superclass as the PageStatusLayout; it
        // takes part in no binding expression here.
        sViewsWithIds.put(R.id.status_mould, 3);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * Bits follow the flag mapping below: 0x1 content list, 0x2 view model, 0x4 adapter, 0x8 full
     * rebind. The -1L start value is replaced by 0x8 in the constructor's invalidateAll.
     */
    public long dirtyFlags = -1L;


    public NotifyFragmentMouldBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public NotifyFragmentMouldBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the single observable LiveData slot, index 0 in onFieldChange and
        // updateLiveDataRegistration.
        super(bindingComponent, root, 1
            , (SmartRefreshLayout) bindings[1]
            , (RecyclerView) bindings[2]
            , (PageStatusLayout) bindings[3]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.refreshLayout.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone passes every mask in executeBindings (0xf, 0xa, 0x8), so a full rebind
                // updates the commands, decoration and list.
                dirtyFlags = 0x8L;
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
        // The adapter variable id is routed to setMouldAdapter. Unknown ids return false, and
        // wrong types fail at the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MouldFragmentViewModel) variable);
        }
        else if (BR.adapter == variableId) {
            setMouldAdapter((MouldContentAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MouldFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setMouldAdapter(@Nullable MouldContentAdapter MouldAdapter) {
        this.mMouldAdapter = MouldAdapter;
        synchronized(this) {
            // Bit 0x4 only satisfies the 0xf masks, so a new adapter re-reads the list and rebinds
            // the RecyclerView without touching the refresh commands.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the content list registered in executeBindings; any other slot reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onRecordsChanged((MutableLiveData<List<MouldContentBean.DataBean.RecordsBean>>) object, fieldId);
        }
        return false;
    }
    private boolean onRecordsChanged(MutableLiveData<List<MouldContentBean.DataBean.RecordsBean>> ViewModelContentList, int fieldId) {
        // Only the all-fields id sets bit 0x1 and returns true.
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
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
        // viewModel.refreshCommand
        CallbackHolder viewModelRefreshCommand = null;
        // viewModel.getContentList()
        MutableLiveData<List<MouldContentBean.DataBean.RecordsBean>> viewModelContentList = null;
        // viewModel.getContentList().getValue()
        List<MouldContentBean.DataBean.RecordsBean> viewModelContentListValue = null;
        // viewModel.loadMoreCommand
        CallbackHolder viewModelLoadMoreCommand = null;
        // viewModel
        MouldFragmentViewModel viewModel = mViewModel;
        // mouldAdapter
        MouldContentAdapter mouldAdapter = mMouldAdapter;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        // 0xf is every bit, so any pending change re-reads and re-registers the content list.
        if ((dirtyFlags & 0xfL) != 0) {

                // 0xa is view model or full rebind. The commands are plain fields, not LiveData,
                // so replacing them inside the view model is picked up only after setViewModel or
                // invalidateAll.
                if ((dirtyFlags & 0xaL) != 0) {
                        // read viewModel != null
                        viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {

                        viewModelRefreshCommand = viewModel.refreshCommand;

                        viewModelLoadMoreCommand = viewModel.loadMoreCommand;
                    }
                }

                // With a null view model, null is registered, which drops any observer on the old
                // list, and the commands stay null.
                if (viewModel != null) {
                    // read viewModel.getContentList()
                    viewModelContentList = viewModel.getContentList();
                }
                updateLiveDataRegistration(0, viewModelContentList);

                if (viewModelContentList != null) {
                    // read viewModel.getContentList().getValue()
                    viewModelContentListValue = viewModelContentList.getValue();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

                ViewBindingAdapters.bindRefreshCommands(this.refreshLayout, viewModelRefreshCommand, viewModelLoadMoreCommand);
        }
        if ((dirtyFlags & 0x8L) != 0) {

                RecyclerBindingAdapters.setItemDecoration(this.recyclerView, 15);
        }
        if ((dirtyFlags & 0xfL) != 0) {

                // Runs for every bit, so even a list-only change (0x1) hands the same adapter the
                // new list value.
                RecyclerBindingAdapters.bindRecyclerView(this.recyclerView, mouldAdapter, viewModelContentListValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.contentList
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): mouldAdapter
        flag 3 (0x8L): null
    flag mapping end*/
}
