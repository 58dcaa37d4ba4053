package android.support.v4.view;

/**
 * Stand-in for the support library's ScrollingView (see NestedScrollingParent): only tested
 * against; the app's views are androidx ones and never match.
 */
public interface ScrollingView {
}
