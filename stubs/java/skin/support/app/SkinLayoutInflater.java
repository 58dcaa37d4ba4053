package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for skin-support's SkinLayoutInflater (the library is not served): makes the view for a
 * layout tag name, or null to leave it to the next inflater.
 */
public interface SkinLayoutInflater {
    View createView(Context context, String name, AttributeSet attrs);
}
