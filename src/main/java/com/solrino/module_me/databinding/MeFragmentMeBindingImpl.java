package com.solrino.module_me.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.solrino.module_me.R;
import com.solrino.module_me.viewmodel.MeFragmentViewModel;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.constant.ImageUrlProvideConstant;

import app.binding.ViewBindingAdapters;
import app.util.NameFormatter;
import app.notify.BR;
import app.me.listener.PositionClickListener;

/**
 * Binds the userInfo and displayName LiveData of MeFragmentViewModel to the header views, and
 * routes the layoutMyInfo click back through PositionClickListener.
 */
public class MeFragmentMeBindingImpl extends MeFragmentMeBinding implements PositionClickListener.Callback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views have an id but no binding expression. Each value is the view's slot in the
        // bindings array, after slots 0 to 5 used by bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.arrow, 6);
        sViewsWithIds.put(R.id.iv_me_ucoin, 7);
        sViewsWithIds.put(R.id.rv_me_main, 8);
    }
    // bit 0: userInfo, bit 1: displayName, bit 2: viewModel, bit 3: listeners
    public long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.LinearLayout mboundView0;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;

    public MeFragmentMeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array, slots 0 to 8. It must exceed the highest index used
        // above and in the constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public MeFragmentMeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed LiveData fields. It must match registration ids 0 and 1 in
        // executeBindings and the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.layoutMyInfo.setTag(null);
        this.ivAvatar.setTag(null);
        this.tvName.setTag(null);
        this.tvPhone.setTag(null);
        this.tvDisplayName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        // Schedules the first full bind. Until that bind runs, hasPendingBindings reports true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the listener bit is set, but every mask in executeBindings (0xd, 0xe, 0x8)
                // contains 0x8. So this recomputes every value and re-registers both observers.
                mDirtyFlags = 0x8L;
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
        // Only the viewModel variable is known. Any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((MeFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MeFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marking the viewModel bit makes the next pass fetch both LiveData objects again and
            // move the observers to the new instance.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateLiveDataRegistration, so 0 is userInfo and 1 is
        // displayName. Unknown ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeUserInfo((androidx.lifecycle.MutableLiveData<com.valrivel.lib_base.bean.CacheUserInfo>) object, fieldId);
            case 1 :
                return onChangeDisplayName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUserInfo(androidx.lifecycle.MutableLiveData<com.valrivel.lib_base.bean.CacheUserInfo> UserInfo, int fieldId) {
        // Only a whole-value change marks the field dirty. Any other fieldId is ignored and
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDisplayName(androidx.lifecycle.MutableLiveData<java.lang.String> DisplayName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock. A change arriving while views are being
            // set marks new bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUserInfoAvatarUrl = null;
        java.lang.String viewModelUserInfoRealName = null;
        CacheUserInfo viewModelUserInfoGetValue = null;
        MeFragmentViewModel viewModel = mViewModel;
        java.lang.String viewModelUserInfoUserName = null;
        LiveData<CacheUserInfo> viewModelUserInfo = null;
        java.lang.String viewModelUserInfoPhone = null;
        java.lang.String viewModelDisplayNameGetValue = null;
        LiveData<java.lang.String> viewModelDisplayName = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd is the userInfo, viewModel and listener bits.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.userInfo
                    viewModelUserInfo = viewModel.getUserInfo();
                }
                // This is called even when the LiveData is null, so clearing the viewModel also
                // drops the observer on the old userInfo.
                updateLiveDataRegistration(0, viewModelUserInfo);


                if (viewModelUserInfo != null) {
                    // read viewModel.userInfo.getValue()
                    viewModelUserInfoGetValue = viewModelUserInfo.getValue();
                }


                if (viewModelUserInfoGetValue != null) {
                    // read viewModel.userInfo.getValue().realName
                    viewModelUserInfoRealName = viewModelUserInfoGetValue.getRealName();
                    // read viewModel.userInfo.getValue().userName
                    viewModelUserInfoUserName = viewModelUserInfoGetValue.getUserName();
                    // read viewModel.userInfo.getValue().phone
                    viewModelUserInfoPhone = viewModelUserInfoGetValue.getPhone();
                }
                // Formatting runs even when no user value is present, so the formatters then
                // receive null.
                viewModelUserInfoRealName = NameFormatter.formatName(viewModelUserInfoRealName);
                // The avatar URL comes from userName, while the shown name passed to the image
                // adapter comes from realName.
                viewModelUserInfoAvatarUrl = ImageUrlProvideConstant.getBaseAvaTarUrl(viewModelUserInfoUserName, 300);
                viewModelUserInfoPhone = NameFormatter.formatPhone(viewModelUserInfoPhone);
            }
            // 0xe is the displayName, viewModel and listener bits.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.displayName
                    viewModelDisplayName = viewModel.getDisplayName();
                }
                updateLiveDataRegistration(1, viewModelDisplayName);


                if (viewModelDisplayName != null) {
                    // read viewModel.displayName.getValue()
                    viewModelDisplayNameGetValue = viewModelDisplayName.getValue();
                }
            }
        }
        // The listener is attached only on a full invalidation. The callback reads mViewModel at
        // click time, so a new viewModel needs no reattach.
        if ((dirtyFlags & 0x8L) != 0) {

            this.layoutMyInfo.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            ViewBindingAdapters.setimageURL(this.ivAvatar, viewModelUserInfoAvatarUrl, null, true, 0, viewModelUserInfoRealName, 0);
            TextViewBindingAdapter.setText(this.tvName, viewModelUserInfoRealName);
            TextViewBindingAdapter.setText(this.tvPhone, viewModelUserInfoPhone);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.tvDisplayName.setText(viewModelDisplayNameGetValue);
        }
    }

    /**
     * Only one callback (id 1) exists here, so sourceId is not checked.
     */
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        MeFragmentViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // Clicks made before a viewModel is set, or after it is cleared, do nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.openMyInfo();
        }
    }
}
