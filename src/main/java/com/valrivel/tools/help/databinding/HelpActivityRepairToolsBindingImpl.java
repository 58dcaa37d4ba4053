/*
 * Binds the repair-tools help screen: a TextView shows the view model's refreshCacheSize text, and
 * a CheckBox follows getKernelSwitch. Two row layouts send clicks to resetWebKernel and
 * openNetworkCheck. Both value bindings are two-way, because inverse listeners write the view's
 * current text or checked state back into the same LiveData. mDirtyFlags holds one bit each for
 * the cache size, the kernel switch, the view model and one-time setup. executeBindings reads and
 * clears the flags, then updates the text under mask 0xd and the switch under mask 0xe.
 */
package com.valrivel.tools.help.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valrivel.tools.help.R;

import app.notify.BR;
import app.me.listener.PositionClickListener;

public class HelpActivityRepairToolsBindingImpl extends HelpActivityRepairToolsBinding implements PositionClickListener.Callback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();

    static {
        // The four views looked up by id land at indices 5 to 8 and are passed to the superclass
        // constructor. Indices 0 to 4 are located through binding tags.
        viewsWithIds.put(R.id.help_more_title, 5);
        viewsWithIds.put(R.id.clear_cache_layout, 6);
        viewsWithIds.put(R.id.iv_setting_cache_arrow, 7);
        viewsWithIds.put(R.id.switch_kernel_layout, 8);
    }

    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView textView;
    @Nullable
    public final View.OnClickListener clickListener2;
    @Nullable
    public final View.OnClickListener clickListener1;


    public HelpActivityRepairToolsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the bindings array size, covering indices 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
    }

    public HelpActivityRepairToolsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: local field 0 holds the refreshCacheSize LiveData and field 1 the
        // kernel switch LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
                , (android.widget.CheckBox) bindings[4]
                , (android.widget.RelativeLayout) bindings[6]
                , (View) bindings[5]
                , (android.widget.ImageView) bindings[7]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.RelativeLayout) bindings[8]
                , (android.widget.RelativeLayout) bindings[2]
        );
        this.kernelSwitch.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView = (android.widget.TextView) bindings[1];
        this.textView.setTag(null);
        this.clearCacheLayout.setTag(null);
        this.switchKernelLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListener2 = new PositionClickListener(this, 2);
        clickListener1 = new PositionClickListener(this, 1);
        // Last in the constructor, so both click listeners exist when the first pass attaches
        // them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the all-ones start value with the one-time bit 0x8. That bit lies in every
            // mask executeBindings tests, so every view is bound.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.valrivel.tools.help.viewmodel.RepairToolsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valrivel.tools.help.viewmodel.RepairToolsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x4 is part of both 0xd and 0xe, so a new view model refreshes the text and the
            // switch and re-registers both LiveData observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onTextChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1:
                return onCheckedChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onTextChanged(androidx.lifecycle.MutableLiveData<java.lang.String> TextChanged, int fieldId) {
        switch (fieldId) {
            // Only BR.all counts here. It sets bit 0x1, which of the two value masks only 0xd
            // includes.
            case BR.all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onCheckedChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> CheckedChanged, int fieldId) {
        switch (fieldId) {
            // Sets bit 0x2, which of the two value masks only 0xe includes.
            case BR.all: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // The flags are read and cleared under the lock, so bits set while the views update
            // are kept for the next pass.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelRefreshCacheSizeGetValue = null;
        com.valrivel.tools.help.viewmodel.RepairToolsViewModel viewModel = this.viewModel;
        java.lang.String viewModelRefreshCacheSizeValue = null;
        boolean viewModelKernelSwitchValueUnboxed = false;
        java.lang.Boolean viewModelKernelSwitchValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelKernelSwitch = null;
        java.lang.Boolean viewModelKernelSwitchGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRefreshCacheSize = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers the cache size, the view model or one-time setup. For example, a kernel
            // switch change alone sets 0x2, and 0x2 & 0xd is 0, so the text is left as it is.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.refreshCacheSize()
                        viewModelRefreshCacheSize = viewModel.refreshCacheSize();
                    }
                    // Registering null drops any observer on a previous view model's LiveData.
                    updateLiveDataRegistration(0, viewModelRefreshCacheSize);


                    if (viewModelRefreshCacheSize != null) {
                        // read viewModel.refreshCacheSize().getValue()
                        viewModelRefreshCacheSizeGetValue = viewModelRefreshCacheSize.getValue();
                    }


                    viewModelRefreshCacheSizeValue = viewModelRefreshCacheSizeGetValue;
            }
            // 0xe covers the kernel switch, the view model or one-time setup. So a cache-size
            // change alone (0x1) leaves the check box untouched.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getKernelSwitch()
                        viewModelKernelSwitch = viewModel.getKernelSwitch();
                    }
                    updateLiveDataRegistration(1, viewModelKernelSwitch);


                    if (viewModelKernelSwitch != null) {
                        // read viewModel.getKernelSwitch().getValue()
                        viewModelKernelSwitchGetValue = viewModelKernelSwitch.getValue();
                    }


                    viewModelKernelSwitchValue = viewModelKernelSwitchGetValue;


                    // safeUnbox maps a null Boolean to false, so with no view model or no value
                    // the box ends up unchecked.
                    viewModelKernelSwitchValueUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(viewModelKernelSwitchValue);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.kernelSwitch, viewModelKernelSwitchValueUnboxed);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached once. There is no plain checked-change listener, only checkedListener,
            // which pushes the user's toggles back into the LiveData.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.kernelSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkedListener);
            // Only the last argument, the inverse listener, is supplied, so each text change calls
            // textListener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.textView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textListener);

            // Listener 2 leads to openNetworkCheck and listener 1 to resetWebKernel through
            // onItemClick.
            this.networkCheckLayout.setOnClickListener(clickListener2);
            this.switchKernelLayout.setOnClickListener(clickListener1);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, viewModelRefreshCacheSizeValue);
        }
    }

    /**
     * A click with no view model, or with any id other than 1 or 2, does nothing.
     */
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.valrivel.tools.help.viewmodel.RepairToolsViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.resetWebKernel();
                }
                break;
            }
            case 2: {
                com.valrivel.tools.help.viewmodel.RepairToolsViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.openNetworkCheck();
                }
                break;
            }
        }
    }
    // Listeners
    public androidx.databinding.InverseBindingListener textListener = new androidx.databinding.InverseBindingListener() {
        // Reads the current text and stores it in the LiveData returned by refreshCacheSize. If
        // the view model or that LiveData is null, the edit is not stored anywhere.
        @Override
        public void onChange() {
            // Inverse of viewModel.refreshCacheSize()
            //         is viewModel.refreshCacheSize().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(textView);
            com.valrivel.tools.help.viewmodel.RepairToolsViewModel viewModel = HelpActivityRepairToolsBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.refreshCacheSize()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelRefreshCacheSize = null;
            // viewModel.refreshCacheSize() != null
            boolean viewModelRefreshCacheSizeJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelRefreshCacheSize = viewModel.refreshCacheSize();

                viewModelRefreshCacheSizeJavaLangObjectNull = (viewModelRefreshCacheSize) != (null);
                if (viewModelRefreshCacheSizeJavaLangObjectNull) {




                    viewModelRefreshCacheSize.setValue(((java.lang.String) (callbackArg0)));
                }
            }
        }
    };
    /**
     * Works like textListener, but for the check box: its checked state is boxed and written into
     * getKernelSwitch, or dropped when the view model or LiveData is null.
     */
    public androidx.databinding.InverseBindingListener checkedListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.kernelSwitch
            //         is viewModel.kernelSwitch.setValue((java.lang.Boolean) callbackArg_0)
            boolean callbackArg0 = kernelSwitch.isChecked();
            com.valrivel.tools.help.viewmodel.RepairToolsViewModel viewModel = HelpActivityRepairToolsBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.kernelSwitch
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelKernelSwitch = null;
            // viewModel.kernelSwitch != null
            boolean viewModelKernelSwitchJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelKernelSwitch = viewModel.getKernelSwitch();

                viewModelKernelSwitchJavaLangObjectNull = (viewModelKernelSwitch) != (null);
                if (viewModelKernelSwitchJavaLangObjectNull) {




                    viewModelKernelSwitch.setValue(((java.lang.Boolean) (callbackArg0)));
                }
            }
        }
    };

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.refreshCacheSize
        flag 1 (0x2L): viewModel.kernelSwitch
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
