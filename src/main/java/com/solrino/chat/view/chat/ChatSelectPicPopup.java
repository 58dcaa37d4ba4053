/*
 * Shows a bottom sheet for choosing where a picture comes from, with album, camera and cancel
 * entries from the main_chat_bottom_pop_select_pic layout. onCreate binds the entries after the
 * base popup has inflated the layout. Album and camera taps go to the listener given through
 * setListener, which must be set before either is tapped. Cancel dismisses the sheet.
 */
package com.solrino.chat.view.chat;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.BottomPopupView;
import com.solrino.chat.R;

import app.base.widget.listener.OnPopupItemClickListener;

public class ChatSelectPicPopup extends BottomPopupView {
    public TextView cancelView;
    public TextView cameraView;
    public TextView albumView;
    /**
     * Receives index 0 for album and 1 for camera, plus the tapped entry's text.
     */
    public OnPopupItemClickListener listener;


    public ChatSelectPicPopup(@NonNull Context context) {
        super(context);
    }

    public ChatSelectPicPopup setListener(OnPopupItemClickListener listener) {
        this.listener = listener;
        return this;
    }


    @Override
    public int getImplLayoutId() {
        return R.layout.main_chat_bottom_pop_select_pic;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Lookups are valid only after super.onCreate, which inflates the layout returned by
        // getImplLayoutId.
        cancelView = findViewById(R.id.tv_me_remind_time_cancel);
        albumView = findViewById(R.id.tvXiangce);
        cameraView = findViewById(R.id.tvCamera);

        cancelView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        albumView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet stays open after a choice; closing it is not done here.
                listener.onItemClick(0, albumView.getText().toString());
            }
        });
        cameraView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(1, cameraView.getText().toString());
            }
        });
    }

}
