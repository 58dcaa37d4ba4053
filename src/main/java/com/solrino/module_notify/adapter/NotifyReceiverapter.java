/*
 * Binds each NotifyReceiverBean.DataBean to a notify_item_receiver row through data binding, with
 * no logic per row beyond setting the item.
 */
package com.solrino.module_notify.adapter;

import com.solrino.module_notify.R;
import com.solrino.module_notify.bean.NotifyReceiverBean;
import com.solrino.module_notify.databinding.NotifyItemReceiverBinding;
import com.valrivel.lib_widget.recyclerview.BaseDatabindingViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import org.jetbrains.annotations.NotNull;

public class NotifyReceiverapter extends BaseQuickAdapter<NotifyReceiverBean.DataBean, BaseDatabindingViewHolder<NotifyItemReceiverBinding>> {

    public NotifyReceiverapter() {
        super(R.layout.notify_item_receiver);
    }

    @Override
    public void convert(@NotNull BaseDatabindingViewHolder<NotifyItemReceiverBinding> viewHolder, NotifyReceiverBean.DataBean item) {
        NotifyItemReceiverBinding binding = viewHolder.getBinding();
        // executePendingBindings pushes the item into the views right away, so a recycled row does
        // not briefly show the previous record.
        if (binding != null) {
            binding.setData(item);
            binding.executePendingBindings();
        }
    }
}
