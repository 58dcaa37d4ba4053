package com.solrino.module_me.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.module_me.viewmodel.MeFragmentViewModel;

/**
 * Base binding of R.layout.me_fragment_me_parent (the family me tab: the parent, the child and
 * the item list); the Impl binds it.
 */
public abstract class MeFragmentMeParentBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvSign;
    @NonNull
    public final FrameLayout flMeParent;
    @NonNull
    public final ImageView ivMeUcoin;
    @NonNull
    public final LinearLayout layoutSwitchChild;
    @NonNull
    public final LinearLayout layoutPortalHome;
    @NonNull
    public final ConstraintLayout layoutChildInfo;
    @NonNull
    public final ConstraintLayout layoutMyInfo;
    @NonNull
    public final ImageView ivChildAvatar;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final ImageView meIvParentSetting;
    @NonNull
    public final TextView meTvChangeChild;
    @NonNull
    public final TextView meTvMyChild;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvChildName;
    @NonNull
    public final RelativeLayout rlMeRoot;
    @NonNull
    public final RelativeLayout rlMeTop;
    @NonNull
    public final RelativeLayout rlMyMyChild;
    @NonNull
    public final RecyclerView rvMeParentMain;
    @NonNull
    public final TextView tvMeCoinNum;
    @NonNull
    public final TextView tvJoinClass;
    @NonNull
    public final TextView tvClassInfo;
    @NonNull
    public final TextView tvSchoolName;
    @NonNull
    public final TextView tvMeTitle;
    @NonNull
    public final TextView tvDisplayName;
    @Bindable
    public MeFragmentViewModel mViewModel;

    public MeFragmentMeParentBinding(Object bindingComponent, View root, int localFieldCount, TextView tvSign,
                                     FrameLayout flMeParent, ImageView ivMeUcoin, LinearLayout layoutSwitchChild,
                                     LinearLayout layoutPortalHome, ConstraintLayout layoutChildInfo,
                                     ConstraintLayout layoutMyInfo, ImageView ivChildAvatar, ImageView ivAvatar,
                                     ImageView meIvParentSetting, TextView meTvChangeChild, TextView meTvMyChild,
                                     TextView tvName, TextView tvPhone, TextView tvChildName, RelativeLayout rlMeRoot,
                                     RelativeLayout rlMeTop, RelativeLayout rlMyMyChild, RecyclerView rvMeParentMain,
                                     TextView tvMeCoinNum, TextView tvJoinClass, TextView tvClassInfo,
                                     TextView tvSchoolName, TextView tvMeTitle, TextView tvDisplayName) {
        super(bindingComponent, root, localFieldCount);
        this.tvSign = tvSign;
        this.flMeParent = flMeParent;
        this.ivMeUcoin = ivMeUcoin;
        this.layoutSwitchChild = layoutSwitchChild;
        this.layoutPortalHome = layoutPortalHome;
        this.layoutChildInfo = layoutChildInfo;
        this.layoutMyInfo = layoutMyInfo;
        this.ivChildAvatar = ivChildAvatar;
        this.ivAvatar = ivAvatar;
        this.meIvParentSetting = meIvParentSetting;
        this.meTvChangeChild = meTvChangeChild;
        this.meTvMyChild = meTvMyChild;
        this.tvName = tvName;
        this.tvPhone = tvPhone;
        this.tvChildName = tvChildName;
        this.rlMeRoot = rlMeRoot;
        this.rlMeTop = rlMeTop;
        this.rlMyMyChild = rlMyMyChild;
        this.rvMeParentMain = rvMeParentMain;
        this.tvMeCoinNum = tvMeCoinNum;
        this.tvJoinClass = tvJoinClass;
        this.tvClassInfo = tvClassInfo;
        this.tvSchoolName = tvSchoolName;
        this.tvMeTitle = tvMeTitle;
        this.tvDisplayName = tvDisplayName;
    }

    public abstract void setViewModel(@Nullable MeFragmentViewModel viewModel);
}
