package android.support.v4.view;

/**
 * Stand-in for the support library's ViewCompat (support-v4 is not served; SmartRefreshLayout
 * 2.0.5 calls it): androidx's static helpers under the old name.
 */
public class ViewCompat extends androidx.core.view.ViewCompat {
}
