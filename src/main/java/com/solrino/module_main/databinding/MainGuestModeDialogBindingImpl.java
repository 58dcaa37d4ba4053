/*
 * Binds a guest-mode dialog layout both ways to a GuestModeViewModel. Three
 * MutableLiveData<String> fields, primaryText, secondaryText and hintContent, are shown in three
 * TextViews, and text the user types into those views is written back to the same fields. A long
 * bitmask, mDirtyFlags, guarded by the instance lock, records what has changed. LiveData
 * callbacks, setViewModel and invalidateAll set bits in it, and executeBindings takes and clears
 * them, then refreshes only the views whose bits are set. The constructor must call invalidateAll
 * so that the first pass reads every field and installs the text watchers that drive the inverse
 * listeners.
 */
package com.solrino.module_main.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.solrino.module_main.R;

import app.notify.BR;

public class MainGuestModeDialogBindingImpl extends MainGuestModeDialogBinding  {

    /**
     * No included layouts are declared, so mapBindings receives null for them.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The content LinearLayout is mapped by id to bindings slot 4. That is the last of the
        // five slots the first constructor asks mapBindings to fill, and the constructor casts it
        // to LinearLayout.
        sViewsWithIds.put(R.id.ll_main_content, 4);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    public InverseBindingListener primaryTextViewandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when primaryTextView's text changes, through the watcher installed in
        // executeBindings. It copies the view's text into viewModel.primaryText, and drops the
        // text silently when either the view model or that LiveData is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.primaryText.getValue()
            //         is viewModel.primaryText.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(primaryTextView);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.primaryText != null
            boolean viewModelPrimaryTextJavaLangObjectNull = false;
            // viewModel.primaryText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPrimaryText = null;
            // viewModel
            com.solrino.module_main.ui.guest.GuestModeViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPrimaryText = viewModel.getPrimaryText();

                viewModelPrimaryTextJavaLangObjectNull = (viewModelPrimaryText) != (null);
                if (viewModelPrimaryTextJavaLangObjectNull) {




                    // Setting the LiveData notifies its observers, including this binding's own
                    // registration in slot 2. That marks bit 0x4, and a later pass calls setText
                    // on the same view with the text it already holds.
                    viewModelPrimaryText.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Same path as the primary listener, for secondaryTextView and viewModel.secondaryText. Its
     * setValue comes back to this binding through registration slot 0 and bit 0x1.
     */
    public InverseBindingListener secondaryTextViewandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.secondaryText.getValue()
            //         is viewModel.secondaryText.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(secondaryTextView);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.secondaryText != null
            boolean viewModelSecondaryTextJavaLangObjectNull = false;
            // viewModel.secondaryText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSecondaryText = null;
            // viewModel
            com.solrino.module_main.ui.guest.GuestModeViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelSecondaryText = viewModel.getSecondaryText();

