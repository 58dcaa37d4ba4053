package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentActivity (see
 * android.support.v4.view.NestedScrollingParent): SmartRefreshLayout's ClassicsHeader only tests
 * its context against it; the app's activities are androidx ones and never match.
 */
public class FragmentActivity extends android.app.Activity {
}
