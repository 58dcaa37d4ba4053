/*
 * Build constants for the push module: a release build with DEBUG off, version code and name, two
 * portal URLs pointing at the same host, and two application id strings.
 */
package app.push;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.example.studentapp";

  public static final String BUILD_TYPE = "release";

  public static final String parentSuffix = "_parent";

  public static final int VERSION_CODE = 20220523;

  public static final String VERSION_NAME = "V1.0.003";

  public static final String BASE_URL = "https://portal.learning-platform.example";

  public static final String API_URL = "https://portal.learning-platform.example";

  public static final String FLAVOR_APP_ID = "com.example.teacherapp";
}
