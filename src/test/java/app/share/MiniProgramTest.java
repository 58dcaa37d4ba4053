package app.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.umeng.share.MiniProgramLauncher;

/**
 * A mini-program page is opened through the WeChat SDK with the app's WeChat id (manifest
 * meta-data WX_APPID). WeChat itself is not on this device, so the SDK's own log tells what it did.
 */
@RunWith(RobolectricTestRunner.class)
public class MiniProgramTest {

    @Test
    public void miniProgramRequestsGoToTheWechatSdk() {
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // This build carries no WeChat id: the SDK refuses the request for its missing user name.
        assertTrue(new MiniProgramLauncher(activity).launchMiniProgram("pages/card/index?id=1"));
        assertEquals(1, sdkLog("sendReq checkArgs fail"));

        // A build with its WeChat id: the SDK takes each request (type 19, launch mini program).
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("WX_APPID", "wx_school_app");
        MiniProgramLauncher launcher = new MiniProgramLauncher(activity);
        assertTrue(launcher.launchMiniProgram("pages/card/index?id=1"));
        assertTrue(launcher.launchMiniProgram("pages/score/list"));
        assertEquals(2, sdkLog("sendReq, req type = 19"));
        assertEquals(1, sdkLog("sendReq checkArgs fail"));
    }

    private static long sdkLog(String text) {
        return ShadowLog.getLogs().stream().filter(l -> l.tag.startsWith("MicroMsg.SDK") && l.msg.equals(text)).count();
    }
}
