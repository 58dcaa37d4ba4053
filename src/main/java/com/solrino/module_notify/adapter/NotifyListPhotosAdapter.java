/*
 * Binds each AttachmentBean to a notify_item_list_photos row; NotifyAdapter creates one of these
 * per notification row and sets its item click listener to open the photo preview.
 */
package com.solrino.module_notify.adapter;

import com.solrino.module_notify.R;
import com.solrino.module_notify.bean.AttachmentBean;
import com.solrino.module_notify.databinding.NotifyItemListPhotosBinding;
import com.valrivel.lib_widget.recyclerview.BaseDatabindingViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import org.jetbrains.annotations.NotNull;

public class NotifyListPhotosAdapter extends BaseQuickAdapter<AttachmentBean, BaseDatabindingViewHolder<NotifyItemListPhotosBinding>> {

    public NotifyListPhotosAdapter() {
        super(R.layout.notify_item_list_photos);
    }

    @Override
    public void convert(@NotNull BaseDatabindingViewHolder<NotifyItemListPhotosBinding> viewHolder, AttachmentBean item) {
        NotifyItemListPhotosBinding binding = viewHolder.getBinding();
        // Values reach the views only when the holder carries a binding; otherwise the row is left
        // as it is.
        if (binding != null) {
            binding.setAttachment(item);
            binding.executePendingBindings();
        }
    }
}
