package com.valrivel.lib_widget.recyclerview.adapter;

import android.util.SparseIntArray;

import com.valrivel.lib_widget.recyclerview.BaseViewHolder;

import java.util.List;

import app.widget.recycler.binding.ItemTypeProvider;

/**
 * A BaseQuickAdapter whose items tell their own type; each type has its row layout (addItemType).
 */
public abstract class BaseMultiItemQuickAdapter<T extends ItemTypeProvider, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    public final SparseIntArray layouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    protected int getLayoutId(int viewType) {
        return layouts.get(viewType);
    }
}
