/*
 * Binds each record of the mould list to a notify_item_mould row, handing the row's data binding
 * both the record and the shared MouldFragmentViewModel so the layout can reach the view model's
 * actions.
 */
package com.solrino.module_notify.adapter;

import com.solrino.module_notify.R;
import com.solrino.module_notify.bean.MouldContentBean;
import com.solrino.module_notify.databinding.NotifyItemMouldBinding;
import com.solrino.module_notify.viewmodel.MouldFragmentViewModel;
import com.valrivel.lib_widget.recyclerview.BaseDatabindingViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import org.jetbrains.annotations.NotNull;

public class MouldContentAdapter extends BaseQuickAdapter<MouldContentBean.DataBean.RecordsBean, BaseDatabindingViewHolder<NotifyItemMouldBinding>> {

    /**
     * The single view model given at construction, passed to every row this adapter binds.
     */
    public MouldFragmentViewModel viewModel;

    public MouldContentAdapter(MouldFragmentViewModel viewModel) {
        super(R.layout.notify_item_mould);
        this.viewModel = viewModel;
    }

    /**
     * Nothing is bound when the holder has no binding; executePendingBindings applies the values
     * at once rather than on the next frame.
     */
    @Override
    public void convert(@NotNull BaseDatabindingViewHolder<NotifyItemMouldBinding> viewHolder, MouldContentBean.DataBean.RecordsBean item) {
        NotifyItemMouldBinding binding = viewHolder.getBinding();
        if (binding != null) {
            binding.setRecord(item);
            binding.setViewModel(viewModel);
            binding.executePendingBindings();
        }
    }
}
