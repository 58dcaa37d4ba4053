/*
 * Builds and shows share panels from a share JSON and routes the chosen platform code (1 WeChat, 2
 * Moments, 3 QQ, 5 Qzone) to a listener. share() picks between two paths: for style float, a
 * PopupWindow is built on the UI thread by WhitePopupRunnable; for any other style, an XPopup
 * white panel is shown. showDialogShare and showWhiteShare instead send clicks to the global
 * listener held by ListenerHolder. Every path first turns the JSON into a ShareExtra with
 * parseShareExtra and stops if that returns null. The static popupWindow and whitePopup fields
 * hold the panel last shown, so click listeners and dismissAll can close it.
 */
package router.share;

import android.app.Activity;
import android.widget.PopupWindow;

import com.brabedor.player.bean.ShareExtra;
import com.lxj.xpopup.XPopup;
import com.brabedor.player.ui.CustomSharePopupView;
import com.brabedor.player.ui.CustomSharePopupViewWhite;

import d.player.ListenerHolder;

import org.json.JSONObject;

public class SharePopupHelper {
	/**
	 * Set by WhitePopupRunnable and dismissed by the platform click listeners and dismissAll. Each
	 * new float panel overwrites it, so it holds only the latest one.
	 */
	public static PopupWindow popupWindow;
	/**
	 * Set only by showWhiteShare; the panels from showWhiteShareWithListener and showDialogShare
	 * are not kept here.
	 */
	public static CustomSharePopupViewWhite whitePopup;
	public static PopupWindow getPopupWindow() {
		return popupWindow;
	}
	public static PopupWindow setPopupWindow(PopupWindow popupWindow) {
		SharePopupHelper.popupWindow = popupWindow;
		return popupWindow;
	}
	/**
	 * Each field is nulled after it is dismissed, so a second call does nothing. Any exception is
	 * logged and swallowed.
	 */
	public static void dismissAll() {
		try {
			if(popupWindow!=null){
				popupWindow.dismiss();
				popupWindow= null;
			}
			if(whitePopup!=null){
				whitePopup.dismiss();
				whitePopup= null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Missing keys become empty strings, and style defaults to dialog. A null shareObj throws
	 * inside the try, so the method returns null, which every caller treats as a signal to stop.
	 */
	public static ShareExtra parseShareExtra(JSONObject shareObj) {
		ShareExtra shareExtra = new ShareExtra();
		try {
			String platform = shareObj.optString("platform");
			String title = shareObj.optString("title");
			String picUrl = shareObj.optString("iconUrl");
			String pageUrl = shareObj.optString("pageUrl");
			String desc = shareObj.optString("desc");
			String style = shareObj.optString("style", "dialog");
			String resId = shareObj.optString("id");
			String fileName = shareObj.optString("fileName");
			String type = shareObj.optString("type");

			shareExtra.setPlatform(platform);
			shareExtra.setSharetitle(title);
			shareExtra.setIconUrl(picUrl);
			shareExtra.setPageUrl(pageUrl);
			shareExtra.setDesc(desc);
			shareExtra.setStyle(style);
			shareExtra.setResId(resId);
			shareExtra.setFilename(fileName);
			shareExtra.setType(type);
			return shareExtra;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A null JSON does nothing. Only a style of exactly float takes the async PopupWindow path;
	 * any other or missing style shows the XPopup white panel with the same listener.
	 */
	public static void share(Activity activity, JSONObject shareJson, ShareListener listener) {
		if (shareJson == null) {
			return;
		}
		try {
			if(shareJson.optString("style").equals("float")) {
				showWhiteShareAsync(activity, shareJson, listener);
			} else {
				showWhiteShareWithListener(activity, shareJson, listener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showDialogShare(final Activity activity, String shareTitle, String shareUrl, JSONObject shareObj) {
		final ShareExtra shareExtra = parseShareExtra(shareObj);
		if (shareExtra == null) {
			return;
		}
		CustomSharePopupView customSharePopupView = new CustomSharePopupView(activity);
		// Clicks go to the ListenerHolder listener read at click time, not to a listener given by
		// the caller. If none is set, the click is ignored.
		customSharePopupView.setOnItemClickListener(new CustomSharePopupView.ShareListener() {
			@Override
			public void onQQClick() {
				if (ListenerHolder.getListener() != null) {
					ListenerHolder.getListener().share(activity, shareExtra, 3);
				}
			}

			@Override
			public void onWechatMomentsClick() {
				if (ListenerHolder.getListener() != null) {
					ListenerHolder.getListener().share(activity, shareExtra, 2);
				}
			}

			@Override
			public void onWechatClick() {
				if (ListenerHolder.getListener() != null) {
					ListenerHolder.getListener().share(activity, shareExtra, 1);
				}
			}

			@Override
			public void onQzoneClick() {
				if (ListenerHolder.getListener() != null) {
					ListenerHolder.getListener().share(activity, shareExtra, 5);
				}
			}
		});
		new XPopup.Builder(activity)
				.enableDrag(true).asCustom(customSharePopupView).show();
	}

	public static void showWhiteShare(final Activity activity, String shareTitle, String shareUrl, JSONObject shareObj) {
		final ShareExtra shareExtra = parseShareExtra(shareObj);
		if (shareExtra == null) {
			return;
		}
		// The platform string is handed to the view, and the instance is kept in whitePopup so
		// dismissAll can close it.
		whitePopup = new CustomSharePopupViewWhite(activity, shareExtra.getPlatform());
		if (whitePopup == null) {
			return;
		}
		whitePopup.setOnItemClickListener(new CustomSharePopupViewWhite.ShareListener() {
			@Override
			public void onQQClick() {
				if (ListenerHolder.getListener() != null) {
					ListenerHolder.getListener().share(activity, shareExtra, 3);
				}
			}

			@Override
			public void onWechatMomentsClick() {
				if (ListenerHolder.getListener() != null) {
					ListenerHolder.getListener().share(activity, shareExtra, 2);
				}
			}

			@Override
			public void onWechatClick() {
				if (ListenerHolder.getListener() != null) {
					ListenerHolder.getListener().share(activity, shareExtra, 1);
				}
			}

			@Override
			public void onQzoneClick() {
				if (ListenerHolder.getListener() != null) {
					ListenerHolder.getListener().share(activity, shareExtra, 5);
				}
			}

			@Override
			public void onCancel() {

			}
		});
		new XPopup.Builder(activity)
				.enableDrag(true).asCustom(whitePopup).show();
	}

	/**
	 * Clicks call the caller's listener with the platform code and the parsed extra; cancel does
	 * not call onShareCancelled.
	 */
	public static void showWhiteShareWithListener(final Activity activity, JSONObject shareJson, final ShareListener listener) {
        try {
            final ShareExtra shareExtra = parseShareExtra(shareJson);
            if (shareExtra == null) {
                return;
            }
            CustomSharePopupViewWhite customSharePopupViewWhite = new CustomSharePopupViewWhite(activity, shareExtra.getPlatform());
            customSharePopupViewWhite.setOnItemClickListener(new CustomSharePopupViewWhite.ShareListener() {
                @Override
                public void onQQClick() {
                    if(listener != null) {
                        listener.onShareSelected(3,shareExtra);
                    }
                }

                @Override
                public void onWechatMomentsClick() {
					if(listener != null) {
						listener.onShareSelected(2,shareExtra);
					}
                }

                @Override
                public void onWechatClick() {
					if(listener != null) {
						listener.onShareSelected(1,shareExtra);
					}
                }

                @Override
                public void onQzoneClick() {
					if(listener != null) {
						listener.onShareSelected(5,shareExtra);
					}
                }

                @Override
                public void onCancel() {

                }
            });
            new XPopup.Builder(activity)
                    .enableDrag(true).asCustom(customSharePopupViewWhite).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Parsing happens on the calling thread and the panel is built on the UI thread. A null
	 * activity throws, and the exception is caught and logged.
	 */
	public static void showWhiteShareAsync(final Activity activity, JSONObject shareJson, final ShareListener listener) {
        try {
            final ShareExtra shareExtra = parseShareExtra(shareJson);
            if (shareExtra == null) {
                return;
            }
			activity.runOnUiThread(new WhitePopupRunnable(activity, listener, shareExtra));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * In the code shown, only the float panel's cancel button calls onShareCancelled, always with
	 * type 0.
	 */
	public interface ShareListener {
		/**
		 * 点击分享类别回调.
		 * @param type 选择的分享平台类型
		 * @param extra 分享信息
		 */
		public void onShareSelected(int type, ShareExtra extra);

		/**
		 * 点击取消回调.
		 * @param type 取消类型
		 */
		public void onShareCancelled(int type);
    }
}
