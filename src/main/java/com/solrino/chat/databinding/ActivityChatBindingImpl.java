package com.solrino.chat.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.solrino.chat.R;

/**
 * R.layout.activity_chat has no binding expressions: the views are found by their ids.
 */
public class ActivityChatBindingImpl extends ActivityChatBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.et_message, 1);
        sViewsWithIds.put(R.id.rv_chat, 2);
        sViewsWithIds.put(R.id.btn_press_to_talk, 3);
        sViewsWithIds.put(R.id.btn_send, 4);
        sViewsWithIds.put(R.id.btn_more, 5);
        sViewsWithIds.put(R.id.btn_keyboard, 6);
        sViewsWithIds.put(R.id.btn_voice, 7);
    }

    public ActivityChatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ActivityChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.EditText) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.view.View) bindings[4]
                , (android.view.View) bindings[5]
                , (android.view.View) bindings[6]
                , (android.view.View) bindings[7]);
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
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
