/*
 * Records analytics events in a local database and sends them to a stats server in batches.
 * saveEvent stores one row per event on a new thread, then starts an UploadTask with threshold 100
 * unless a task is pending or a request is in flight; scheduleEventCheck does the same with
 * threshold 1. The task counts rows in the background and, when the count reaches the threshold,
 * upload serialises the device info plus the rows from queryAll and posts them. When handleResult
 * runs, exactly those rows are deleted. init fills the device-info fields that every request
 * carries.
 */
package app.eventlog;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.valrivel.common.network.error.ResponseThrowable;
import com.valrivel.lib_base.bean.CacheUserInfo;

import app.util.UserInfoHelper;
import app.contact.dao.StaticEventDao;
import app.storage.model.NoteEntry;
import app.push.util.Logger2;
import app.storage.DatabaseHelper;
import app.stats.StatsReporter;
import d.g0.b.a.error.ResponseObserver;
import com.app.util.ScreenUtils;

import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 静态埋点
 */
public class StaticEventHelper {
    /**
     * The queued task. Both schedulers set it only under the class lock, and onPostExecute clears
     * it under the same lock, so the two entry points cannot each start a task at once.
     */
    public static UploadTask pendingTask;
    /**
     * True from the start of an upload request until its result or error arrives.
     */
    private static volatile boolean uploading;
    /**
     * Null until init runs. JSONObject.put with a null value removes the key, so buildDeviceInfo
     * then leaves out "ps", "host", "ct" and "aid".
     */
    public static String screenSize;
    public static String host;
    public static String clientType;
    public static String appId;

    /**
     * 检查本地埋点数量并上传
     */
    public static void checkAndFlush(int rowNumLimit) {
        // rowNumLimit is a minimum row count, not a cap on how many rows are sent.
        flush(rowNumLimit);
    }

    public static void scheduleEventCheck() {
        Logger2.w("checkEventLog::true");
        synchronized (StaticEventHelper.class) {
            // A call made while a task is queued or a request is awaiting its answer is dropped,
            // not deferred; a later saveEvent or scheduleEventCheck triggers the next check.
            if (pendingTask == null && !uploading) {
                pendingTask = new UploadTask(1);
                pendingTask.execute();
            }
        }

    }

    /**
     * 采集数据发送服务器
     */
    public static void flush(int rowNumLimit) {
        StaticEventDao dao = DatabaseHelper.getStaticDatabase().getStaticEventDao();
        int rowNum = dao.count();
        Logger2.t("StaticEventHelper:rowNum::" + rowNum);
        // With limit 100, 99 rows do nothing and 100 rows send all 100. With limit 1, any
        // non-empty table is sent.
        if (rowNum >= rowNumLimit) {
            upload(dao.queryAll());
        }

    }

    public static void upload(final List<NoteEntry> events) {
        try {
            JSONObject obj = buildDeviceInfo();
            try {
                // If building the array fails, the request still goes out, only without the
                // "events" key.
                obj.put("events", toEventArray(events));
                Logger2.t("StaticEventHelper:upload json:" + obj.toString());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            // Set before subscribing so schedulers skip new tasks while the request runs. It is
            // cleared in onError, at the end of handleResult, and in the outer catch.
            uploading = true;
            StatsReporter.getInstance().sendEvent(UserInfoHelper.getAccessToken(), obj.toString())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new ResponseObserver<ResponseBody>() {
                        @Override
                        public void onError(Throwable e) {
                            uploading = false;
                            super.onError(e);
                        }

                        @Override
                        public void handleResult(ResponseBody o) {

                            try {
                                if (o != null) {
                                    Logger2.w("StaticEventHelper:" + o.string());
                                } else {
                                    Logger2.w("StaticEventHelper:is null");
                                }
                                // Deletes only the list that was sent, so rows inserted while the
                                // request was in flight stay for the next batch.
                                StaticEventDao dao = DatabaseHelper.getStaticDatabase().getStaticEventDao();
                                dao.delete(events);
                                Logger2.t("StaticEventHelper:rowNum:上传后:" + dao.count());
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            // Placed outside the try so the flag clears even if reading the body
                            // or deleting rows throws.
                            uploading = false;
                        }

                        @Override
                        public void handleError(ResponseThrowable throwable) {
                            Logger2.w("StaticEventHelper error: " + throwable.getMessage());
                        }
                    });
        } catch (Exception e) {
            // Reached when something fails before or during subscription, for example sendEvent
            // throwing. Without this reset, uploading would stay true and block later scheduling.
            uploading = false;
            e.printStackTrace();
        }

    }


    /**
     * Brand, model, OS release, SDK level and the fields set by init. A put that fails is only
     * logged, and the partly filled object is still returned.
     */
    public static JSONObject buildDeviceInfo() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("db", Build.BRAND);//设备品牌
            obj.put("dm", Build.MODEL);//设备型号
            obj.put("os", Build.VERSION.RELEASE);//Android系统
            obj.put("sv", String.valueOf(Build.VERSION.SDK_INT));
            obj.put("ps", screenSize);
            obj.put("host", host);
            obj.put("ct", clientType);
            obj.put("aid", appId);//应用id
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return obj;
    }

