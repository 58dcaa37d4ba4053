package android.support.v4.app;

/**
 * Stand-in for the old support-library Fragment (not on the build's class path): androidx's
 * Fragment under the old name, as Jetifier gives it to arouter. ARouter's route processor takes a
 * fragment route only for a subtype of this type, and its navigation hands a route's extras to
 * such a fragment as its arguments; the app's fragment bases extend it.
 */
public class Fragment extends androidx.fragment.app.Fragment {
}
