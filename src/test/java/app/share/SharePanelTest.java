package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.valrivel.app.R;
import com.google.gson.JsonObject;
import com.valrivel.app.ScreenText;
import com.valrivel.lib_base.base.BaseApplication;
import com.valrivel.lib_base.config.AppConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.storage.DatabaseHelper;
import d.player.ListenerHolder;
import router.share.SharePopupHelper;
import stubserver.ServerData;
import stubserver.StubServer;

/**
 * A page's more-actions menu (MoreActionDialogs) lists its actions; each dispatches: the
 * share action opens the share panel, whose choices reach the share stand-in or post a topic to
 * the class circle; the like (api-get) and collect (api-post, with its stat) actions call the
 * server and toast its answer.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePanelTest {
    private StubServer server;
    private String url;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        url = "http://127.0.0.1:" + server.start(0);
        SignedIn.as(url, "st_li1", "Study1234");
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        SignedIn.out();
        ListenerHolder.setOnInternalListener(null);
        SharePopupHelper.whitePopup = null;
        server.stop();
    }

    @Test
    public void moreActionsDispatchEachAction() throws Exception {
        String api = url + "/gw/rescenterapi/nrms/rms/v1/resource/";
        JSONObject share = new JSONObject().put("platform", "125").put("title", "分数的意义").put("pageUrl", url + "/nrmsui/r1").put("desc", "五年级数学");
        JSONArray actions = new JSONArray()
                .put(new JSONObject().put("id", "1").put("title", "分享").put("type", "native").put("url", "vcom://common/share/dialog").put("extra", share))
                .put(new JSONObject().put("id", "6").put("title", "点赞").put("type", "api-get").put("url", api + "like?resId=r1"))
                .put(new JSONObject().put("id", "3").put("title", "收藏").put("type", "api-post").put("url", api + "collect?params={\"resId\":\"r1\"}")
                        .put("stat", new JSONObject().put("event_id", "e_collect").put("resId", "r1")));

        choose(actions, "点赞");
        Wait.toast("点赞成功");
        choose(actions, "点赞");
        Wait.toast("已经点赞");
        choose(actions, "收藏");
        Wait.toast("收藏成功");
        Wait.until(() -> rowsOf("e_collect") == 1);

        // The panel shows the targets the page names (1 WeChat, 2 Moments, 5 class circle).
        choose(actions, "分享");
        View panel = activity.getWindow().getDecorView();
        assertEquals(View.GONE, panel.findViewById(R.id.llQQ).getVisibility());
        assertTrue(ScreenText.of(panel).contains("朋友圈"));
        panel.findViewById(R.id.llWX).performClick();
        Wait.toast("手机上没有安装微信");
        // With WeChat on the phone the share reaches the share service, which answers as failed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        choose(actions, "分享");
        activity.getWindow().getDecorView().findViewById(R.id.llWXPYQ).performClick();
        Wait.toast("share is not available");
        // The class circle posts the page as a topic to the student's class.
        choose(actions, "分享");
        activity.getWindow().getDecorView().findViewById(R.id.llQQBJQ).performClick();
        Wait.toast("分享成功");
    }

    private static long rowsOf(String event) {
        try {
            return Wait.off(() -> DatabaseHelper.getStaticDatabase().getStaticEventDao().queryAll()).stream()
                    .filter(e -> event.equals(e.getBody()) && e.getColor().equals("{\"resId\":\"r1\"}")).count();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * In the teacher app the class circle opens the class checklist; confirming with no
     * class checked is refused, and the topic goes to the classes checked.
     */
    @Test
    public void teacherSharesToTheClassesChecked() throws Exception {
        SignedIn.as(url, "t_wang", "Teach1234");
        Context app = RuntimeEnvironment.getApplication();
        AppConfig.getInstance().config(new BaseApplication.ReleaseConfig(app) {
            @Override
            public boolean isTeacherApp() {
                return true;
            }
        });
        try {
            JSONObject share = new JSONObject().put("title", "春游照片").put("pageUrl", url + "/nrmsui/p1");
            choose(new JSONArray().put(new JSONObject().put("title", "分享").put("type", "native")
                    .put("url", "vcom://common/share/dialog").put("extra", share)), "分享");
            View screen = activity.getWindow().getDecorView();
            screen.findViewById(R.id.llQQBJQ).performClick();
            RecyclerView classes = screen.findViewById(R.id.rvClass);
            Wait.until(() -> classes.getChildCount() == 2);
            assertEquals(Arrays.asList("一年级（1班）班", "一年级（2班）班"), ScreenText.of(classes));
            screen.findViewById(R.id.ok).performClick();
            Wait.toast("请选择班级");
            classes.getChildAt(0).performClick();
            classes.getChildAt(1).performClick();
            screen.findViewById(R.id.ok).performClick();
            Wait.toast("分享成功");
            assertEquals(null, screen.findViewById(R.id.rvClass));
            JsonObject topic = ServerData.arr(server, "topics").get(0).getAsJsonObject();
            assertEquals("t_wang", topic.get("author").getAsString());
            assertEquals("[{\"gradeName\":\"一年级\",\"classId\":\"c11\",\"className\":\"1班\"},"
                    + "{\"gradeName\":\"一年级\",\"classId\":\"c12\",\"className\":\"2班\"}]", topic.get("classList").toString());
            assertEquals("春游照片", topic.get("resourceName").getAsString());
        } finally {
            AppConfig.getInstance().config(new BaseApplication.ReleaseConfig(app));
        }
    }

    /** Opens the more-actions menu and taps the action with this title. */
    private void choose(JSONArray actions, String title) throws Exception {
        MoreActionDialogs.showMoreActionsJson(activity, actions);
        RecyclerView list = activity.getWindow().getDecorView().findViewById(R.id.rvMoreMenuList);
        Wait.until(() -> list.getChildCount() == actions.length());
        for (int i = 0; i < list.getChildCount(); i++) {
            if (ScreenText.of(list.getChildAt(i)).contains(title)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no action " + title);
    }
}
