/*
 * Opens a screen chosen by the string extra "type" of a received broadcast. The screen is opened
 * either as a URL through WebNavigator or as an ARouter path after bringing the app to the front.
 */
package com.solrino.module_main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valrivel.lib_base.base.BaseApplication;

import app.config.cache.WebNavigator;
import app.util.ActivityUtil;
import app.util2.LogHelper;
import app.util3.AppChannel;

import com.alibaba.android.arouter.launcher.ARouter;

public class NotifyReceiver extends BroadcastReceiver {

    /**
     * 监听广播
     *
     * @param context 过程信息
     * @param intent  携带信息
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        LogHelper.log("收到广播::" + intent.getExtras());
        String type = intent.getStringExtra("type");
        // A broadcast without a type, or with a type not listed below, is only logged.
        if (type == null) {
            return;
        }
        switch (type) {
            // Both types open the same URL, built from the AppChannel host and fragment index 2.
            case "notify_1":
            case "chat":
                WebNavigator.getInstance().openUrl("sample://" + AppChannel.getHost() + "/main/fragment/" + 2);
                break;
            case "notify_2":
                WebNavigator.getInstance().openUrl("sample://" + AppChannel.getHost() + "/main/fragment/" + 1);
                break;
            case "notify_10":
                // The app is brought forward before ARouter navigates to the activity.
                ActivityUtil.bringAppToFront(BaseApplication.getInstance());
                ARouter.getInstance().build("/MESSAGE/MessageCenterActivity").navigation();
                break;
            case "notify_11":
                ActivityUtil.bringAppToFront(BaseApplication.getInstance());
                ARouter.getInstance().build("/NOTIFY/NotifyActivity").navigation();
                break;

        }
    }
}
