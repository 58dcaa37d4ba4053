/*
 * Holds the view references for the main activity layout: a root LinearLayout, a ConstraintLayout
 * container, a guideline, a RelativeLayout, a bottom navigation bar and a NoScrollViewPager. No
 * layout expression reads the view model, so setViewModel only stores it and executeBindings only
 * clears the dirty flags, while invalidateAll and hasPendingBindings work on the same mDirtyFlags
 * word under the instance lock.
 */
package com.solrino.module_main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_main.R;

import app.notify.BR;

public class MainActivityMainBindingImpl extends MainActivityMainBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 2 to 5 of the bindings array come from this id table; slots 0 and 1 are views
        // tagged in the layout.
        sViewsWithIds = new SparseIntArray();
                sViewsWithIds.put(R.id.container, 2);
                    sViewsWithIds.put(R.id.nav_view, 3);
                    sViewsWithIds.put(R.id.viewPager, 4);
                    sViewsWithIds.put(R.id.guideline, 5);
    }

    // 0x2L requests a full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    public final LinearLayout mboundView0;

    public MainActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public MainActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields; no LiveData is tracked, so onFieldChange
        // never has a field to report.
        super(bindingComponent, root,0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[3]
            , (com.valrivel.lib_widget.NoScrollViewPager) bindings[4]
            );
        this.container.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        if (BR.viewModel == variableId) {
            setViewModel((com.solrino.module_main.viewmodel.MainActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solrino.module_main.viewmodel.MainActivityViewModel ViewModel) {
        // Stores the reference without raising a dirty bit or requesting a rebind, since
        // executeBindings never reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // no expressions are bound; only the dirty flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
