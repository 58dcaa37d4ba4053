package android.support.v4.app;

/**
 * Stand-in for the old support-library Fragment: androidx's Fragment under the old name, as
 * Jetifier gives it to arouter. ARouter's route processor takes a fragment route only for a subtype
 * of this type, and its navigation hands a route's extras to such a fragment as its arguments; the
 * app's fragment bases extend it. The served support-fragment 28.0.0 holds a Fragment of its own,
 * unrelated to androidx's: with it, fragments on androidx's Fragment fail the build ("The @Route is
 * marked on unsupported class, look at [com.solrino.module_main.ui.home.HomeFragment]"), and
 * fragments on it are no androidx Fragment or LifecycleOwner for the app's androidx managers.
 */
public class Fragment extends androidx.fragment.app.Fragment {
}
