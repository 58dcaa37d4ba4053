/*
 * Builds and shows the bottom share PopupWindow; SharePopupHelper.showWhiteShareAsync runs it on
 * the UI thread. It publishes the window through SharePopupHelper, so the four platform click
 * listeners can dismiss it. Those listeners read listener and extra from this object.
 */
package router.share;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.brabedor.player.R;
import com.brabedor.player.bean.ShareExtra;

/**
 * 在界面线程中弹出底部分享面板, 按平台显示对应入口.
 */
public final class WhitePopupRunnable implements Runnable {
	public final SharePopupHelper.ShareListener listener;
	public final ShareExtra extra;
	public final Activity activity;

	public WhitePopupRunnable(Activity activity, SharePopupHelper.ShareListener listener, ShareExtra extra) {
        this.activity = activity;
		this.listener = listener;
		this.extra = extra;
	}

	@Override
	public void run() {
		View windowView = LayoutInflater.from(activity).inflate(R.layout.custom_share_pop_white, null);
		// Stored statically because the click listeners and the cancel button reach the window
		// only through SharePopupHelper.
		SharePopupHelper.setPopupWindow(new PopupWindow(windowView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		LinearLayout llQQBJQ = (LinearLayout) windowView.findViewById(R.id.llQQBJQ);
		LinearLayout llQQ = (LinearLayout) windowView.findViewById(R.id.llQQ);
		LinearLayout llWXPYQ = (LinearLayout) windowView.findViewById(R.id.llWXPYQ);
		LinearLayout llWX = (LinearLayout) windowView.findViewById(R.id.llWX);
		llQQBJQ.setOnClickListener(new QzoneClickListener(this));
		llQQ.setOnClickListener(new QqClickListener(this));
		llWXPYQ.setOnClickListener(new MomentsClickListener(this));
		llWX.setOnClickListener(new WechatClickListener(this));
		windowView.findViewById(R.id.tvCancle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharePopupHelper.getPopupWindow().dismiss();
				if (listener != null) {
					listener.onShareCancelled(0);
				}
			}
		});
		String platform = extra.getPlatform();
		// Each entry shows only if its code digit appears in platform. For example, "13" shows QQ
		// and WeChat and hides Qzone and Moments. An empty platform leaves the layout's own
		// visibility unchanged.
		if (!TextUtils.isEmpty(platform)) {
			llQQBJQ.setVisibility(platform.contains("5") ? View.VISIBLE : View.GONE);
			llQQ.setVisibility(platform.contains("3") ? View.VISIBLE : View.GONE);
			llWXPYQ.setVisibility(platform.contains("2") ? View.VISIBLE : View.GONE);
			llWX.setVisibility(platform.contains("1") ? View.VISIBLE : View.GONE);
		}
		// The window is anchored to the bottom of the activity's decor view.
		SharePopupHelper.getPopupWindow().showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}
}
