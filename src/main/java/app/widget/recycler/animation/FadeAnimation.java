/*
 * Animates an item view's alpha from a start value up to fully opaque.
 */
package app.widget.recycler.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class FadeAnimation implements AnimatorEffect {
    public static final float DEFAULT_ALPHA = 0F;

    public final float alpha;

    public FadeAnimation() {
        this(DEFAULT_ALPHA);
    }

    /**
     * With the default 0 the item goes from invisible to opaque; passing 0.5 starts it half
     * transparent.
     */
    public FadeAnimation(float alpha) {
        this.alpha = alpha;
    }

    @Override
    public Animator[] createAnimators(View itemView) {
        return new Animator[]{
                ObjectAnimator.ofFloat(itemView, "alpha", alpha, 1F)
        };
    }
}
