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
import com.valrivel.lib_base.bean.ChooseRoleBean;
import com.valrivel.lib_base.constant.ImageUrlProvideConstant;

import app.binding.ViewBindingAdapters;
import app.util.NameFormatter;
import app.notify.BR;
import app.me.listener.PositionClickListener;

import java.util.List;

/**
 * Binds five LiveData fields of MeFragmentViewModel. It routes five clicks through
 * PositionClickListener ids 1 to 5 to the matching viewModel methods.
 */
public class MeFragmentMeParentBindingImpl extends MeFragmentMeParentBinding implements PositionClickListener.Callback {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These views have an id but no expression. They take slots 15 to 24, after the bound
        // views in slots 0 to 14.
        sViewsWithIds.put(R.id.rl_me_top, 15);
        sViewsWithIds.put(R.id.tv_me_title, 16);
        sViewsWithIds.put(R.id.me_iv_parent_setting, 17);
        sViewsWithIds.put(R.id.fl_me_parent, 18);
        sViewsWithIds.put(R.id.rl_my_my_child, 19);
        sViewsWithIds.put(R.id.me_tv_my_child, 20);
        sViewsWithIds.put(R.id.me_tv_change_child, 21);
        sViewsWithIds.put(R.id.iv_me_ucoin, 22);
        sViewsWithIds.put(R.id.rv_me_parent_main, 23);
        sViewsWithIds.put(R.id.tv_me_coin_num, 24);
    }
    // bit 0: loggedIn, bit 1: userInfo, bit 2: displayName, bit 3: roleList,
    // bit 4: featureEnabled, bit 5: viewModel, bit 6: listeners
    public long mDirtyFlags = -1L;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback5;
    @Nullable
    public final android.view.View.OnClickListener mCallback1;
    @Nullable
    public final android.view.View.OnClickListener mCallback2;

    public MeFragmentMeParentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the bindings array size, slots 0 to 24.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    public MeFragmentMeParentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the number of observed LiveData fields. Registration ids 0 to 4 in executeBindings
        // and the cases in onFieldChange must stay in step with it.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[8]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            );
        // Only views with expressions have their tags cleared. The id-only views listed in
        // sViewsWithIds are left alone.
        this.tvSign.setTag(null);
        this.layoutSwitchChild.setTag(null);
        this.layoutPortalHome.setTag(null);
        this.layoutChildInfo.setTag(null);
        this.layoutMyInfo.setTag(null);
        this.ivChildAvatar.setTag(null);
        this.ivAvatar.setTag(null);
        this.tvName.setTag(null);
        this.tvPhone.setTag(null);
        this.tvChildName.setTag(null);
        this.rlMeRoot.setTag(null);
        this.tvJoinClass.setTag(null);
        this.tvClassInfo.setTag(null);
        this.tvSchoolName.setTag(null);
        this.tvDisplayName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new PositionClickListener(this, 3);
        mCallback4 = new PositionClickListener(this, 4);
        mCallback5 = new PositionClickListener(this, 5);
        mCallback1 = new PositionClickListener(this, 1);
        mCallback2 = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x40, so this single bit recomputes all
                // values and reattaches all five listeners.
                mDirtyFlags = 0x40L;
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
            // Bit 0x20 is in every field mask. A new viewModel therefore re-reads all five
            // LiveData objects and moves their observers.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId equals the registration id: 0 loggedIn, 1 userInfo, 2 displayName, 3
        // roleList, 4 featureEnabled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoggedIn((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelUserInfo((androidx.lifecycle.MutableLiveData<com.valrivel.lib_base.bean.CacheUserInfo>) object, fieldId);
            case 2 :
                return onChangeViewModelDisplayName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelRoleList((androidx.lifecycle.MutableLiveData<java.util.List<com.valrivel.lib_base.bean.ChooseRoleBean.DataBean>>) object, fieldId);
            case 4 :
                return onChangeViewModelFeatureEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoggedIn(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoggedIn, int fieldId) {
        // Only whole-value changes count. Other field ids return false and leave the flags
        // untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserInfo(androidx.lifecycle.MutableLiveData<com.valrivel.lib_base.bean.CacheUserInfo> ViewModelUserInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDisplayName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDisplayName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRoleList(androidx.lifecycle.MutableLiveData<java.util.List<com.valrivel.lib_base.bean.ChooseRoleBean.DataBean>> ViewModelRoleList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFeatureEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFeatureEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a LiveData change during this pass schedules
            // another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<CacheUserInfo> viewModelUserInfo = null;
        boolean viewModelChildHasSign = false;
        boolean viewModelChildNotSigned = false;
        java.lang.String viewModelUserInfoChildAvatarUrl = null;
        List<ChooseRoleBean.DataBean> viewModelRoleListGetValue = null;
        java.lang.Boolean viewModelFeatureEnabledGetValue = null;
        CacheUserInfo viewModelUserInfoGetValue = null;
        boolean viewModelLoggedInUnbox = false;
        boolean viewModelLoggedInIsFalse = false;
        LiveData<java.lang.Boolean> viewModelFeatureEnabled = null;
        MeFragmentViewModel viewModel = mViewModel;
        LiveData<List<ChooseRoleBean.DataBean>> viewModelRoleList = null;
        LiveData<java.lang.Boolean> viewModelLoggedIn = null;
        boolean viewModelRoleListGetValueSize1 = false;
        java.lang.String viewModelUserInfoRealName = null;
        java.lang.String viewModelUserInfoBizUserName = null;
        java.lang.String viewModelUserInfoBizRealName = null;
        java.lang.String viewModelUserInfoUserName = null;
        java.lang.String viewModelUserInfoPhone = null;
        java.lang.String viewModelUserInfoGradeName = null;
        java.lang.String viewModelUserInfoClassInfo = null;
        java.lang.String viewModelUserInfoSchoolName = null;
        java.lang.String viewModelUserInfoAvatarUrl = null;
        java.lang.String viewModelUserInfoClassText = null;
        java.lang.String viewModelDisplayNameGetValue = null;
        LiveData<java.lang.String> viewModelDisplayName = null;
        java.lang.Boolean viewModelLoggedInGetValue = null;
        java.lang.String viewFeatureEnabledTv = null;

        // 0x7f covers all seven bits. Each inner mask is one field bit plus 0x20 and 0x40; for
        // example, 0x61 is loggedIn, viewModel and listeners.
        if ((dirtyFlags & 0x7fL) != 0) {


            if ((dirtyFlags & 0x61L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.loggedIn
                        viewModelLoggedIn = viewModel.getLoggedIn();
                    }
                    // Registering null when there is no viewModel removes the observer from the
                    // previous loggedIn.
                    updateLiveDataRegistration(0, viewModelLoggedIn);


                    if (viewModelLoggedIn != null) {
                        // read viewModel.loggedIn.getValue()
                        viewModelLoggedInGetValue = viewModelLoggedIn.getValue();
                    }


                    // safeUnbox turns null into false, so an unset loggedIn is treated as not
                    // logged in. tvJoinClass is then shown, and class and school are hidden.
                    viewModelLoggedInUnbox = ViewDataBinding.safeUnbox(viewModelLoggedInGetValue);
                    // read !viewModel.loggedIn.getValue()
                    viewModelLoggedInIsFalse = ViewDataBinding.safeUnbox(!viewModelLoggedInUnbox);
            }
            if ((dirtyFlags & 0x62L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.userInfo
                        viewModelUserInfo = viewModel.getUserInfo();
                    }
                    updateLiveDataRegistration(1, viewModelUserInfo);


                    if (viewModelUserInfo != null) {
                        // read viewModel.userInfo.getValue()
                        viewModelUserInfoGetValue = viewModelUserInfo.getValue();
                    }


                    // With a null user value, all eight strings stay null and reach the formatters
                    // and views as null.
                    if (viewModelUserInfoGetValue != null) {
                        viewModelUserInfoRealName = viewModelUserInfoGetValue.getRealName();
                        viewModelUserInfoBizUserName = viewModelUserInfoGetValue.getBizUserName();
                        viewModelUserInfoBizRealName = viewModelUserInfoGetValue.getBizRealName();
                        viewModelUserInfoUserName = viewModelUserInfoGetValue.getUserName();
                        viewModelUserInfoPhone = viewModelUserInfoGetValue.getPhone();
                        viewModelUserInfoGradeName = viewModelUserInfoGetValue.getGradeName();
                        viewModelUserInfoClassInfo = viewModelUserInfoGetValue.getClassInfo();
                        viewModelUserInfoSchoolName = viewModelUserInfoGetValue.getSchoolName();
                    }
                viewModelUserInfoRealName = NameFormatter.formatName(viewModelUserInfoRealName);
                // The child avatar is built from bizUserName with 100, and the user's own from
                // userName with 300. The name arguments to the image adapter come from bizRealName
                // and realName respectively.
                viewModelUserInfoChildAvatarUrl = ImageUrlProvideConstant.getBaseAvaTarUrl(viewModelUserInfoBizUserName, 100);
                viewModelUserInfoBizRealName = NameFormatter.formatName(viewModelUserInfoBizRealName);
                viewModelUserInfoAvatarUrl = ImageUrlProvideConstant.getBaseAvaTarUrl(viewModelUserInfoUserName, 300);
                viewModelUserInfoPhone = NameFormatter.formatPhone(viewModelUserInfoPhone);
                // This is plain concatenation with no separator: gradeName "Grade 3" and classInfo
                // "Class 2" give "Grade 3Class 2".
                viewModelUserInfoClassText = viewModelUserInfoGradeName + viewModelUserInfoClassInfo;
            }
            if ((dirtyFlags & 0x64L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.displayName
                        viewModelDisplayName = viewModel.getDisplayName();
                    }
                    updateLiveDataRegistration(2, viewModelDisplayName);


                    if (viewModelDisplayName != null) {
                        // read viewModel.displayName.getValue()
                        viewModelDisplayNameGetValue = viewModelDisplayName.getValue();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.roleList
                        viewModelRoleList = viewModel.getRoleList();
                    }
                    updateLiveDataRegistration(3, viewModelRoleList);


                    if (viewModelRoleList != null) {
                        // read viewModel.roleList.getValue()
                        viewModelRoleListGetValue = viewModelRoleList.getValue();
                    }


                // read viewModel.roleList.getValue().size() > 1
                viewModelRoleListGetValueSize1 = (viewModelRoleListGetValue != null ? viewModelRoleListGetValue.size() : 0) > (1);
            }
            if ((dirtyFlags & 0x70L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.featureEnabled
                        viewModelFeatureEnabled = viewModel.getFeatureEnabled();
                    }
                    updateLiveDataRegistration(4, viewModelFeatureEnabled);


                    if (viewModelFeatureEnabled != null) {
                        // read viewModel.featureEnabled.getValue()
                        viewModelFeatureEnabledGetValue = viewModelFeatureEnabled.getValue();
                    }


                    // A null featureEnabled unboxes to false, which selects the me_my_child_sign
                    // text and leaves tvSign enabled.
                    viewModelChildHasSign = ViewDataBinding.safeUnbox(viewModelFeatureEnabledGetValue);
                if((dirtyFlags & 0x70L) != 0) {
                    if(viewModelChildHasSign) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
                // The strings are read through tvSign's resources.
                viewFeatureEnabledTv = ((viewModelChildHasSign) ? (tvSign.getResources().getString(R.string.me_my_child_has_sign)) : (tvSign.getResources().getString(R.string.me_my_child_sign)));
                // tvSign is enabled only while viewModelChildHasSign is false, so the sign click
                // cannot fire once that state is true.
                viewModelChildNotSigned = ViewDataBinding.safeUnbox(!viewModelChildHasSign);
            }
        }
        if ((dirtyFlags & 0x70L) != 0) {

            this.tvSign.setEnabled(viewModelChildNotSigned);
            TextViewBindingAdapter.setText(this.tvSign, viewFeatureEnabledTv);
        }
        // Listeners are attached only on invalidateAll. They read mViewModel at click time, so a
        // later setViewModel needs no reattach.
        if ((dirtyFlags & 0x40L) != 0) {

            this.tvSign.setOnClickListener(mCallback3);
            this.layoutPortalHome.setOnClickListener(mCallback5);
            this.layoutChildInfo.setOnClickListener(mCallback2);
            this.layoutMyInfo.setOnClickListener(mCallback1);
            this.tvJoinClass.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            ViewBindingAdapters.setVisibilityOrGone(this.layoutSwitchChild, viewModelRoleListGetValueSize1);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            ViewBindingAdapters.setimageURL(this.ivChildAvatar, viewModelUserInfoChildAvatarUrl, null, true, 0, viewModelUserInfoBizRealName, 134);
            ViewBindingAdapters.setimageURL(this.ivAvatar, viewModelUserInfoAvatarUrl, null, true, 0, viewModelUserInfoRealName, 0);
            TextViewBindingAdapter.setText(this.tvName, viewModelUserInfoRealName);
            TextViewBindingAdapter.setText(this.tvPhone, viewModelUserInfoPhone);
            TextViewBindingAdapter.setText(this.tvChildName, viewModelUserInfoBizRealName);
            TextViewBindingAdapter.setText(this.tvClassInfo, viewModelUserInfoClassText);
            TextViewBindingAdapter.setText(this.tvSchoolName, viewModelUserInfoSchoolName);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            // tvJoinClass is shown exactly when tvClassInfo and tvSchoolName are hidden, since all
            // three follow the same loggedIn value.
            ViewBindingAdapters.setVisibilityOrGone(this.tvJoinClass, viewModelLoggedInIsFalse);
            ViewBindingAdapters.setVisibilityOrGone(this.tvClassInfo, viewModelLoggedInUnbox);
            ViewBindingAdapters.setVisibilityOrGone(this.tvSchoolName, viewModelLoggedInUnbox);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            TextViewBindingAdapter.setText(this.tvDisplayName, viewModelDisplayNameGetValue);
        }
    }

    /**
     * sourceId is the id given when each PositionClickListener was created. An unknown id matches
     * no case and does nothing.
     */
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        MeFragmentViewModel viewModel = mViewModel;



        // 1 layoutMyInfo opens my info, 2 layoutChildInfo opens student info, 3 tvSign signs, 4
        // tvJoinClass opens join class, 5 layoutPortalHome opens portal home.
        switch(sourceId) {
            case 3: {

                // Every branch ignores the click when no viewModel is set.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.signChild();
                }
                break;
            }
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.openStudentInfo();
                }
                break;
            }
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.openMyInfo();
                }
                break;
            }
            case 4: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.openParentJoinClass();
                }
                break;
            }
            case 5: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    viewModel.openPortalHome();
                }
                break;
            }
        }
    }
}
