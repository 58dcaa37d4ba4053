/*
 * Handles the three-item menu of text messages, whose positions follow the menu order: forward,
 * copy, delete. Forward and delete rely on the adapter's context being a ChatActivity.
 */
package com.solrino.chat.adapter;

import com.solrino.chat.ui.ChatActivity;

import app.util3.ToastUtils;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class MessageMenuWithCopyListener implements OnSelectListener {
    public final MessageLongPressListener longPressListener;

    public MessageMenuWithCopyListener(MessageLongPressListener longPressListener) {
        this.longPressListener = longPressListener;
    }

    @Override
    public void onSelect(int position, String content) {
        if (position == 0) {
            // 转发
            ((ChatActivity) ChatDetailAdapter.contextForSelect(longPressListener.adapter))
                    .forwardMessage(longPressListener.message);
        } else if (position == 1) {
            // 复制
            ChatDetailAdapter.copyTextFor(longPressListener.adapter, longPressListener.message.getText());
        } else if (position == 2) {
            // 删除

            longPressListener.adapter.getData().remove(longPressListener.message);
            // Deletion matches the non-text menu: the item is dropped from the adapter list and
            // the view refreshed, the stored row is deleted in the background, a toast shows, and
            // ChatActivity reloads.
            longPressListener.adapter.notifyDataSetChanged();

            ChatDetailAdapter.deleteMessageFor(longPressListener.adapter, longPressListener.message);

            ToastUtils.showShort("已删除");
            ((ChatActivity) ChatDetailAdapter.contextForDelete(longPressListener.adapter)).reloadMessages();
        }
    }
}
