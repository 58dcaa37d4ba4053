/*
 * Implements ItemCallBinding with no binding expressions. mapBindings finds the root at slot 0
 * through its tag and the three TextViews at slots 1 to 3 by id. No fields are observed, so
 * onFieldChange always returns false. setChildData only stores the value, with no dirty bit and no
 * rebind request. invalidateAll marks the single flag, and executeBindings only clears the mask
 * without writing to any view. Text in tvCallingName, tvDate and tvStatus has to be set through
 * those fields by the caller.
 */
package com.renlavik.module_call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlavik.module_call.R;

import app.notify.BR;

public class ItemCallBindingImpl extends ItemCallBinding {

    /**
     * Null because the item layout has no included layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the three TextView ids to slots 1 to 3 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_calling_name, 1);
        sViewsWithIds.put(R.id.tv_date, 2);
        sViewsWithIds.put(R.id.tv_status, 3);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootView;

    public ItemCallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus three text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ItemCallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, which is why onFieldChange has no case to handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag, so hasPendingBindings stays true until executeBindings
                // clears it.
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
        // childData is the only variable known here. Any other id makes setVariable return false.
        if (BR.childData == variableId) {
            setChildData((com.valrivel.lib_base.bean.ViewChildDataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setChildData(@Nullable com.valrivel.lib_base.bean.ViewChildDataBean ChildData) {
        // Stores the value only. It sets no dirty bit and requests no rebind, so the views do not
        // change.
        this.mChildData = ChildData;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clears the pending flag. There are no expressions whose values need to be read or
            // applied.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
