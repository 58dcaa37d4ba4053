package app.chat.router;

import android.content.Context;

import app.chat.core.manager.ChatManager;
import app.util.UserInfoHelper;
import app.view.HomeView;

import d.c.a.a.c.b.d_2;

@d_2(path = "/router_module_im/service_chat")
public class ChatRouterService implements HomeView {

    @Override
    public void init(Context context) {

    }

    /**
     * Releases chat state for the currently signed-in user name. init does nothing.
     */
    @Override
    public void release() {
        ChatManager.releaseUser(UserInfoHelper.getUserName());
    }
}
