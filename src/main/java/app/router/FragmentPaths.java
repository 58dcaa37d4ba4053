/*
 * String constants for Fragment routes, grouped by module. Each path is its group's ROOT, then
 * "/main", an optional role segment, and one of the two FragmentRoutes suffixes, for example
 * "/home" + "/main" + "/teacher" + "/fragment".
 */
package app.router;

/**
 * 各模块 Fragment 的路由路径常量。
 */
public class FragmentPaths {

    // ==================== 消息模块 Fragment ====================
    public static class MsgPaths {
        /**
         * The first segment is lowercase here, while RouterPaths.MessagePaths uses "/MESSAGE".
         * Route strings compare case-sensitively, so these are separate groups.
         */
        public static final String ROOT = "/msg";
        public static final String FRAGMENT = "/msg/main/fragment";
    }

    // ==================== 用户模块 Fragment ====================
    public static class UserPaths {
        public static final String ROOT = "/user";
        public static final String TEACHER_FRAGMENT = "/user/main/teacher/fragment";
        public static final String PARENT_FRAGMENT = "/user/main/parent/fragment";
    }

    // ==================== 首页模块 Fragment ====================
    public static class HomePaths {
        public static final String ROOT = "/home";
        public static final String PARENT_WEB_FRAGMENT = "/home/main/parent/webFragment";
        public static final String TEACHER_FRAGMENT = "/home/main/teacher/fragment";
    }

    // ==================== 作业模块 Fragment ====================
    public static class HomeworkPaths {
        public static final String ROOT = "/homework";
        public static final String WEB_FRAGMENT = "/homework/main/webFragment";
    }

    // ==================== Fragment 路由基础路径 ====================
    public static class FragmentRoutes {
        /**
         * Every module path above ends in one of these two suffixes, so a change here no longer
         * matches those literals unless they are edited too.
         */
        public static final String FRAGMENT = "/fragment";
        public static final String WEB_FRAGMENT = "/webFragment";
    }
}
