/*
 * Concrete binding for the area-selection layout with no variables or expressions, so binding work
 * is limited to locating the views. A static map assigns the four child view ids to slots 1 to 4,
 * and mapBindings fills a five-slot array in which slot 0 holds the root LinearLayout. mDirtyFlags
 * only records whether a full rebind is pending.
 */
package com.solrino.area.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.area.R;

public class AreaActivitySelectAreaBindingImpl extends AreaActivitySelectAreaBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    @NonNull
    public final LinearLayout rootLayout;

    static {
        // Maps each view id to its slot in the array that mapBindings returns.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.ctv_province, 1);
        sViewsWithIds.put(R.id.ctv_city, 2);
        sViewsWithIds.put(R.id.ctv_country, 3);
        sViewsWithIds.put(R.id.rvAreaList, 4);
    }

    public AreaActivitySelectAreaBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Five slots cover the root layout plus the four views with ids.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, a rebind only clears the pending flag.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag and calling requestRebind schedules executeBindings, which then
            // clears the flag.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields are bound, so no change causes a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Returns true for every variable id and stores nothing.
        return true;
    }

    public AreaActivitySelectAreaBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The slot order here must line up with the parent constructor's parameters: slot 2 is
        // city, 3 is county, 1 is province and 4 is the list.
        super(dataBindingComponent, view, 0, (CheckedTextView) objArr[2], (CheckedTextView) objArr[3], (CheckedTextView) objArr[1], (RecyclerView) objArr[4]);
        // All bits start set, then invalidateAll sets the flag to 1 and requests the first rebind.
        this.mDirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) objArr[0];
        this.rootLayout = linearLayout;
        linearLayout.setTag(null);
        // setRootTag tags the root view with this binding so that it can be found again from the
        // view.
        setRootTag(view);
        invalidateAll();
    }
}
