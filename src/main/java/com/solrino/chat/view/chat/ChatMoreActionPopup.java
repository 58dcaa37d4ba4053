/*
 * Shows a bottom sheet with a cancel entry, a phone entry and a complaint entry, built from the
 * chat_bottom_pop_more_action layout. The layout is inflated by the base popup, and onCreate then
 * binds the entries. Phone and complaint taps go to the listener set through setListener, so it
 * must be set before either entry is tapped. Cancel only dismisses the sheet.
 */
package com.solrino.chat.view.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.solrino.chat.R;

import app.base.widget.listener.OnPopupItemClickListener;

public class ChatMoreActionPopup extends BottomPopupView {
    public TextView cancelView;
    public TextView phoneView;
    public TextView complainView;
    public OnPopupItemClickListener listener;
    /**
     * Read only once, in onCreate, to decide whether the phone entry is shown.
     */
    public String phone;

    public ChatMoreActionPopup(@NonNull Context context) {
        super(context);
    }

    public ChatMoreActionPopup(@NonNull Context context, String phone) {
        super(context);
        this.phone = phone;
    }

    public ChatMoreActionPopup setListener(OnPopupItemClickListener listener) {
        this.listener = listener;
        return this;
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.chat_bottom_pop_more_action;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The views exist only after super.onCreate has inflated the layout named by
        // getImplLayoutId, so these fields stay null until the popup is first created.
        cancelView = findViewById(R.id.tv_cancel);
        phoneView = findViewById(R.id.tvPhone);
        complainView = findViewById(R.id.tvComplain);

        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        phoneView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports index 0 with the entry's displayed text; the sheet is not dismissed
                // here.
                listener.onItemClick(0, phoneView.getText().toString());
            }
        });

        complainView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports index 1 with the entry's displayed text; the sheet stays open.
                listener.onItemClick(1, complainView.getText().toString());
            }
        });

        // Hide the phone entry when no phone number was given
        int phoneViewVisibility = View.VISIBLE;
        if (TextUtils.isEmpty(phone)) {
            phoneViewVisibility = View.GONE;
        }
        // Visibility is decided once at creation, so setting phone afterwards does not change the
        // shown entry.
        phoneView.setVisibility(phoneViewVisibility);
    }

}
