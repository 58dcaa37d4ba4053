package skin.support.widget;

/**
 * Stand-in for skin-support's SkinCompatHelper (the library is not served).
 */
public abstract class SkinCompatHelper {
    public static final int INVALID_ID = 0;

    /**
     * Checks a resource id read from attributes. No skin packages exist, so every resource,
     * the app's and the framework's, resolves through the context and each id stays valid.
     */
    public static int checkResourceId(int resId) {
        return resId;
    }
}
