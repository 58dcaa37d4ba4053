/*
 * Fixed constants for a release build with DEBUG off: application id, flavor suffix, web and API
 * base URLs, a -1 marker for an unset code, and a build time label.
 */
package app.me.config;

public final class AppBuildConfig {
  public static final String APPLICATION_ID = "com.solrino.module_me";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final String FLAVOR_SUFFIX = "_parent";
  public static final boolean DEBUG = false;
  public static final int UNSET_CODE = -1;
  public static final String WEB_BASE_URL = "https://www.school.example";
  public static final String API_BASE_URL = "https://ncp.school.example";
  public static final String BUILD_TIME = "Build on2022-05-23 08:14:53";
}
