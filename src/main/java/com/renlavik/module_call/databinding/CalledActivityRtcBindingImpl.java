/*
 * Maps the views of the RTC call layout into this binding and keeps their visibility in step with
 * two LiveData values on CalledViewModel. Inputs report changes by setting bits in mDirtyFlags.
 * setViewModel and invalidateAll set those bits directly, and a LiveData change sets them through
 * onFieldChange; each path then leads to a rebind request. executeBindings takes and clears the
 * mask under the lock, reads only the LiveData whose bits are set, and calls
 * ViewBindingAdapters.setVisible on the affected views. Every read and write of mDirtyFlags is
 * synchronized on this binding, because changes can arrive while a bind is running.
 */
package com.renlavik.module_call.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renlavik.module_call.R;

import app.notify.BR;
import app.binding.ViewBindingAdapters;

/**
 * Binds the RTC call screen to CalledViewModel. flagLiveData shows or hides the video views,
 * llMuteAudio and llAccept. statusLiveData shows or hides the controls and the call type text.
 */
public class CalledActivityRtcBindingImpl extends CalledActivityRtcBinding {

    /**
     * Null because the layout has no included layouts.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds the slots in the bindings array for views found by id. Slots 14 to 25 are views that
     * have an id but no binding expression. Slots 0 to 13 are found through their binding tags
     * instead.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.trtc_tc_cloud_view_main, 14);
        sViewsWithIds.put(R.id.tv_name, 15);
        sViewsWithIds.put(R.id.ll_bottom_btn, 16);
        sViewsWithIds.put(R.id.trtc_ll_controller, 17);
        sViewsWithIds.put(R.id.trtc_btn_switch_camera, 18);
        sViewsWithIds.put(R.id.trtc_btn_mute_audio, 19);
        sViewsWithIds.put(R.id.trtc_btn_mute_video, 20);
        sViewsWithIds.put(R.id.trtc_btn_log_info, 21);
        sViewsWithIds.put(R.id.trtc_btn_hangup, 22);
        sViewsWithIds.put(R.id.trtc_btn_accept, 23);
        sViewsWithIds.put(R.id.tv_call_duration, 24);
        sViewsWithIds.put(R.id.tv_duration_tips, 25);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootView;

    public CalledActivityRtcBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the size of the bindings array: slots 0 to 25, counting the root at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    public CalledActivityRtcBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields. Field 0 is flagLiveData and field 1 is
        // statusLiveData, which matches the ids used in onFieldChange and
        // updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.Button) bindings[23]
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[18]
            , (android.widget.LinearLayout) bindings[17]
            , (com.tencent.rtmp.ui.TXCloudVideoView) bindings[3]
            , (com.tencent.rtmp.ui.TXCloudVideoView) bindings[4]
            , (com.tencent.rtmp.ui.TXCloudVideoView) bindings[5]
            , (com.tencent.rtmp.ui.TXCloudVideoView) bindings[6]
            , (com.tencent.rtmp.ui.TXCloudVideoView) bindings[7]
            , (com.tencent.rtmp.ui.TXCloudVideoView) bindings[8]
            , (com.tencent.rtmp.ui.TXCloudVideoView) bindings[14]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[15]
            );
        // Clears the tags that mapBindings used to locate the 14 expression views, so the binding
        // markers do not stay on the views.
        this.llAccept.setTag(null);
        this.llCallInfo.setTag(null);
        this.llMuteAudio.setTag(null);
        this.llLogInfo.setTag(null);
        this.llControls.setTag(null);
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        this.videoLocal.setTag(null);
        this.videoRemote1.setTag(null);
        this.videoRemote2.setTag(null);
        this.videoRemote3.setTag(null);
        this.videoRemote4.setTag(null);
        this.videoRemote5.setTag(null);
        this.tvCallType.setTag(null);
        this.tvPackage.setTag(null);
        // Stores this binding on the root view, so a later lookup or bind on that view finds it.
        setRootTag(root);
        // Sets the full-invalidate flag, so the first executeBindings fills every bound view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is flag 3. It is inside both masks: 0xd covers bits 0, 2 and 3, and 0xe
                // covers bits 1, 2 and 3. So both the flag branch and the status branch run. The
                // value is assigned rather than ORed, which replaces the all-ones starting value.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from a LiveData, the view model or a full invalidate, means views still
            // need updating.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known here. For any other id the method returns false,
        // which tells the caller that nothing was set.
        if (BR.viewModel == variableId) {
            setViewModel((com.renlavik.module_call.viewmodel.CalledViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.renlavik.module_call.viewmodel.CalledViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 2 (0x4) is inside both 0xd and 0xe. A new view model therefore makes both
            // LiveData be fetched again and observed again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Schedules executeBindings instead of running it now, so several changes made together
        // are applied in one pass.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the index given to updateLiveDataRegistration: 0 for flagLiveData and 1
        // for statusLiveData.
        switch (localFieldId) {
            case 0 :
                return onChangeFlagLiveData((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeStatusLiveData((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFlagLiveData(androidx.lifecycle.MutableLiveData<java.lang.Boolean> FlagLiveData, int fieldId) {
        // A LiveData change is reported with BR._all. Returning true marks the binding for a
        // rebind, and the set bit limits that rebind to the views that depend on flagLiveData.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStatusLiveData(androidx.lifecycle.MutableLiveData<java.lang.Integer> StatusLiveData, int fieldId) {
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
        // Copies the mask and resets it in one locked step. A change that arrives during this bind
        // sets fresh bits for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean flagLiveDataGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> flagLiveData = null;
        int statusLiveDataGetValue = 0;
        boolean viewModelFlagLiveDataGetValueBooleanFalse = false;
        androidx.lifecycle.LiveData<java.lang.Integer> statusLiveData = null;
        com.renlavik.module_call.viewmodel.CalledViewModel viewModel = mViewModel;
        boolean statusLiveDataGetValueIntegerInt0 = false;
        java.lang.Integer statusLiveDataGetValueIntegerNull = null;
        boolean statusLiveDataGetValueIntegerInt = false;
        boolean statusLiveDataGetValueIntegerInt2 = false;
        java.lang.Boolean flagLiveDataGetValueBooleanFalse = null;

        // 0xf covers all four flags. No bit set means there is nothing to read.
        if ((dirtyFlags & 0xfL) != 0) {


            // For example, if only statusLiveData changed, dirtyFlags is 0x2. Then 0x2 & 0xd is 0,
            // so this branch is skipped and the flag views keep their state.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.flagLiveData
                        flagLiveData = viewModel.getFlagLiveData();
                    }
                    // Moves the observer to the current LiveData, or drops it when there is none.
                    // This keeps it on the right object after a view model swap. Later value
                    // changes then reach onFieldChange as field 0.
                    updateLiveDataRegistration(0, flagLiveData);


                    // A missing view model or a null value unboxes to false. That shows llAccept
                    // and hides llMuteAudio, the video views and tvPackage.
                    if (flagLiveData != null) {
                        // read viewModel.flagLiveData.getValue()
                        flagLiveDataGetValueBooleanFalse = flagLiveData.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.flagLiveData.getValue())
                    flagLiveDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(flagLiveDataGetValueBooleanFalse);
                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.flagLiveData.getValue())
                    viewModelFlagLiveDataGetValueBooleanFalse = !flagLiveDataGetValue;
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.statusLiveData
                        statusLiveData = viewModel.getStatusLiveData();
                    }
                    // Same registration as above for field 1. Without it, later status changes
                    // would never set bit 1.
                    updateLiveDataRegistration(1, statusLiveData);


                    if (statusLiveData != null) {
                        // read viewModel.statusLiveData.getValue()
                        statusLiveDataGetValueIntegerNull = statusLiveData.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.statusLiveData.getValue())
                    statusLiveDataGetValue = androidx.databinding.ViewDataBinding.safeUnbox(statusLiveDataGetValueIntegerNull);
                    // With status 0, llLogInfo, llControls and tvCallType are shown and llCallInfo
                    // is hidden. With status 2, only llCallInfo is shown. Any other non-zero status
                    // shows llCallInfo and tvCallType.
                    statusLiveDataGetValueIntegerInt = statusLiveDataGetValue != 0;
                    statusLiveDataGetValueIntegerInt0 = statusLiveDataGetValue == 0;
                    statusLiveDataGetValueIntegerInt2 = statusLiveDataGetValue != 2;
            }
        }
        // The views are written only after all values are read, and only the status views are
        // touched when their bits are set.
        if ((dirtyFlags & 0xeL) != 0) {

            ViewBindingAdapters.setVisible(this.llCallInfo, statusLiveDataGetValueIntegerInt);
            ViewBindingAdapters.setVisible(this.llLogInfo, statusLiveDataGetValueIntegerInt0);
            ViewBindingAdapters.setVisible(this.llControls, statusLiveDataGetValueIntegerInt0);
            ViewBindingAdapters.setVisible(this.tvCallType, statusLiveDataGetValueIntegerInt2);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // llAccept takes the negated flag, so it is always visible exactly when llMuteAudio
            // and the video views are hidden.
            ViewBindingAdapters.setVisible(this.llAccept, viewModelFlagLiveDataGetValueBooleanFalse);
            ViewBindingAdapters.setVisible(this.llMuteAudio, flagLiveDataGetValue);
            ViewBindingAdapters.setVisible(this.videoLocal, flagLiveDataGetValue);
            ViewBindingAdapters.setVisible(this.videoRemote1, flagLiveDataGetValue);
            ViewBindingAdapters.setVisible(this.videoRemote2, flagLiveDataGetValue);
            ViewBindingAdapters.setVisible(this.videoRemote3, flagLiveDataGetValue);
            ViewBindingAdapters.setVisible(this.videoRemote4, flagLiveDataGetValue);
            ViewBindingAdapters.setVisible(this.videoRemote5, flagLiveDataGetValue);
            ViewBindingAdapters.setVisible(this.tvPackage, flagLiveDataGetValue);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.flagLiveData
        flag 1 (0x2L): viewModel.statusLiveData
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
