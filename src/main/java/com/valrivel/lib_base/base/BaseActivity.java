package com.valrivel.lib_base.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.gyf.immersionbar.ImmersionBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.valrivel.lib_base.R;

import app.activity.ActivityStack;
import app.activity.PageView;
import app.widget.statuslayout.StatusLayoutHost;

/**
 * Base of the app's activities: the status bar, the title bar (layout base_title_bar, put above
 * the page by setupActivity), a loading popup, and the page hooks BaseMvvmActivity runs.
 */
public class BaseActivity extends AppCompatActivity implements PageView {
    public Activity activity;
    public Context context;
    /** The title bar's title; null until setupActivity has run. */
    public TextView titleText;
    public View titleBar;
    public ImageView backIcon;
    public ImageView rightIcon;
    public LoadingPopupView loadingPopup;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        ActivityStack.getInstance().add(this);
        initSystemBar();
        setupStatusBar();
    }

    /** Runs the listener and observer hooks once the page and its subclass are created. */
    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initListener();
        initListeners();
        initObservable();
        initViewObservable();
        initObserver();
        initObservers();
        observeData();
        observeViewModel();
        registerLiveBus();
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().remove(this);
        super.onDestroy();
    }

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

    public void setScreenMode(int mode) {
        setStatusBarMode(mode);
    }

    public void setWindowStyle(int style) {
        setStatusBarMode(style);
    }

    /** The white status bar with dark icons, and the title bar (see setupActivity). */
    public void initStatusBar(Activity activity) {
        setStatusBarMode(1);
        setupActivity(activity);
    }

    public void setupStatusBar(Activity activity) {
        initStatusBar(activity);
    }

    /**
     * Puts the title bar above the page (once) and ties its views: back closes the page. Pages
     * call it after their content is set.
     */
    public void setupActivity(Activity activity) {
        this.activity = activity;
        this.context = activity;
        titleBar = findViewById(R.id.base_title_bar);
        ViewGroup content = findViewById(android.R.id.content);
        if (titleBar == null && content.getChildCount() > 0) {
            View page = content.getChildAt(0);
            content.removeView(page);
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            titleBar = LayoutInflater.from(this).inflate(R.layout.base_title_bar, column, false);
            column.addView(titleBar);
            column.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
            content.addView(column);
        }
        if (titleBar == null) {
            return;
        }
        titleText = titleBar.findViewById(R.id.tv_base_title);
        backIcon = titleBar.findViewById(R.id.iv_base_back);
        rightIcon = titleBar.findViewById(R.id.iv_base_right);
        backIcon.setOnClickListener(v -> finish());
    }

    public void initToolbar(Activity activity) {
        setupActivity(activity);
    }

    public void initTitleBar(Activity activity) {
        setupActivity(activity);
    }

    public void setupToolbar(Activity activity) {
        setupActivity(activity);
    }

    public void initWindow(Activity activity) {
        setupActivity(activity);
    }

    public void applySkin(Activity activity) {
        setupActivity(activity);
    }

    public void setTitleText(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void setTitle(String title) {
        setTitleText(title);
    }

    public void setToolbarTitle(String title) {
        setTitleText(title);
    }

    public View getTitleBar() {
        return titleBar;
    }

    public TextView getTitleView() {
        return titleText;
    }

    public void setTitleBarVisibility(int visibility) {
        if (titleBar != null) {
            titleBar.setVisibility(visibility);
        }
    }

    public void setTitleBarVisible(boolean visible) {
        setTitleBarVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setToolbarVisible(boolean visible) {
        setTitleBarVisible(visible);
    }

    public void setTitleBarColor(int colorRes) {
        if (titleBar != null) {
            titleBar.setBackgroundColor(getResources().getColor(colorRes));
        }
    }

    public void setTitleTextColor(int colorRes) {
        if (titleText != null) {
            titleText.setTextColor(getResources().getColor(colorRes));
        }
    }

    public void setBackIcon(int drawableRes) {
        if (backIcon != null) {
            backIcon.setImageResource(drawableRes);
        }
    }

    public void setBackIconSize(int width, int height) {
        if (backIcon != null) {
            ViewGroup.LayoutParams params = backIcon.getLayoutParams();
            params.width = width;
            params.height = height;
            backIcon.setLayoutParams(params);
        }
    }

    public void setRightIcon(int drawableRes) {
        if (rightIcon != null) {
            rightIcon.setImageResource(drawableRes);
            rightIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setRightIconVisible(boolean visible) {
        if (rightIcon != null) {
            rightIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setIgvRightClickListener(View.OnClickListener listener) {
        if (rightIcon != null) {
            rightIcon.setOnClickListener(listener);
        }
    }

    /** A tap on the host's status layout goes to its onRetry. */
    public void bindStatusLayoutHost(StatusLayoutHost host) {
        host.getStatusLayout().setOnClickListener(v -> host.onRetry());
    }

    /** Shows a loading popup with the message until dismissLoading. */
    public void showLoading(String message) {
        if (loadingPopup == null) {
            loadingPopup = new XPopup.Builder(this).dismissOnTouchOutside(false).asLoading(message, 0);
        }
        loadingPopup.setTitle(message);
        loadingPopup.show();
    }

    public void showLoadingDialog(String message) {
        showLoading(message);
    }

    public void dismissLoading() {
        if (loadingPopup != null) {
            loadingPopup.dismiss();
        }
    }

    public void hideLoadingDialog() {
        dismissLoading();
    }

    /**
     * BaseMvvmActivity calls this once its binding and view model are set; by default it runs the
     * page's setup hooks. Pages that override it do their setup here instead.
     */
    @Override
    public void setupPage() {
        initView();
        setupViews();
        bindViewModel();
        bindData();
        initData();
    }

    /** Closes the loading popup (BaseMvvmActivity also calls it right after setupPage). */
    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void initSystemBar() {
    }

    public void setupStatusBar() {
    }

    @Override
    public void setupObservers() {
    }

    @Override
    public void hideLoadingPopup() {
    }

    @Override
    public void showLoadingPopup(String message) {
    }

    public void applySkin() {
    }

    public void initView() {
    }

    public void setupViews() {
    }

    public void bindViewModel() {
    }

    public void bindData() {
    }

    public void initData() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void initObservable() {
    }

    public void initViewObservable() {
    }

    public void initObserver() {
    }

    public void initObservers() {
    }

    public void observeData() {
    }

    public void observeViewModel() {
    }

    public void registerLiveBus() {
    }
}
