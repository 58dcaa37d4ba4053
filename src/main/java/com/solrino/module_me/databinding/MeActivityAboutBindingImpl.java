/*
 * Binds the about screen's layout to a SettingAboutViewModel. It shows the app icon from a
 * LiveData, fills in a version label, and sends taps on the logo and five entries to view-model
 * methods. Setters and LiveData callbacks set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under a lock and updates only the views that
 * the set bits cover. Each click listener carries a numeric source id, which onItemClick maps to a
 * view-model call at click time.
 */
package com.solrino.module_me.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_me.R;

import app.binding.ViewBindingAdapters;
import app.util3.AppChannel;
import app.notify.BR;
import app.me.listener.PositionClickListener;

public class MeActivityAboutBindingImpl extends MeActivityAboutBinding implements PositionClickListener.Callback {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views that have ids but no binding expressions to slots 8 to 13 in the bindings array.
     * Slots 0 to 7 are the bound views.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;

    /**
     * Dirty bits: 0x1 means the app icon LiveData changed, 0x2 means the viewModel was replaced,
     * and 0x4 means a full invalidate. Starting at -1 sets every bit.
     */
    public long mDirtyFlags = -1L;

    // views
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView fifthEntryText;
    // OnClickListeners
    @Nullable
    public final android.view.View.OnClickListener fourthEntryClickListener;
    @Nullable
    public final android.view.View.OnClickListener firstEntryClickListener;
    @Nullable
    public final android.view.View.OnClickListener fifthEntryClickListener;
    @Nullable
    public final android.view.View.OnClickListener thirdEntryClickListener;
    @Nullable
    public final android.view.View.OnClickListener secondEntryClickListener;
    @Nullable
    public final android.view.View.OnClickListener logoClickListener;


    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.me_include, 8);
        sViewsWithIds.put(R.id.tv_me_about_update, 9);
        sViewsWithIds.put(R.id.iv_me_about_qrcode, 10);
        sViewsWithIds.put(R.id.tv_me_about_wechat_account, 11);
        sViewsWithIds.put(R.id.tv_me_about_copy_wechat, 12);
        sViewsWithIds.put(R.id.tv_me_about_phone, 13);
    }

    public MeActivityAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 14 slots, one for each index from 0 to 13 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    public MeActivityAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields. Slot 0 is the app icon LiveData registered
        // in executeBindings.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[1]
                , (android.widget.ImageView) bindings[10]
                , (android.view.View) bindings[8]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[11]
        );
        // Clearing the tags removes the markers that the layout used to locate bound views.
        this.logoImage.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.fifthEntryText = (android.widget.TextView) bindings[7];
        this.fifthEntryText.setTag(null);
        this.firstEntryText.setTag(null);
        this.secondEntryText.setTag(null);
        this.fourthEntryText.setTag(null);
        this.thirdEntryText.setTag(null);
        this.versionText.setTag(null);
        setRootTag(root);
        // listeners
        fourthEntryClickListener = new PositionClickListener(this, 5);
        firstEntryClickListener = new PositionClickListener(this, 2);
        fifthEntryClickListener = new PositionClickListener(this, 6);
        thirdEntryClickListener = new PositionClickListener(this, 4);
        secondEntryClickListener = new PositionClickListener(this, 3);
        logoClickListener = new PositionClickListener(this, 1);
        // This replaces the initial -1 with 0x4 alone, so the first pass runs through the
        // full-invalidate path.
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only observed field. Any other id reports no change.
                return onViewModelLiveDataChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onViewModelLiveDataChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelLiveData, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change of the icon LiveData marks the icon bit. Other field ids
            // are ignored.
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted. Any other id returns false so that the caller
        // knows it was not set.
        if (BR.viewModel == variableId) {
            setViewModel((com.solrino.module_me.viewmodel.SettingAboutViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solrino.module_me.viewmodel.SettingAboutViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared together under the lock. A change that arrives during
        // binding therefore sets fresh bits and causes another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelGetLicenseNumberMEnumInt0 = 0;
        com.solrino.module_me.viewmodel.SettingAboutViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelGetLicenseNumberMEnum = null;
        java.lang.Integer viewModelGetLicenseNumberMEnumGetValue2 = null;

        // Any of the three bits reloads the icon, because a new view model, a new LiveData value,
        // or a full invalidate can each change it.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.getAppIcon()
                viewModelGetLicenseNumberMEnum = viewModel.getAppIcon();
            }
            // Moves observation in slot 0 to the current LiveData. Passing null when there is no
            // view model drops the old registration.
            updateLiveDataRegistration(0, viewModelGetLicenseNumberMEnum);


            if (viewModelGetLicenseNumberMEnum != null) {
                // read viewModel.getAppIcon().getValue()
                viewModelGetLicenseNumberMEnumGetValue2 = viewModelGetLicenseNumberMEnum.getValue();
            }

            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getAppIcon().getValue())
            viewModelGetLicenseNumberMEnumInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelGetLicenseNumberMEnumGetValue2);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            ViewBindingAdapters.setImageSrc(this.logoImage, viewModelGetLicenseNumberMEnumInt0);
        }
        // Only a full invalidate sets 0x4, so the listeners and the version text are applied once
        // and are not redone on view-model or icon changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.logoImage.setOnClickListener(logoClickListener);
            this.fifthEntryText.setOnClickListener(fifthEntryClickListener);
            this.firstEntryText.setOnClickListener(firstEntryClickListener);
            this.secondEntryText.setOnClickListener(secondEntryClickListener);
            this.fourthEntryText.setOnClickListener(fourthEntryClickListener);
            this.thirdEntryText.setOnClickListener(thirdEntryClickListener);

            // The text is the version-code prefix string followed by the version name from
            // AppChannel.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionText, versionText.getResources().getString(R.string.me_setting_about_version_code) + AppChannel.getVersionName());
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.solrino.module_me.viewmodel.SettingAboutViewModel viewModel = mViewModel;

        switch (sourceId) {
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull1 = false;

                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1) {


                    viewModel.onLogoTapped();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull2 = false;

                viewModelJavaLangObjectNull2 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull2) {


                    viewModel.callPhone();
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull3 = false;

                viewModelJavaLangObjectNull3 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull3) {


                    viewModel.openAgreement();
                }
                break;
            }
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull4 = false;

                viewModelJavaLangObjectNull4 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull4) {


                    viewModel.openPrivacy();
                }
                break;
            }
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull5 = false;

                viewModelJavaLangObjectNull5 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull5) {


                    viewModel.openLicense();
                }
                break;
            }
            case 6: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull6 = false;

                viewModelJavaLangObjectNull6 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull6) {


                    viewModel.openTestWebBrowser();
                }
                break;
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, means a binding pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR, so a full invalidate replaces any pending bits. This is safe
            // because 0x4 alone still reaches every update.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
}
