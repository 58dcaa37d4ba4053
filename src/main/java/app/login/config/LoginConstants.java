/*
 * Build constants for the login module: debug flag, application id, build type, flavor, version
 * and the two base URLs.
 */
package app.login.config;

public final class LoginConstants {
  /**
   * Parsed from a string, so the value is false at runtime.
   */
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.solrino.login";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "_parent";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String NCP_URL = "https://ncp.edu-platform.example";
  public static final String WEB_URL = "https://www.edu-platform.example";
}
