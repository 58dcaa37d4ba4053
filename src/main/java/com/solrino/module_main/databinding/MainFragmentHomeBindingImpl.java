/*
 * Binds the home fragment layout to a HomeFragmentViewModel: the title text, the notice text and
 * the avatar image follow three LiveData fields, and two views open the teacher info screen on
 * click. Observers raise bits in mDirtyFlags through onFieldChange, as do setViewModel and
 * invalidateAll. executeBindings takes and clears that word under the lock, re-reads only the
 * LiveData whose bits are set, moves their observers, and then pushes the values into the views.
 * onItemClick receives the clicks from the two PositionClickListener objects and routes them by
 * the id each listener was created with.
 */
package com.solrino.module_main.databinding;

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
import com.solrino.module_main.ui.home.HomeFragmentViewModel;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_base.constant.ImageUrlProvideConstant;

import app.binding.ViewBindingAdapters;
import app.util.NameFormatter;
import app.notify.BR;
import app.me.listener.PositionClickListener;

public class MainFragmentHomeBindingImpl extends MainFragmentHomeBinding implements PositionClickListener.Callback  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 to 9 of the 10-slot bindings array come from this id table; slots 0 to 3 are
        // tagged views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
                sViewsWithIds.put(R.id.main_guideline, 4);
                    sViewsWithIds.put(R.id.indicator_container, 5);
                    sViewsWithIds.put(R.id.viewPager, 6);
                    sViewsWithIds.put(R.id.main_guideline3, 7);
                    sViewsWithIds.put(R.id.main_uber, 8);
                    sViewsWithIds.put(R.id.main_scan, 9);
    }

    /**
     * Starts all ones so a binding is pending at once; the constructor's invalidateAll then
     * replaces it with 0x10L, a bit that every mask in executeBindings contains, so the first pass
     * binds everything.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.title
        flag 1 (0x2L): viewModel.noticeText
        flag 2 (0x4L): viewModel.userInfo
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
    @NonNull
    public final ConstraintLayout mboundView0;
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback0;

    public MainFragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    public MainFragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of observed local fields, matching the LiveData slots 0 to 2 used by
        // updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root,3
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.valrivel.lib_widget.NoScrollViewPager) bindings[6]
            );
        this.noticeText.setTag(null);
        this.mboundView1.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // The numbers 2 and 1 become the sourceId in onItemClick; both listeners exist before
        // invalidateAll, so the first executeBindings can attach them.
        mCallback1 = new PositionClickListener(this, 2);
        mCallback0 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10L is the full-rebind bit; only it makes executeBindings attach the click
                // listeners, and it also satisfies every LiveData mask.
                mDirtyFlags = 0x10L;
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
            setViewModel((com.solrino.module_main.ui.home.HomeFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.solrino.module_main.ui.home.HomeFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8L is in all three LiveData masks, so a new view model re-reads every field
            // and moves each observer to the new LiveData, but the click listeners are left alone
            // because 0x10L is not set.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 title, 1 noticeText, 2
        // userInfo; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelNoticeText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelUserInfo((androidx.lifecycle.MutableLiveData<com.valrivel.lib_base.bean.CacheUserInfo>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        // Only BR._all marks bit 0x1L; a true result lets the base class schedule a rebind, and
        // any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNoticeText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelNoticeText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserInfo(androidx.lifecycle.MutableLiveData<com.valrivel.lib_base.bean.CacheUserInfo> ViewModelUserInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a change that arrives while the views
            // are updated sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            HomeFragmentViewModel viewModel = mViewModel;
            java.lang.String viewModelTitleGetValue = null;
            java.lang.String viewModelNoticeTextGetValue = null;
            java.lang.String viewModelUserInfoRealNameAppNameFormatterViewModelUserInfoRealName = null;
            java.lang.String viewModelUserInfoUsernameAppImageUrlProvideConstantGetBaseAvaTarUrlViewModelUserInfoUsernameInt = null;

        // 0x1fL covers all five bits; if none is set nothing is read, and every later block is
        // skipped as well because each mask is a subset of it.
        if ((dirtyFlags & 0x1fL) != 0) {

                // 0x19L is title (0x1), viewModel (0x8) and full rebind (0x10); after setViewModel
                // the flags are 0x8, and 0x8 & 0x19 is nonzero, so the title is re-read.
                if ((dirtyFlags & 0x19L) != 0) {
                        LiveData<String> viewModelTitle = null;
                        if (viewModel != null) {
                            // read viewModel.title
                            viewModelTitle = viewModel.getTitle();
                        }
                        // Called even when viewModelTitle is null, so an observer on a previous
                        // view model's LiveData is dropped; a null view model or an empty LiveData
                        // leaves the text null.
                        updateLiveDataRegistration(0, viewModelTitle);

                        if (viewModelTitle != null) {
                            // read viewModel.title.getValue()
                            viewModelTitleGetValue = viewModelTitle.getValue();
                        }
                }
                if ((dirtyFlags & 0x1aL) != 0) {
                        LiveData<String> viewModelNoticeText = null;
                        if (viewModel != null) {
                            // read viewModel.noticeText
                            viewModelNoticeText = viewModel.getNoticeText();
                        }
                        updateLiveDataRegistration(1, viewModelNoticeText);

                        if (viewModelNoticeText != null) {
                            // read viewModel.noticeText.getValue()
                            viewModelNoticeTextGetValue = viewModelNoticeText.getValue();
                        }
                }
                // 0x1cL pairs userInfo (0x4) with the viewModel and full-rebind bits.
                if ((dirtyFlags & 0x1cL) != 0) {
                        LiveData<CacheUserInfo> viewModelUserInfo = null;
                        CacheUserInfo viewModelUserInfoGetValue = null;
                        java.lang.String viewModelUserInfoRealName = null;
                        java.lang.String viewModelUserInfoUsername = null;
                        if (viewModel != null) {
                            // read viewModel.userInfo
                            viewModelUserInfo = viewModel.getUserInfo();
                        }
                        updateLiveDataRegistration(2, viewModelUserInfo);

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

                        // Both helpers run even with no user info, and then receive null for the
                        // real name and the user name.
                        viewModelUserInfoRealNameAppNameFormatterViewModelUserInfoRealName = NameFormatter.format(viewModelUserInfoRealName);
                        viewModelUserInfoUsernameAppImageUrlProvideConstantGetBaseAvaTarUrlViewModelUserInfoUsernameInt = ImageUrlProvideConstant.getBaseAvaTarUrl(viewModelUserInfoUsername, 50);
                }
        }
        // Each view is written under the same mask used to read its value above, so a freshly
        // computed value is never skipped and an unchanged one is not rewritten.
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.noticeText, viewModelNoticeTextGetValue);
        }
        // Listeners are attached only on a full rebind, not on a view model change, because they
        // read mViewModel when clicked rather than at bind time.
        if ((dirtyFlags & 0x10L) != 0) {
            this.mboundView1.setOnClickListener(mCallback0);
            this.titleText.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The avatar image gets a URL built from the user name with the argument 50, along
            // with the formatted real name; the null, true and 0 arguments are fixed.
            ViewBindingAdapters.loadImageWithOptions(this.mboundView1, viewModelUserInfoUsernameAppImageUrlProvideConstantGetBaseAvaTarUrlViewModelUserInfoUsernameInt, null, true, 0, viewModelUserInfoRealNameAppNameFormatterViewModelUserInfoRealName, 0);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, viewModelTitleGetValue);
        }
    }

    /**
     * Reads mViewModel once, so a setViewModel from another thread cannot swap it between the null
     * check and the call. Id 1 (mboundView1) and id 2 (titleText) both call openTeacherInfo; with
     * no view model, or with any other id, the click does nothing.
     */
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull1 = false;
        // viewModel
        com.solrino.module_main.ui.home.HomeFragmentViewModel viewModel = mViewModel;

        switch(sourceId) {
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1) {
                    viewModel.openTeacherInfo();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.openTeacherInfo();
                }
                break;
            }
        }
    }
}
