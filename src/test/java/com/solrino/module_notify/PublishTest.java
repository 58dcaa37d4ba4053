package com.solrino.module_notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonObject;
import com.solrino.module_notify.activity.NotifyActivity;
import com.solrino.module_notify.activity.NotifyMouldActivity;
import com.solrino.module_notify.activity.PublishNotifyActivity;
import com.solrino.module_notify.databinding.NotifyActivityPublishBindingImpl;
import com.solrino.module_notify.databinding.NotifyItemNotifyBinding;
import com.solrino.module_notify.fragment.MouldFragment;
import com.valrivel.app.ScreenText;
import com.valrivel.lib_base.bean.SelectResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.share.Wait;
import stubserver.ServerData;

/**
 * In the teacher app, the publish page, opened from the notice list, takes a template's
 * text, a picture from the picker and receivers, and sends; the new notice heads the list and its
 * picture opens in the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    static <T extends Activity> T start(Class<T> type) {
        Intent intent = shadowOf(NoticeListTest.APP).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static SelectResult person(String username, String realname) {
        SelectResult r = new SelectResult();
        r.setUsername(username);
        r.setRealname(realname);
        return r;
    }

    @Test
    public void teacherPublishesWithATemplateAPictureAndReceivers() throws Exception {
        Login login = new Login("t_wang", "Teach1234", true);
        try {
            NotifyActivity list = NoticeListTest.open();
            Wait.until(() -> list.adapter.getData().size() == 2);
            list.binding.titleBar.getRightView().performClick();
            PublishNotifyActivity publish = start(PublishNotifyActivity.class);
            NotifyActivityPublishBindingImpl page = (NotifyActivityPublishBindingImpl) publish.binding;

            // An empty text is refused.
            page.publishButton.performClick();
            Wait.toast("请输入通知内容");

            // The template page's tabs are the server's types, each with its templates; a
            // tap shows the text, and using it fills the publish page.
            page.useMouldText.performClick();
            NotifyMouldActivity moulds = start(NotifyMouldActivity.class);
            Wait.until(() -> moulds.fragments.size() == 3 && ((MouldFragment) moulds.fragments.get(0)).adapter != null
                    && ((MouldFragment) moulds.fragments.get(0)).adapter.getData().size() == 2);
            assertEquals("[通知, 作业, 班会]", moulds.titles.toString());
            MouldFragment homework = (MouldFragment) moulds.fragments.get(1);
            Wait.until(() -> homework.adapter != null && homework.adapter.getData().size() == 1);
            assertEquals("今日作业：完成练习册第10页。", homework.adapter.getData().get(0).getContent());
            // A type without templates shows the empty hint.
            MouldFragment empty = (MouldFragment) moulds.fragments.get(2);
            Wait.until(() -> empty.binding != null && empty.binding.statusLayout.isShowing());
            assertTrue(ScreenText.of(empty.binding.statusLayout).contains("暂无数据"));
            MouldFragment notices = (MouldFragment) moulds.fragments.get(0);
            ((ViewGroup) notices.binding.recyclerView.getChildAt(1)).getChildAt(0).performClick();
            Wait.until(() -> moulds.findViewById(R.id.tv_notify_bottom_popup_sure) != null);
            moulds.findViewById(R.id.tv_notify_bottom_popup_sure).performClick();
            assertTrue(moulds.isFinishing());
            Wait.until(() -> "各位家长：明天举行运动会，请穿运动服。".equals(page.contentEdit.getText().toString()));
            assertEquals("19/500", page.contentCountText.getText().toString());

            // A picture from the system picker, and two receivers handed back by the select-person page.
            page.addImageLayout.performClick();
            Wait.until(() -> shadowOf(publish).peekNextStartedActivity() != null);
            Intent pick = shadowOf(publish).getNextStartedActivity();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            File photo = new File(publish.getCacheDir(), "sports.jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            Wait.until(() -> publish.chooseImageAdapter.getData().size() == 1);
            ArrayList<SelectResult> chosen = new ArrayList<>();
            chosen.add(person("st_li1", "李小明"));
            chosen.add(person("m_zhao", "赵敏"));
            page.sendLayout.performClick();
            Intent select = shadowOf(publish).getNextStartedActivity();
            assertEquals("com.solrino.contact.SelectPersonActivity", select.getComponent().getClassName());
            shadowOf(publish).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("select_person_result", chosen));
            Wait.until(() -> ScreenText.of(page.receiverRecycler).toString().equals("[李小明, 赵敏]"));

            page.publishButton.performClick();
            Wait.toast("发布成功");
            assertTrue(publish.isFinishing());

            // The list reloads with the new notice first; its picture opens in the preview.
            Wait.until(() -> list.adapter.getData().size() == 3);
            assertEquals("各位家长：明天举行运动会，请穿运动服。", list.adapter.getData().get(0).getContent());
            JsonObject sent = ServerData.arr(login.server, "messages").get(ServerData.arr(login.server, "messages").size() - 1).getAsJsonObject();
            assertEquals("[\"st_li1\",\"m_zhao\"]", sent.get("receivers").toString());
            assertTrue(sent.get("attachment").getAsString().contains("\"name\":\"sports.jpg\""));
            NotifyItemNotifyBinding row = DataBindingUtil.bind(list.binding.recyclerView.getChildAt(0));
            Wait.until(() -> row.recyclerPhotos.getChildCount() == 1);
            assertEquals(View.GONE, row.llNotifyDesc.getVisibility());
            row.recyclerPhotos.getChildAt(0).performClick();
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            login.close();
        }
    }
}
