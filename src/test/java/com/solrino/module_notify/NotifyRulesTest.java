package com.solrino.module_notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.luck.picture.lib.entity.LocalMedia;
import com.solrino.module_notify.bean.AttachmentBean;
import com.solrino.module_notify.bean.NotifyBean;
import com.solrino.module_notify.viewmodel.NotifyViewModel;
import com.solrino.module_notify.viewmodel.PublishViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.base.media.type.UrlTypeHelper;
import app.module.notify.presenter.NotifyPresenter;
import app.share.Wait;

/**
 * The rules the notice jobs rest on: how a row splits its attachments, what the publish page
 * accepts, when an attachment needs no download, and how a message's link is told audio or video.
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyRulesTest {

    static NotifyBean.DataBean notice(String sender, String attachment) {
        NotifyBean.DataBean item = new NotifyBean.DataBean();
        item.sender_username = sender;
        item.attachment = attachment;
        item.read_user_num = "1";
        item.receiver_user_num = "3";
        return item;
    }

    @Test
    public void rowsSplitPicturesFromTheFileAndOnlyTheSenderSeesWhoRead() {
        NotifyPresenter row = new NotifyPresenter(notice("t_wang", "[{\"name\":\"a.PNG\",\"fileType\":\"PNG\",\"rcode\":\"r1\"},"
                + "{\"name\":\"plan.pdf\",\"fileType\":\"pdf\",\"rcode\":\"r2\"},{\"name\":\"b.jpg\",\"fileType\":\"jpg\",\"rcode\":\"r3\"}]"));
        assertEquals(2, row.getPhotoList().size());
        assertEquals("plan.pdf", row.getAttachment().getName());
        assertTrue(row.isAttachmentVisible() && row.isPhotosVisible());
        // Nobody signed in: no row is one's own.
        assertNull(row.getToggleText());

        NotifyPresenter broken = new NotifyPresenter(notice("t_wang", "not json"));
        assertFalse(broken.isAttachmentVisible() || broken.isPhotosVisible());
        assertEquals(-1, broken.getBadgeResId());
    }

    @Test
    public void publishKeepsNinePicturesAndRemovesByPosition() throws Exception {
        PublishViewModel vm = new PublishViewModel(RuntimeEnvironment.getApplication());
        vm.getCanAddMedia().observeForever(v -> { });
        vm.getContentCount().observeForever(v -> { });
        List<LocalMedia> nine = new ArrayList<>(Collections.nCopies(9, new LocalMedia()));
        vm.getMediaList().setValue(nine);
        assertFalse(vm.getCanAddMedia().getValue());
        vm.setState(8);
        vm.setState(20);
        assertEquals(8, vm.getMediaList().getValue().size());
        assertTrue(vm.getCanAddMedia().getValue());

        vm.getContent().setValue("家长会");
        assertEquals("3/500", vm.getContentCount().getValue());
        // Text but no receiver: refused before anything is sent.
        vm.submit(1);
        Wait.toast("请选择接收人");
        assertNull(vm.getUiChange().getShowLoadingEvent().getValue());
    }

    @Test
    public void anAttachmentWithoutCodeIsRefusedAndAStoredOneOpensAtOnce() throws Exception {
        NotifyViewModel vm = new NotifyViewModel(RuntimeEnvironment.getApplication());
        AttachmentBean nameless = new AttachmentBean();
        nameless.name = "x.doc";
        vm.downloadAttachment(nameless);
        Wait.toast("获取附件下载地址失败");

        AttachmentBean stored = new AttachmentBean();
        stored.name = "kept.txt";
        stored.rcode = "f9";
        try (FileWriter out = new FileWriter(new File(vm.cacheDir, "kept.txt"))) {
            out.write("kept");
        }
        AttachmentBean[] opened = new AttachmentBean[1];
        vm.getOpenEvent().observeForever(a -> opened[0] = (AttachmentBean) a);
        vm.downloadAttachment(stored);
        assertEquals(stored, opened[0]);
    }

    @Test
    public void messageLinksAreToldByTheirPath() {
        assertEquals(1, UrlTypeHelper.getUrlType("http://h/a/voice.MP3?sign=1"));
        assertEquals(2, UrlTypeHelper.getUrlType("https://h/v/class.m3u8"));
        assertEquals(0, UrlTypeHelper.getUrlType("https://h/page.html"));
        assertEquals(0, UrlTypeHelper.getUrlType("https://h/mp4"));
    }
}
