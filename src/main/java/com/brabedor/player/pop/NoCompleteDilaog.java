package com.brabedor.player.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brabedor.player.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * Prompt for a video not watched to the end: type 1 asks before leaving, type 2 offers to play
 * from the start instead of the last position. Either button dismisses, then tells the listener.
 */
public class NoCompleteDilaog extends CenterPopupView {

    private final int type;
    private final OnDialogClickListener listener;

    public NoCompleteDilaog(@NonNull Context context, int type, OnDialogClickListener listener) {
        super(context);
        this.type = type;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_no_complete;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tvContent)).setText(type == 1 ? R.string.player_exit_hint : R.string.player_resume_hint);
        TextView cancel = findViewById(R.id.tvCancel);
        TextView confirm = findViewById(R.id.tvConfirm);
        cancel.setText(type == 1 ? R.string.player_cancel : R.string.player_resume);
        confirm.setText(type == 1 ? R.string.player_exit : R.string.player_restart);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onCancel();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onConfirm();
            }
        });
    }

    public interface OnDialogClickListener {
        void onConfirm();

        void onCancel();
    }
}
