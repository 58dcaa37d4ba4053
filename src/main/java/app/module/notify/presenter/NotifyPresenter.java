package app.module.notify.presenter;

import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.solrino.module_notify.R;
import com.solrino.module_notify.bean.AttachmentBean;
import com.solrino.module_notify.bean.NotifyBean;

import java.util.ArrayList;
import java.util.List;

import app.module.notify.util.FileTypeUtil;
import app.notify.constant.NotifyKeys;
import app.util.UserInfoHelper;

/**
 * What one notice row shows besides its sender: the pictures among its attachments, its first
 * other attachment (the file row a tap downloads) and, on the sender's own notices, the bottom link
 * (the binding's toggle) to who read it.
 */
public class NotifyPresenter {
    public final NotifyBean.DataBean item;
    public final List<AttachmentBean> photoList = new ArrayList<>();
    public AttachmentBean attachment;

    public NotifyPresenter(NotifyBean.DataBean item) {
        this.item = item;
        List<AttachmentBean> all = null;
        if (!TextUtils.isEmpty(item.getAttachment())) {
            try {
                all = new Gson().fromJson(item.getAttachment(), new TypeToken<List<AttachmentBean>>() {
                }.getType());
            } catch (JsonParseException e) {
                // A malformed list shows no attachments.
            }
        }
        if (all != null) {
            for (AttachmentBean a : all) {
                if (FileTypeUtil.isImage(a.getFileType())) {
                    photoList.add(a);
                } else if (attachment == null) {
                    attachment = a;
                }
            }
        }
    }

    public List<AttachmentBean> getPhotoList() {
        return photoList;
    }

    public boolean isPhotosVisible() {
        return !photoList.isEmpty();
    }

    public AttachmentBean getAttachment() {
        return attachment;
    }

    public boolean isAttachmentVisible() {
        return attachment != null;
    }

    /** The file row's icon; -1 (no row) leaves the image alone. */
    public int getBadgeResId() {
        return attachment == null ? -1 : R.drawable.notify_ic_file;
    }

    public int getTextColorId() {
        return R.color.color_main_blue;
    }

    public boolean isSender() {
        return !TextUtils.isEmpty(item.getSender_username()) && item.getSender_username().equals(UserInfoHelper.getUserName());
    }

    /** "已读 r/n" on the sender's own notice; nothing on others'. */
    public String getToggleText() {
        return isSender() ? "已读 " + item.getRead_user_num() + "/" + item.getReceiver_user_num() : null;
    }

    /** The sender opens the read and unread receivers of this notice. */
    public void onToggle() {
        if (isSender()) {
            ARouter.getInstance().build("/NOTIFY/NotifyReceiverListActivity")
                    .withString(NotifyKeys.RECEIVER_MSG_ID_KEY, item.getMsg_id())
                    .withString(NotifyKeys.RECEIVER_NUM_KEY, item.getReceiver_user_num())
                    .navigation();
        }
    }
}
