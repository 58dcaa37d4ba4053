/*
 * Bottom popup listing audio items; a tap reports the position to the listener, marks that item as
 * playing and closes the popup.
 */
package com.solrino.module_web.ui.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.solrino.module_web.R;
import com.solrino.module_web.adapter.AudioListAdapter;
import com.valrivel.lib_audio.player.AudioPlayItem;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PlayListPop extends BottomPopupView {
    public AudioListAdapter adapter;
    public List<AudioPlayItem> items;
    public OnItemSelectedListener listener;

    /**
     * The listener is called without a null check, so it must be non-null before any tap.
     */
    public PlayListPop(@NonNull @NotNull Context context, List<AudioPlayItem> items, OnItemSelectedListener listener) {
        super(context);
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.web_custom_play_list_popup;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RecyclerView rvPlayList = findViewById(R.id.rvPlayList);
        adapter = new AudioListAdapter(items);
        rvPlayList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                listener.onItemSelected(position);
                // The playing mark follows the item's index code, not its list position, through
                // setPlayingItem.
                setPlayingItem(items.get(position).getIndex());
                dismiss();
            }
        });
    }

    /**
     * Selects every item whose index equals indexCode and clears all others, then redraws. The
     * adapter exists only after onCreate, so this needs the popup to be created first. A code that
     * matches nothing clears every selection.
     */
    public void setPlayingItem(String indexCode) {
        for (int i = 0; i < items.size(); i++) {
            AudioPlayItem playItem = items.get(i);
            if (playItem.getIndex().equals(indexCode)) {
                playItem.setSelected(true);
            } else {
                playItem.setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
