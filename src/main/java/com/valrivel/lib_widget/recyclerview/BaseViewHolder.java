package com.valrivel.lib_widget.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

/**
 * A row of a BaseQuickAdapter: finds and caches its views, sets them, and routes clicks on the
 * children it is told about to the adapter's child listeners (positions without the header).
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    public BaseQuickAdapter adapter;

    public BaseViewHolder(@NonNull View view) {
        super(view);
    }

    public void setAdapter(BaseQuickAdapter adapter) {
        this.adapter = adapter;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setText(int viewId, int stringRes) {
        TextView view = getView(viewId);
        view.setText(stringRes);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageRes) {
        ImageView view = getView(viewId);
        view.setImageResource(imageRes);
        return this;
    }

    /** Shown, or invisible keeping its space. */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /** Shown, or gone with its space. */
    public BaseViewHolder setVisibleOrGone(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Clicks on this child go to the adapter's OnItemChildClickListener. */
    public BaseViewHolder addOnClickListener(int viewId) {
        View view = getView(viewId);
        view.setClickable(true);
        view.setOnClickListener(v -> {
            if (adapter != null && adapter.getOnItemChildClickListener() != null && dataPosition() >= 0) {
                adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, dataPosition());
            }
        });
        return this;
    }

    /** Long clicks on this child go to the adapter's OnItemChildLongClickListener. */
    public BaseViewHolder addOnLongClickListener(int viewId) {
        View view = getView(viewId);
        view.setLongClickable(true);
        view.setOnLongClickListener(v -> adapter != null && adapter.getOnItemChildLongClickListener() != null
                && dataPosition() >= 0
                && adapter.getOnItemChildLongClickListener().onItemChildLongClick(adapter, v, dataPosition()));
        return this;
    }

    private int dataPosition() {
        int position = getLayoutPosition();
        return position < 0 ? position : position - adapter.getHeaderLayoutCount();
    }
}
