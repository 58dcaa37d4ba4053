package com.solrino.module_me.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.solrino.module_me.R;
import com.solrino.module_me.viewmodel.SettingActivityViewModel;

import app.notify.BR;

/**
 * R.layout.me_activity_setting: the stored eye-rest text (slot 2), the push notice, ring,
 * vibration and mobile-network video switches bound both ways to the view model (slots 3-6), and
 * the about, account security, remind, repair tools and logout rows (slots 7-11).
 */
public class MeActivitySettingBindingImpl extends MeActivitySettingBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.remind_time_item, 1);
    }

    private final TextView remindTimeText;
    private final CompoundButton[] switches = new CompoundButton[4];
    private final View[] items = new View[5];
    private long mDirtyFlags = -1L;
    private boolean listening;

    public MeActivitySettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private MeActivitySettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5, (View) bindings[1]);
        remindTimeText = (TextView) bindings[2];
        for (int i = 0; i < switches.length; i++) {
            switches[i] = (CompoundButton) bindings[3 + i];
        }
        for (int i = 0; i < items.length; i++) {
            items[i] = (View) bindings[7 + i];
            final int index = i;
            items[i].setOnClickListener(v -> onItemClick(index));
        }
        setRootTag(root);
        invalidateAll();
    }

    private static MutableLiveData<Boolean> switchData(SettingActivityViewModel viewModel, int index) {
        if (viewModel == null) {
            return null;
        }
        switch (index) {
            case 0:
                return viewModel.getPushNotifyEnabled();
            case 1:
                return viewModel.getPushRingEnabled();
            case 2:
                return viewModel.getPushVibrationEnabled();
            default:
                return viewModel.getMobilePlayEnabled();
        }
    }

    private void onItemClick(int index) {
        SettingActivityViewModel viewModel = mViewModel;
        if (viewModel == null) {
            return;
        }
        switch (index) {
            case 0:
                viewModel.openAboutPage();
                break;
            case 1:
                viewModel.openAccountSecurity();
                break;
            case 2:
                viewModel.openRemindPage();
                break;
            case 3:
                viewModel.openRepairTools();
                break;
            default:
                viewModel.logout();
        }
    }

    @Override
    public void setViewModel(@Nullable SettingActivityViewModel viewModel) {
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
            setViewModel((SettingActivityViewModel) variable);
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
        SettingActivityViewModel viewModel = mViewModel;
        MutableLiveData<String> duration = viewModel == null ? null : viewModel.getRemindDuration();
        updateLiveDataRegistration(0, duration);
        TextViewBindingAdapter.setText(remindTimeText, duration == null ? null : duration.getValue());
        for (int i = 0; i < switches.length; i++) {
            MutableLiveData<Boolean> liveData = switchData(viewModel, i);
            updateLiveDataRegistration(1 + i, liveData);
            CompoundButtonBindingAdapter.setChecked(switches[i], safeUnbox(liveData == null ? null : liveData.getValue()));
        }
        if (!listening) {
            // After the first values are set, so they are not written back.
            listening = true;
            for (int i = 0; i < switches.length; i++) {
                final int index = i;
                CompoundButtonBindingAdapter.setListeners(switches[i], null, () -> {
                    MutableLiveData<Boolean> liveData = switchData(mViewModel, index);
                    if (liveData != null) {
                        liveData.setValue(switches[index].isChecked());
                    }
                });
            }
        }
    }
}
