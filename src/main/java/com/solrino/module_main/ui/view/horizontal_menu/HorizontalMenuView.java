package com.solrino.module_main.ui.view.horizontal_menu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solrino.module_main.R;
import com.valrivel.lib_widget.recyclerview.BaseViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import java.util.List;

import app.term.model.TermInfo;

/**
 * A row of menu entries that scrolls sideways: each entry shows its icon (the picture at its label,
 * else the drawable its type names) and its title in the given item layout.
 */
public class HorizontalMenuView extends RecyclerView {

    public HorizontalMenuView(@NonNull Context context) {
        super(context);
    }

    public HorizontalMenuView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalMenuView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMenuItems(Activity activity, List<TermInfo> items, int itemLayoutId,
                             @Nullable BaseQuickAdapter.OnItemClickListener listener) {
        setLayoutManager(new LinearLayoutManager(activity, HORIZONTAL, false));
        BaseQuickAdapter<TermInfo, BaseViewHolder> adapter = new BaseQuickAdapter<TermInfo, BaseViewHolder>(itemLayoutId, items) {
            @Override
            protected void convert(@NonNull BaseViewHolder helper, TermInfo item) {
                helper.setText(R.id.tvTitle, item.getTitle());
                if (item.getLabel() != null) {
                    Glide.with(activity).load(item.getLabel()).into((ImageView) helper.getView(R.id.igvIcon));
                } else {
                    helper.setImageResource(R.id.igvIcon, item.getType());
                }
            }
        };
        adapter.setOnItemClickListener(listener);
        setAdapter(adapter);
    }
}
