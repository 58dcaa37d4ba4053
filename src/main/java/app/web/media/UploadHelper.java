/*
 * Uploads one local file with form parameters through UploadClient. It reports either the response
 * body text or an error to UploadCallback, always with the file path attached. upload checks its
 * inputs first, converts the JSON parameters with toStringMap, and only then hands off to the
 * client.
 */
package app.web.media;

import android.text.TextUtils;

import app.push.util.Logger2;
import d.g0.b.a.upload.ProgressObserver;
import d.g0.b.a.upload.UploadClient;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadHelper {

    public static void upload(String uploadUrl, final String uploadFilePath, JSONObject params, final UploadCallback callback) {
        // Checks run in this order: URL, file existence, parameters. The first failing check
        // reports once and returns. uploadFilePath must be non-null because new File rejects null.
        if (TextUtils.isEmpty(uploadUrl)) {
            if (callback != null) {
                callback.onFailure(new Exception("缺少上传地址"), uploadFilePath);
            }
            return;
        }
        final File uploadFile = new File(uploadFilePath);
        if (!uploadFile.exists()) {
            if (callback != null) {
                callback.onFailure(new Exception("文件不存在"), uploadFilePath);
            }
            return;
        }
        if (params == null) {
            if (callback != null) {
                callback.onFailure(new Exception("缺少参数"), uploadFilePath);
            }
            return;
        }

        Map<String, String> paramsMap = toStringMap(params);
        UploadClient.getInstance().uploadFile(uploadUrl, uploadFile, paramsMap, new ProgressObserver<ResponseBody>() {
            @Override
            public void onProgress(int progress) {
                // Progress is only logged and never passed to the callback.
                Logger2.debug("upload-progress：", "" + progress);
            }

            @Override
            public void onFailure(Throwable throwable) {
                Logger2.error(throwable.toString());
                if (callback != null) {
                    callback.onFailure(throwable, uploadFilePath);
                }
            }

            @Override
            public void onSuccess(ResponseBody responseBody) {
                // The body is read only when a callback exists. A read failure is reported through
                // onFailure instead of onSuccess.
                if (callback != null) {
                    try {
                        String res = responseBody.string();
                        Logger2.info(res);
                        callback.onSuccess(res, uploadFilePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                        callback.onFailure(e, uploadFilePath);
                    }
                }
            }
        });
    }

    /**
     * Every value is turned into a string: 5 becomes "5", true becomes "true", and a nested object
     * becomes its JSON text. A key whose get throws maps to null.
     */
    public static Map<String, String> toStringMap(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        Iterator iterator = json.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            String value;
            try {
                value = String.valueOf(json.get(key));
            } catch (JSONException e) {
                value = null;
                e.printStackTrace();
            }
            map.put(key, value);
        }
        return map;
    }

    public interface UploadCallback {
        void onSuccess(String result, String filePath);

        void onFailure(Throwable throwable, String filePath);
    }
}
