/*
 * Data-binding implementation for the search screen layout: it maps layout views to array slots,
 * stores the SearchViewModel, and wires the image in slot 1 to a click listener that clears search
 * history through the view model. Dirty bit 0x2 marks a full rebind and 0x1 a new view model.
 * executeBindings reads both under a lock but acts only on 0x2, so the listener is attached on the
 * first pass after construction or invalidateAll.
 */
package com.solrino.contact.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.contact.R;
import com.solrino.contact.view.XCFlowLayout;
import com.solrino.contact.viewmodel.SearchViewModel;

import app.notify.BR;
import app.me.listener.PositionClickListener;

public class ContactActivitySearchBindingImpl extends ContactActivitySearchBinding implements PositionClickListener.Callback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.contact_include, 2);
        sViewsWithIds.put(R.id.rlSearch, 3);
        sViewsWithIds.put(R.id.image_btn_left, 4);
        sViewsWithIds.put(R.id.edtSearch, 5);
        sViewsWithIds.put(R.id.igvClear, 6);
        sViewsWithIds.put(R.id.llHistory, 7);
        sViewsWithIds.put(R.id.xLayout, 8);
        sViewsWithIds.put(R.id.llResult, 9);
        sViewsWithIds.put(R.id.lianxiren, 10);
        sViewsWithIds.put(R.id.rvSearchResult, 11);
        sViewsWithIds.put(R.id.rlNoData, 12);
        sViewsWithIds.put(R.id.igvNodata, 13);
    }
    // views
    @NonNull
    public final ConstraintLayout mboundView0;
    @NonNull
    public final ImageView mboundView1;
    // listeners
    @Nullable
    public final View.OnClickListener mCallback1;
    // dirty flags
    public long mDirtyFlags = -1L;
    public ContactActivitySearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots cover indices 0 to 13; slots 0 and 1, the root ConstraintLayout and the
        // clickable ImageView, have no id entry in the map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    public ContactActivitySearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[2]
            , (EditText) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[13]
            , (ImageButton) bindings[4]
            , (TextView) bindings[10]
            , (LinearLayout) bindings[7]
            , (LinearLayout) bindings[9]
            , (RelativeLayout) bindings[12]
            , (RelativeLayout) bindings[3]
            , (RecyclerView) bindings[11]
            , (XCFlowLayout) bindings[8]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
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
            // Any set dirty bit counts as pending, including the view-model bit that
            // executeBindings ignores.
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
            setViewModel((SearchViewModel) variable);
        }
        else {
            // Only the viewModel variable belongs to this layout; any other id is reported back as
            // not set.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SearchViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // A new view model changes no bound view, since executeBindings ignores 0x1; the click
        // handler still uses it because it reads mViewModel at click time.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the same lock keeps a concurrent setViewModel or
        // invalidateAll from being lost between the read and the reset.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
                this.mboundView1.setOnClickListener(mCallback1);
        }
    }

    @Override
    public final void onItemClick(int position, View clickedView) {
        // viewModel
        SearchViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Position and view are ignored, and the click does nothing while no view model is set.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.clearHistory();
        }
    }
}
