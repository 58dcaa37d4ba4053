/*
 * Binds each permission-guide row by handing both the row's entity and a shared
 * SettingPermissionViewModel to the row's data binding.
 */
package com.solrino.module_me.adapter;

import com.solrino.module_me.R;
import com.solrino.module_me.bean.PermissionGuideEntity;
import com.solrino.module_me.databinding.MeItemPermissionSetBinding;
import com.solrino.module_me.viewmodel.SettingPermissionViewModel;
import com.valrivel.lib_widget.recyclerview.BaseDatabindingViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

public class PermissionAdapter extends BaseQuickAdapter<PermissionGuideEntity, BaseDatabindingViewHolder<MeItemPermissionSetBinding>> {

    /**
     * The same view model is given to every row, so row actions in the layout all go to one
     * instance.
     */
    public SettingPermissionViewModel viewModel;

    public PermissionAdapter(SettingPermissionViewModel viewModel) {
        super(R.layout.me_item_permission_set);
        this.viewModel = viewModel;
    }

    @Override
    public void convert(@org.jetbrains.annotations.NotNull BaseDatabindingViewHolder<MeItemPermissionSetBinding> helper, PermissionGuideEntity item) {
        MeItemPermissionSetBinding binding = helper.getBinding();
        if (binding != null) {
            binding.setGuideEntity(item);
            binding.setViewModel(viewModel);
            // Applies the bindings right away so that a recycled view does not show the previous
            // row's data for a frame.
            binding.executePendingBindings();
        }
    }
}
