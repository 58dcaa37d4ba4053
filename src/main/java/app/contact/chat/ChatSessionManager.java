/*
 * Keeps a static set of route paths whose chat screens should be closed. Before opening the chat
 * screen, each pending path is resolved through ARouter to its activity class, and open instances
 * of that class are finished. Callers add paths with addPendingChat before openChatActivity runs,
 * and remove them with removePendingChat.
 */
package app.contact.chat;

import android.os.Bundle;

import app.activity.ActivityStack;
import app.router.RouterHelper;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashSet;

public class ChatSessionManager {
    public static HashSet<String> pendingChats = new HashSet<>();


    public static void addPendingChat(String key) {
        pendingChats.add(key);
    }

    public static void navigateToChat(String globalKey) {
        Postcard postcard = ARouter.getInstance().build(globalKey);
        // Fills the postcard from the route table so that getDestination returns the activity
        // class for the path.
        LogisticsCenter.completion(postcard);
        Class<?> activityClass = postcard.getDestination();

        ActivityStack.getInstance().finishActivityOfClass(activityClass);
    }


    public static void removePendingChat(String key) {
        pendingChats.remove(key);
    }

    public static void openChatActivity(Bundle bundle) {
        // A null bundle closes nothing and opens nothing.
        if (bundle == null)
            return;

        // 如果有待结束的任务view，直接结束。
        if (!pendingChats.isEmpty()) {
            // Keys are not removed here, so each later open finishes them again until
            // removePendingChat is called.
            for (String key : pendingChats) {
                navigateToChat(key);
            }
        }

        // 打开新的聊天view
        RouterHelper.navigateWithBundleOnly("/Chat/ChatActivity", bundle);
    }
}
