/*
 * Binds each selected receiver (SelectResult) to a notify_item_choose_receiver row, passing the
 * shared PublishViewModel and the row's position so the layout can act on that entry through the
 * view model.
 */
package com.solrino.module_notify.adapter;

import com.solrino.module_notify.R;
import com.solrino.module_notify.databinding.NotifyItemChooseReceiverBinding;
import com.solrino.module_notify.viewmodel.PublishViewModel;
import com.valrivel.lib_base.bean.SelectResult;
import com.valrivel.lib_widget.recyclerview.BaseDatabindingViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import org.jetbrains.annotations.NotNull;

public class NotifyChooseReceiverAdapter extends BaseQuickAdapter<SelectResult, BaseDatabindingViewHolder<NotifyItemChooseReceiverBinding>> {

    public PublishViewModel publishViewModel;

    public NotifyChooseReceiverAdapter(PublishViewModel publishViewModel) {
        super(R.layout.notify_item_choose_receiver);
        this.publishViewModel = publishViewModel;
    }

    @Override
    public void convert(@NotNull BaseDatabindingViewHolder<NotifyItemChooseReceiverBinding> viewHolder, SelectResult selectResult) {
        NotifyItemChooseReceiverBinding binding = viewHolder.getBinding();
        if (binding != null) {
            binding.setSelectResult(selectResult);
            binding.setViewModel(publishViewModel);
            // The position is captured when the row is bound, so rows must be rebound after
            // insertions or removals for it to match the list.
            binding.setPosition(viewHolder.getPosition());
            binding.executePendingBindings();
        }
    }
}
