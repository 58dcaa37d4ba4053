/*
 * Binds the parent home layout to a ParentHomeFragmentViewModel: four LiveData fields drive a
 * title text, a stage switch text with a right-side drawable, the user name text and the avatar
 * image, and four views open either the user's own info or the portal on click. Changes reach
 * mDirtyFlags through onFieldChange, setViewModel and invalidateAll. executeBindings takes and
 * clears the flags under the lock, re-reads only the LiveData whose bits are set while moving
 * their observers, and then writes the views. onItemClick handles the four PositionClickListener
 * ids.
 */
package com.solrino.module_main.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.solrino.module_main.R;
import com.solrino.module_main.bean.StageSwitchItem;
import com.solrino.module_main.ui.home.ParentHomeFragmentViewModel;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.constant.ImageUrlProvideConstant;

import app.binding.ViewBindingAdapters;
import app.util.NameFormatter;
import app.notify.BR;
import app.me.listener.PositionClickListener;

public class MainFragmentParentHomeBindingImpl extends MainFragmentParentHomeBinding implements PositionClickListener.Callback  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 6 to 8 of the 9-slot bindings array come from this id table; slots 0 to 5 are
        // tagged views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
                sViewsWithIds.put(R.id.main_guideline3, 6);
                    sViewsWithIds.put(R.id.main_scan, 7);
                    sViewsWithIds.put(R.id.main_web_root_view, 8);
    }

    /**
     * Begins all ones; invalidateAll in the constructor narrows it to 0x20L, which every mask in
     * executeBindings contains, so the first pass reads all four fields and attaches the
     * listeners.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.selectedGrade
        flag 2 (0x4L): viewModel.avatar
        flag 3 (0x8L): viewModel.userInfo
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
    @NonNull
    public final ConstraintLayout mboundView0;
    @Nullable
    public final View.OnClickListener mCallback4;
    @Nullable
    public final View.OnClickListener mCallback2;
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnClickListener mCallback1;

    public MainFragmentParentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public MainFragmentParentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, matching LiveData slots 0 to 3.
        super(bindingComponent, root,4
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        this.mainStageSwich.setTag(null);
        this.mboundView1.setTag(null);
        this.mboundView2.setTag(null);
        this.photoImg.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.userName.setTag(null);
        setRootTag(root);
        // Each number becomes the sourceId in onItemClick: 1 and 2 open my info, 3 and 4 open the
        // portal.
        mCallback4 = new PositionClickListener(this, 4);
        mCallback2 = new PositionClickListener(this, 2);
        mCallback3 = new PositionClickListener(this, 3);
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20L is the full-rebind bit, and only it attaches the click listeners.
                mDirtyFlags = 0x20L;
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
            setViewModel((com.solrino.module_main.ui.home.ParentHomeFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solrino.module_main.ui.home.ParentHomeFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x10L is in all four LiveData masks (0x31, 0x32, 0x34, 0x38), so a new view model
            // re-reads every field and re-targets every observer without touching the listeners.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots are 0 title, 1 selectedGrade, 2 avatar and 3 userInfo; the handler for slot n
        // raises bit 1 << n, for example slot 3 sets 0x8.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelSelectedGrade((androidx.lifecycle.MutableLiveData<com.solrino.module_main.bean.StageSwitchItem>) object, fieldId);
            case 2 :
                return onChangeViewModelAvatar((androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable>) object, fieldId);
            case 3 :
                return onChangeViewModelUserInfo((androidx.lifecycle.MutableLiveData<com.valrivel.lib_base.bean.CacheUserInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelectedGrade(androidx.lifecycle.MutableLiveData<com.solrino.module_main.bean.StageSwitchItem> ViewModelSelectedGrade, int fieldId) {
        // As in every handler here, only BR._all marks the bit and returns true, which lets the
        // base class schedule a rebind; other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAvatar(androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable> ViewModelAvatar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserInfo(androidx.lifecycle.MutableLiveData<com.valrivel.lib_base.bean.CacheUserInfo> ViewModelUserInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a LiveData change that lands
            // during the view updates sets a new bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            ParentHomeFragmentViewModel viewModel = mViewModel;
            java.lang.String viewModelTitleGetValue = null;
            Drawable viewModelAvatarGetValue = null;
            java.lang.String viewModelSelectedGradeDisplayString = null;
            java.lang.String viewModelUserInfoRealNameAppNameFormatterViewModelUserInfoRealName = null;
            java.lang.String viewModelUserInfoUsernameAppImageUrlProvideConstantGetBaseAvaTarUrlViewModelUserInfoUsernameInt = null;

        if ((dirtyFlags & 0x3fL) != 0) {

                // A title change alone leaves flags at 0x1; 0x1 & 0x31 is nonzero, so this block
                // runs, while 0x1 & 0x32, 0x34 and 0x38 are zero, so the other LiveData are not
                // re-read and their views keep their values.
                if ((dirtyFlags & 0x31L) != 0) {
                        LiveData<String> viewModelTitle = null;
                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelTitle = viewModel.getTitle();
                        }
                        // Registering even a null LiveData drops the observer on the previous view
                        // model's field; the title value then stays null.
                        updateLiveDataRegistration(0, viewModelTitle);

                        if (viewModelTitle != null) {
                            // read viewModel.title.getValue()
                            viewModelTitleGetValue = viewModelTitle.getValue();
                        }
                }
                if ((dirtyFlags & 0x32L) != 0) {
                        LiveData<StageSwitchItem> viewModelSelectedGrade = null;
                        StageSwitchItem viewModelSelectedGradeGetValue = null;
                        if (viewModel != null) {
                            // read viewModel.selectedGrade
                            viewModelSelectedGrade = viewModel.getSelectedGrade();
                        }
                        updateLiveDataRegistration(1, viewModelSelectedGrade);

                        if (viewModelSelectedGrade != null) {
                            // read viewModel.selectedGrade.getValue()
                            viewModelSelectedGradeGetValue = viewModelSelectedGrade.getValue();
                        }

                        // The display string is read only when a grade value is present; otherwise
                        // the stage switch text is set to null.
                        if (viewModelSelectedGradeGetValue != null) {
                            // read viewModel.selectedGrade.getValue().displayString
                            viewModelSelectedGradeDisplayString = viewModelSelectedGradeGetValue.getDisplayString();
                        }
                }
                if ((dirtyFlags & 0x34L) != 0) {
                        LiveData<Drawable> viewModelAvatar = null;
                        if (viewModel != null) {
                            // read viewModel.avatar
                            viewModelAvatar = viewModel.getAvatar();
                        }
                        updateLiveDataRegistration(2, viewModelAvatar);

                        if (viewModelAvatar != null) {
                            // read viewModel.avatar.getValue()
                            viewModelAvatarGetValue = viewModelAvatar.getValue();
                        }
                }
                // 0x38L pairs userInfo (0x8) with the viewModel and full-rebind bits; the real
                // name and user name are read only when a CacheUserInfo value is present.
                if ((dirtyFlags & 0x38L) != 0) {
                        LiveData<CacheUserInfo> viewModelUserInfo = null;
                        CacheUserInfo viewModelUserInfoGetValue = null;
                        java.lang.String viewModelUserInfoRealName = null;
                        java.lang.String viewModelUserInfoUsername = null;
                        if (viewModel != null) {
                            // read viewModel.userInfo
                            viewModelUserInfo = viewModel.getUserInfo();
                        }
                        updateLiveDataRegistration(3, viewModelUserInfo);

                        if (viewModelUserInfo != null) {
                            // read viewModel.userInfo.getValue()
                            viewModelUserInfoGetValue = viewModelUserInfo.getValue();
                        }

                        if (viewModelUserInfoGetValue != null) {
                            // read viewModel.userInfo.getValue().realName
                            viewModelUserInfoRealName = viewModelUserInfoGetValue.getRealName();
                            // read viewModel.userInfo.getValue().userName
                            viewModelUserInfoUsername = viewModelUserInfoGetValue.getUserName();
                        }

                        // Both helpers are called even without user info, then with null
                        // arguments; the formatted name feeds both the avatar image loader and the
                        // userName text.
                        viewModelUserInfoRealNameAppNameFormatterViewModelUserInfoRealName = NameFormatter.format(viewModelUserInfoRealName);
                        viewModelUserInfoUsernameAppImageUrlProvideConstantGetBaseAvaTarUrlViewModelUserInfoUsernameInt = ImageUrlProvideConstant.getBaseAvaTarUrl(viewModelUserInfoUsername, 50);
                }
        }
        // mainStageSwich is written from two separate bits: the right drawable follows avatar
        // (0x4) and the text follows selectedGrade (0x2), so either can change without resetting
        // the other.
        if ((dirtyFlags & 0x34L) != 0) {
            TextViewBindingAdapter.setDrawableRight(this.mainStageSwich, viewModelAvatarGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.mainStageSwich, viewModelSelectedGradeDisplayString);
        }
        // Listeners are set only on a full rebind; they look up mViewModel at click time, so a
        // later setViewModel does not need them re-attached.
        if ((dirtyFlags & 0x20L) != 0) {
            this.mboundView1.setOnClickListener(mCallback3);
            this.mboundView2.setOnClickListener(mCallback4);
            this.photoImg.setOnClickListener(mCallback1);
            this.userName.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelTitleGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // The avatar URL comes from the user name with the argument 50, and the same formatted
            // real name goes to the image loader and to the userName text.
            ViewBindingAdapters.loadImageWithOptions(this.photoImg, viewModelUserInfoUsernameAppImageUrlProvideConstantGetBaseAvaTarUrlViewModelUserInfoUsernameInt, null, true, 0, viewModelUserInfoRealNameAppNameFormatterViewModelUserInfoRealName, 0);
            TextViewBindingAdapter.setText(this.userName, viewModelUserInfoRealNameAppNameFormatterViewModelUserInfoRealName);
        }
    }

    /**
     * Reads mViewModel once, so the null check and the call use the same object. Ids 1 and 2, from
     * photoImg and userName, call openMyInfo; ids 3 and 4, from mboundView1 and mboundView2, call
     * openPortal; a null view model or an unknown id does nothing.
     */
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull1 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull2 = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull3 = false;
        // viewModel
        com.solrino.module_main.ui.home.ParentHomeFragmentViewModel viewModel = mViewModel;

        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull3 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull3) {
                    viewModel.openMyInfo();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull2 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull2) {
                    viewModel.openMyInfo();
                }
                break;
            }
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1) {
                    viewModel.openPortal();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.openPortal();
                }
                break;
            }
        }
    }
}
