/*
 * Holds compile-time constants for the base module: application ID, build type, version code and
 * name, and switches for logging and debug features.
 */
package app.base2;

public final class AppConfig2 {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.example.lib_base";

  public static final String BUILD_TYPE = "release";

  public static final String PARENT_SUFFIX = "_parent";

  public static final int VERSION_CODE = 1;

  public static final String VERSION_NAME = "1.0";

  public static final boolean ENABLE_LOGGING = true;

  public static final boolean ENABLE_DEBUG_FEATURES = false;
}
