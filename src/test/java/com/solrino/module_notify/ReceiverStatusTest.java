package com.solrino.module_notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.solrino.module_notify.activity.NotifyActivity;
import com.solrino.module_notify.activity.NotifyReceiverListActivity;
import com.solrino.module_notify.databinding.NotifyItemNotifyBinding;
import com.solrino.module_notify.fragment.ReceiverListFragment;
import com.valrivel.app.ScreenText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.share.Wait;
import stubserver.ServerData;

/**
 * On the sender's own notice the row tells how many read it; a tap opens who read it and
 * who did not, and the unread ones can be reminded.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiverStatusTest {

    /** The read (0) or unread (1) tab, once made. */
    static ReceiverListFragment tab(NotifyReceiverListActivity page, int index) {
        List<Fragment> fragments = page.getSupportFragmentManager().getFragments();
        for (Fragment f : fragments) {
            if (f instanceof ReceiverListFragment && ((ReceiverListFragment) f).adapter != null
                    && ("0".equals(((ReceiverListFragment) f).viewModel.type) ? 1 : 0) == index) {
                return (ReceiverListFragment) f;
            }
        }
        return null;
    }

    static NotifyReceiverListActivity openStatus(NotifyActivity list, int row) {
        NotifyItemNotifyBinding binding = DataBindingUtil.bind(list.binding.recyclerView.getChildAt(row));
        binding.tvNotifyReadCount.performClick();
        return PublishTest.start(NotifyReceiverListActivity.class);
    }

    @Test
    public void senderSeesWhoReadAndRemindsTheOthers() throws Exception {
        Login login = new Login("t_wang", "Teach1234", true);
        try {
            NotifyActivity list = NoticeListTest.open();
            Wait.until(() -> list.adapter.getData().size() == 2);
            assertTrue(ScreenText.of(list.binding.recyclerView.getChildAt(0)).contains("已读 1/2"));

            NotifyReceiverListActivity page = openStatus(list, 0);
            Wait.until(() -> tab(page, 0) != null && tab(page, 0).adapter.getData().size() == 1
                    && tab(page, 1) != null && tab(page, 1).adapter.getData().size() == 1);
            assertEquals("赵敏", tab(page, 0).adapter.getData().get(0).getRealname());
            assertEquals(View.GONE, tab(page, 0).binding.llNotifyReceiverRemind.getVisibility());
            ReceiverListFragment unread = tab(page, 1);
            assertEquals("赵小刚", unread.adapter.getData().get(0).getRealname());
            assertEquals(View.VISIBLE, unread.binding.llNotifyReceiverRemind.getVisibility());

            // The unread receiver gets a reminder in the message center.
            unread.binding.llNotifyReceiverRemind.getChildAt(0).performClick();
            Wait.toast("已提醒未读的接收人");
            JsonObject reminder = ServerData.arr(login.server, "messages").get(ServerData.arr(login.server, "messages").size() - 1).getAsJsonObject();
            assertEquals("2", reminder.get("msg_type").getAsString());
            assertEquals("[\"st_zhao\"]", reminder.get("receivers").toString());

            // A parent receiver (user type 0) is left out: the other notice has no one to remind.
            NotifyReceiverListActivity other = openStatus(list, 1);
            Wait.until(() -> tab(other, 0) != null && tab(other, 0).adapter.getData().size() == 1 && tab(other, 1) != null);
            assertEquals("李小明", tab(other, 0).adapter.getData().get(0).getRealname());
            Wait.until(() -> tab(other, 1).binding.llNotifyReceiverRemind.getVisibility() == View.GONE);
            assertTrue(tab(other, 1).adapter.getData().isEmpty());
            assertFalse(other.isFinishing());
        } finally {
            login.close();
        }
    }
}
