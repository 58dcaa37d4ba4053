/*
 * Shows the MoreActionPop panel in a popup that has a shadow background and stays open on outside
 * taps. The panel is built either from MoreActionItem objects or directly from a JSON array.
 */
package app.share;

import android.app.Activity;
import android.content.Context;

import com.brabedor.player.bean.MoreActionItem;
import com.brabedor.player.bean.ShareExtra;
import com.solrino.module_web.ui.view.MoreActionPop;

import d.player.ListenerHolder;
import d.player.PlayerCallback;
import app.widget.popup.PopupHelper;

import java.util.List;

import org.json.JSONArray;

public class MoreActionDialogs {
    public static void showMoreActions(Context context, List<MoreActionItem> list){
        MoreActionPop morePop = new MoreActionPop(context, list, "", "",null);
        new PopupHelper.PopupBuilder(context)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .enableShadowFade(false)
                .setContentView(morePop)
                .show();
    }

    public static void showMoreActionsJson(Context context, JSONArray json){
        MoreActionPop morePop = new MoreActionPop(context, json, "", "",null);
        // Before the JSON variant is shown, a PlayerCallback is registered in ListenerHolder. It
        // forwards share calls to ShareHelper.shareByChannel and ignores progress updates.
        ListenerHolder.setOnInternalListener(new PlayerCallback(){
            @Override
            public void share(Activity activity, ShareExtra extra, int channel) {
                ShareHelper.shareByChannel(activity, extra, channel);
            }

            @Override
            public void onProgress(long id, int type, long position) {}
        });
        // The popup settings match showMoreActions; only the content source and the registered
        // listener differ.
        new PopupHelper.PopupBuilder(context)
                .dismissOnTouchOutside(false)
                .hasShadowBg(true)
                .enableShadowFade(false)
                .setContentView(morePop)
                .show();
    }
}
