package com.solrino.module_me.databinding;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.solrino.module_me.viewmodel.RemindViewModel;

import app.notify.BR;

/**
 * R.layout.me_activity_setting_remind: the ring switch (slot 1) bound both ways to
 * viewModel.getRingEnabled().
 */
public class MeActivitySettingRemindBindingImpl extends MeActivitySettingRemindBinding {
    private final CompoundButton ringSwitch;
    private long mDirtyFlags = -1L;
    private boolean listening;

    public MeActivitySettingRemindBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private MeActivitySettingRemindBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        ringSwitch = (CompoundButton) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable RemindViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((RemindViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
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
        MutableLiveData<Boolean> ring = mViewModel == null ? null : mViewModel.getRingEnabled();
        updateLiveDataRegistration(0, ring);
        CompoundButtonBindingAdapter.setChecked(ringSwitch, safeUnbox(ring == null ? null : ring.getValue()));
        if (!listening) {
            listening = true;
            CompoundButtonBindingAdapter.setListeners(ringSwitch, null, () -> {
                if (mViewModel != null) {
                    mViewModel.getRingEnabled().setValue(ringSwitch.isChecked());
                }
            });
        }
    }
}
