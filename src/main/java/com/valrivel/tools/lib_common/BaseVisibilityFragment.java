package com.valrivel.tools.lib_common;

import androidx.fragment.app.Fragment;

/**
 * A fragment told when it comes into and out of sight: resumed and not hidden.
 */
public class BaseVisibilityFragment extends Fragment {
    public boolean visible;

    @Override
    public void onResume() {
        super.onResume();
        updateVisibility(!isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisibility(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility(!hidden && isResumed());
    }

    private void updateVisibility(boolean nowVisible) {
        if (visible != nowVisible) {
            visible = nowVisible;
            onVisibilityChanged(visible);
            onVisibleChanged(visible);
        }
    }

    public void onVisibilityChanged(boolean show) {
    }

    public void onVisibleChanged(boolean show) {
    }
}
