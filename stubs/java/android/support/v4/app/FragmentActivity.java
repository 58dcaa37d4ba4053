package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentActivity: SmartRefreshLayout's ClassicsHeader only
 * tests its context against it; the app's activities are androidx ones and never match. The served
 * one comes in support-fragment 28.0.0 beside that artifact's own Fragment, which cannot come in
 * (see Fragment): the two Fragments would stand twice.
 */
public class FragmentActivity extends android.app.Activity {
}
