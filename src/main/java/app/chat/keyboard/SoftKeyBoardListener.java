/*
 * Detects the soft keyboard opening and closing by re-reading the window's visible display frame
 * on every global layout pass and comparing its height with the last recorded one. keyboardHeight
 * actually holds that last visible height, not a keyboard size. The first pass only records a
 * baseline. Later shrinks or growths of more than 200 pixels are reported to the optional listener
 * and become the new baseline. Smaller changes are ignored.
 */
package app.chat.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyBoardListener {

    public View decorView;
    public OnSoftKeyBoardChangeListener listener;
    // 上一次记录的可见区域高度
    public int keyboardHeight;

    public SoftKeyBoardListener(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        decorView.getWindowVisibleDisplayFrame(rect);

                        int displayHeight = rect.height();
                        // A zero field means no baseline yet, so this pass records the height and
                        // reports nothing.
                        if (keyboardHeight == 0) {
                            keyboardHeight = displayHeight;
                            return;
                        }

                        if (keyboardHeight == displayHeight) {
                            return;
                        }
                        // Example: baseline 1920, now 1100 gives 820 > 200, so
                        // onKeyboardShown(820) fires and 1100 is stored. Returning to 1920 then
                        // gives onKeyboardHidden(820). A change of 200 or less leaves the stored
                        // height untouched.
                        int hidden = keyboardHeight - displayHeight;
                        if (hidden > 200) {
                            if (listener != null) {
                                listener.onKeyboardShown(keyboardHeight - displayHeight);
                            }
                            keyboardHeight = displayHeight;
                            return;
                        }

                        if (displayHeight - keyboardHeight > 200) {
                            if (listener != null) {
                                listener.onKeyboardHidden(displayHeight - keyboardHeight);
                            }
                            keyboardHeight = displayHeight;
                        }
                    }
                });
    }

    private void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }

    /**
     * May be called any time after construction; while no listener is set, detected changes still
     * update the stored height.
     */
    public void setListener(OnSoftKeyBoardChangeListener listener) {
        setOnSoftKeyBoardChangeListener(listener);
    }

    public interface OnSoftKeyBoardChangeListener {
        void onKeyboardHidden(int height);
        void onKeyboardShown(int keyboardHeight);
    }
}
