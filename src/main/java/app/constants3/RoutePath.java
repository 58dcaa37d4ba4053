/*
 * Groups route path strings by module, with one nested class per module. Each class has a
 * basePath, and its other paths are built from it by string concatenation when the class
 * initializes. So every path starts with its module's base, such as "/common/homework".
 */
package app.constants3;

public class RoutePath {

    /**
     * app主工程模块
     */
    public static class MainRoutes {
        /**
         * basePath is not final, but the derived paths are concatenated only once, at class
         * initialization. Assigning a new basePath later therefore leaves fragmentPath as
         * "/main/fragment".
         */
        public static String basePath = "/main";
        public static String fragmentPath = basePath + "/fragment";
    }

    /**
     * 首页工程模块
     */
    public static class HomeRoutes {
        public static String basePath = "/home";
        public static String fragmentPath = basePath + "/fragment";
    }

    /**
     * 公共模块
     */
    public static class CommonRoutes {
        public static String basePath = "/common";
        public static String homeworkPath = basePath + "/homework";
        public static final String performancePath = basePath + "/performance";

    }

    /**
     * 消息通知工程模块
     */
    public static class NotifyRoutes {
        public static String basePath = "/notify";
        public static final String historyPath = basePath + "/history";
    }

    /**
     * 健康服务工程模块
     */
    public static class HealthRoutes {
        public static String basePath = "/health";
        public static final String recordPath = basePath + "/record";
        public static final String temperaturePath = basePath + "/temperature";
    }

    public static class ScanRoutes {
        public static String basePath = "/scan";
        /**
         * Resolves to "/scan/bindstudentcard", all in lowercase, unlike camel-cased suffixes such
         * as "/me/studentCard".
         */
        public static final String bindStudentCardPath = basePath + "/bindstudentcard";
    }

    /**
     * 我的模块
     */
    public static class MeRoutes {
        public static String basePath = "/me";
        public static final String testPath = basePath + "/test";
        public static final String studentCardPath = basePath + "/studentCard";
        public static final String settingsPath = basePath + "/settings";
    }

}
