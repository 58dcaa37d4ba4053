/*
 * Fills the parent message list. Each row gets the entry's name as its text, the cached user's
 * avatar, and a send-state icon or progress bar chosen from the retry count. A timestamp shows
 * only on the first message or when the gap since the previous message is more than five minutes,
 * and the year is dropped for the current year. The cached user info is read once in the
 * constructor, so every row loads the same avatar. Clicks on the send-state icon are registered as
 * child clicks with the base adapter.
 */
package com.solrino.module_escard.ui.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrino.module_escard.R;
import com.valrivel.lib_base.bean.CacheUserInfo;
import com.valrivel.lib_widget.recyclerview.BaseViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import app.core.common.image.AvatarLoader;
import app.util.UserInfoHelper;
import app.storage.model.EventEntry;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 家长消息列表
 */
public class ListParentMsgAdapter extends BaseQuickAdapter<EventEntry, BaseViewHolder> {

    /**
     * shortTimeFormat gives month, day, hour and minute; fullTimeFormat puts the four-digit year
     * in front. Both use the device's default locale and time zone.
     */
    public SimpleDateFormat shortTimeFormat;
    public SimpleDateFormat fullTimeFormat;
    public CacheUserInfo userInfo;

    public ListParentMsgAdapter(@Nullable List<EventEntry> data) {
        super(R.layout.escard_item_feedback_msg, data);
        shortTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
        fullTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        userInfo = UserInfoHelper.getCacheUserInfo();
    }

    /**
     * 判断是否为当年
     */
    private boolean isSameYear(long createdAt) {
        // Compares formatted year strings, so the check follows the default time zone.
        long now = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        String nowYear = sdf.format(now);
        String eventYear = sdf.format(createdAt);
        return nowYear.equals(eventYear);
    }

    // 是否需要显示时间
    // 1. 第一条消息
    // 2. 距离上一条消息的创建时间大于5分钟
    private boolean shouldShowTime(EventEntry item) {
        long createdAt = item.getCreatedAt();
        // indexOf returns the first entry equal to item, so a duplicate entry is compared with the
        // neighbour of its first occurrence; an item not in the data gives -1 and falls through to
        // false.
        int currentPos = getData().indexOf(item);
        if (currentPos == 0) {
            return true;
        }
        if (currentPos > 0) {
            EventEntry previousItem = getData().get(currentPos - 1);
            long previousCreatedAt = previousItem.getCreatedAt();
            // Strictly more than 300000 ms, so a gap of exactly five minutes hides the time; the
            // difference is signed, so an item older than the one before it also hides it.
            return createdAt - previousCreatedAt > 5 * 60 * 1000;
        }
        return false;
    }


    @Override
    public void convert(@NonNull BaseViewHolder holder, EventEntry item) {

        // 设置文本
        holder.setText(R.id.tvText, item.getName());
        long createdAt = item.getCreatedAt();
        if (shouldShowTime(item)) {
            // 当年的消息不显示年份
            if (isSameYear(createdAt)) {
                holder.setText(R.id.tvTime, shortTimeFormat.format(createdAt));
            } else {
                holder.setText(R.id.tvTime, fullTimeFormat.format(createdAt));
            }
            // Visibility is set on both branches because holders are reused.
            holder.setVisible(R.id.tvTime, true);
        } else {
            holder.setVisible(R.id.tvTime, false);
        }

       AvatarLoader.loadAvatar(userInfo.getUserName(),
                userInfo.getRealName(), (ImageView) holder.getView(R.id.igvHead));
       // 消息发送状态
        holder.setVisibleOrGone(R.id.igvSendState, item.getRetries() == -1);
        holder.setVisibleOrGone(R.id.progress, item.getRetries() == 0);
        holder.addOnClickListener(R.id.igvSendState);
    }
}
