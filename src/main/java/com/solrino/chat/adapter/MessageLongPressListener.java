/*
 * Shows the message's long-press popup at the pressed view, offering copy only for text items. It
 * hands itself to the menu listener so the chosen option can reach the adapter and the message.
 */
package com.solrino.chat.adapter;

import android.view.View;

import com.solrino.chat.bean.ChatMsgItem;

import com.lxj.xpopup.XPopup;

public class MessageLongPressListener implements View.OnLongClickListener {
    public final ChatDetailAdapter adapter;
    public final ChatMsgItem message;
    public final XPopup.Builder popupBuilder;

    public MessageLongPressListener(ChatDetailAdapter adapter, ChatMsgItem msg,
                                    XPopup.Builder builder) {
        this.adapter = adapter;
        this.message = msg;
        this.popupBuilder = builder;
    }

    @Override
    public boolean onLongClick(View v) {
        // Types 1 and 11 are the text rows, the only ones with text to copy.
        if (message.getItemType() == 1 ||
                message.getItemType() == 11) {

            popupBuilder
                    .asAttachList(new String[]{"转发", "复制", "删除"}, null,
                            new MessageMenuWithCopyListener(this))
                    .show();
        } else {
            popupBuilder
                    .asAttachList(new String[]{"转发", "删除"}, null,
                            new MessageMenuListener(this))
                    .show();
        }
        // Returning false leaves the long click unconsumed for the view.
        return false;
    }
}
