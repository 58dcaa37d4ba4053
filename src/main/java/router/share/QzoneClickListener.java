/*
 * Closes the shared float share window, then reports platform code 5 with the panel's extra to its
 * listener, when one is set.
 */
package router.share;

import android.view.View;

public class QzoneClickListener implements View.OnClickListener {
	private final WhitePopupRunnable runnable;

	public QzoneClickListener(WhitePopupRunnable whitePopupRunnable) {
		this.runnable = whitePopupRunnable;
	}

	@Override
	public void onClick(View v) {
		SharePopupHelper.getPopupWindow().dismiss();
		if (runnable.listener != null) {
			runnable.listener.onShareSelected(5, runnable.extra);
		}
	}
}
