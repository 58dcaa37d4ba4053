package com.solrino.module_escard.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.module_escard.R;

/**
 * Binding of R.layout.escard_activity_parent_msg: the message list and the input field (the send
 * button calls the page's sendMsg from the layout).
 */
public class EscardActivityParentMsgBinding extends ViewDataBinding {
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.recyclerView, 1);
        viewsWithIds.put(R.id.etInput, 2);
    }

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final EditText etInput;

    public EscardActivityParentMsgBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, null, viewsWithIds);
        recyclerView = (RecyclerView) bindings[1];
        etInput = (EditText) bindings[2];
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
