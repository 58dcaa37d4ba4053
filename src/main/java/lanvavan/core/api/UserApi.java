/*
 * Declares storage of the push user: saving, reading, clearing, refreshing and logging out, plus
 * reading the user's token.
 */
package lanvavan.core.api;

import android.content.Context;

import app.push.model.PushMessage;

public interface UserApi {

    /**
     * 保存用户信息
     */
    void saveUser(Context context, PushMessage user);

    /**
     * 获取用户的token信息
     *
     * @return token信息
     */
    String getToken(Context context);

    void clearUser(Context context);

    PushMessage getUser(Context context);

    void refreshUser(Context context);

    void logout(Context context);
}
