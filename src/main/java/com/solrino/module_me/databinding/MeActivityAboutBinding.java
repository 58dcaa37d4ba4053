package com.solrino.module_me.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_me.viewmodel.SettingAboutViewModel;

/**
 * Base binding for R.layout.me_activity_about: the logo and version, the update text, the
 * official account row, the hotline number and the five entries; MeActivityAboutBindingImpl binds
 * them.
 */
public abstract class MeActivityAboutBinding extends ViewDataBinding {
    @NonNull
    public final ImageView logoImage;
    @NonNull
    public final ImageView ivQrcode;
    @NonNull
    public final View meInclude;
    @NonNull
    public final TextView wechatItem;
    @NonNull
    public final TextView versionText;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView secondEntryText;
    @NonNull
    public final TextView fourthEntryText;
    @NonNull
    public final TextView thirdEntryText;
    @NonNull
    public final TextView tvVersion;
    @NonNull
    public final TextView firstEntryText;
    @NonNull
    public final TextView tvWechatAccount;

    @Bindable
    protected SettingAboutViewModel mViewModel;

    protected MeActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView logoImage, ImageView ivQrcode, View meInclude, TextView wechatItem, TextView versionText,
            TextView tvPhone, TextView secondEntryText, TextView fourthEntryText, TextView thirdEntryText,
            TextView tvVersion, TextView firstEntryText, TextView tvWechatAccount) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logoImage = logoImage;
        this.ivQrcode = ivQrcode;
        this.meInclude = meInclude;
        this.wechatItem = wechatItem;
        this.versionText = versionText;
        this.tvPhone = tvPhone;
        this.secondEntryText = secondEntryText;
        this.fourthEntryText = fourthEntryText;
        this.thirdEntryText = thirdEntryText;
        this.tvVersion = tvVersion;
        this.firstEntryText = firstEntryText;
        this.tvWechatAccount = tvWechatAccount;
    }

    public abstract void setViewModel(@Nullable SettingAboutViewModel viewModel);

    @Nullable
    public SettingAboutViewModel getViewModel() {
        return mViewModel;
    }
}