                viewModelSecondaryTextJavaLangObjectNull = (viewModelSecondaryText) != (null);
                if (viewModelSecondaryTextJavaLangObjectNull) {




                    viewModelSecondaryText.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Same path as the primary listener, for hintTextView and viewModel.hintContent. Its setValue
     * comes back through registration slot 1 and bit 0x2.
     */
    public InverseBindingListener hintTextViewandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.hintContent.getValue()
            //         is viewModel.hintContent.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(hintTextView);
            // localize variables for thread safety
            // viewModel.hintContent != null
            boolean viewModelHintContentJavaLangObjectNull = false;
            // viewModel.hintContent
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHintContent = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.solrino.module_main.ui.guest.GuestModeViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelHintContent = viewModel.getHintContent();

                viewModelHintContentJavaLangObjectNull = (viewModelHintContent) != (null);
                if (viewModelHintContentJavaLangObjectNull) {




                    viewModelHintContent.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the value to 0x10.
     */
    public long mDirtyFlags = -1L;

    public MainGuestModeDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots are filled. Slot 0 is the root ConstraintLayout, slots 1 to 3 are the three
        // TextViews, and slot 4 is the id-mapped LinearLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public MainGuestModeDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable fields this binding tracks. It matches the LiveData
        // registration slots 0 to 2 used in executeBindings and onFieldChange.
        super(bindingComponent, root, 3
                , (TextView) bindings[2]
                , (android.widget.LinearLayout) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
        );
        // The view tags were only used by mapBindings to locate these views, so they are cleared
        // once the views are captured in fields.
        this.primaryTextView.setTag(null);
        this.secondaryTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.hintTextView.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Schedules the first full pass. Without it no text would be shown and no watcher would be
        // installed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed. Bit 0x10 is part of every mask executeBindings tests, so
            // on its own it makes the next pass redo all three texts and reinstall the three
            // watchers, which covers any other bits that were pending.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True whenever any dirty bit is still set, that is, between a change and the pass that clears
     * the flags.
     */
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
        // Only the viewModel variable is accepted. Any other id returns false without changing
        // anything, and a value of the wrong type fails the cast with a ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.solrino.module_main.ui.guest.GuestModeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solrino.module_main.ui.guest.GuestModeViewModel ViewModel) {
        // Written outside the lock and read once at the start of each pass, so a pass works with
        // whichever model is current when it begins.
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x8 is in the masks 0x19, 0x1a and 0x1c. The next pass therefore re-reads all
            // three LiveData fields from the new model and moves the registrations to them, but
            // leaves the watchers unchanged.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }






    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration: 0 is secondaryText,
        // 1 is hintContent and 2 is primaryText. Any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onDirtyBit1Changed((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onDirtyBit2Changed((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onDirtyBit4Changed((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onDirtyBit1Changed(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSecondaryText, int fieldId) {
        // LiveData value changes arrive with BR._all, and only those set bit 0x1. Returning true
        // tells the base class that a rebind is needed.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onDirtyBit2Changed(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHintContent, int fieldId) {
        // Same rule for the hintContent registration, setting bit 0x2.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onDirtyBit4Changed(androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPrimaryText, int fieldId) {
        // Same rule for the primaryText registration, setting bit 0x4.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;

        // Flags are copied and cleared in one locked step. A change that arrives while this pass
        // runs sets fresh bits and is handled by a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.secondaryText.getValue()
        java.lang.String viewModelSecondaryTextGetValue = null;
        // viewModel.primaryText.getValue()
        java.lang.String viewModelPrimaryTextGetValue = null;
        // viewModel.hintContent.getValue()
        java.lang.String viewModelHintContentGetValue = null;
        // viewModel.secondaryText
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSecondaryText = null;
        // viewModel
        com.solrino.module_main.ui.guest.GuestModeViewModel viewModel = mViewModel;
        // viewModel.hintContent
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelHintContent = null;
        // viewModel.primaryText
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPrimaryText = null;

        // 0x1f covers all five bits, and each inner block tests its own mask made of one LiveData
        // bit plus 0x8 and 0x10. For example, when only primaryText changes, dirtyFlags is 0x4:
        // 0x19 and 0x1a give zero and only 0x1c matches, so only primaryTextView is read and set.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.secondaryText
                    viewModelSecondaryText = viewModel.getSecondaryText();
                }
                // Called even when the LiveData is null. A missing model or field then drops the
                // old registration in slot 0 instead of leaving the previous model's LiveData
                // observed.
                updateLiveDataRegistration(0, viewModelSecondaryText);


                // A null model or field leaves the value null, and setText then receives null for
                // this view.
                if (viewModelSecondaryText != null) {
                    // read viewModel.secondaryText.getValue()
                    viewModelSecondaryTextGetValue = viewModelSecondaryText.getValue();
                }
            }
            if ((dirtyFlags & 0x1aL) != 0) {



                if (viewModel != null) {
                    // read viewModel.hintContent
                    viewModelHintContent = viewModel.getHintContent();
                }
                updateLiveDataRegistration(1, viewModelHintContent);


                if (viewModelHintContent != null) {
                    // read viewModel.hintContent.getValue()
                    viewModelHintContentGetValue = viewModelHintContent.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0) {



                if (viewModel != null) {
                    // read viewModel.primaryText
                    viewModelPrimaryText = viewModel.getPrimaryText();
                }
                updateLiveDataRegistration(2, viewModelPrimaryText);


                if (viewModelPrimaryText != null) {
                    // read viewModel.primaryText.getValue()
                    viewModelPrimaryTextGetValue = viewModelPrimaryText.getValue();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1cL) != 0) {

            // Text is applied only after all reads are done, so each view receives the value read
            // in this same pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryTextView, viewModelPrimaryTextGetValue);
        }
        // Watchers are installed only on full passes (bit 0x10), meaning the first pass and any
        // pass after invalidateAll. The three null callbacks leave the inverse listener as the
        // only attached hook.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.primaryTextView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, primaryTextViewandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.secondaryTextView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, secondaryTextViewandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.hintTextView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, hintTextViewandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryTextView, viewModelSecondaryTextGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintTextView, viewModelHintContentGetValue);
        }
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): viewModel.secondaryText
        flag 1 (0x2L): viewModel.hintContent
        flag 2 (0x4L): viewModel.primaryText
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
