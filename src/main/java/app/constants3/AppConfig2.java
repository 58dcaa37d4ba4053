/*
 * Holds the package names of the teacher and parent apps, plus URL scheme strings for area and
 * center links.
 */
package app.constants3;

public class AppConfig2 {
    public final static String TEACHER_PACKAGE = "com.renlavik.uxin.teacher";
    public final static String PARENT_PACKAGE = "com.renlavik.uxin.parent";

    public static final String AREA_SCHEME = "vcom-area://";
    public static final String CENTER_SCHEME_URL = "vcom-center://center_url";
}
