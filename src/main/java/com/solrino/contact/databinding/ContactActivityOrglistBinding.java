package com.solrino.contact.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Binding of R.layout.contact_activity_orglist: the org list (swipe to delete a frequent contact) under the search entry.
 */
public abstract class ContactActivityOrglistBinding extends ViewDataBinding {
    @NonNull
    public final SwipeRecyclerView recyclerView;

    public ContactActivityOrglistBinding(Object bindingComponent, View root, int localFieldCount, SwipeRecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
    }
}
