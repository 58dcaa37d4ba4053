/*
 * Handles Xiaomi push callbacks. When a notification is tapped, the receiver parses the message's
 * intent_uri extra as JSON and stores the caller number, the room id and the reason "bypush" in
 * MMKV. It then replaces the stored intent_uri with a JSON object rebuilt from selected fields.
 * Finally it routes to /Main/MainActivity with the called role and the reason in a Bundle.
 * Navigation happens even when the message has no extras; the role is then null. When registration
 * succeeds, the receiver stores the first command argument as "push_reg_id", the same key the
 * Huawei service uses.
 */
package com.renlavik.module_call.receiver;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import app.call.constant.CallConstants;
import app.router.RouterHelper;
import app.storage.MmkvHelper;
import app.push.util.Logger2;
import app.util3.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 小米消息接收监听实现
 */
public class MIUIMessageReceiverImpl extends PushMessageReceiver {

    /**
     * 当用户点击通知栏后
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        // With no extras, nothing is stored in MMKV and called_role stays null for the Bundle.
        Map<String, String> extra = message.getExtra();
        String called_role = null;
        if(extra!=null) {
            String intentUri = extra.get("intent_uri");
            // Holds the raw intent_uri only until the rebuilt JSON overwrites it below.
            MmkvHelper.putString(CallConstants.INTENT_URI_KEY, intentUri);
            // The extra is parsed as a JSON object into a string map. Each field below is read
            // from this map by key.
            Map<String, String> preHandle = JsonUtils.fromJson(intentUri, HashMap.class);
            // The caller number key receives the value of the CALLING_ROLE field.
            MmkvHelper.putString(CallConstants.CALLING_NUMBER_KEY, preHandle.get(CallConstants.CALLING_ROLE));
            MmkvHelper.putString(CallConstants.REASON_KEY, "bypush");
            MmkvHelper.putString("room_id", preHandle.get("room_id"));
            // 取出 intent_uri 中的字段，重新组装后覆盖保存
            JSONObject json = new JSONObject();
            json.put(CallConstants.GROUP_ID_KEY, preHandle.get(CallConstants.GROUP_ID_KEY));
            String calledRole = preHandle.get(CallConstants.CALLED_ROLE);
            // Copied out of the block so the Bundle built after it can carry the role.
            called_role = calledRole;
            json.put(CallConstants.CALLED_ROLE, calledRole);
            json.put(CallConstants.CALLING_ROLE, preHandle.get(CallConstants.CALLING_ROLE));
            json.put("room_id", preHandle.get("room_id"));
            json.put("name", preHandle.get("name"));
            json.put(CallConstants.CURRENT_DIRECTION_KEY, preHandle.get(CallConstants.CURRENT_DIRECTION_KEY));
            json.put(CallConstants.CALLING_TYPE_KEY, preHandle.get(CallConstants.CALLING_TYPE_KEY));
            // Overwrites the raw string stored above with only the eight fields copied into json.
            MmkvHelper.putString(CallConstants.INTENT_URI_KEY, json.toString());
        }
        Bundle bundle = new Bundle();
        bundle.putString(CallConstants.CALLED_ROLE, called_role);
        bundle.putString(CallConstants.REASON_KEY, "bypush");
        // The reason is "bypush" both here and in MMKV, and the called role is null when the
        // message had no extras.
        RouterHelper.navigateWithBundleOnly("/Main/MainActivity", bundle);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Takes the first command argument as the registration id. It is null when there are no
        // arguments, and in that case null is what gets stored.
        String regId = (arguments != null && arguments.size() > 0) ? arguments.get(0) : null;
        if ("register".equals(command)) {
            // Only a "register" command with result code 0 saves the id. Any other command or a
            // failed result leaves the stored value unchanged.
            if (message.getResultCode() == 0L) {
                MmkvHelper.putString("push_reg_id", regId);
                Logger2.log("Mi push_reg_id: "+regId);

            }
        }
    }
}
