package com.renlavik.module_call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.renlavik.module_call.activity.CallRecordsActivity;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.valrivel.app.ScreenText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.call.message.WsMessage;
import app.share.Wait;
import stubserver.StubServer;

/**
 * The call history (route /Call/RTCCallListActivity) lists the parent's calls from the
 * server, newest first, 15 a page: refresh reloads the first page, load more appends the next
 * until there is no more; a failed load shows the error page, whose tap retries.
 */
@RunWith(RobolectricTestRunner.class)
public class CallRecordsTest {
    private CallEnv env;

    @Before
    public void setUp() throws Exception {
        env = new CallEnv();
    }

    @After
    public void tearDown() throws Exception {
        env.close();
    }

    @Test
    public void pagesTheHistoryWithRefreshAndLoadMore() throws Exception {
        env.startService();
        String answered = env.ring("李小明", 0);
        WsMessage accept = new WsMessage();
        accept.setMsgType("called_action");
        accept.setData(new JSONObject().fluentPut("action", "accept").fluentPut("group_id", answered));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("send_webSocket_request")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra("request", accept.toString()));
        Wait.until(() -> "1".equals(env.record(answered).get("if_accept").getAsString()));
        env.server.hangup(answered);
        for (int i = 0; i < 15; i++) {
            env.server.hangup(env.ring("李小明", 1));
        }

        CallRecordsActivity history = open();
        RecyclerView list = history.binding.recyclerView;
        Wait.until(() -> list.getAdapter().getItemCount() == 15);
        TextView status = row(list, 0).findViewById(R.id.tv_status);
        assertEquals("未接听", status.getText().toString());
        assertEquals(Color.parseColor("#E53935"), status.getCurrentTextColor());

        assertTrue(history.binding.refreshLayout.autoLoadMore());
        Wait.until(() -> list.getAdapter().getItemCount() == 16 && history.binding.refreshLayout.getState() == RefreshState.None);
        assertFalse(history.binding.refreshLayout.autoLoadMore());
        assertTrue(ScreenText.of(row(list, 15)).toString(), ScreenText.of(row(list, 15)).contains("已接听"));
        assertTrue(((TextView) row(list, 15).findViewById(R.id.tv_date)).getText().toString().contains("通话时长："));

        assertTrue(history.binding.refreshLayout.autoRefresh());
        Wait.until(() -> list.getAdapter().getItemCount() == 15);
    }

    @Test
    public void aFailedLoadShowsTheErrorPageWhoseTapRetries() throws Exception {
        env.server.stop();
        CallRecordsActivity history = open();
        Wait.until(() -> ScreenText.of(history.getWindow().getDecorView()).contains("加载失败，点击重试"));

        StubServer again = new StubServer();
        again.start(env.port);
        try {
            history.binding.statusLayout.performClick();
            Wait.until(() -> ScreenText.of(history.getWindow().getDecorView()).contains("暂无数据"));
        } finally {
            again.stop();
        }
    }

    private static CallRecordsActivity open() {
        ARouter.getInstance().build("/Call/RTCCallListActivity").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(CallRecordsActivity.class, intent).setup().get();
    }

    private static android.view.View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 100000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
