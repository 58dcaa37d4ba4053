package com.solrino.module_me.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of R.layout.activity_test_skin: the skin choices.
 */
public abstract class ActivityTestSkinBinding extends ViewDataBinding {
    @NonNull
    public final RadioGroup rgSkin;
    @NonNull
    public final RadioButton rbSkinDefault;
    @NonNull
    public final RadioButton rbSkinBlack;

    protected ActivityTestSkinBinding(Object _bindingComponent, View _root, int _localFieldCount,
            RadioGroup rgSkin, RadioButton rbSkinDefault, RadioButton rbSkinBlack) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rgSkin = rgSkin;
        this.rbSkinDefault = rbSkinDefault;
        this.rbSkinBlack = rbSkinBlack;
    }
}
