/*
 * Holds fixed values describing this module's package, build type and version. As static final
 * primitives and strings, they are inlined into callers at compile time.
 */
package app.umeng.share;

public final class UmengConstants {

    /***
     * 调试模式开关
     */
    public static final boolean DEBUG_MODE = false;
    public static final String PACKAGE_NAME = "com.valrivel.umeng";
    public static final String BUILD_TYPE = "release";
    public static final String PARENT_SUFFIX = "_parent";

    public static final int SDK_TYPE = 1;

    public static final String VERSION_NAME = "1.0";

}
