/*
 * Binds each MoreActionItem into a web_item_more_action_list row. Glide loads the item's icon into
 * the image view, and the item's title is set as the text.
 */
package com.solrino.module_web.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.brabedor.player.bean.MoreActionItem;
import com.solrino.module_web.R;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;
import com.valrivel.lib_widget.recyclerview.BaseViewHolder;

import com.bumptech.glide.Glide;

import java.util.List;

public class MoreActionListAdapter extends BaseQuickAdapter<MoreActionItem, BaseViewHolder> {
    
    public MoreActionListAdapter(@Nullable List<MoreActionItem> data) {
        super(R.layout.web_item_more_action_list, data);
    }
    
    @Override
    public void convert(@NonNull BaseViewHolder helper, MoreActionItem item) {
        // Glide loads the icon asynchronously into the row's image view, and the title below is
        // set straight away.
        Glide.with(mContext)
                .load(item.getIcon())
                .into((AppCompatImageView) helper.getView(R.id.icon));
        helper.setText(R.id.title, item.getTitle());
    }
}
