/*
 * Compile-time build constants for a library: a debug flag, application id, build type, and
 * version code and name.
 */
package d.db;

public final class DbConfig {
  public static final boolean isDebug = false;
  public static final String applicationId = "com.brabedor.lib_db";
  public static final String buildType = "release";
  public static final int versionCode = 1;
  public static final String versionName = "1.0";
}
