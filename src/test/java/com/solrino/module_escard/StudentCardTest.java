package com.solrino.module_escard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.solrino.login.Flow;
import com.solrino.module_escard.ui.activity.BindStudentCardActivity;
import com.solrino.module_escard.ui.activity.ElectricStudentCardActivity;
import com.solrino.module_escard.ui.activity.ParentMsgActivity;
import com.valrivel.app.ScreenText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.config.cache.DeepLinkHandler;
import app.escard.repository.EscardRepositoryImpl;
import app.login.repository.AccountRepository;
import app.storage.DatabaseHelper;
import app.storage.MmkvHelper;
import app.storage.model.EventEntry;
import app.view.AreaView;
import app.view.UserView;

/**
 * The student card as a parent signed in for one child reaches it from the app's links: the
 * card's menu and state, binding a card, and messages to the child's watch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class StudentCardTest {
    private Flow flow;
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        flow = new Flow();
        flow.standIn("/Web/common");
        EscardRepositoryImpl.instance = null;
    }

    @After
    public void tearDown() throws Exception {
        opened.forEach(ActivityController::destroy);
        AccountRepository.getInstance().clearSession();
        area().clear();
        flow.close();
    }

    @Test
    public void cardScreenShowsEachChildsCardAndMenu() {
        ElectricStudentCardActivity card = openCard("st_li1");
        Flow.until(() -> shows(card, "打开"));
        List<String> texts = ScreenText.of(card.getWindow().getDecorView());
        assertTrue(texts.containsAll(List.of("东湖第一小学 一年级1班", "学生证号：860000000000001", "考勤记录", "上课模式", "学生卡管理")));
        Flow.until(card.viewModel::isPermissionGranted);
        Flow.tap(card, "学生卡管理");
        Flow.until(() -> "学校管理员已限制此功能".equals(ShadowToast.getTextOfLatestToast()));
        Flow.tap(card, "考勤记录");
        assertEquals(flow.url + "/ucsui/usercentermobile/studentCardManagement/modules/attendance", webPage().getStringExtra("url"));

        ElectricStudentCardActivity other = openCard("st_li2");
        Flow.until(() -> shows(other, "东湖中学 初一1班"));
        assertTrue(shows(other, "学生证号：未绑定") && shows(other, "关闭"));
        Flow.tap(other, "考勤记录");
        Flow.until(() -> "请先绑定智能学生卡".equals(ShadowToast.getTextOfLatestToast()));
        Flow.tap(other, "学生卡管理");
        assertTrue(webPage().getStringExtra("url").endsWith("/modules/cardManage"));
    }

    @Test
    public void bindingACardShowsItOnTheCardScreen() {
        ElectricStudentCardActivity card = openCard("st_li2");
        Flow.until(() -> shows(card, "学生证号：未绑定"));
        DeepLinkHandler.getInstance().handleUri(Uri.parse("vcom://parent.app.example/scan/bindstudentcard?type=2"));
        BindStudentCardActivity bind = (BindStudentCardActivity) start(BindStudentCardActivity.class);
        Flow.tap(bind, "绑定");
        Flow.until(() -> "学生卡号不能为空".equals(ShadowToast.getTextOfLatestToast()));

        bind.binding.scanView.resultBack(" 860000000000001 ");
        Flow.until(() -> "860000000000001".equals(bind.binding.etCardNumber.getText().toString()));
        Flow.tap(bind, "绑定");
        Flow.until(() -> "该卡已被绑定".equals(ShadowToast.getTextOfLatestToast()));

        bind.binding.etCardNumber.setText("860000000000002");
        Flow.tap(bind, "绑定");
        Flow.until(bind::isFinishing);
        assertEquals("860000000000002", child("st_li2").get("patCard").getAsString());
        Flow.until(() -> shows(card, "学生证号：860000000000002"));
    }

    @Test
    public void parentSendsMessagesToTheChildsWatch() throws Exception {
        ElectricStudentCardActivity card = openCard("st_li1");
        Flow.until(() -> shows(card, "学生证号：860000000000001"));
        Flow.tap(card, "联系孩子");
        ParentMsgActivity page = (ParentMsgActivity) start(ParentMsgActivity.class);
        Flow.tap(page, "发送");
        Flow.until(() -> "请输入内容".equals(ShadowToast.getTextOfLatestToast()));

        for (String text : new String[]{"放学早点回家", "记得带伞"}) {
            page.binding.etInput.setText(text);
            Flow.tap(page, "发送");
        }
        Flow.until(() -> flow.server.stored("watchMessages").size() == 2);
        JsonObject sent = flow.server.stored("watchMessages").get(1).getAsJsonObject();
        assertEquals("记得带伞", sent.get("smsContent").getAsString());
        assertEquals("860000000000001", sent.getAsJsonArray("imeis").get(0).getAsString());
        assertEquals("李强", sent.get("relationShip").getAsString());
        Flow.until(() -> shows(page, "放学早点回家") && shows(page, "记得带伞"));
        Flow.until(() -> sentRows() == 2);
    }

    @Test
    public void cardActionsFollowTheCardsKind() {
        ElectricStudentCardActivity vendor = openCard("st_li1");
        Flow.until(() -> shows(vendor, "学生证号：860000000000001"));
        Flow.tap(vendor, "安全守护");
        Intent guard = webPage();
        assertEquals("安全守护", guard.getStringExtra("title"));
        assertTrue(guard.getStringExtra("url").startsWith("http://www.portal.example/?studentId=860000000000001&token="));

        ElectricStudentCardActivity none = openCard("st_li2");
        Flow.until(() -> shows(none, "学生证号：未绑定"));
        Flow.tap(none, "联系孩子");
        Flow.until(() -> "请先绑定智能学生卡".equals(ShadowToast.getTextOfLatestToast()));

        EscardRepositoryImpl.getInstance().updatePatCard("860000000000003").blockingFirst();
        ElectricStudentCardActivity plain = openCard("st_li2");
        Flow.until(() -> shows(plain, "学生证号：860000000000003"));
        Flow.tap(plain, "联系孩子");
        Intent chat = webPage();
        assertEquals("com.solrino.chat.ui.ChatActivity", chat.getComponent().getClassName());
        assertEquals("20230201", chat.getStringExtra("contactAccount"));
        assertEquals(1, chat.getIntExtra("mode", 0));
        Flow.tap(plain, "安全守护");
        assertEquals(flow.url + "/ucsui/usercentermobile/studentCardManagement/modules/securityGuard?source=0&patCard=860000000000003&name=李小红", webPage().getStringExtra("url"));
    }

    /** Signs p_li in for the child, as the login does, and opens the card screen by its link. */
    private ElectricStudentCardActivity openCard(String child) {
        area().fetchAreaDomains("111").blockingFirst();
        AccountRepository.getInstance().saveLoginResult(AccountRepository.getInstance().loginWithParams("p_li", child, "Parent1234", null).blockingFirst());
        MmkvHelper.remove4("user_detail_info");
        ((UserView) ARouter.getInstance().build("/router_module_login/service_login").navigation()).loadUserDetail();
        Flow.until(() -> !MmkvHelper.getString2("user_detail_info", "").isEmpty());
        DeepLinkHandler.getInstance().handleUri(Uri.parse("vcom://parent.app.example/me/studentCard"));
        return (ElectricStudentCardActivity) start(ElectricStudentCardActivity.class);
    }

    private Activity start(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        opened.add(Robolectric.buildActivity(type, intent).setup());
        return opened.get(opened.size() - 1).get();
    }

    /** The screen the app opened last (the web route stands in for the web area's screen). */
    private static Intent webPage() {
        Flow.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static boolean shows(Activity page, String text) {
        return ScreenText.of(page.getWindow().getDecorView()).contains(text);
    }

    private static AreaView area() {
        return (AreaView) ARouter.getInstance().build("/router_module_area/service_area").navigation();
    }

    private JsonObject child(String name) {
        for (var account : flow.server.stored("accounts")) {
            if (name.equals(account.getAsJsonObject().get("username").getAsString())) {
                return account.getAsJsonObject().getAsJsonArray("roles").get(0).getAsJsonObject();
            }
        }
        return null;
    }

    /** The messages kept on the phone as sent (Room refuses the main thread). */
    private static long sentRows() {
        try {
            List<EventEntry> rows = java.util.concurrent.Executors.newSingleThreadExecutor()
                    .submit(() -> DatabaseHelper.getDatabase().getParentMsgDao().getAll()).get();
            return rows.stream().filter(e -> e.getRetries() == 1).count();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
