/*
 * Bottom popup that shows more-action items in a four-column grid and runs the tapped one. Items
 * come either as a ready list or as a JSON array parsed in the constructor. On a tap it reports
 * the position to an optional listener, closes, and hands the item, with the stored title and URL
 * and the current access token, to the action dispatcher.
 */
package com.solrino.module_web.ui.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.brabedor.player.bean.MoreActionItem;
import com.solrino.module_web.R;
import com.solrino.module_web.adapter.MoreActionListAdapter;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import router.share.MoreActionDispatcher;
import app.share.MoreActionParser;
import app.util.UserInfoHelper;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import org.json.JSONArray;

public class MoreActionPop extends BottomPopupView {
    public Context context;
    public List<MoreActionItem> moreActionItems;
    public OnItemSelectedListener listener;
    public JSONArray moreActions;
    public String url,title;

    /**
     * Keeps the given list as is; url and title are passed along with any dispatched action.
     */
    public MoreActionPop(@NonNull @NotNull Context context, List<MoreActionItem> moreActionItems,
                         String url, String title,
                         OnItemSelectedListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.moreActionItems = moreActionItems;
        this.url=url;
        this.title=title;
    }

    /**
     * Keeps the raw array and parses it into the item list at construction, before onCreate binds
     * the adapter.
     */
    public MoreActionPop(@NonNull @NotNull Context context, JSONArray moreActions,
                         String url, String title,
                         OnItemSelectedListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.moreActions=moreActions;
        this.url=url;
        this.title=title;
        moreActionItems= MoreActionParser.parseMoreActions(moreActions);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.web_custom_more_action_popup;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RecyclerView rv = (RecyclerView) findViewById(R.id.rvMoreMenuList);
        // Four items per row. The adapter gets moreActionItems itself, so adapter positions are
        // indexes into that list.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        rv.setLayoutManager(manager);
        MoreActionListAdapter adapter = new MoreActionListAdapter(moreActionItems);
        rv.setAdapter(adapter);
        findViewById(R.id.tvCancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Order: the listener gets the position, then dismiss() runs, then the item is
                // dispatched. position indexes moreActionItems, the same list the adapter shows.
                if (listener != null) {
                    listener.onItemSelected(position);
                }
                dismiss();
                MoreActionItem selectedAction = moreActionItems.get(position);
                // The context is cast to Activity for the dispatcher, so this popup needs an
                // Activity context. The token is read at tap time, not when the popup was built.
                MoreActionDispatcher.dispatchAction(selectedAction, ((Activity) context), title, url, UserInfoHelper.getAccessToken(), 1);
            }
        });
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
