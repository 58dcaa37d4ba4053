/*
 * Binds each NameItem's name to tvText in a single item layout and registers btnTest for both
 * child click and child long click. The listeners set in SimpleAdapterActivity then receive those
 * events.
 */
package com.valrivel.lib_widget.demo.recyclerview;

import androidx.annotation.NonNull;

import com.valrivel.lib_widget.R;
import com.valrivel.lib_widget.recyclerview.BaseViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import app.widget.sample.NameItem;

import java.util.List;

public class SimpleAdapter extends BaseQuickAdapter<NameItem, BaseViewHolder> {
    public SimpleAdapter(List<NameItem> datas) {
        super(R.layout.widget_item_recyclerview_test, datas);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, NameItem item) {

        helper.setText(R.id.tvText, item.getName());
        // btnTest 可被点击、长按
        helper.addOnClickListener(R.id.btnTest);
        helper.addOnLongClickListener(R.id.btnTest);
    }
}
