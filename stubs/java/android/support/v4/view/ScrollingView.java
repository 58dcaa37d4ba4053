package android.support.v4.view;

/**
 * Stand-in for the support library's ScrollingView (support-v4 is not served; SmartRefreshLayout
 * 2.0.5 checks for it): the marker of a scrolling view.
 */
public interface ScrollingView {
}
