package com.solrino.module_me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.module_me.adapter.PermissionAdapter;
import com.solrino.module_me.viewmodel.SettingPermissionViewModel;

import app.notify.BR;

/**
 * R.layout.me_activity_setting_permission: the adapter goes on the list (slot 1).
 */
public class MeActivitySettingPermissionBindingImpl extends MeActivitySettingPermissionBinding {
    private final RecyclerView recyclerView;
    private long mDirtyFlags = -1L;

    public MeActivitySettingPermissionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private MeActivitySettingPermissionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        recyclerView = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable SettingPermissionViewModel viewModel) {
        mViewModel = viewModel;
        notifyPropertyChanged(BR.viewModel);
    }

    @Override
    public void setAdapter(@Nullable PermissionAdapter adapter) {
        mAdapter = adapter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((SettingPermissionViewModel) variable);
        } else if (BR.adapter == variableId) {
            setAdapter((PermissionAdapter) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        if (recyclerView.getAdapter() != mAdapter) {
            recyclerView.setAdapter(mAdapter);
        }
    }
}
