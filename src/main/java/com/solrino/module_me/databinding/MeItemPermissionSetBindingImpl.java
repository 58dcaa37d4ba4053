/*
 * Binds one entry of a permission guide list: a guide entity's action, title and content strings
 * go into three TextViews, and a tap on the action container asks the settings view model to open
 * the app settings. Each setter stores its value, sets its own dirty bit (0x1 view model, 0x2
 * entity) and requests a rebind; invalidateAll sets 0x4. executeBindings updates the texts when
 * bit 0x2 or 0x4 is pending, and it attaches the click listener only on 0x4. The view model is
 * read at click time, so replacing it needs no view update.
 */
package com.solrino.module_me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrino.module_me.bean.PermissionGuideEntity;
import com.solrino.module_me.viewmodel.SettingPermissionViewModel;

import app.notify.BR;
import app.me.listener.PositionClickListener;

public class MeItemPermissionSetBindingImpl extends MeItemPermissionSetBinding implements PositionClickListener.Callback {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, mapBindings locates all five views (indices 0–4) from the layout's
        // binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @Nullable
    public final android.view.View.OnClickListener mCallback4;

    public MeItemPermissionSetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public MeItemPermissionSetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvAction.setTag(null);
        this.actionContainer.setTag(null);
        this.tvContent.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback4 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Called from the constructor, so the first executeBindings both fills the texts
                // and installs the click listener.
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
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SettingPermissionViewModel) variable);
        }
        else if (BR.data == variableId) {
            setGuideEntity((PermissionGuideEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SettingPermissionViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 lies outside both masks in executeBindings (0x1 & 0x6 = 0 and 0x1 & 0x4 =
            // 0), so a rebind runs but changes no view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setGuideEntity(@Nullable PermissionGuideEntity GuideEntity) {
        this.mGuideEntity = GuideEntity;
        synchronized(this) {
            // 0x2 & 0x6 = 0x2, so the next pass rewrites all three texts and leaves the listener
            // alone.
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
        // Snapshot and clear under the lock; a setter running meanwhile sets its bit again for a
        // later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String guideEntityAction = null;
        java.lang.String guideEntityTitle = null;
        com.solrino.module_me.bean.PermissionGuideEntity guideEntity = mGuideEntity;
        java.lang.String guideEntityContent = null;

        if ((dirtyFlags & 0x6L) != 0) {

                // A null entity leaves all three strings null, and they are still passed to
                // setText, so the row's texts are replaced as well.
                if (guideEntity != null) {
                    // read guideEntity.action
                    guideEntityAction = guideEntity.getAction();
                    // read guideEntity.title
                    guideEntityTitle = guideEntity.getTitle();
                    // read guideEntity.content
                    guideEntityContent = guideEntity.getContent();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAction, guideEntityAction);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, guideEntityTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, guideEntityContent);
        }
        // Only a full refresh reattaches the listener; entity or view model changes alone never
        // touch it.
        if ((dirtyFlags & 0x4L) != 0) {

            this.actionContainer.setOnClickListener(mCallback4);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId, View view) {
        // The field is read once into a local, so the null check and the call use the same
        // reference. The source id is not consulted, and with no view model a click does nothing.
        SettingPermissionViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.openAppSettings();
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
