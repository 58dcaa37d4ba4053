/*
 * Router-registered HomeView whose init does nothing and whose release passes the current user
 * name to ChatManager.releaseUser.
 */
package app.chat.router;

import android.content.Context;

import app.chat.ChatManager;
import app.util.UserInfoHelper;
import app.view.HomeView;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/router_module_im/service_chat")
public class ChatRouterService implements HomeView {

    @Override
    public void init(Context context) {

    }

    @Override
    public void release() {
        ChatManager.releaseUser(UserInfoHelper.getUserName());
    }
}
