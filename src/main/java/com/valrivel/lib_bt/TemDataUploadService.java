/*
 * Uploads temperature records kept in a local database when broadcasts arrive while the service is
 * alive. Each action chooses the records to send: recent records, all records in state -1, or all
 * in state 0, and the auto action schedules a state -1 upload 30 seconds later. The work runs on a
 * new thread: the chosen records are set to 0 before sending, then to 1 on success or -1 on error.
 * The receiver is registered in onCreate and unregistered in onDestroy, which also cancels a
 * pending auto upload.
 */
package com.valrivel.lib_bt;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.valrivel.lib_bt.db.bean.TemData;

import app.bluetooth2.TemDataUploader;
import app.bluetooth.db.TemDataDbUtil;
import app.util3.AppConfig2;

import java.util.ArrayList;
import java.util.List;

public class TemDataUploadService extends Service {

    public List<TemData> pendingData;
    public UploadActionReceiver uploadReceiver;
    //定时上传
    public Handler handler = new Handler();
    /**
     * Runs on the handler's looper and hands the upload to a background thread with the same flags
     * as the upload-all action.
     */
    public Runnable autoUploadTask = () -> {
        AppConfig2.log("zsl-->:","\u5b9a\u65f6\u6267\u884c\u4e0a\u4f20");
        startUploadAsync(true,false);
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static String sourceTag;
    public static void setSourceTag(String tag){
        sourceTag = tag;
    }


    public TemDataUploadService() {

    }
    /**
     * Writes the given state to each record one at a time; the upload callbacks use it to settle
     * the whole batch.
     */
    private void updateStatus(List<TemData> temDataList,int state){
        for (int i=0;i<temDataList.size();i++){
            final TemData temData= temDataList.get(i);
            TemDataDbUtil.setUploadState(temData,state);
        }
    }
    /**
     * Each call starts its own thread, so the database queries and the upload call run off the
     * caller's thread.
     */
    private void startUploadAsync(boolean upload,boolean uploadFailed) {
        new Thread(){
            @Override
            public void run() {
                super.run();
                uploadPending(upload,uploadFailed);
            }
        }.start();

    }
    /**
     * Flag choice, traced: (false,false) selects recent records, (true,false) selects state -1
     * records, (true,true) selects state 0 records; when uploadFailed is true the upload flag is
     * ignored.
     */
    private void uploadPending(boolean upload,boolean uploadFailed){
        List<TemData> dataList=null;
        if(!uploadFailed){
            if(upload){
                dataList = TemDataDbUtil.queryByState(-1);
            }else {
                dataList = TemDataDbUtil.queryRecent(-1);
            }
        }else {
            dataList = TemDataDbUtil.queryByState(0);
        }
        // A null or empty result marks nothing and never calls the uploader.
        if(dataList!=null&&dataList.size()>0){
            // Marking records 0 before sending keeps a later state -1 query from picking them
            // again while this upload is running; if no callback ever comes they stay 0 and only
            // the failed action selects them.
            for (int i=0;i<dataList.size();i++){
                TemData temData=dataList.get(i);
                TemDataDbUtil.setUploadState(temData,0);
            }
            // The callbacks update exactly the records sent in this batch.
            final List<TemData> snapshot = dataList;
            TemDataUploader.uploadTemData(dataList, new TemDataUploader.UploadCallback() {
                @Override
                public void onSuccess() {
                    updateStatus(snapshot,1);
                }

                @Override
                public void onError(String error) {
                    // The error text is dropped; setting the records back to -1 lets the next
                    // upload-all or auto upload include them.
                    updateStatus(snapshot,-1);
                }
            });
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        pendingData = new ArrayList<>();
        AppConfig2.log("zsl-->:","TemDataUploadService onCreate");
        uploadReceiver=new UploadActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("bluetooth.upload");
        filter.addAction("bluetooth.uploadAll");
        filter.addAction("bluetooth.uploadAll.failed");
        filter.addAction("bluetooth.upload.auto");
        registerReceiver(uploadReceiver,filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(uploadReceiver);
        // Removes a still-pending auto upload so it cannot run after the service is gone.
        handler.removeCallbacks(autoUploadTask);
    }

    public class UploadActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Actions not matched below are ignored.
            String action = intent.getAction();
            if(action.equals("bluetooth.upload")){
                //上传一次
                AppConfig2.log("zsl-->:\u4e0a\u4f20","\u89e6\u53d1\u4e00\u6b21\u4e0a\u4f20");
                startUploadAsync(false,false);
            }else if(action.equals("bluetooth.uploadAll")){
                AppConfig2.log("zsl-->:\u4e0a\u4f20","\u89e6\u53d1\u4e0a\u4f20\u6240\u6709\u672a\u4e0a\u4f20");
                startUploadAsync(true,false);
            }else if(action.equals("bluetooth.uploadAll.failed")){
                AppConfig2.log("zsl-->:\u4e0a\u4f20","\u89e6\u53d1\u4e0a\u4f20\u6240\u6709\u4e2d\u65ad\u6570\u636e");
                startUploadAsync(true,true);
            }else if(action.equals("bluetooth.upload.auto")){
                //定时上传
                handler.removeCallbacks(autoUploadTask);
                // Removing before posting restarts the delay: auto broadcasts at 0 s and 20 s give
                // a single upload at 50 s, since 1000*30 is 30000 ms.
                handler.postDelayed(autoUploadTask,1000*30);
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }
}
