package app.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brabedor.player.bean.ShareExtra;
import com.valrivel.app.R;
import com.valrivel.umeng.Platform;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.umeng.share.AuthHelper;
import app.umeng.share.ShareHelper.ShareContent;
import app.umeng.share.ShareHelper.ShareStatusCallback;
import app.umeng.share.UmengShare;
import router.share.SharePopupHelper;

/**
 * The rules the share jobs rest on: the page's share panel (float or white) reports the chosen
 * platform code or the cancel; platform codes map to apps (unknown codes to WeChat, echoed back);
 * a missing app, the board and the sign-in each answer their callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareRulesTest {
    private final Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    private final List<String> got = new ArrayList<>();

    @After
    public void tearDown() {
        SharePopupHelper.popupWindow = null;
    }

    @Test
    public void pageSharePanelsReportTheChoiceOrTheCancel() throws Exception {
        SharePopupHelper.ShareListener listener = new SharePopupHelper.ShareListener() {
            @Override
            public void onShareSelected(int type, ShareExtra extra) {
                got.add(type + extra.getSharetitle());
            }

            @Override
            public void onShareCancelled(int type) {
                got.add("cancel" + type);
            }
        };
        SharePopupHelper.share(activity, new JSONObject().put("style", "float").put("platform", "13").put("title", "A"), listener);
        Wait.until(() -> SharePopupHelper.getPopupWindow() != null && SharePopupHelper.getPopupWindow().isShowing());
        View panel = SharePopupHelper.getPopupWindow().getContentView();
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE), Arrays.asList(panel.findViewById(R.id.llWX).getVisibility(),
                panel.findViewById(R.id.llWXPYQ).getVisibility(), panel.findViewById(R.id.llQQ).getVisibility(), panel.findViewById(R.id.llQQBJQ).getVisibility()));
        panel.findViewById(R.id.llQQ).performClick();
        SharePopupHelper.share(activity, new JSONObject().put("style", "float").put("title", "A"), listener);
        Wait.until(() -> SharePopupHelper.getPopupWindow().getContentView() != panel);
        SharePopupHelper.getPopupWindow().getContentView().findViewById(R.id.tvCancle).performClick();
        // Any other style shows the white panel in the activity.
        SharePopupHelper.share(activity, new JSONObject().put("title", "B"), listener);
        SharePopupHelper.share(activity, null, listener);
        activity.getWindow().getDecorView().findViewById(R.id.llWX).performClick();
        assertEquals(Arrays.asList("3A", "cancel0", "1B"), got);
        assertEquals(null, activity.getWindow().getDecorView().findViewById(R.id.llWX));
    }

    @Test
    public void platformCodesMissingAppsBoardAndSignIn() throws Exception {
        ShareContent content = new ShareContent(activity);
        content.setUrl("http://127.0.0.1/page");
        ShareStatusCallback callback = new ShareStatusCallback() {
            @Override
            public void onSucceed(String platform) {
                got.add("ok " + platform);
            }

            @Override
            public void onFailure(String platform, Throwable t) {
                got.add(platform + " " + t.getMessage());
            }

            @Override
            public void onCancel(String platform) {
                got.add("cancel " + platform);
            }
        };
        UmengShare.shareToPlatformByCode(activity, "3", content, callback);
        UmengShare.shareToPlatformByCode(activity, "9", content, callback);
        UmengShare.openShareBoard(activity, content, callback);
        AuthHelper.AuthCallback signIn = new AuthHelper.AuthCallback() {
            @Override
            public void onSuccess(Platform platform, AuthHelper.UserInfo userInfo) {
                got.add("signed in " + userInfo.getUnionId());
            }

            @Override
            public void onFailure(Platform platform, Throwable t) {
                got.add(platform + " " + t.getMessage());
            }

            @Override
            public void onCancel2(Platform platform) {
                got.add("cancel " + platform);
            }
        };
        UmengShare.authorize(activity, Platform.WECHAT, signIn);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        UmengShare.authorize(activity, Platform.WECHAT, signIn);
        assertEquals(Arrays.asList("3 手机上没有安装QQ", "9 手机上没有安装微信", "cancel 0",
                "WECHAT 手机上没有安装微信", "WECHAT sign-in is not available"), got);
    }
}
