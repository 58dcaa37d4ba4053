/*
 * Handles the two-item menu of non-text messages, where position 0 forwards and position 1
 * deletes. The adapter's context must be a ChatActivity for either cast to succeed.
 */
package com.solrino.chat.adapter;

import com.solrino.chat.ui.ChatActivity;

import app.util3.ToastUtils;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class MessageMenuListener implements OnSelectListener {
    public final MessageLongPressListener longPressListener;

    public MessageMenuListener(MessageLongPressListener longPressListener) {
        this.longPressListener = longPressListener;
    }

    @Override
    public void onSelect(int position, String content) {
        if (position == 0) {
            // 转发
            ((ChatActivity) ChatDetailAdapter.contextForSelectDelete(longPressListener.adapter))
                    .forwardMessage(longPressListener.message);
        } else if (position == 1) {
            // 删除

            longPressListener.adapter.getData().remove(longPressListener.message);
            // The row leaves the list and the list redraws at once. The stored copy is then
            // deleted on a background thread, and ChatActivity reloads the messages.
            longPressListener.adapter.notifyDataSetChanged();

            ChatDetailAdapter.deleteMessageFor(longPressListener.adapter, longPressListener.message);

            ToastUtils.showShort("已删除");
            ((ChatActivity) ChatDetailAdapter.contextForDeleteOnly(longPressListener.adapter)).reloadMessages();
        }
    }
}
