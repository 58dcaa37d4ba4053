package com.valrivel.tools.help.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.valrivel.tools.help.viewmodel.NetworkCheckViewModel;

/**
 * Base binding for R.layout.help_activity_network_check: the host field, the title row and the
 * viewModel variable; HelpActivityNetworkCheckBindingImpl binds them.
 */
public abstract class HelpActivityNetworkCheckBinding extends ViewDataBinding {
    @NonNull
    public final EditText editText;

    @NonNull
    public final View helpMoreTitle;

    @Bindable
    public NetworkCheckViewModel viewModel;

    public HelpActivityNetworkCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText editText, View helpMoreTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.helpMoreTitle = helpMoreTitle;
    }

    public abstract void setViewModel(@Nullable NetworkCheckViewModel viewModel);

    @Nullable
    public NetworkCheckViewModel getViewModel() {
        return viewModel;
    }
}
