/*
 * Shows a numeric keyboard in a full-width popup at the bottom of the parent view's window and
 * relays its events to the caller's listener. The popup is dismissed before each event is
 * forwarded, so one key press ends the keyboard session.
 */
package app.widget.keyboard;

import android.app.ActionBar;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.valrivel.lib_widget.R;
import com.valrivel.lib_widget.keyboard.NumKeyboard;

public class KeyboardPopup {

    public static void showKeyboardPopup(Context context, View parentView, NumKeyboard.KeyboardListener listener) {
        try {
            View rootView = LayoutInflater.from(context).inflate(R.layout.widget_numkeyborad_layout, null);
            PopupWindow popupWindow = new PopupWindow(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
            popupWindow.setContentView(rootView);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
            NumKeyboard numKeyboard = rootView.findViewById(R.id.numKeyboard);
            numKeyboard.setKeyboardListener(new NumKeyboard.KeyboardListener() {
                @Override
                public void onKeyInput(String key) {
                    // Because the popup is dismissed first, it handles one key only; more input
                    // needs another call to showKeyboardPopup.
                    popupWindow.dismiss();
                    listener.onKeyInput(key);
                }

                @Override
                public void onDismiss() {
                    popupWindow.dismiss();
                    listener.onDismiss();
                }
            });
        } catch (Exception e) {
            // A failure while inflating or showing is only printed, and the caller's listener then
            // gets no callback.
            e.printStackTrace();
        }
    }
}
