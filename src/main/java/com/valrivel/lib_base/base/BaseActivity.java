package com.valrivel.lib_base.base;

import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Base of the app's activities.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Mode 0 lays the page under a transparent status bar (full screen); any other mode keeps the
     * page below a white status bar with dark icons.
     */
    public void setStatusBarMode(int mode) {
        if (mode == 0) {
            ImmersionBar.with(this).transparentStatusBar().init();
        } else {
            ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(android.R.color.white)
                    .statusBarDarkFont(true).init();
        }
    }
}
