/*
 * Compile-time build constants for the player library: a debug flag, application id, build type,
 * and version code and name.
 */
package d.player;

public final class PlayerConfig {
  public static final boolean isDebug = false;
  public static final String applicationId = "com.brabedor.player";
  public static final String buildType = "release";
  public static final int versionCode = 1;
  public static final String versionName = "1.0";
}
