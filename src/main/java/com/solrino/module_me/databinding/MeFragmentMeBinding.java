package com.solrino.module_me.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.module_me.viewmodel.MeFragmentViewModel;

/**
 * Base binding of R.layout.me_fragment_me (the teacher's me tab: header and item list); the Impl
 * binds it.
 */
public abstract class MeFragmentMeBinding extends ViewDataBinding {
    @NonNull
    public final TextView arrow;
    @NonNull
    public final ImageView ivMeUcoin;
    @NonNull
    public final ConstraintLayout layoutMyInfo;
    @NonNull
    public final ImageView ivAvatar;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final RecyclerView rvMeMain;
    @NonNull
    public final TextView tvDisplayName;
    @Bindable
    public MeFragmentViewModel mViewModel;

    public MeFragmentMeBinding(Object bindingComponent, View root, int localFieldCount, TextView arrow, ImageView ivMeUcoin,
                               ConstraintLayout layoutMyInfo, ImageView ivAvatar, TextView tvName, TextView tvPhone,
                               RecyclerView rvMeMain, TextView tvDisplayName) {
        super(bindingComponent, root, localFieldCount);
        this.arrow = arrow;
        this.ivMeUcoin = ivMeUcoin;
        this.layoutMyInfo = layoutMyInfo;
        this.ivAvatar = ivAvatar;
        this.tvName = tvName;
        this.tvPhone = tvPhone;
        this.rvMeMain = rvMeMain;
        this.tvDisplayName = tvDisplayName;
    }

    public abstract void setViewModel(@Nullable MeFragmentViewModel viewModel);
}
