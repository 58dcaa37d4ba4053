package com.solrino.contact.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.contact.view.CharIndexView;

/**
 * Binding of R.layout.activity_contact: the member list with its letter bar, local search box and invite row.
 */
public abstract class ActivityContactBinding extends ViewDataBinding {
    @NonNull
    public final CharIndexView charIndexView;
    @NonNull
    public final TextView indexText;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final EditText searchEdit;
    @NonNull
    public final View clearView;
    @NonNull
    public final View inviteLayout;
    @NonNull
    public final TextView inviteText;

    public ActivityContactBinding(Object bindingComponent, View root, int localFieldCount, CharIndexView charIndexView, TextView indexText, RecyclerView recyclerView, EditText searchEdit, View clearView, View inviteLayout, TextView inviteText) {
        super(bindingComponent, root, localFieldCount);
        this.charIndexView = charIndexView;
        this.indexText = indexText;
        this.recyclerView = recyclerView;
        this.searchEdit = searchEdit;
        this.clearView = clearView;
        this.inviteLayout = inviteLayout;
        this.inviteText = inviteText;
    }
}
