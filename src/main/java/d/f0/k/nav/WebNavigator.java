/*
 * Starts the module's screens with Intents built from a caller's Bundle. The three web openers
 * copy every extra unchanged into the target activity. openVideoPlayer instead builds a
 * VideoExtraInfo from the cached user, the optional uberAction JSON and the area Domain. It then
 * picks the teacher or parent player activity from the app config and passes only selected extras.
 * getDomain fetches the area service through ARouter.
 */
package d.f0.k.nav;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brabedor.player.bean.VideoExtraInfo;
import com.brabedor.player.custom.parent.VideoParentActivity;
import com.brabedor.player.custom.teacher.VideoTeacherActivity;
import com.solrino.module_web.ui.CommonWebActivity;
import com.solrino.module_web.ui.H5WebActivity;
import com.solrino.module_web.ui.VideoWebActivity;
import com.valrivel.autosize.AutoSizeCompat;
import com.valrivel.lib_base.bean.Domain;
import com.valrivel.lib_base.config.AppConfig;

import app.view.AreaView;
import app.util.UserInfoHelper;
import com.alibaba.android.arouter.launcher.ARouter;

import org.json.JSONException;
import org.json.JSONObject;

public class WebNavigator {
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static WebNavigator instance;

    public static WebNavigator getInstance() {
        if (instance == null) {
            instance = new WebNavigator();
        }
        return instance;
    }

    public void openCommonWeb(Context context, Bundle bundle) {
        Intent intent = new Intent(context, CommonWebActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void openVideoWeb(Context context, Bundle bundle) {
        bundle.getString("data");
        Intent intent = new Intent(context, VideoWebActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void openH5Web(Context context, Bundle bundle) {
        Intent intent = new Intent(context, H5WebActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * 打开 Activity 中集成好的视频播放器
     */
    public void openVideoPlayer(Context context, Bundle bundle) {
        bundle.getString("data");
        String token = UserInfoHelper.getAccessToken();
        VideoExtraInfo extra = new VideoExtraInfo();
        String uberAction = bundle.getString("uberAction");
        // uberAction is optional and is parsed as JSON when present. For example
        // {"u":1,"r":"abc","s":2} gives addOn 1, relationId "abc" and relationSystem 2. A missing
        // key yields optInt's 0 or optString's empty string.
        if (!TextUtils.isEmpty(uberAction)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(uberAction);
                extra.setAddOn(jsonObject.optInt("u"));
                extra.setRelationId(jsonObject.optString("r"));
                extra.setRelationSystem(jsonObject.optInt("s"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        extra.setAccessToken(token);
        extra.setUsername(UserInfoHelper.getCacheUserInfo().getBizUserName());
        extra.setUtType(UserInfoHelper.getCacheUserInfo().getBizUsertype());
        // The area code is set only when the area service returns a Domain.
        Domain domain = getDomain();
        if (domain != null) {
            extra.setAreaCode(domain.getAreaId());
        }
        extra.setOtherInfo("视频播放完成增加优币");
        ((Activity) (context)).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AutoSizeCompat.autoConvertDensity(context.getResources(), 375.0F, false);
            }
        });
        // Both players get url, title, seek_time and moreActionString. The teacher player also
        // gets a fixed landscape orientation and player kernel, while the parent player gets the
        // showHint int.
        if (AppConfig.getInstance().getConfig().isTeacherApp()) {
            Intent intent = new Intent(context, VideoTeacherActivity.class);
            intent.putExtra("url", bundle.getString("url"));
            intent.putExtra("video_extra_info", extra);
            intent.putExtra("title", bundle.getString("title"));
            intent.putExtra("screen_orientation", "screen_landscape");
            intent.putExtra("player_kernel", "IjkPlayer");
            intent.putExtra("moreActionString", bundle.getString("moreActionString"));
            // getInt gives 0 when seek_time is absent from the bundle.
            intent.putExtra("seek_time", bundle.getInt("seek_time"));
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, VideoParentActivity.class);
            intent.putExtra("url", bundle.getString("url"));
            intent.putExtra("video_extra_info", extra);
            intent.putExtra("title", bundle.getString("title"));
            intent.putExtra("seek_time", bundle.getInt("seek_time"));
            intent.putExtra("showHint", bundle.getInt("showHint"));
            intent.putExtra("moreActionString", bundle.getString("moreActionString"));
            context.startActivity(intent);
        }
    }


    public Domain getDomain() {
        AreaView service = (AreaView) ARouter.getInstance().build("/router_module_area/service_area").navigation();
        // Null when no service is routed at that path, so callers must check the result, as
        // openVideoPlayer does.
        return service != null ? service.getDomain() : null;
    }


}
