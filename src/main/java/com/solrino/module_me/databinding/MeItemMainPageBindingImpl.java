/*
 * Binds one row of a list on the "me" page: a data object supplies a title string and an icon,
 * which go into a TextView and an ImageView. Setting the data through setVariable or setChildData
 * sets a dirty bit and requests a rebind. executeBindings later reads the pending bits under the
 * object lock, clears them and refreshes both views in one pass. No observable fields are tracked,
 * so onFieldChange always reports no change.
 */
package com.solrino.module_me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrino.module_me.R;

import app.binding.ViewBindingAdapters;
import app.notify.BR;

public class MeItemMainPageBindingImpl extends MeItemMainPageBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to fixed slots 3–8 of the bindings array. Slots 0–2 (root container, icon,
        // title) are not listed here; mapBindings locates them from the layout's binding tags, and
        // the constructor clears those tags afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_contain, 3);
        sViewsWithIds.put(R.id.iv_me_item_right, 4);
        sViewsWithIds.put(R.id.tv_me_item_right, 5);
        sViewsWithIds.put(R.id.tv_me_item_num, 6);
        sViewsWithIds.put(R.id.line_view, 7);
        sViewsWithIds.put(R.id.line_space, 8);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout container;

    public MeItemMainPageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover indices 0–8, matching the highest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public MeItemMainPageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[7]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.itemIcon.setTag(null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // The field initializer has already set mDirtyFlags to all ones before this body runs;
        // invalidateAll narrows it to 0x4, so the first executeBindings fills the title and the
        // icon.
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
        // Returns false for any variable id other than viewModel and data, so the caller can tell
        // the layout has no such variable.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.solrino.module_me.viewmodel.MePageItemViewModel) variable);
        }
        else if (BR.data == variableId) {
            setChildData((com.valrivel.lib_base.bean.ViewChildDataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solrino.module_me.viewmodel.MePageItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    @Override
    public void setChildData(@Nullable com.valrivel.lib_base.bean.ViewChildDataBean ChildData) {
        // Bit 0x2 marks the data as changed: 0x2 & 0x6 = 0x2, which is non-zero, so the next
        // executeBindings reloads the title and the icon.
        this.mChildData = ChildData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared while the lock is held, so a setter that runs during
        // binding sets its bit again and gets a later pass of its own.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Object androidxDatabindingViewDataBindingSafeUnboxChildDataIcon = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxChildDataTitle = null;
        com.valrivel.lib_base.bean.ViewChildDataBean childData = mChildData;

        if ((dirtyFlags & 0x6L) != 0) {

                // With null data, the title and icon stay null and are still passed to both
                // adapters, so a null item also updates the views.
                if (childData != null) {
                    // read childData.title
                    androidxDatabindingViewDataBindingSafeUnboxChildDataTitle = childData.getTitle();
                    // read childData.icon
                    androidxDatabindingViewDataBindingSafeUnboxChildDataIcon = childData.getIcon();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            ViewBindingAdapters.loadImageWithOptions(this.itemIcon, androidxDatabindingViewDataBindingSafeUnboxChildDataIcon, null, false, 0, null, 0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, androidxDatabindingViewDataBindingSafeUnboxChildDataTitle);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
