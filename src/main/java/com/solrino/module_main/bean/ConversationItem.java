/*
 * Row model for the conversation list. itemType selects which payload the adapter reads:
 * imConversation for Type_Chat rows and commonItemData for Type_Common rows. unReadCount drives
 * the badge on both.
 */
package com.solrino.module_main.bean;

import com.valrivel.lib_base.bean.DynamicDataBean;

import app.storage.model.FeedItem;
import app.widget.recycler.binding.ItemTypeProvider;

public class ConversationItem implements ItemTypeProvider {
    public static final int Type_Chat = 0x01 ;
    public static final int Type_Common = 0x02 ;

    public FeedItem imConversation;

    /**
     * Defaults to 0, which matches neither constant; setItemType picks the kind.
     */
    public int itemType;
    /**
     * At 0 the adapter keeps the badge hidden.
     */
    public int unReadCount = 0;

    public DynamicDataBean.Data  commonItemData;

    public DynamicDataBean.Data getCommonItemData() {
        return commonItemData;
    }

    public FeedItem getImConversation() {
        return imConversation;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setCommonItemData(DynamicDataBean.Data commonItemData) {
        this.commonItemData = commonItemData;
    }

    public void setImConversation(FeedItem imConversation) {
        this.imConversation = imConversation;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
