package android.support.v4.app;

/**
 * Stand-in for the old support-library Fragment (not on the build's class path). ARouter's route
 * processor looks this type up while it compiles the routes; nothing in the app uses it.
 */
public class Fragment {
}
