/*
 * Handles the WeChat entry of the float share panel: it closes the shared window, then passes code
 * 1 and the extra to the listener, if set.
 */
package router.share;

import android.view.View;

public class WechatClickListener implements View.OnClickListener {
	private final WhitePopupRunnable wechatClickRunnable;

	public WechatClickListener(WhitePopupRunnable whitePopupRunnable) {
		this.wechatClickRunnable = whitePopupRunnable;
	}

	@Override
	public void onClick(View v) {
		SharePopupHelper.getPopupWindow().dismiss();
		if (wechatClickRunnable.listener != null) {
			wechatClickRunnable.listener.onShareSelected(1, wechatClickRunnable.extra);
		}
	}
}
