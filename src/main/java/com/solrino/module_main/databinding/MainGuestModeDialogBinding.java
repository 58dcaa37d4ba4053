package com.solrino.module_main.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_main.ui.guest.GuestModeViewModel;

/**
 * Base binding of R.layout.main_guest_mode_dialog (a guest's hint and its two buttons); the Impl
 * binds it.
 */
public abstract class MainGuestModeDialogBinding extends ViewDataBinding {
    @NonNull
    public final TextView hintTextView;
    @NonNull
    public final LinearLayout llMainContent;
    @NonNull
    public final TextView primaryTextView;
    @NonNull
    public final TextView secondaryTextView;
    @Bindable
    public GuestModeViewModel mViewModel;

    public MainGuestModeDialogBinding(Object bindingComponent, View root, int localFieldCount, TextView hintTextView,
                                      LinearLayout llMainContent, TextView primaryTextView, TextView secondaryTextView) {
        super(bindingComponent, root, localFieldCount);
        this.hintTextView = hintTextView;
        this.llMainContent = llMainContent;
        this.primaryTextView = primaryTextView;
        this.secondaryTextView = secondaryTextView;
    }

    public abstract void setViewModel(@Nullable GuestModeViewModel viewModel);
}
