package com.valrivel.lib_widget.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valrivel.lib_widget.R;

/**
 * Binding of R.layout.widget_activity_main (the demo screen's buttons); it has no variables.
 */
public class WidgetActivityMainBinding extends ViewDataBinding {
    @NonNull
    public final View btnDialog;
    @NonNull
    public final View btnEmptyView;
    @NonNull
    public final View btnKeyboard;
    @NonNull
    public final View btnSimpleAdapter;
    @NonNull
    public final View btnMultiItem;

    public WidgetActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        btnDialog = root.findViewById(R.id.btnDialog);
        btnEmptyView = root.findViewById(R.id.btnEmptyView);
        btnKeyboard = root.findViewById(R.id.btnKeyboard);
        btnSimpleAdapter = root.findViewById(R.id.btnSimpleAdapter);
        btnMultiItem = root.findViewById(R.id.btnMultiItem);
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
