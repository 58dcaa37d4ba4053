/*
 * Shows a bottom sheet with an optional title, a list of strings and an optional cancel label.
 * setData copies the items and title into fields, and onCreate builds a RecyclerView adapter that
 * shows each string in a row. A row click reports the position and text to onSelectListener, may
 * update selectedIndex, and then checks whether to dismiss after a 100 ms delay. Values are read
 * only in onCreate, so the setters have to run before the popup is created.
 */
package com.valrivel.lib_widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.valrivel.lib_widget.R;
import com.valrivel.lib_widget.recyclerview.BaseViewHolder;
import com.valrivel.lib_widget.recyclerview.adapter.BaseQuickAdapter;

import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.Arrays;

/**
 * Description: 底部选择对话框
 */

public class ListPopupView extends BottomPopupView {

    public TextView tvTitle, tvCancel;
    public RecyclerView recyclerView;
    public CharSequence title, cancelText;
    /**
     * -1 means no default selection; it also gates whether row clicks update this field
     * afterwards.
     */
    public int selectedIndex = -1;
    public OnSelectListener onSelectListener;

    /**
     * Static accessor used by the item click lambda to read the current listener at click time.
     */
    public static OnSelectListener getOnSelectListener(ListPopupView bottomPopupView) {
        return bottomPopupView.onSelectListener;
    }

    public String[] items;

    public ListPopupView(@NonNull Context context) {
        super(context);
    }

    public ListPopupView setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
        return this;
    }


    /**
     * 设置默认选中项
     */
    public ListPopupView setSelectedIndex(int checkedPosition) {
        this.selectedIndex = checkedPosition;
        return this;
    }

    /**
     * 设置监听回调
     */
    public ListPopupView setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
        return this;
    }

    public ListPopupView setData(CharSequence title, String[] data) {
        // The array is cloned so that later changes to the caller's array do not reach the list; a
        // null array keeps any items already set.
        if (data != null) {
            items = data.clone();
        }
        this.title = title;
        return this;
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.widget_dialog_list;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        recyclerView = findViewById(R.id.rv_me_remind_time);
        tvCancel = findViewById(R.id.tv_me_remind_time_cancel);
        tvTitle = findViewById(R.id.tv_title);

        // Title and cancel label are set even when empty, then hidden with GONE, so an empty title
        // or cancel text takes no space.
        tvTitle.setText(title);
        tvCancel.setText(cancelText);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? GONE : VISIBLE);
        tvCancel.setVisibility(TextUtils.isEmpty(cancelText) ? GONE : VISIBLE);

        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.widget_item_dialog_list_popup) {
            @Override
            public void convert(@NonNull BaseViewHolder helper, String item) {
                // Each row shows only the string itself; selectedIndex is not used when binding.
                helper.setText(R.id.tv_me_item_remind, item);
            }

        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (getOnSelectListener(ListPopupView.this) != null) {
                // The listener gets the tapped position and the string at that position in the
                // adapter's data, which comes from items.
                getOnSelectListener(ListPopupView.this).onSelect(position, (String) adapter1.getData().get(position));
            }
            // The selection is tracked only when a default index was set, so with the default -1
            // taps never change selectedIndex.
            if (ListPopupView.this.selectedIndex != -1) {
                ListPopupView.this.selectedIndex = position;
                adapter1.notifyDataSetChanged();
            }
            // autoDismiss is read 100 ms after the click, after the select listener has already
            // run, so the value at that moment decides the dismiss() call.
            ListPopupView.this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ListPopupView.this.popupInfo.autoDismiss) {
                        ListPopupView.this.dismiss();
                    }
                }
            }, 100);

        });

        // With no items set, the adapter is attached without data and the list stays empty.
        if (items != null) {
            adapter.setNewData(Arrays.asList(items));
        }
        recyclerView.setAdapter(adapter);
        // Cancel dismisses directly and does not call onSelectListener.
        tvCancel.setOnClickListener(view -> ListPopupView.this.dismiss());

    }
}
