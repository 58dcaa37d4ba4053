package com.valrivel.lib_widget.recyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * A row whose layout is a bound layout: the binding is made for the row's view.
 */
public class BaseDatabindingViewHolder<B extends ViewDataBinding> extends BaseViewHolder {
    public final B binding;

    public BaseDatabindingViewHolder(@NonNull View view) {
        super(view);
        binding = DataBindingUtil.bind(view);
    }

    public B getBinding() {
        return binding;
    }

    public B getDataBinding() {
        return binding;
    }
}
