/*
 * Constants for the widget library's build: a release build type with debugging off, its package
 * name, version code and name, and a parent-name suffix.
 */
package app.widget;

/**
 * Build constants of the widget library.
 */
final public class WidgetConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.valrivel.lib_widget";
    public static final String PARENT_SUFFIX = "_parent";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
