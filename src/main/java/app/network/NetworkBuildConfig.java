/*
 * Fixed build constants for the network module; DEBUG is false and the build type is release.
 */
package app.network;

public final class NetworkBuildConfig {
  public static final boolean DEBUG = false;

  public static final String PACKAGE_NAME = "com.valrivel.common.network";

  public static final String BUILD_TYPE = "release";

  public static final int apiVersion = 1;

  public static final String versionName = "1.0";
}