    /**
     * Maps title to "uid", body to "eid", tag to "time" and color to "ex", matching how saveEvent
     * fills NoteEntry. A row that fails to serialise is skipped, and an empty list gives [].
     */
    public static JSONArray toEventArray(List<NoteEntry> events) {
        JSONArray arr = new JSONArray();
        for (int i = 0; i < events.size(); i++) {
            NoteEntry event = events.get(i);
            JSONObject e = new JSONObject();
            try {
                e.put("uid", event.getTitle());
                e.put("eid", event.getBody());
                e.put("time", event.getTag());
                e.put("ex", event.getColor());
                arr.put(e);
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

        }
        return arr;
    }

    /**
     * 初始化信息
     */
    public static void init(Context context, String host, String appId) {
        // Width, then height, joined by "*". For example, a 1080 by 2340 screen gives "1080*2340".
        StaticEventHelper.screenSize = ScreenUtils.getScreenWidth(context) + "*" + ScreenUtils.getScreenHeight(context);
        StaticEventHelper.host = host;
        StaticEventHelper.clientType = "app";
        StaticEventHelper.appId = appId;
    }


    /**
     * 创建数据
     */
    public static void saveEvent(String key, String value) {
        final NoteEntry event = new NoteEntry();
        CacheUserInfo cacheUserInfo = UserInfoHelper.getCacheUserInfo();
        event.setBody(key);
        event.setTitle(cacheUserInfo.getUserName());
        // A null value becomes "", so every stored row has an "ex" value.
        if (value == null) value = "";
        event.setColor(value);

        // Uses the default locale and time zone with second precision. A new formatter is built on
        // each call because SimpleDateFormat instances are not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String date = format.format(System.currentTimeMillis());
        event.setTag(date);

        final StaticEventDao dao = DatabaseHelper.getStaticDatabase().getStaticEventDao();

        // The insert and scheduling run on a fresh thread, so the caller does not wait on the
        // database.
        new Thread() {
            @Override
            public void run() {
                super.run();
                dao.insert(event);
                synchronized (StaticEventHelper.class) {
                    if (pendingTask == null && !uploading) {
                        // Threshold 100, so an upload from this path happens only once at least
                        // 100 rows have built up.
                        pendingTask = new UploadTask(100);
                        pendingTask.execute();
                    }
                }
            }
        }.start();
    }

    /**
     * 异步任务
     */
    public static class UploadTask extends AsyncTask<Void, Integer, String> {

        public int batchSize;

        public UploadTask(int batchSize) {
            this.batchSize = batchSize;
        }

        @Override
        public String doInBackground(Void... voids) {
            checkAndFlush(batchSize);
            return null;
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the main thread once doInBackground returns. The network request may still
            // be in progress at that point, which is why the separate uploading flag also guards
            // scheduling.
            synchronized (StaticEventHelper.class) { pendingTask = null; }
        }

    }

}
