package android.support.v4.view;

/**
 * Stand-in for the support library's NestedScrollingChild (support-v4 is not served;
 * SmartRefreshLayout 2.0.5 checks for it): the marker of a nested-scrolling child.
 */
public interface NestedScrollingChild {
}
