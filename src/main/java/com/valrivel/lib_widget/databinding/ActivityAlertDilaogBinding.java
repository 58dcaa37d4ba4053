package com.valrivel.lib_widget.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valrivel.lib_widget.R;

/**
 * Binding of R.layout.activity_alert_dilaog (the tip demo's buttons); it has no variables.
 */
public class ActivityAlertDilaogBinding extends ViewDataBinding {
    @NonNull
    public final View btnBottom;
    @NonNull
    public final View btnCenter;
    @NonNull
    public final View btnTop;

    public ActivityAlertDilaogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        btnBottom = root.findViewById(R.id.btnBottom);
        btnCenter = root.findViewById(R.id.btnCenter);
        btnTop = root.findViewById(R.id.btnTop);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
