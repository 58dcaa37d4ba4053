/*
 * Caches the push user as Gson JSON in MMKV under USER_KEY and reads it back for other components.
 * getUser accepts the cached record only when its title starts with "ws". Otherwise, or when
 * nothing is cached, it broadcasts a refresh request and returns null. getToken turns the cached
 * user into a login JSON string, clearUser cancels the reply and heartbeat broadcasts, and logout
 * deletes the cached record.
 */
package push.user.impl;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;

import lanvavan.core.api.UserApi;
import app.push.model.PushMessage;
import app.push.util.BroadcastUtils;
import app.push.util.DeviceIdUtils;
import app.push.util.Logger2;
import app.push.util.MmkvUtils;

import org.json.JSONObject;

public class UserManager implements UserApi {

    public static UserManager instance = null;

    public final static String USER_KEY = "push_user_key";

    public static UserApi getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }


    @Override
    public void saveUser(Context context, PushMessage pushMessage) {
        try {
            // A null user is ignored, leaving any previously saved user in place.
            if (pushMessage != null) {
                MmkvUtils.putString(USER_KEY, new Gson().toJson(pushMessage));
                // A failed commit is only logged; the method still returns normally.
                if (!MmkvUtils.commit()) {
                    Logger2.error("UserApi:saveUser cache user info error.");
                }
            }
        } catch (Exception e) {
            Logger2.error("crash in UserApi:saveUser" + e.getMessage());
        }
    }

    @Override
    public String getToken(Context context) {
        // Returns an empty string, never null, when no valid user is cached or building the JSON
        // fails.
        StringBuilder authInfo = new StringBuilder();
        try {
            PushMessage user = getUser(context);
            if (user != null) {
                JSONObject message = new JSONObject();
                message.put("type", "login");
                JSONObject value = new JSONObject();
                value.put("user_account", user.getId());
                // device_id prefers the user's url and falls back to DeviceIdUtils when url is
                // null or empty.
                if (!TextUtils.isEmpty(user.getUrl())) {
                    value.put("device_id", user.getUrl());
                } else {
                    value.put("device_id", DeviceIdUtils.getDeviceId(context));
                }
                value.put("device_jwt", user.getContent());
                value.put("device_type", user.getExtra());
                value.put("client_login_time", user.getChannel());
                message.put("value", value);
                authInfo.append(message.toString());
                // the content carries the device jwt, so it is not logged
                Logger2.info("authInfo content created");
            }
        } catch (Exception e) {
            Logger2.error("crash in getAuthInfo:" + e.getMessage());
        }
        return authInfo.toString();
    }

    @Override
    public void clearUser(Context context) {
        // Both cancellations share one try, so if the reply cancellation throws, the heartbeat one
        // is skipped; the cached user itself is not removed here.
        try {
            ReplyApiImpl.getInstance().cancelReplyBroadcast(context);
            HeartbeatApiImpl.getInstance().cancelHeartbeatBroadcast(context);
        } catch (Exception e) {
            Logger2.error("crash in UserApi:handleUserNull" + e.getMessage());
        }
    }

    @Override
    public void refreshUser(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.valrivel.sdk.android.push.REFRESH");
        BroadcastUtils.sendBroadcastWithPermission(context, intent);
    }

    @Override
    public PushMessage getUser(Context context) {
        try {
            // A missing key reads as the empty default, which takes the refresh branch below.
            String user = MmkvUtils.getString(USER_KEY, "");
            if (!TextUtils.isEmpty(user)) {
                PushMessage pushMessage = new Gson().fromJson(user, PushMessage.class);
                if (pushMessage != null && !pushMessage.getTitle().startsWith("ws")) {
                    Logger2.info("url is error, retry to get info from main process.");
                    refreshUser(context);
                } else {
                    return pushMessage;
                }
            } else {
                Logger2.info("user is null, retry to get info from main process.");
                refreshUser(context);
            }

        } catch (Exception e) {
            Logger2.error("crash in UserApi:getUser" + e.getMessage());
        }
        return null;
    }

    @Override
    public void logout(Context context) {
        // After removal, the next getUser sees no user and broadcasts a refresh request.
        MmkvUtils.remove(USER_KEY);
        MmkvUtils.commit();
    }
}
