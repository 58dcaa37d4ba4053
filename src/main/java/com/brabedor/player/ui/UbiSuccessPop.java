/*
 * Full-screen reward popup that shows a message and a +count, plays an entrance animation and a
 * gold sound, and then closes itself. onCreate fills the texts and starts an endless rotation on
 * the light image plus a 2 s scale-in of the icon, the text and the piao image. It then schedules
 * the dismissal. The attach and detach hooks cancel the rotation with the window and restart it,
 * and when the popup closes the optional DismissCallback is told.
 */
package com.brabedor.player.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.impl.FullScreenPopupView;
import com.brabedor.player.R;

import router.share.SoundEffectPlayer;

public class UbiSuccessPop extends FullScreenPopupView {
    public DismissCallback callback;
    public ImageView lightImage;
    public ImageView piaoImage;
    public LinearLayout textLayout;
    public ImageView callbackXiaoUImage;
    public String text;

    public int ubiCount;
    public int durationSeconds;

    /**
     * Kept so the endless rotation can be cancelled on detach and restarted on reattach; it is
     * null until onCreate runs.
     */
    private ObjectAnimator rotationAnimator;

    public UbiSuccessPop(@NonNull Context context, String text, int ubiCount,
                         int durationSeconds, DismissCallback callback) {
        super(context);
        this.text = text;
        this.ubiCount = ubiCount;
        this.durationSeconds = durationSeconds;
        this.callback = callback;
    }

    /**
     * The callback runs after super.onDismiss() and is optional; a null callback is skipped.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
        if (callback != null) {
            callback.onDismissed();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // isStarted turns false after the cancel in onDetachedFromWindow, so a reattached popup
        // restarts the spin, and a running one is not started a second time.
        if (rotationAnimator != null && !rotationAnimator.isStarted()) {
            rotationAnimator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.ubi_pop_view;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        lightImage = (ImageView) findViewById(R.id.igvLight);
        piaoImage = (ImageView) findViewById(R.id.igvPiao);
        callbackXiaoUImage = (ImageView) findViewById(R.id.igvXiaoU);
        textLayout = (LinearLayout) findViewById(R.id.llText);

        TextView tv = (TextView) findViewById(R.id.tvText);
        tv.setText(text);
        tv = (TextView) findViewById(R.id.tvUbiCount);
        tv.setText("+" + ubiCount);

        // One full turn every 5000 ms, with a linear interpolator and infinite repeat, gives a
        // constant spin until it is cancelled.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(lightImage, "rotation", 0f, 360f);
        objectAnimator.setDuration(5000);
        objectAnimator.setInterpolator(new LinearInterpolator());
        objectAnimator.setRepeatCount(Animation.INFINITE);
        objectAnimator.start();
        rotationAnimator = objectAnimator;

        // The icon and the text overshoot to 1.2 and settle at 1, while the piao image grows from
        // 0 to 1.5 and stays there; all six animations take the set's 2000 ms duration.
        ObjectAnimator xIcon = ObjectAnimator.ofFloat(callbackXiaoUImage, "scaleX", 0.5f, 1.2f, 1f);
        ObjectAnimator yIcon = ObjectAnimator.ofFloat(callbackXiaoUImage, "scaleY", 0.5f, 1.2f, 1f);
        ObjectAnimator xText = ObjectAnimator.ofFloat(textLayout, "scaleX", 0.8f, 1.2f, 1f);
        ObjectAnimator yText = ObjectAnimator.ofFloat(textLayout, "scaleY", 0.8f, 1.2f, 1f);

        ObjectAnimator xPiao = ObjectAnimator.ofFloat(piaoImage, "scaleX", 0f, 1.5f);
        ObjectAnimator yPiao = ObjectAnimator.ofFloat(piaoImage, "scaleY", 0f, 1.5f);

        AnimatorSet set = new AnimatorSet();
        set.play(xIcon).with(yIcon).with(xText).with(yText)
                .with(xPiao).with(yPiao);
        set.setDuration(2000);
        set.start();

        // A value of -1 selects the default of 3000 ms, and any other value is read as seconds;
        // for example, 5 gives 5000 ms and 0 gives 0 ms.
        delayDismiss(durationSeconds == -1 ? 3000 : durationSeconds * 1000);
        SoundEffectPlayer.play(R.raw.gold);
    }

    public interface DismissCallback {
        void onDismissed();
    }
}
