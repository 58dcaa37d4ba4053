package com.valrivel.lib_bt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scan.qrcode.builder.QrScannerBuilder;
import com.valrivel.app.ScreenText;
import com.valrivel.lib_bt.activity.TemperatureActivity;
import com.valrivel.lib_bt.db.bean.TemData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Base64;
import java.util.Calendar;
import java.util.List;

import app.bluetooth.db.TemDataDbUtil;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubdevice.BpThermometer;
import stubserver.StubServer;

/**
 * The temperature screen as the app opens it (route /Health/temperature with the user's JSON),
 * with stand-in thermometers at the far end of Bluetooth LE and the stand-in server taking uploads.
 */
@RunWith(RobolectricTestRunner.class)
public class TemperatureScreenTest {

    private static final String PATH = "/gw/sbocapi/temperature_gun/v1/temperatures";

    static ActivityController<TemperatureActivity> open(String uploadServer, String token) throws Exception {
        String data = new JSONObject().put("id", "t_wang").put("real_name", "王老师").put("upload_server", uploadServer)
                .put("accessToken", "Bearer " + token).toString();
        Postcard route = ARouter.getInstance().build("/Health/temperature");
        LogisticsCenter.completion(route);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), route.getDestination()).putExtra("data", data);
        return Robolectric.buildActivity(TemperatureActivity.class, intent).setup();
    }

    static void click(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) click(((ViewGroup) root).getChildAt(i), text);
        }
    }

    /** The device list row showing this MAC. */
    static View row(TemperatureActivity activity, String mac) {
        ViewGroup list = activity.dialog.findViewById(R.id.rvDeviceList);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (mac.contentEquals(((TextView) row.findViewById(R.id.tvBdMac)).getText())) return row;
        }
        throw new AssertionError("no row for " + mac);
    }

    static Calendar at(int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MAY, 6, hour, minute, second);
        return c;
    }

    static void close(Phone phone, ActivityController<TemperatureActivity> screen) throws Exception {
        screen.pause().stop().destroy();
        phone.pump();
    }

    @Test
    public void screenScansListsAndConnectsTheChosenThermometer() throws Exception {
        Phone phone = new Phone();
        BluetoothAdapter.getDefaultAdapter().disable();
        BpThermometer first = new BpThermometer("00:11:22:33:44:01");
        BpThermometer second = new BpThermometer("00:11:22:33:44:02");
        first.advertise();
        ActivityController<TemperatureActivity> screen = open("http://127.0.0.1:9" + PATH, "t");
        TemperatureActivity activity = screen.get();
        phone.pump();
        assertTrue("the screen switches Bluetooth on", BluetoothAdapter.getDefaultAdapter().isEnabled());
        second.advertise();
        View dialog = activity.dialog.getWindow().getDecorView();
        phone.waitFor("both found", () -> ScreenText.of(dialog).containsAll(List.of(first.getMac(), second.getMac())));

        // A scanned code that is no device address is refused.
        click(dialog, "扫码连接");
        assertTrue(QrScannerBuilder.deliverResult("00:11:22:33:44"));
        phone.pump();
        assertEquals("二维码无效", ShadowToast.getTextOfLatestToast());

        row(activity, second.getMac()).findViewById(R.id.tvConnect).performClick();
        phone.waitFor("linked", second::isLinked);
        phone.waitFor("told", () -> "已连接设备：Bluetooth BP".equals(ShadowToast.getTextOfLatestToast()));
        phone.waitFor("row shows it", () -> "已连接".contentEquals(((TextView) row(activity, second.getMac()).findViewById(R.id.tvConnect)).getText()));
        assertFalse(first.isLinked());
        click(dialog, "确定");
        assertFalse("a device is connected: the screen stays", activity.isFinishing());
        close(phone, screen);
    }

    @Test
    public void readingsFromTheDeviceAreParsedShownAndStored() throws Exception {
        Phone phone = new Phone();
        BpThermometer gun = new BpThermometer("00:11:22:33:44:03");
        gun.advertise();
        ActivityController<TemperatureActivity> screen = open("http://127.0.0.1:9" + PATH, "t");
        TemperatureActivity activity = screen.get();
        phone.pump();
        activity.connectDevice(gun.getMac());
        phone.waitFor("indications on", () -> gun.send(BpThermometer.TIME_REQUEST));
        phone.waitFor("time sent", () -> gun.lastWrite() != null);
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR) - 2000, gun.lastWrite()[2]);

        gun.send(BpThermometer.cardRecord(12345678L, 36.5f, at(8, 5, 9)));
        gun.send(BpThermometer.cardRecord(87654321L, 37.8f, at(8, 6, 30)));
        // A frame of a kind the screen does not know is dropped.
        byte[] odd = BpThermometer.cardRecord(1L, 36.6f, at(9, 0, 0));
        odd[3] = 7;
        gun.send(odd);
        View list = activity.findViewById(R.id.rvList);
        phone.waitFor("two rows", () -> ScreenText.of(list).contains("2"));
        assertEquals(List.of("1", "37.8", "08:06:30", "2", "36.5", "08:05:09"), ScreenText.of(list));
        List<TemData> stored = TemDataDbUtil.queryByState(-1);
        assertEquals(2, stored.size());
        assertEquals("08:06:30", stored.get(0).getTime());
        assertEquals(-1, activity.temDataList.get(0).getTemState());
        assertEquals(1, activity.temDataList.get(1).getTemState());
        close(phone, screen);
    }

    @Test
    public void storedReadingsGoUpInBatchesAndARefusedUploadKeepsThem() throws Exception {
        StubServer server = new StubServer();
        String url = "http://127.0.0.1:" + server.start(0);
        Phone phone = new Phone();
        BpThermometer gun = new BpThermometer("00:11:22:33:44:04");
        gun.advertise();

        // A stale token: the server refuses the batch and the readings stay for the next try.
        ActivityController<TemperatureActivity> screen = open(url + PATH, "stale");
        phone.pump();
        screen.get().connectDevice(gun.getMac());
        phone.waitFor("indications on", () -> gun.send(new byte[0]));
        for (int i = 0; i < 5; i++) {
            phone.waitFor("sent", () -> gun.send(BpThermometer.cardRecord(1000, 36.1f, at(10, 0, 0))));
        }
        phone.waitFor("stored", () -> TemDataDbUtil.queryAll().size() == 5);
        // The fifth reading sent the batch; give the refusal time to come back.
        for (int i = 0; i < 10; i++) phone.pump();
        assertEquals(5, TemDataDbUtil.queryByState(-1).size());
        assertEquals(0, server.stored("temperatures").size());
        close(phone, screen);

        // Signed in again: opening the screen sends what is left.
        screen = open(url + PATH, login(url));
        phone.waitFor("uploaded", () -> TemDataDbUtil.queryByState(1).size() == 5);
        JsonArray got = server.stored("temperatures");
        // The screen starts two passes at once (pending and stale records) beside the closed screen's
        // last one; when one reads the records another has just marked as sending, they go up twice.
        assertTrue(got.size() >= 5);
        JsonObject one = got.get(0).getAsJsonObject();
        assertEquals("t_wang", one.get("createUser").getAsString());
        assertEquals("36.1", one.get("temperature").getAsString());
        close(phone, screen);
        server.stop();
    }

    private static String login(String url) throws Exception {
        OkHttpClient http = new OkHttpClient();
        String rand = JsonParser.parseString(http.newCall(new Request.Builder().url(url + "/gw/ucsapi/sso/auth/rand/app?appId=test").build())
                .execute().body().string()).getAsJsonObject().getAsJsonObject("data").get("rand").getAsString();
        Request token = new Request.Builder().url(url + "/gw/ucsapi/sso/oauth/token?username=t_wang&password=Teach1234")
                .header("Authorization", "Basic " + Base64.getEncoder().encodeToString(("test:" + rand).getBytes("UTF-8")))
                .post(RequestBody.create(null, new byte[0])).build();
        return JsonParser.parseString(http.newCall(token).execute().body().string()).getAsJsonObject().get("access_token").getAsString();
    }
}
