/*
 * Binds each AudioPlayItem's title into one row of the web_item_audio_play_list layout. The title
 * is tinted with the main blue color when the item is selected, and black otherwise.
 */
package com.solrino.module_web.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrino.module_web.R;
import com.valrivel.lib_audio.player.AudioPlayItem;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;
import com.valrivel.lib_widget.recyclerview.BaseViewHolder;

import java.util.List;

public class AudioListAdapter extends BaseQuickAdapter<AudioPlayItem, BaseViewHolder> {
    
    public AudioListAdapter(@Nullable List<AudioPlayItem> data) {
        super(R.layout.web_item_audio_play_list, data);
    }
    
    @Override
    public void convert(@NonNull BaseViewHolder helper, AudioPlayItem item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        // The color is chosen again on every bind, so a recycled row never keeps the previous
        // item's highlight.
        helper.setTextColor(R.id.tvTitle, item.isSelected() ? 
                mContext.getResources().getColor(R.color.color_main_blue) :
                mContext.getResources().getColor(R.color.color_text_black));
    }
}
