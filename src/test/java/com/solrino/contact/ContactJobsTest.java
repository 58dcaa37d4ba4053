package com.solrino.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.solrino.chat.Session;
import com.solrino.contact.bean.Contact;
import com.solrino.contact.bean.SelectItem;
import com.valrivel.lib_base.bean.SelectResult;
import com.solrino.chat.ui.ChatActivity;
import com.valrivel.app.ScreenText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.router.RouterHelper;
import app.storage.DatabaseHelper;
import app.storage.model.NamedItem;
import app.storage.model.ProfileEntry;
import app.view.MineView;
import stubserver.ServerData;

/**
 * The org tree and its members, searching people, picking people.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactJobsTest {
    private Session session;

    @After
    public void tearDown() throws Exception {
        session.close();
    }

    @Test
    public void orgTreeMembersWithLetterHeadersAndTapToChat() throws Exception {
        session = new Session().as("t_wang", "Teach1234");
        ARouter.getInstance().build("/Contact/OrgList").navigation(RuntimeEnvironment.getApplication());
        OrgListActivity orgs = Session.follow();
        Session.until(() -> orgs.adapter.getData().size() == 4);
        assertEquals(Arrays.asList("东湖第一小学", "教师群组", "一年级1班", "一年级2班"), ScreenText.of(orgs.binding.recyclerView));

        // A class: its students, each followed by its parents, under the students' letters.
        click(orgs.binding.recyclerView, 2);
        ContactActivity members = Session.follow();
        Session.until(() -> members.contacts.size() == 2);
        assertEquals(Arrays.asList("st_li1", "p_li"), names(members));
        assertEquals(Arrays.asList(28, 0), headerSpace(members.binding.recyclerView));

        // The teachers: two letters, two headers; tapping oneself does nothing, another opens the chat.
        click(orgs.binding.recyclerView, 1);
        ContactActivity teachers = Session.follow();
        Session.until(() -> teachers.contacts.size() == 2);
        assertEquals(Arrays.asList("t_wang", "m_zhao"), names(teachers));
        assertEquals(2, headerSpace(teachers.binding.recyclerView).stream().filter(h -> h > 0).count());
        teachers.binding.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llAction).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        teachers.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.llAction).performClick();
        ChatActivity chat = Session.follow();
        assertEquals("m_zhao", chat.getIntent().getStringExtra("contactAccount"));
        assertEquals("赵敏的管理员", chat.getIntent().getStringExtra("contactRealName"));
    }

    @Test
    public void aStudentWithoutPinyinIsKeptForTheClassOffline() throws Exception {
        session = new Session().as("t_wang", "Teach1234");
        for (JsonElement a : ServerData.live(session.server, "accounts")) {
            if ("st_li1".equals(a.getAsJsonObject().get("username").getAsString())) a.getAsJsonObject().addProperty("pinyin", "");
        }
        ARouter.getInstance().build("/Contact/OrgList").navigation(RuntimeEnvironment.getApplication());
        OrgListActivity orgs = Session.follow();
        click(orgs.binding.recyclerView, 2);
        ContactActivity members = Session.follow();
        Session.until(() -> members.contacts.size() == 2);
        Session.until(() -> count(() -> DatabaseHelper.getDatabase().getStudentDao().getAll().size()) == 1);

        session.server.stop();
        click(orgs.binding.recyclerView, 2);
        ContactActivity offline = Session.follow();
        Session.until(() -> offline.contacts.size() == 2);
        assertEquals(Arrays.asList("st_li1", "p_li"), names(offline));
    }

    @Test
    public void searchByNameOrPhoneKeepsHistoryAndOpensTheChat() throws Exception {
        session = new Session().as("t_wang", "Teach1234");
        ARouter.getInstance().build("/Contact/OrgList").navigation(RuntimeEnvironment.getApplication());
        OrgListActivity orgs = Session.follow();
        orgs.toSeach(null);
        SearchActivity search = Session.follow();

        // A blank keyword is refused before any request.
        search(search, "  ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertTrue(search.binding.resultLayout.getVisibility() != View.VISIBLE);

        search(search, "王");
        Session.until(() -> search.adapter.getData().size() == 1);
        assertEquals(Arrays.asList("王芳"), ScreenText.of(search.binding.recyclerView));
        search(search, "13800000002");
        Session.until(() -> "李强".equals(search.adapter.getData().get(0).getRealName()));
        search(search, "nobody");
        Session.until(() -> search.binding.emptyView.getVisibility() == View.VISIBLE);

        // Each keyword is kept once, newest first, and a tag searches again.
        Session.until(() -> search.binding.historyTagLayout.getChildCount() == 3);
        assertEquals(Arrays.asList("nobody", "13800000002", "王"), ScreenText.of(search.binding.historyTagLayout));
        search.binding.historyTagLayout.getChildAt(1).performClick();
        Session.until(() -> search.binding.resultLayout.getVisibility() == View.VISIBLE);
        click(search.binding.recyclerView, 0);
        ChatActivity chat = Session.follow();
        assertEquals("p_li", chat.getIntent().getStringExtra("contactAccount"));
    }

    @Test
    public void pickPersonsFromTheCachedTreeAndHandThemBack() throws Exception {
        SelectPersonActivity pick = openPicker();
        RecyclerView tree = pick.binding.recyclerView;
        Session.until(() -> pick.listAdapter.getData().size() == 3);

        // Opening the class and the teachers shows their people (not oneself) under each.
        click(tree, 1);
        Session.until(() -> pick.listAdapter.getData().size() == 4);
        click(tree, 0);
        Session.until(() -> pick.listAdapter.getData().size() == 5);
        assertEquals(Arrays.asList("s1", "m_zhao", "c11", "st_li1", "c12"), keys(pick));
        click(tree, 1);
        click(tree, 3);
        Session.until(() -> pick.viewModel.selectedItems.size() == 2);
        // Tapping a picked person again unpicks it.
        click(tree, 1);
        Session.until(() -> pick.viewModel.selectedItems.size() == 1 && pick.listAdapter.getData().get(2).getCheckState() == 1);

        // A student comes back with its parents.
        pick.binding.btnConfirm.performClick();
        List<SelectResult> picked = (List<SelectResult>) shadowOf(pick).getResultIntent().getSerializableExtra("select_person_result");
        List<String> names = new ArrayList<>();
        for (SelectResult r : picked) names.add(r.getUsername());
        assertEquals(Arrays.asList("st_li1", "p_li"), names);
        assertTrue(pick.isFinishing());
    }

    @Test
    public void aTappedOrgChangesTheDrawnListOnlyWhenItsResultIsPosted() throws Exception {
        SelectPersonActivity pick = openPicker();
        Session.until(() -> pick.listAdapter.getData().size() == 3);

        // The tap's work adds the class's student off the main thread; the list the screen draws
        // keeps its 3 rows until the result reaches the main thread.
        click(pick.binding.recyclerView, 1);
        long end = System.currentTimeMillis() + 30000;
        while (pick.viewModel.displayItems.size() != 4 && System.currentTimeMillis() < end) Thread.sleep(10);
        assertEquals(4, pick.viewModel.displayItems.size());
        assertEquals(3, pick.listAdapter.getData().size());
        Session.until(() -> pick.listAdapter.getData().size() == 4);
    }

    /** A teacher's person picker, opened from the org list once the contact refresh has cached the org tree and every org's members. */
    SelectPersonActivity openPicker() throws Exception {
        session = new Session().as("t_wang", "Teach1234");
        // The contact service's refresh caches the org tree and every org's members.
        ((MineView) ARouter.getInstance().build("/router_module_contact/service_contact").navigation()).refresh();
        Session.until(() -> count(() -> DatabaseHelper.getDatabase().getStudentDao().getAll().size()) == 2
                && count(() -> DatabaseHelper.getDatabase().getTeacherDao().getAll().size()) == 2);
        ARouter.getInstance().build("/Contact/OrgList").navigation(RuntimeEnvironment.getApplication());
        OrgListActivity orgs = Session.follow();
        RouterHelper.navigate(orgs, "/Contact/SelectPerson", 110);
        SelectPersonActivity pick = Session.follow();
        return pick;
    }

    static void search(SearchActivity screen, String keyword) {
        screen.binding.searchEdit.setText(keyword);
        screen.binding.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static List<String> keys(SelectPersonActivity screen) {
        List<String> out = new ArrayList<>();
        for (SelectItem item : screen.listAdapter.getData()) {
            out.add(item.getT() instanceof ProfileEntry ? ((ProfileEntry) item.getT()).getKey() : ((NamedItem) item.getT()).getKey());
        }
        return out;
    }

    static int count(java.util.concurrent.Callable<Integer> query) {
        try {
            return Session.off(query);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Taps a row (in a swipe list the row sits inside the swipe menu's layout). */
    static void click(RecyclerView list, int position) throws InterruptedException {
        Session.until(() -> !list.hasPendingAdapterUpdates() && !list.isComputingLayout() && list.findViewHolderForAdapterPosition(position) != null);
        clickable(list.findViewHolderForAdapterPosition(position).itemView).performClick();
    }

    static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    static List<String> names(ContactActivity screen) {
        List<String> out = new ArrayList<>();
        for (Contact c : screen.contacts) out.add(c.getName());
        return out;
    }

    /** The room each row's sticky header takes above it, in dp (a header starts each letter). */
    static List<Integer> headerSpace(RecyclerView list) {
        RecyclerView.ItemDecoration headers = list.getItemDecorationAt(0);
        float density = list.getResources().getDisplayMetrics().density;
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            Rect room = new Rect();
            headers.getItemOffsets(room, list.getChildAt(i), list, new RecyclerView.State());
            out.add(Math.round(room.top / density));
        }
        return out;
    }
}
