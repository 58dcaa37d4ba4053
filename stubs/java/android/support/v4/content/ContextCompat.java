package android.support.v4.content;

/**
 * Stand-in for the support library's ContextCompat (support-v4 is not served; SmartRefreshLayout
 * 2.0.5 calls it): androidx's static helpers under the old name.
 */
public class ContextCompat extends androidx.core.content.ContextCompat {
}
