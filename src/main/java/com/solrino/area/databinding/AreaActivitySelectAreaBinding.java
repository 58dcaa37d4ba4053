/*
 * Declares the binding type for the area-selection layout: three CheckedTextView tabs and a
 * RecyclerView, exposed as final fields. The static methods either inflate that layout or attach
 * to a view already inflated from it, and every path goes through ViewDataBinding. The versions
 * without a component argument pass DataBindingUtil's default component.
 */
package com.solrino.area.databinding;

import android.view.LayoutInflater;
import android.view.View;

import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.area.R;

public abstract class AreaActivitySelectAreaBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView areaRecyclerView;
    @NonNull
    public final CheckedTextView ctvCity;
    @NonNull
    public final CheckedTextView ctvCountry;
    @NonNull
    public final CheckedTextView ctvProvince;

    /**
     * The arguments come in the order city, county, province, then list; the implementation fills
     * them from binding slots 2, 3, 1 and 4.
     */
    public AreaActivitySelectAreaBinding(Object obj, View view, int i, CheckedTextView checkedTextView, CheckedTextView checkedTextView2, CheckedTextView checkedTextView3, RecyclerView recyclerView) {
        super(obj, view, i);
        this.ctvCity = checkedTextView;
        this.ctvCountry = checkedTextView2;
        this.ctvProvince = checkedTextView3;
        this.areaRecyclerView = recyclerView;
    }

    @NonNull
    public static AreaActivitySelectAreaBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root is not attached to any view group.
        return inflateWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AreaActivitySelectAreaBinding inflateWithParent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // z decides whether the inflated root is attached to viewGroup.
        return inflateWithParentAndComponent(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static AreaActivitySelectAreaBinding inflateWithParentAndComponent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (AreaActivitySelectAreaBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.area_activity_select_area, viewGroup, z, obj);
    }

    public static AreaActivitySelectAreaBinding bind(@NonNull View view) {
        // For a view that was already inflated from area_activity_select_area.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AreaActivitySelectAreaBinding bind(@NonNull View view, @Nullable Object obj) {
        // ViewDataBinding.bind returns the binding matching this layout, and the cast relies on
        // that match.
        return (AreaActivitySelectAreaBinding) ViewDataBinding.bind(obj, view, R.layout.area_activity_select_area);
    }

    @Deprecated
    @NonNull
    public static AreaActivitySelectAreaBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (AreaActivitySelectAreaBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.area_activity_select_area, null, false, obj);
    }
}
