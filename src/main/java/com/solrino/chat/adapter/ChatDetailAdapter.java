/*
 * Binds chat messages to left and right variants of text, audio and picture rows, choosing the
 * layout from each item's type code (1/11 text, 3/32 audio, 2/22 picture). convert shows a time
 * header when a message starts the list or follows the previous one by more than five minutes. It
 * then fills the type-specific views, attaches a long-press menu and loads the sender's avatar.
 * The static helpers let the long-press and menu listeners reach this adapter's context, clipboard
 * copy and background delete.
 */
package com.solrino.chat.adapter;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solrino.chat.R;
import com.solrino.chat.bean.ChatMsgItem;
import com.valrivel.lib_base.constant.ImageUrlProvideConstant;
import com.valrivel.lib_base.glide.RoundedCornersTransformation;
import com.valrivel.lib_widget.recyclerview.BaseViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseMultiItemQuickAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import app.storage.DatabaseHelper;
import app.util3.ToastUtils;
import app.core.common.image.AvatarLoader;
import app.core.base.image.ImageLoader;
import com.lxj.xpopup.XPopup;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 聊天页面详情 Adapter
 */
public class ChatDetailAdapter extends BaseMultiItemQuickAdapter<ChatMsgItem, BaseViewHolder> {
    /**
     * These formatters are shared across rows; the short form omits the year and is used only for
     * messages from the current year.
     */
    public SimpleDateFormat shortTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
    public SimpleDateFormat longTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public ChatDetailAdapter(List<ChatMsgItem> data) {
        super(data);
        addItemType(1, R.layout.chat_item_text_left);
        addItemType(11, R.layout.chat_item_text_right);

        addItemType(3, R.layout.chat_item_audio_left);
        addItemType(32, R.layout.chat_item_audio_right);

        addItemType(2, R.layout.chat_item_pic_left);
        addItemType(22, R.layout.chat_item_pic_right);
    }

