/*
 * Creates the animators an effect applies to one item view.
 */
package app.widget.recycler.animation;

import android.animation.Animator;
import android.view.View;

public interface AnimatorEffect {

    Animator[] createAnimators(View itemView);

}
