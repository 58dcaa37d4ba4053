package com.solrino.module_me.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_me.viewmodel.AccountSecurityViewModel;

/**
 * Base binding for R.layout.me_activity_account_security: the bind-phone, password, permission
 * and WeChat rows and the WeChat bind button; MeActivityAccountSecurityBindingImpl binds them.
 */
public abstract class MeActivityAccountSecurityBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout firstItemLayout;
    @NonNull
    public final RelativeLayout fourthItemLayout;
    @NonNull
    public final RelativeLayout secondItemLayout;
    @NonNull
    public final RelativeLayout thirdItemLayout;
    @NonNull
    public final TextView tvBindWechat;

    @Bindable
    protected AccountSecurityViewModel mViewModel;

    protected MeActivityAccountSecurityBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RelativeLayout firstItemLayout, RelativeLayout fourthItemLayout, RelativeLayout secondItemLayout,
            RelativeLayout thirdItemLayout, TextView tvBindWechat) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstItemLayout = firstItemLayout;
        this.fourthItemLayout = fourthItemLayout;
        this.secondItemLayout = secondItemLayout;
        this.thirdItemLayout = thirdItemLayout;
        this.tvBindWechat = tvBindWechat;
    }

    public abstract void setViewModel(@Nullable AccountSecurityViewModel viewModel);

    @Nullable
    public AccountSecurityViewModel getViewModel() {
        return mViewModel;
    }
}
