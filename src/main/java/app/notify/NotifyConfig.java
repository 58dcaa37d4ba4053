/*
 * Fixed build constants for the notify module: application id, release build type with debug off,
 * parent suffix, version fields and the two base URLs.
 */
package app.notify;

public final class NotifyConfig {
  public static final String APPLICATION_ID = "com.solrino.module_notify";
  public static final String BUILD_TYPE = "release";
  public static final String PARENT_SUFFIX = "_parent";
  public static final boolean DEBUG = false;
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final String NCP_BASE_URL = "https://ncp.school.example";
  public static final String WWW_BASE_URL = "https://www.school.example";
}
