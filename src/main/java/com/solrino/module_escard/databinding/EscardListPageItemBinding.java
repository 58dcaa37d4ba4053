package com.solrino.module_escard.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrino.module_escard.R;
import com.solrino.module_escard.bean.EscardListItemBean;

import app.notify.BR;

/**
 * Binding of R.layout.escard_list_page_item: the item's title (slot 1), its status text and the
 * plain or group-end divider below it.
 */
public class EscardListPageItemBinding extends ViewDataBinding {
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.tvStatus, 2);
        viewsWithIds.put(R.id.normalView, 3);
        viewsWithIds.put(R.id.highlightView, 4);
    }

    private final TextView title;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final View normalView;
    @NonNull
    public final View highlightView;

    @Bindable
    public EscardListItemBean.ItemData item;
    private boolean dirty;

    public EscardListPageItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, viewsWithIds));
    }

    private EscardListPageItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        title = (TextView) bindings[1];
        tvStatus = (TextView) bindings[2];
        normalView = (View) bindings[3];
        highlightView = (View) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void setItem(@Nullable EscardListItemBean.ItemData item) {
        this.item = item;
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != BR.item) {
            return false;
        }
        setItem((EscardListItemBean.ItemData) variable);
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        title.setText(item == null ? null : item.getTitle());
    }
}
