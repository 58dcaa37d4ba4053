/*
 * Binds each list row to its item through data binding. A status label shows only on type "4"
 * rows, using the text in statusText. Rows named in highlightPositions swap the normal view for a
 * highlighted one. highlightPositions is read on every bind, so it must be set before rows are
 * bound. setStatusText redraws every row, but setHighlightPositions does not. Row clicks go to the
 * listener from setListener, if one is set.
 */
package com.solrino.module_escard.ui.adapter;

import android.view.View;

import com.solrino.module_escard.R;
import com.solrino.module_escard.bean.EscardListItemBean;
import com.solrino.module_escard.databinding.EscardListPageItemBinding;
import com.valrivel.lib_widget.recyclerview.BaseDatabindingViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.List;

public class ListPageItemAdapter extends BaseQuickAdapter<EscardListItemBean.ItemData, BaseDatabindingViewHolder<EscardListPageItemBinding>> {

    /**
     * Label for type "4" rows; it starts as the word for closed and is replaced through
     * setStatusText.
     */
    public String statusText = "关闭";

    public ItemClickListener listener;

    /**
     * One-based row numbers to highlight; a value of 3 highlights layout position 2.
     */
    public List<Integer> highlightPositions;

    public ListPageItemAdapter() {
        super(R.layout.escard_list_page_item);
    }

    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseDatabindingViewHolder<EscardListPageItemBinding> helper, EscardListItemBean.ItemData item) {
        EscardListPageItemBinding binding = helper.getBinding();
        if (binding != null) {
            binding.setItem(item);
            binding.executePendingBindings();
            // 设置状态文本，只有类型 "4" 显示
            switch (item.getType()) {
                case "4":
                    binding.tvStatus.setVisibility(View.VISIBLE);
                    binding.tvStatus.setText(statusText);
                    break;
                default:
                    binding.tvStatus.setVisibility(View.GONE);
                    break;
            }
            // 位置列表里的条目（从 1 开始计数）显示高亮视图
            binding.highlightView.setVisibility(View.GONE);
            binding.normalView.setVisibility(View.VISIBLE);
            // Example: with highlightPositions [1, 4], the rows at layout positions 0 and 3 get
            // the highlight view; a duplicate value just sets the same state again.
            for (int i = 0; i < highlightPositions.size(); i++) {
                if (highlightPositions.get(i) - 1 == helper.getLayoutPosition()) {
                    binding.normalView.setVisibility(View.GONE);
                    binding.highlightView.setVisibility(View.VISIBLE);
                }
            }

            // A new click listener is set on each bind so the click reports this bind's item, not
            // one from an earlier use of the holder; the listener field is read at click time, so
            // a listener set later still applies.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
        }
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
        // Redraws every row because statusText is only read inside convert.
        notifyDataSetChanged();
    }

    public void setHighlightPositions(List<Integer> highlightPositions) {
        // No refresh happens here, so new positions show only on rows bound after this call.
        this.highlightPositions = highlightPositions;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(EscardListItemBean.ItemData itemData);
    }
}
