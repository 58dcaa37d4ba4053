package androidx.databinding.adapters;

import android.view.View;

/**
 * Stand-in for the data-binding adapters' ViewBindingAdapter (databinding-adapters is not served):
 * the click setter the generated bindings call.
 */
public class ViewBindingAdapter {
    /** Sets the click listener, then the clickable state (setOnClickListener alone makes it clickable). */
    public static void setOnClick(View view, View.OnClickListener clickListener, boolean clickable) {
        view.setOnClickListener(clickListener);
        view.setClickable(clickable);
    }
}
