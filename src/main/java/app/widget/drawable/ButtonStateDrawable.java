/*
 * Builds a StateListDrawable for buttons from up to seven optional drawables: one for each of six
 * view states, plus a fallback. Callers set drawables through the chained setters or the public
 * fields, then call build, which adds a state entry only for each non-null drawable. A
 * StateListDrawable picks the first entry whose states match the view, so the fixed order in build
 * decides precedence: pressed wins over focused, focused over checked, and so on down to the
 * normal drawable.
 */
package app.widget.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

public final class ButtonStateDrawable extends StateListDrawable {

    public static final class StateDrawableBuilder {

        public Drawable normalDrawable;
        public Drawable pressedDrawable;
        public Drawable focusedDrawable;
        public Drawable checkedDrawable;
        public Drawable enabledDrawable;
        public Drawable selectedDrawable;
        public Drawable hoveredDrawable;

        public StateDrawableBuilder setNormalDrawable(Drawable normalDrawable) {
            this.normalDrawable = normalDrawable;
            return this;
        }

        public StateDrawableBuilder setPressedDrawable(Drawable pressedDrawable) {
            this.pressedDrawable = pressedDrawable;
            return this;
        }

        public StateDrawableBuilder setFocusedDrawable(Drawable focusedDrawable) {
            this.focusedDrawable = focusedDrawable;
            return this;
        }

        public StateDrawableBuilder setCheckedDrawable(Drawable checkedDrawable) {
            this.checkedDrawable = checkedDrawable;
            return this;
        }

        public StateDrawableBuilder setEnabledDrawable(Drawable enabledDrawable) {
            this.enabledDrawable = enabledDrawable;
            return this;
        }

        public StateDrawableBuilder setSelectedDrawable(Drawable selectedDrawable) {
            this.selectedDrawable = selectedDrawable;
            return this;
        }

        public StateDrawableBuilder setHoveredDrawable(Drawable hoveredDrawable) {
            this.hoveredDrawable = hoveredDrawable;
            return this;
        }

        /**
         * Returns a new drawable on each call, so one builder can produce several lists. Unset
         * states get no entry, and with nothing set the list is empty.
         */
        public ButtonStateDrawable build() {
            ButtonStateDrawable stateList = new ButtonStateDrawable();
            if (pressedDrawable != null) {
                stateList.addState(new int[] {android.R.attr.state_pressed}, pressedDrawable);
            }

            if (focusedDrawable != null) {
                stateList.addState(new int[] {android.R.attr.state_focused}, focusedDrawable);
            }

            if (checkedDrawable != null) {
                stateList.addState(new int[] {android.R.attr.state_checked}, checkedDrawable);
            }

            if (enabledDrawable != null) {
                stateList.addState(new int[] {android.R.attr.state_enabled}, enabledDrawable);
            }

            if (selectedDrawable != null) {
                stateList.addState(new int[] {android.R.attr.state_selected}, selectedDrawable);
            }

            // The hovered entry is added only on API 14 and above; on older devices the hover
            // drawable is dropped.
            if (hoveredDrawable != null) {
                if (Build.VERSION.SDK_INT >= 14) {
                    stateList.addState(new int[] {android.R.attr.state_hovered}, hoveredDrawable);
                }
            }

            // The empty state set matches any state, so it must stay last; placed earlier, it
            // would shadow every entry after it.
            if (normalDrawable != null) {
                stateList.addState(new int[] {}, normalDrawable);
            }

            return stateList;
        }
    }
}
