/*
 * Compile-time constants for the contact module: application id, build type, debug flag, sentinels
 * for "no id" (-1) and an empty value, the parent suffix, and two base URLs.
 */
package app.contact.config;

public final class AppConfig2 {
  public static final String APPLICATION_ID = "com.solrino.contact";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final int NO_ID = -1;
  public static final String EMPTY_VALUE = "";
  public static final String PARENT_SUFFIX = "_parent";
  public static final String NCP_BASE_URL = "https://ncp.schoolplatform.example";
  public static final String WEB_BASE_URL = "https://www.schoolplatform.example";
}
