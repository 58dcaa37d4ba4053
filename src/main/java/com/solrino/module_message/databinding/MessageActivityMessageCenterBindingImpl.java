/*
 * Generated data binding for the message center layout: a root LinearLayout, a RecyclerView and
 * the PageStatusLayout. Setting the view model or the adapter ORs a bit into mDirtyFlags and
 * requests a rebind. A change to the observed messages LiveData sets another bit through
 * onFieldChange. executeBindings takes and clears the flags under a lock, re-registers the
 * LiveData found on the current view model, and passes the adapter and the list's current value to
 * RecyclerBindingAdapters.bindRecyclerView.
 */
package com.solrino.module_message.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrino.module_message.R;

import app.notify.BR;
import app.widget.recycler.binding.RecyclerBindingAdapters;

public class MessageActivityMessageCenterBindingImpl extends MessageActivityMessageCenterBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The status layout has an id but no binding expression, so it is found by id and placed
        // in slot 2. mapBindings fills 3 slots: 0 is the root, 1 is the RecyclerView (found by
        // tag) and 2 is the status layout.
        sViewsWithIds.put(R.id.status_notify, 2);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public MessageActivityMessageCenterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public MessageActivityMessageCenterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves observable slot 0 for viewModel.messages, which is
        // the slot onFieldChange handles.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.valrivel.lib_widget.statuslayout.PageStatusLayout) bindings[2]
            );
        this.recyclerView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 3 (0x8). executeBindings tests the mask 0xf, so this alone still
                // forces a full rebind.
                mDirtyFlags = 0x8L;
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
        if (BR.viewModel == variableId) {
            setViewModel((com.solrino.module_message.viewmodel.MessageCenterModel) variable);
        }
        else if (BR.adapter == variableId) {
            setAdapter((com.solrino.module_message.adapter.MessageCenterAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solrino.module_message.viewmodel.MessageCenterModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Flag 1 (0x2). Any set flag makes the next pass re-read messages from whichever view
            // model is current.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setAdapter(@Nullable com.solrino.module_message.adapter.MessageCenterAdapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLiveData((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLiveData(androidx.lifecycle.LiveData ViewModelMessages, int fieldId) {
        // Only a whole-value change (BR._all) marks flag 0. Returning true tells the framework to
        // schedule a rebind, and any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a setter that runs during binding sets
            // fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<com.valrivel.lib_db.entity.MessageEntity> javaUtilListMessageEntity = null;
        androidx.lifecycle.LiveData<java.util.List<com.valrivel.lib_db.entity.MessageEntity>> viewModelMessages = null;
        com.solrino.module_message.viewmodel.MessageCenterModel viewModel = mViewModel;
        com.solrino.module_message.adapter.MessageCenterAdapter adapter = mAdapter;

        if ((dirtyFlags & 0xfL) != 0) {



                if (viewModel != null) {
                    // read viewModel.messages
                    viewModelMessages = viewModel.getMessages();
                }
                // Registering at local field 0 replaces any earlier LiveData in that slot. Passing
                // null when the view model is null unregisters it.
                updateLiveDataRegistration(0, viewModelMessages);


                if (viewModelMessages != null) {
                    // read viewModel.messages.getValue()
                    javaUtilListMessageEntity = viewModelMessages.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xfL) != 0) {

            // With a null view model the list stays null, and bindRecyclerView still receives the
            // adapter with a null list.
            RecyclerBindingAdapters.bindRecyclerView(this.recyclerView, adapter, javaUtilListMessageEntity);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.messages
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): adapter
        flag 3 (0x8L): null
    flag mapping end*/
}
