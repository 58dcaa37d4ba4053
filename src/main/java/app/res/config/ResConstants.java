/*
 * Build constants for the resource library: debug flag, application id, build type, flavor,
 * version code and version name.
 */
package app.res.config;

public final class ResConstants {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.solrino.lib_res";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "_parent";
    public static final int VERSION_CODE = 1;
    public static final String VERSION = "1.0";
}
