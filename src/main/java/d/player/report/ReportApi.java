/*
 * Sends usage reports as form posts to a data report path under a settable base url and wraps each
 * report in an RxJava Observable. setBaseUrl must be called first, or reportUbiData returns null.
 * Each subscription builds a JSON payload and a hash field, posts them, parses the first element
 * of a JSON array reply into UbiApiResult, and then completes. reportVideo fills the report fields
 * from a VideoExtraInfo.
 */
package d.player.report;

import android.text.TextUtils;
import android.util.Log;

import com.brabedor.player.bean.UbiApiResult;
import com.brabedor.player.bean.VideoExtraInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import router.share.Md5Helper;

public class ReportApi {

    /**
     * Static and shared by every report; nothing here checks its format.
     */
    public static String baseUrl = null;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Posts a usage report to the data report endpoint under the base url;
     * emits the parsed result on success, then completes. Returns null when no base url is set.
     */
    public static Observable reportUbiData(final String account, final String utType, final String areaCode, final String contentId, final String reference, final int operate, final String remark) {

        if (TextUtils.isEmpty(baseUrl))
            return null;

        // The request runs on each subscription, on whatever scheduler the caller subscribes on,
        // so subscribing twice sends two reports.
        return Observable.create(new ObservableOnSubscribe<UbiApiResult>() {

            @Override
            public void subscribe(ObservableEmitter<UbiApiResult> e) throws Exception {

                String url = getBaseUrl() + "/ub/interface/data_report.jsp";

                // "ad" is the send time in milliseconds, and "n" is fixed at 1. "r" and "i" are
                // omitted when empty. When operate is -1, "s" is sent as 7. A JSONException is
                // only printed, and the post still goes out with the fields added so far.
                JSONObject params = new JSONObject();

                try {
                    params.put("a", account);
                    params.put("ut", utType);
                    params.put("ac", areaCode);
                    params.put("ad", System.currentTimeMillis());
                    params.put("at", "u");
                    params.put("c", contentId);
                    params.put("n", 1);
                    if (!TextUtils.isEmpty(reference))
                        params.put("r", reference);
                    params.put("s", operate != -1 ? operate : 7);

                    if (!TextUtils.isEmpty(remark))
                        params.put("i", remark);

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                // MD5(a+ac+c)
                Md5Helper md5Helper = null;
                // Null parts are concatenated as the text "null" before hashing.
                String mdstr = md5Helper.encode(account + areaCode + contentId);
                Log.d("BaseVideoActivity::", "md5Str::" + mdstr);

                // Content-Type is added as an ordinary form field, not a header. The OkHttp form
                // body sets its own form content type.
                Response response = postRequest(url, new FormBody.Builder()

                        .add("p", params.toString())
                        .add("random", mdstr)
                        .addEncoded("Content-Type",
                                "application/x-www-form-urlencoded")
                        .build());

                // When the response is null or code() is not 200, nothing is emitted but the stream
                // still completes.
                if (response != null && 200 == response.code()) {

                    try {

                        // The reply must be a JSON array whose first object holds result, info and
                        // count; ad is optional. Any failure, such as an empty array or a missing
                        // field, is printed and nothing is emitted.
                        String responseData = response.body().string();

                        JSONArray jsonArray = new JSONArray(responseData);

                        JSONObject item = jsonArray.getJSONObject(0);
                        String ad = item.optString("ad");
                        String result = item.getString("result");
                        String info = item.getString("info");
                        String count = item.getString("count");


                        UbiApiResult ubiApiResult = new UbiApiResult();
                        ubiApiResult.setResult(result);
                        ubiApiResult.setCount(count);
                        ubiApiResult.setInfo(info);
                        ubiApiResult.setAd(ad);

                        e.onNext(ubiApiResult);

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

                if (response != null)
                    response.close();

                // Runs whether or not a result was emitted, so subscribers always see completion
                // unless an earlier unchecked exception escapes.
                e.onComplete();

            }
        });

    }

    /**
     * Fills in a fixed content id and reference with operate 1 and the remark from getOtherInfo.
     * It returns null when no base url is set.
     */
    public static Observable reportVideo(VideoExtraInfo extraInfo) {
        return reportUbiData(
                extraInfo.getUsername(),
                extraInfo.getUtType(),
                extraInfo.getAreaCode(),
                "u_study_video",
                "1_10000",
                1,
                extraInfo.getOtherInfo());
    }


    public static Response
    postRequest(String url, RequestBody body) {
        return execute(url, body);
    }

    /**
     * Builds a new client for each call and blocks until the reply arrives. It returns null on
     * IOException, and the caller must close a non-null response.
     */
    public static Response execute(String url, RequestBody body) {
        OkHttpClient client = new OkHttpClient();
        Request reuquest = new Request.Builder().post(body).url(url).build();
        Call call = client.newCall(reuquest);
        try {
            return call.execute();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return null;
    }
}
