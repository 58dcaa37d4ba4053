/*
 * Binds the network-check help screen: an EditText shows the view model's host2 LiveData, and
 * three row layouts get click listeners that pick a check type. Pending work is tracked as bits in
 * mDirtyFlags, which invalidateAll, setViewModel and LiveData change notifications set.
 * executeBindings reads and clears those bits, then updates only the views they cover.
 * PositionClickListener instances are built with this binding and ids 1 to 3, and onItemClick
 * turns source id 1, 2 or 3 into setCheckType with that same number.
 */
package com.valrivel.tools.help.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valrivel.tools.help.R;

import app.notify.BR;
import app.me.listener.PositionClickListener;

public class HelpActivityNetworkCheckBindingImpl extends HelpActivityNetworkCheckBinding implements PositionClickListener.Callback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();

    static {
        // Only the title view is looked up by id. It lands at bindings index 5 and reaches the
        // superclass as the View argument, while indices 0 to 4 are found through their binding
        // tags.
        viewsWithIds.put(R.id.help_more_title, 5);
    }

    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.RelativeLayout firstLayout;
    @NonNull
    public final android.widget.RelativeLayout secondLayout;
    @NonNull
    public final android.widget.RelativeLayout thirdLayout;

    @Nullable
    public final View.OnClickListener clickListener3;
    @Nullable
    public final View.OnClickListener clickListener1;
    @Nullable
    public final View.OnClickListener clickListener2;


    public HelpActivityNetworkCheckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array, covering indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    public HelpActivityNetworkCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the superclass there is one observable slot, local field id 0, which is used
        // below for the host2 LiveData.
        super(bindingComponent, root, 1
                , (android.widget.EditText) bindings[1]
                , (View) bindings[5]
        );
        // Clears the binding tags that the layout left for mapBindings, freeing each view's tag
        // for other use.
        this.editText.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstLayout = (android.widget.RelativeLayout) bindings[2];
        this.firstLayout.setTag(null);
        this.secondLayout = (android.widget.RelativeLayout) bindings[3];
        this.secondLayout.setTag(null);
        this.thirdLayout = (android.widget.RelativeLayout) bindings[4];
        this.thirdLayout.setTag(null);
        setRootTag(root);
        // listeners
        clickListener3 = new PositionClickListener(this, 3);
        clickListener1 = new PositionClickListener(this, 1);
        clickListener2 = new PositionClickListener(this, 2);
        // Runs last, once the three listeners exist, so the first pass has them to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR: it replaces the all-ones start value with the
            // one-time bit. Because 0x4 also falls inside the 0x7 mask, the text is bound in the
            // same pass.
            mDirtyFlags = 0x4L;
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
            setViewModel((com.valrivel.tools.help.viewmodel.NetworkCheckViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.valrivel.tools.help.viewmodel.NetworkCheckViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 makes the next executeBindings fetch host2 from the new view model and move
            // the LiveData observer to it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> DataChanged, int fieldId) {
        switch (fieldId) {
            // Only BR.all marks host2 dirty and returns true. Any other field id is ignored.
            case BR.all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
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
            // The flags are taken and cleared under the lock, so a change arriving during this
            // pass sets fresh bits for the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelHost2Value = null;
        com.valrivel.tools.help.viewmodel.NetworkCheckViewModel viewModel = this.viewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHost2 = null;

        if ((dirtyFlags & 0x7L) != 0) {



            if (viewModel != null) {
                // read viewModel.getHost2()
                viewModelHost2 = viewModel.getHost2();
            }
            // Called even with null, so a cleared or replaced view model drops the observer on the
            // old LiveData.
            updateLiveDataRegistration(0, viewModelHost2);


            if (viewModelHost2 != null) {
                // read viewModel.getHost2().getValue()
                viewModelHost2Value = viewModelHost2.getValue();
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, viewModelHost2Value);
        }
        // Click listeners depend only on the one-time bit, so later view model or host2 changes do
        // not set them again.
        if ((dirtyFlags & 0x4L) != 0) {

            this.firstLayout.setOnClickListener(clickListener1);
            this.secondLayout.setOnClickListener(clickListener2);
            this.thirdLayout.setOnClickListener(clickListener3);
        }
    }

    /**
     * Each source id sets the check type of the same number. A click with no view model, or with
     * an unknown id, does nothing.
     */
    @Override
    public final void onItemClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                com.valrivel.tools.help.viewmodel.NetworkCheckViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setCheckType(1);
                }
                break;
            }
            case 2: {
                com.valrivel.tools.help.viewmodel.NetworkCheckViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setCheckType(2);
                }
                break;
            }
            case 3: {
                com.valrivel.tools.help.viewmodel.NetworkCheckViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.setCheckType(3);
                }
                break;
            }
        }
    }

    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.host2
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
