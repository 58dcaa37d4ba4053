/*
 * Binds the account-security layout to an AccountSecurityViewModel. It sets the visibility of four
 * views from a single view-model flag and sends taps on four views to view-model actions. Bit 0x1
 * of mDirtyFlags marks a replaced view model and 0x2 marks a full invalidate. executeBindings
 * clears the bits under a lock and refreshes only what they cover. Click listeners carry source
 * ids that onItemClick turns into view-model calls when the tap happens.
 */
package com.solrino.module_me.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_me.R;
import com.solrino.module_me.viewmodel.AccountSecurityViewModel;

import app.binding.ViewBindingAdapters;
import app.notify.BR;
import app.me.listener.PositionClickListener;

public class MeActivityAccountSecurityBindingImpl extends MeActivityAccountSecurityBinding implements PositionClickListener.Callback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only the text view with no binding expression is mapped, to slot 8. Slots 0 to 7 are the
     * bound views.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x2.
     */
    public long mDirtyFlags = -1L;

    // views
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final View firstItemDivider;
    @NonNull
    public final TextView fourthItemTitle;
    @NonNull
    public final TextView bottomActionText;
    // listeners
    @Nullable
    public final View.OnClickListener bottomActionClickListener;
    @Nullable
    public final View.OnClickListener thirdItemClickListener;
    @Nullable
    public final View.OnClickListener firstItemClickListener;
    @Nullable
    public final View.OnClickListener secondItemClickListener;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_me_setting_account_security_bin, 8);
    }

    public MeActivityAccountSecurityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 9 slots, indices 0 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public MeActivityAccountSecurityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[1]
                , (android.widget.RelativeLayout) bindings[6]
                , (android.widget.RelativeLayout) bindings[3]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.TextView) bindings[8]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstItemDivider = (View) bindings[2];
        this.firstItemDivider.setTag(null);
        this.fourthItemTitle = (TextView) bindings[5];
        this.fourthItemTitle.setTag(null);
        this.bottomActionText = (TextView) bindings[7];
        this.bottomActionText.setTag(null);
        this.firstItemLayout.setTag(null);
        this.fourthItemLayout.setTag(null);
        this.secondItemLayout.setTag(null);
        this.thirdItemLayout.setTag(null);
        setRootTag(root);
        // listeners
        bottomActionClickListener = new PositionClickListener(this, 4);
        thirdItemClickListener = new PositionClickListener(this, 3);
        firstItemClickListener = new PositionClickListener(this, 1);
        secondItemClickListener = new PositionClickListener(this, 2);
        // Starts the first pass with only the full-invalidate bit.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AccountSecurityViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x1, so the next pass re-reads the visibility flag from the new instance.
     */
    @Override
    public void setViewModel(@Nullable AccountSecurityViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so changes made during binding schedule a
        // fresh pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.solrino.module_me.viewmodel.AccountSecurityViewModel viewModel = mViewModel;
        // Stays false when there is no view model, so the four views get setVisible(false) in that
        // case.
        boolean viewModelIsPormisionLevelHighVisibleInt = false;

        // Either a new view model or a full invalidate recomputes the flag.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel.isPormisionLevelHigh()
                viewModelIsPormisionLevelHighVisibleInt = viewModel.isUserTypeAllowed();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The same flag drives all four views, so they always share one visibility.
            ViewBindingAdapters.setVisible(this.firstItemDivider, viewModelIsPormisionLevelHighVisibleInt);
            ViewBindingAdapters.setVisible(this.fourthItemTitle, viewModelIsPormisionLevelHighVisibleInt);
            ViewBindingAdapters.setVisible(this.firstItemLayout, viewModelIsPormisionLevelHighVisibleInt);
            ViewBindingAdapters.setVisible(this.fourthItemLayout, viewModelIsPormisionLevelHighVisibleInt);
        }

        // Only a full invalidate sets 0x2, so listeners are attached once and are not reattached
        // when the view model changes.
        if ((dirtyFlags & 0x2L) != 0) {
            this.bottomActionText.setOnClickListener(bottomActionClickListener);
            this.firstItemLayout.setOnClickListener(firstItemClickListener);
            this.secondItemLayout.setOnClickListener(secondItemClickListener);
            this.thirdItemLayout.setOnClickListener(thirdItemClickListener);
        }
    }

    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // A single read of the field keeps the null check and the call on the same instance.
        AccountSecurityViewModel viewModel = mViewModel;
        switch (sourceId) {
            case 1: {
                boolean viewModelJavaLangObjectNull1 = false;
                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1) {
                    viewModel.bindPhone();
                }
                break;
            }
            case 2: {
                boolean viewModelJavaLangObjectNull2 = false;
                viewModelJavaLangObjectNull2 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull2) {
                    viewModel.changePassword();
                }
                break;
            }
            case 3: {
                boolean viewModelJavaLangObjectNull3 = false;
                viewModelJavaLangObjectNull3 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull3) {
                    viewModel.openPermissionSettings();
                }
                break;
            }
            case 4: {
                boolean viewModelJavaLangObjectNull4 = false;
                viewModelJavaLangObjectNull4 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull4) {
                    viewModel.cancelAccount();
                }
                break;
            }
        }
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
    public void invalidateAll() {
        synchronized (this) {
            // Assignment replaces pending bits. 0x2 alone still covers both update blocks, because
            // the 0x3 mask includes it.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
