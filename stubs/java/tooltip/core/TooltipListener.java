package tooltip.core;

import android.view.View;

/**
 * Stand-in for the tooltip library's click listener (the library is not identified, so not
 * served): told of a click on a clickable view inside a tooltip's content.
 */
public interface TooltipListener {
    void onClick(Tooltip tooltip, View view);
}
