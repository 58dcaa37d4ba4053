/*
 * Saves each non-empty push token that the HMS service issues into MMKV under "push_reg_id" and
 * logs it. The Xiaomi receiver saves its registration id under the same key.
 */
package com.renlavik.module_call.receiver;

import android.text.TextUtils;

import com.huawei.hms.push.HmsMessageService;

import app.storage.MmkvHelper;
import app.push.util.Logger2;

/**
 * 华为消息推送服务
 */
public class EMUIHmsMessageServiceImpl extends HmsMessageService {
    @Override
    public void onNewToken(String token) {
        // A null or empty token is skipped, so the stored id keeps its earlier value.
        if(!TextUtils.isEmpty(token)) {
            MmkvHelper.putString("push_reg_id", token);
            Logger2.log("huawei push_reg_id: "+token);
        }
    }
}
