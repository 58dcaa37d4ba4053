/*
 * Dispatches a tap on a more-panel item by its type: web items open the common web page through
 * ARouter, the native share URL opens one of two share panels, and api-get or api-post items fire
 * an async request whose result is shown as a toast. A successful id 6 get request and a
 * successful id 3 post request also report the item's stat JSON to the StatReporter service looked
 * up by StatRoutes. Toasts go through runOnUiThread, so a callback can show them from any thread.
 */
package router.share;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.brabedor.player.bean.MoreActionItem;

import com.alibaba.android.arouter.launcher.ARouter;
import app.common.web.util.UrlUtils;
import d.player.report.HttpClient;
import router.stats.StatReporter;
import router.stats.StatRoutes;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更多面板操作的路由分发器.
 */
public class MoreActionDispatcher {

    /**
     * 分发 更多页面项的 点击事件.
     */
    public static void dispatchAction(final MoreActionItem item, final Activity activity, final String shareTitle, final String shareUrl, String vid, int fromWhere) {
        // Types other than web, native, api-get and api-post fall through with no action.
        switch (item.getType()) {
            case "web":
                ARouter.getInstance().build("/Web/common")
                        .withString("url", item.getUrl())
                        .withString("title", item.getTitle())
                        .navigation();
                break;
            case "native":
                // Only this one native URL is handled, and the item's extra JSON becomes the share
                // data.
                if (item.getUrl().equals("vcom://common/share/dialog")) {
                    JSONObject shareObj = item.getExtra();
                    // fromWhere 0 selects the XPopup dialog panel and 1 the white panel; any other
                    // value shows nothing.
                    if(fromWhere==0){
                        SharePopupHelper.showDialogShare(activity, shareTitle, shareUrl, shareObj);
                    }else if(fromWhere==1){
                        SharePopupHelper.showWhiteShare(activity, shareTitle , shareUrl, shareObj);
                    }

                }
                break;
            case "api-get":
                // The vid is sent only when the URL is on the app's own host; other hosts get an
                // empty string.
                HttpClient.getAsync(item.getUrl(), UrlUtils.isAppHost(item.getUrl()) ? vid : "", new HttpClient.ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        // Item id 6 reads the numeric data field: 1 shows the success text and 2
                        // the already-done text. Other values show no toast but the item is still
                        // reported.
                        if (item.getId().equals("6")) {
                            try {
                                JSONObject root = new JSONObject(data);
                                int status = root.optInt("data");
                                String sucessTitle = "点赞成功";
                                String errorTitle = "已经点赞";
                                JSONObject extra = item.getExtra();
                                // When extra exists, both titles come from it. A missing key
                                // yields an empty string, which showToast skips, so the default
                                // text is not used in that case.
                                if (extra != null) {
                                    sucessTitle = extra.optString("sucessTitle");
                                    errorTitle = extra.optString("errorTitle");
                                }
                                if (status == 1) {
                                    toast(activity, sucessTitle);
                                } else if (status == 2) {
                                    toast(activity, errorTitle);
                                }
                                reportItem(item);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            toast(activity, msg);
                        }

                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(activity, msg);
                    }
                });
                break;
            case "api-post":
                HttpClient.postAsync(item.getUrl(), UrlUtils.isAppHost(item.getUrl()) ? vid : "", new HttpClient.ResponseCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                        // For post items only id 3 is reported, and every success still toasts the
                        // server message.
                        if (item.getId().equals("3")) {
                            reportItem(item);
                        }
                        toast(activity, msg);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        toast(activity, msg);
                    }
                });
                break;
        }
    }

    public static void reportItem(MoreActionItem item) {
        reportStat(item);
    }

    /**
     * Sends the stat object's event_id as the event and all remaining fields as the params string.
     * Example: {"event_id":"e1","pos":2} reports event e1 with params {"pos":2}.
     */
    public static void reportStat(MoreActionItem item) {
        JSONObject statj = item.getStat();
        if (statj != null) {
            String eventId = statj.optString("event_id");
            // event_id is removed only so it is left out of params, then put back so the item's
            // stat object still carries it for later reports.
            Object removedId = statj.remove("event_id");
            String params = statj.toString();
            if (removedId != null) {
                try {
                    statj.put("event_id", removedId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The reporter is looked up by route on every report, and a null result skips the
            // report.
            StatReporter reporter = (StatReporter) ARouter.getInstance().build(StatRoutes.servicePath).navigation();
            if (reporter != null) {
                reporter.report(eventId, params);
            }
        }
    }

    public static void toast(Activity activity, String msg) {
        showToast(activity, msg);
    }

    public static void showToast(final Activity activity, final String msg) {
        // A null activity or an empty message shows nothing; the toast itself is posted to the UI
        // thread.
        if (activity != null && !TextUtils.isEmpty(msg)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
