package com.valrivel.lib_base.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.support.v4.app.Fragment;

import app.activity.PageView;

/**
 * Base of the app's fragments: the layout id from whichever hook the page overrides, visibility
 * changes (resumed and not hidden), and a first-visible lazy load for pages that ask for it.
 */
public abstract class BaseFragment extends Fragment implements PageView {
    public Activity activity;
    public boolean visible;
    public boolean lazyLoaded;

    public abstract int getLayoutId();

    /** The page's layout: the first non-zero of the layout hooks, else getLayoutId(). */
    public int getContentLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId(inflater, container, savedInstanceState);
        if (layoutId == 0) {
            layoutId = initContentView(inflater, container, savedInstanceState);
        }
        if (layoutId == 0) {
            layoutId = resolveLayoutId(inflater, container, savedInstanceState);
        }
        return layoutId == 0 ? getLayoutId() : layoutId;
    }

    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return 0;
    }

    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return 0;
    }

    public int resolveLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return 0;
    }

    /** Pages that load on first sight return true; they get onLazyLoad then, not setupObservers. */
    public boolean isLazyLoad() {
        return false;
    }

    public boolean showTitleBar() {
        return true;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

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
        if (visible == nowVisible) {
            return;
        }
        visible = nowVisible;
        if (visible && isLazyLoad() && !lazyLoaded) {
            lazyLoaded = true;
            onLazyLoad();
            loadData();
        }
        onUserVisibilityChanged(visible);
        onVisibleChanged(visible);
    }

    public void onLazyLoad() {
    }

    public void loadData() {
    }

    public void onUserVisibilityChanged(boolean isVisibleToUser) {
    }

    public void onVisibleChanged(boolean show) {
    }

    /** A result handed to the page (e.g. a scan); pages that take one override it. */
    public void onReceiveResult(String result) {
    }

    public void onLoadError(String message) {
    }

    @Override
    public void initSystemBar() {
    }

    @Override
    public void setupPage() {
    }

    @Override
    public void hideLoading() {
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
}