    @SuppressLint("CheckResult")
    @Override
    public void convert(@NonNull BaseViewHolder helper, ChatMsgItem item) {
        helper.addOnClickListener(R.id.tvText);

        int viewType = helper.getItemViewType();
        // 时间
        long createTime = item.getCreateTime();
        if (needsTimeHeader(item)) {
            if (isSameYear(createTime)) {
                helper.setText(R.id.tvTime, shortTimeFormat.format(createTime));
            } else {
                helper.setText(R.id.tvTime, longTimeFormat.format(createTime));
            }
            helper.setVisibleOrGone(R.id.tvTime, true);
        } else {
            helper.setVisibleOrGone(R.id.tvTime, false);
        }

        if (viewType == 1) {
            helper.setText(R.id.tvText, item.getText());
            alignTextByLength(item.getText(), helper.getView(R.id.tvText));
        } else if (viewType == 11) {
            helper.setText(R.id.tvText, item.getText());
            alignTextByLength(item.getText(), helper.getView(R.id.tvText));

            // Only outgoing text rows show the send-state icon, which is visible when sendState is
            // -1; its click is registered through the adapter.
            helper.setVisible(R.id.igvSendState, item.getSendState() == -1);
            helper.addOnClickListener(R.id.igvSendState);
        } else if (viewType == 32 || viewType == 3) {
            // The duration is followed by a double-quote mark, so 12 shows as 12".
            helper.setText(R.id.tvAudioTime, item.getAudioDuration() + "\"");
        } else if (viewType == 22 || viewType == 2) {
            // Both picture variants center-crop and round the corners with radius 20. Only the
            // corner type differs between outgoing (22) and incoming (2) rows.
            MultiTransformation imageArray = null;
            if (viewType == 22) {
                imageArray = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.OTHER_TOP_RIGHT));
            } else if (viewType == 2) {
                imageArray = new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(20, 0, RoundedCornersTransformation.CornerType.OTHER_TOP_LEFT));
            }

            // picPathType 0 loads picPath as it is. Any other value treats picPath as relative and
            // prefixes the base image URL.
            if (item.getPicPathType() == 0) {
                Glide.with(this.context)
                        .load(item.getPicPath())
                        .apply(RequestOptions.bitmapTransform(imageArray))
                        .apply(ImageLoader.defaultOptions)
                        .into((ImageView) helper.getView(R.id.igvPic));

            } else {
                Glide.with(this.context)
                        .load(ImageUrlProvideConstant.getBaseImageUrl() + item.getPicPath())
                        .apply(RequestOptions.bitmapTransform(imageArray))
                        .apply(ImageLoader.defaultOptions)
                        .into((ImageView) helper.getView(R.id.igvPic));
            }
        }

        // This is bound on tvText for every row type, and a new popup builder is made each time
        // the row is bound.
        bindLongClick(helper.getView(R.id.tvText), item);

        AvatarLoader.loadAvatar(item.getSender_id(), item.getSender_realName(),
                (ImageView) helper.getView(R.id.igvHead));
    }

    private void copyText(String text) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("simple text", text);
        cmb.setPrimaryClip(clip);

        ToastUtils.showShort("已复制");
    }

    /**
     * Removes the stored row by msgId on a new thread, keeping the database call off the UI
     * thread. It does not touch the adapter's list.
     */
    private void deleteMessageInBackground(final ChatMsgItem item) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                DatabaseHelper
                        .getDatabase()
                        .getChatSingleDao()
                        .deleteByMsgId(item.getMsgId());
            }
        }.start();
    }

    private void bindLongClick(final View view, final ChatMsgItem msg) {
        XPopup.Builder builder = new XPopup.Builder(this.context).atView(view);

        view.setOnLongClickListener(new MessageLongPressListener(this, msg, builder));
    }

    /**
     * These accessors expose the inherited context and the private helpers to the listener
     * classes. All four context variants return the same object.
     */
    public static Context contextForDeleteOnly(ChatDetailAdapter o) {
        return o.context;
    }

    public static Context contextForSelectDelete(ChatDetailAdapter o) {
        return o.context;
    }

    public static void deleteMessageFor(ChatDetailAdapter o, ChatMsgItem message) {
        o.deleteMessageInBackground(message);
    }

    public static void copyTextFor(ChatDetailAdapter o, String text) {
        o.copyText(text);
    }

    public static Context contextForSelect(ChatDetailAdapter o) {
        return o.context;
    }

    public static Context contextForDelete(ChatDetailAdapter o) {
        return o.context;
    }

    /**
     * Compares four-digit year strings in the default time zone. A message from any earlier year
     * gets the long format, which includes the year.
     */
    private boolean isSameYear(long timeMillisSecond) {
        long now = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        String nowYear = format.format(now);
        return nowYear.equals(format.format(timeMillisSecond));
    }

    /**
     * indexOf finds the first equal item. Index 0 always shows a header, and an item not in the
     * list (-1) never does. Example: a previous message at 10:00:00 and this one at 10:05:01
     * differ by 301000 ms, which is above 300000, so the header shows; messages exactly five
     * minutes apart get none.
     */
    private boolean needsTimeHeader(ChatMsgItem msg) {
        long time = msg.getCreateTime();
        int index = this.getData().indexOf(msg);
        if (index == 0) {
            return true;
        }
        if (index > 0) {
            long lastMillionSecond = this.getData()
                    .get(index - 1)
                    .getCreateTime();
            if (time - lastMillionSecond > 5 * 60 * 1000) return true;
        }
        return false;
    }

    /**
     * Texts of five characters or fewer are centered and longer ones left-aligned. text must be
     * non-null and t must be a TextView.
     */
    private <T extends View> void alignTextByLength(String text, T t) {
        if (text.length() <= 5) {
            ((TextView) t).setGravity(Gravity.CENTER);
        } else {
            ((TextView) t).setGravity(Gravity.LEFT);
        }
    }
}
