/*
 * Closes the shared float share window, then reports platform code 2 with the panel's extra to its
 * listener, when one is set.
 */
package router.share;

import android.view.View;

public class MomentsClickListener implements View.OnClickListener {
	private final WhitePopupRunnable runnable;

	public MomentsClickListener(WhitePopupRunnable whitePopupRunnable) {
		this.runnable = whitePopupRunnable;
	}

	@Override
	public void onClick(View v) {
		SharePopupHelper.getPopupWindow().dismiss();
		if (runnable.listener != null) {
			runnable.listener.onShareSelected(2, runnable.extra);
		}
	}
}
