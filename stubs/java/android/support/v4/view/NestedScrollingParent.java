package android.support.v4.view;

/**
 * Stand-in for the support library's NestedScrollingParent (the served SmartRefreshLayout 2.0.5 is
 * built against the support library, for Jetifier to rewrite; this build has no Jetifier).
 * SmartRefreshLayout implements it and tests views against it; the nested-scroll calls themselves
 * reach it as a ViewParent.
 */
public interface NestedScrollingParent {
}
