/*
 * Grid adapter for GridItem rows with three view types, each mapped to its own item layout in the
 * constructor. convert switches on the holder's view type to fill the row. Type 1 sets text and
 * type 2 a fixed image. Type 3 registers a child click on its button and picks an icon from the
 * row position.
 */
package com.valrivel.lib_widget.demo.recyclerview;

import androidx.annotation.NonNull;

import com.valrivel.lib_widget.R;
import com.valrivel.lib_widget.recyclerview.BaseViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseMultiItemQuickAdapter;

import app.widget.sample.GridItem;

import java.util.List;

public class MultipleItemQuickAdapter extends BaseMultiItemQuickAdapter<GridItem, BaseViewHolder> {

    /**
     * The type ids 1 to 3 are the same values convert switches on.
     */
    public MultipleItemQuickAdapter(List<GridItem> data) {
        super(data);
        addItemType(1, R.layout.widget_multi_item_text_view);
        addItemType(2, R.layout.widget_multi_item_image_view);
        addItemType(3, R.layout.widget_multi_item_img_text_view);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, GridItem item) {
        //可以增加多type
        switch (holder.getItemViewType()) {
            case 1:
                holder.setText(R.id.tvText, item.getText());
                break;
            case 2:
                holder.setImageResource(R.id.image, R.drawable.ic_launcher_foreground);
                break;
            case 3:
                // Clicks on this button are passed to the adapter's OnItemChildClickListener.
                holder.addOnClickListener(R.id.button);
                // Even layout positions get the square launcher icon and odd ones the round icon;
                // e.g. position 4 gives 0 and position 7 gives 1.
                int position = holder.getLayoutPosition() % 2;
                switch (position) {
                    case 0:
                        holder.setImageResource(R.id.image, R.mipmap.ic_launcher);
                        break;
                    case 1:
                        holder.setImageResource(R.id.image, R.mipmap.ic_launcher_round);
                        break;
                }
                break;
        }
    }
}
