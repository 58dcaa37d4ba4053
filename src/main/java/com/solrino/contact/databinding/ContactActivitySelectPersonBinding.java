package com.solrino.contact.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of R.layout.contact_activity_select_person: the org/person tree and the confirm button.
 */
public abstract class ContactActivitySelectPersonBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View btnConfirm;

    public ContactActivitySelectPersonBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, View btnConfirm) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.btnConfirm = btnConfirm;
    }
}
