package com.solrino.contact.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.contact.view.XCFlowLayout;
import com.solrino.contact.viewmodel.SearchViewModel;

/**
 * Binding of R.layout.contact_activity_search: the search box, the history tags, the results and
 * the empty view; ContactActivitySearchBindingImpl binds the clear-history click.
 */
public abstract class ContactActivitySearchBinding extends ViewDataBinding {
    @NonNull
    public final View contactInclude;
    @NonNull
    public final EditText searchEdit;
    @NonNull
    public final ImageView clearView;
    @NonNull
    public final ImageView igvNodata;
    @NonNull
    public final ImageButton imageBtnLeft;
    @NonNull
    public final TextView lianxiren;
    @NonNull
    public final LinearLayout historyLayout;
    @NonNull
    public final LinearLayout resultLayout;
    @NonNull
    public final RelativeLayout emptyView;
    @NonNull
    public final RelativeLayout rlSearch;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final XCFlowLayout historyTagLayout;

    @Bindable
    public SearchViewModel mViewModel;

    public ContactActivitySearchBinding(Object bindingComponent, View root, int localFieldCount, View contactInclude,
            EditText searchEdit, ImageView clearView, ImageView igvNodata, ImageButton imageBtnLeft, TextView lianxiren,
            LinearLayout historyLayout, LinearLayout resultLayout, RelativeLayout emptyView, RelativeLayout rlSearch,
            RecyclerView recyclerView, XCFlowLayout historyTagLayout) {
        super(bindingComponent, root, localFieldCount);
        this.contactInclude = contactInclude;
        this.searchEdit = searchEdit;
        this.clearView = clearView;
        this.igvNodata = igvNodata;
        this.imageBtnLeft = imageBtnLeft;
        this.lianxiren = lianxiren;
        this.historyLayout = historyLayout;
        this.resultLayout = resultLayout;
        this.emptyView = emptyView;
        this.rlSearch = rlSearch;
        this.recyclerView = recyclerView;
        this.historyTagLayout = historyTagLayout;
    }

    public abstract void setViewModel(@Nullable SearchViewModel viewModel);

    @Nullable
    public SearchViewModel getViewModel() {
        return mViewModel;
    }
}
