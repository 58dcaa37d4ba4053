package android.support.v4.view;

/**
 * Stand-in for the support library's NestedScrollingParent (support-v4 is not served;
 * SmartRefreshLayout 2.0.5 is built against it): the marker of a nested-scrolling parent.
 */
public interface NestedScrollingParent {
}
