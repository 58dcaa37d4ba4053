/*
 * Binds a list of ConversationItem rows in two layouts: chat rows built from a FeedItem and fixed
 * rows built from a DynamicDataBean.Data. The constructor registers each type constant with its
 * layout. convert fills the views according to the holder's view type, then sets the unread badge
 * for both kinds of row.
 */
package com.solrino.module_main.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrino.module_main.R;
import com.solrino.module_main.bean.ConversationItem;
import com.valrivel.lib_base.bean.DynamicDataBean;
import com.valrivel.lib_widget.recyclerview.BaseViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseMultiItemQuickAdapter;

import app.storage.model.FeedItem;
import app.util.NameFormatter;
import app.util3.ImageUrlHelper;
import app.core.common.image.AvatarLoader;

import java.text.SimpleDateFormat;
import java.util.List;

public class IMConversationAdapter extends BaseMultiItemQuickAdapter<ConversationItem, BaseViewHolder> {

    /**
     * Shared formatter for the chat row time, with no year; for example a publish time of 5 March
     * at 14:07 shows as "03-05 14:07".
     */
    public SimpleDateFormat  timeFormat = new SimpleDateFormat("MM-dd HH:mm");

    public IMConversationAdapter(@Nullable List<ConversationItem> data) {
        super(data);
        addItemType(ConversationItem.Type_Common , R.layout.main_item_list_conversation_stable);
        addItemType(ConversationItem.Type_Chat, R.layout.main_item_list_conversation);

    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ConversationItem item) {
        int itemType = holder.getItemViewType();
        if (itemType==ConversationItem.Type_Chat){
            FeedItem feedItem = item.getImConversation();
            holder.setText(R.id.tvSenderName , NameFormatter.format(feedItem.getLink()));
            holder.setText(R.id.tvLastMsg ,feedItem.getBody());
            holder.setText(R.id.tvTime , timeFormat.format(feedItem.getPublishedAt()));
            // The send-state label shows only when the feed item's views value is exactly -1; any
            // other value hides it.
            boolean isSendMsg =  item.getImConversation().getViews()==-1 ;
            holder.setVisibleOrGone(R.id.tvSendState , isSendMsg);

            AvatarLoader.loadAvatar(feedItem.getTitle(), feedItem.getLink(), (ImageView) holder.getView(R.id.igvHead));
        }
        else if (itemType==ConversationItem.Type_Common){
            //数据展示
            DynamicDataBean.Data commonData = item.getCommonItemData();
            // With no data, the icon, title and tip views are left as they were.
            if(commonData!=null) {
                holder.setImageResource(R.id.igvIcon, ImageUrlHelper.resolveIcon(commonData.getIcon()));
                holder.setText(R.id.tvTitle, commonData.getTitle());
                holder.setText(R.id.tvTip, commonData.getDesc());
            }
        }


        //未读消息情况
        int unreadNum = item.getUnReadCount();
        // A count of zero or below hides the badge; a count of 3 shows "3".
        if ( unreadNum>0){
            holder.setVisibleOrGone(R.id.tvNum ,true );
            holder.setText(R.id.tvNum , String.valueOf(unreadNum));
        }else{
            holder.setVisibleOrGone(R.id.tvNum, false);
        }
    }
}
