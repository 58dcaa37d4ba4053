/*
 * Template base for the player screens. onCreate installs either a layout resource, when
 * getLayoutResId is non-zero, or the view from createContentView. It then titles the action bar,
 * enables the up arrow when isHomeAsUpEnabled allows, and calls initContent last so subclasses can
 * reach their views there. When a subclass sets videoView, it is paused, resumed and released with
 * the activity lifecycle and gets first refusal on back presses. Every one of these hooks skips a
 * null videoView.
 */
package com.brabedor.player.activity.player;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowInsets;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.brabedor.player.R;

import com.dueeeke.videoplayer.player.VideoViewManager;

@SuppressLint("Registered")
public class BaseActivity<T extends com.dueeeke.videoplayer.player.VideoView> extends Activity {
    public T videoView;

    public int getTitleResId() {
        return R.string.app_name;
    }

    public int getLayoutResId() {
        // Zero means "no layout resource", which makes onCreate fall through to createContentView.
        return 0;
    }

    public View createContentView() {
        return null;
    }


    public void initContent(){

    }

    public VideoViewManager getPlayerConfig(){
        // Returns the library's process-wide manager singleton, shared by every screen that asks
        // for it.
        return VideoViewManager.instance();
    }

    public boolean isHomeAsUpEnabled(){
        return true;
    }

    /**
     * 设置透明状态栏
     */
    public void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    // The decor view's default inset handling runs first. The top inset is then
                    // replaced by 0 so content extends under the transparent status bar, while the
                    // left, right and bottom insets are kept. For example, insets (0, 72, 0, 96)
                    // become (0, 0, 0, 96).
                    WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                    return defaultInsets.replaceSystemWindowInsets(
                            defaultInsets.getSystemWindowInsetLeft(),
                            0,
                            defaultInsets.getSystemWindowInsetRight(),
                            defaultInsets.getSystemWindowInsetBottom());
                }
            });
            // Dispatches the insets again so the new listener also applies to a window that is
            // already laid out.
            ViewCompat.requestApplyInsets(decorView);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

    /**
     * 设置Activity的Title
     *
     * @param title
     */
    public void setActionBarTitle(String title) {
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is consumed while videoView.onBackPressed() returns true. With no videoView it
        // always goes to the framework.
        if (videoView == null || !videoView.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-zero layout resource wins, and createContentView is consulted only when
        // getLayoutResId returns 0. If createContentView also returns null, no content view is set
        // here.
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
        } else if(createContentView() != null){
            setContentView(createContentView());
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getTitleResId());
            if (isHomeAsUpEnabled()) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
        // initContent runs after the content view and action bar are set up, so subclass code in
        // it can find views and use videoView.
        initContent();
    }

    @Override
    public void onDestroy() {
        // Framework teardown runs first, then a non-null player is released.
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                // Up finishes the activity, and the value returned still comes from the framework.
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
    }

}
