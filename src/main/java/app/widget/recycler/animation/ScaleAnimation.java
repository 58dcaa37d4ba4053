/*
 * Grows an item view from a start scale to its full size on both axes.
 */
package app.widget.recycler.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class ScaleAnimation implements AnimatorEffect {

    public static final float DEFAULT_SCALE = 0.5F;

    public final float startScale;

    public ScaleAnimation() {
        this(DEFAULT_SCALE);
    }

    public ScaleAnimation(float startScale) {
        this.startScale = startScale;
    }

    @Override
    public Animator[] createAnimators(View item) {
        return new ObjectAnimator[]{
                ObjectAnimator.ofFloat(item, "scaleX", startScale, 1F),
                ObjectAnimator.ofFloat(item, "scaleY", startScale, 1F)
        };
    }

}
