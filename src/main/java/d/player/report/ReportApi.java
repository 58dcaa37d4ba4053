package d.player.report;

import android.text.TextUtils;
import android.util.Log;

import com.brabedor.player.bean.UbiApiResult;
import com.brabedor.player.bean.VideoExtraInfo;

import e.a.b0;
import e.a.z;

import java.io.IOException;

import k.c0;
import k.d0;
import k.e_2;
import k.s;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import router.share.Md5Helper;

public class ReportApi {

    /**
     * Shared by all reports; it must be set before calling reportUbiData.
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
    public static z reportUbiData(final String account, final String utType, final String areaCode, final String contentId, final String reference, final int operate, final String remark) {

        if (TextUtils.isEmpty(baseUrl))
            return null;

        return z.create(new e.a.c0<UbiApiResult>() {

            @Override
            public void a(b0<UbiApiResult> e) throws Exception {

                String url = getBaseUrl() + "/ub/interface/data_report.jsp";

                JSONObject params = new JSONObject();

                try {
                    params.put("a", account);
                    params.put("ut", utType);
                    params.put("ac", areaCode);
                    // The send time in epoch milliseconds.
                    params.put("ad", System.currentTimeMillis());
                    params.put("at", "u");
                    params.put("c", contentId);
                    params.put("n", 1);
                    // Optional fields are left out, not sent empty, when reference or remark is
                    // null or empty.
                    if (!TextUtils.isEmpty(reference))
                        params.put("r", reference);
                    // -1 is replaced by 7; any other value passes through unchanged.
                    params.put("s", operate != -1 ? operate : 7);

                    if (!TextUtils.isEmpty(remark))
                        params.put("i", remark);

                } catch (JSONException e1) {
                    // A failed put is only logged; the request still goes out with whatever fields
                    // were set.
                    e1.printStackTrace();
                }

                // MD5(a+ac+c)
                Md5Helper md5Helper = null;
                // A null account, area code or content id becomes the text "null" in this
                // concatenation.
                String mdstr = md5Helper.encode(account + areaCode + contentId);
                Log.d("BaseVideoActivity::", "md5Str::" + mdstr);

                d0 response = postRequest(url, new s.a_2()

                        .a("p", params.toString())
                        .a("random", mdstr)
                        .b("Content-Type",
                                "application/x-www-form-urlencoded")
                        .c());

                // When the response is null or f() is not 200, nothing is emitted but the stream
                // still completes.
                if (response != null && 200 == response.f()) {

                    try {

                        String responseData = response.a().string();

                        JSONArray jsonArray = new JSONArray(responseData);

                        // Only the first array element is read. ad is optional, but a missing
                        // result, info or count throws and drops the emission.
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

                // Runs after success and after failure alike.
                e.onComplete();

            }
        });

    }

    /**
     * Uses a fixed content id, reference and operate value of 1. extraInfo must not be null.
     */
    public static z reportVideo(VideoExtraInfo extraInfo) {
        return reportUbiData(
                extraInfo.getUsername(),
                extraInfo.getUtType(),
                extraInfo.getAreaCode(),
                "u_study_video",
                "1_10000",
                1,
                extraInfo.getOtherInfo());
    }


    public static d0
    postRequest(String url, c0 body) {
        return execute(url, body);
    }

    /**
     * Builds a new client on every call. Returns null when execute throws IOException, so callers
     * must check for null.
     */
    public static d0 execute(String url, c0 body) {
        k.z client = new k.z();
        k.b0 reuquest = new k.b0.a_2().l(body).q(url).b();
        e_2 call = client.a(reuquest);
        try {
            return call.execute();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return null;
    }
}
