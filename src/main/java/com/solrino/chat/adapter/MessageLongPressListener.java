package com.solrino.chat.adapter;

import android.view.View;

import com.solrino.chat.bean.ChatMsgItem;

import d.w.b.b_2;

/**
 * Holds the adapter, message and popup builder that the menu listeners read when an entry is
 * picked.
 */
public class MessageLongPressListener implements View.OnLongClickListener {
    public final ChatDetailAdapter adapter;
    public final ChatMsgItem message;
    public final b_2.b_3 popupBuilder;

    public MessageLongPressListener(ChatDetailAdapter adapter, ChatMsgItem msg,
                                    b_2.b_3 builder) {
        this.adapter = adapter;
        this.message = msg;
        this.popupBuilder = builder;
    }

    @Override
    public boolean onLongClick(View v) {
        // Only text types 1 and 11 get the copy entry. Every other type gets the two-item menu.
        if (message.getItemType() == 1 ||
                message.getItemType() == 11) {

            popupBuilder
                    .b(new String[]{"转发", "复制", "删除"}, null,
                            new MessageMenuWithCopyListener(this))
                    .G();
        } else {
            popupBuilder
                    .b(new String[]{"转发", "删除"}, null,
                            new MessageMenuListener(this))
                    .G();
        }
        // Returning false reports the long press as not consumed.
        return false;
    }
}
