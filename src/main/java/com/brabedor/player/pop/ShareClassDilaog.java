/*
 * Centered popup that lists ShareClassInfo entries in a vertical RecyclerView and reports the
 * user's choice through ButtonClickListener. The constructor keeps the list, and onCreate binds it
 * to a ShareClassAdapter and wires the two buttons. setOnButtonClick must be called before either
 * button is tapped, because neither handler checks the listener for null. Exit dismisses and then
 * calls onExit, while OK calls onConfirm and leaves the popup open.
 */
package com.brabedor.player.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.CenterPopupView;
import com.brabedor.player.R;
import com.brabedor.player.adapter.ShareClassAdapter;
import com.brabedor.player.bean.ShareClassInfo;

import com.app.util.ScreenUtils;

import java.util.List;

public class ShareClassDilaog extends CenterPopupView {
    public Context context;
    public RecyclerView classRecyclerView;
    public TextView exitButton, okButton;

    /**
     * The same list reference is handed to the adapter in onCreate and later to onConfirm, so the
     * listener receives the list the adapter displays, not a copy.
     */
    public List<ShareClassInfo> shareClasses;
    public ButtonClickListener buttonClickListener;

    public ShareClassDilaog( @NonNull Context context, List<ShareClassInfo> shareInfos){
        super(context);
        this.context = context;
        this.shareClasses = shareInfos;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_share_class;
    }

    /**
     * Caps the popup at 60% of screen height; for example, a 2000 px screen gives 1200 px, and the
     * int cast drops any fraction.
     */
    @Override
    public int getMaxHeight() {
        return (int) (ScreenUtils.getScreenHeight(getContext()) * 0.6f);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        classRecyclerView = (RecyclerView) findViewById(R.id.rvClass);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        classRecyclerView.setLayoutManager(layoutManager);
        ShareClassAdapter adapter = new ShareClassAdapter(context, shareClasses);
        classRecyclerView.setAdapter(adapter);

        exitButton = (TextView) findViewById(R.id.exit);
        okButton = (TextView) findViewById(R.id.ok);
        exitButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() runs before onExit, so the listener is notified only after that call
                // returns.
                dismiss();
                buttonClickListener.onExit();
            }
        });

        // OK never calls dismiss(), so the listener decides whether and when the popup closes.
        okButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClickListener.onConfirm(shareClasses);
            }
        });
    }

    public void setOnButtonClick(ButtonClickListener listener) {
        buttonClickListener = listener;
    }

    public interface ButtonClickListener {
        void onExit();
        void onConfirm(List<ShareClassInfo> list);
    }
}
