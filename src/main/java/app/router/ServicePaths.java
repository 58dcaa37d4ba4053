/*
 * Paths of service providers that callers fetch with navigation() and cast, rather than
 * Activities. Each path has a "router_module_" group segment and a service segment.
 * VERSION_SERVICE and PRIVACY_VERSION share the version group. PushManager casts the results of
 * LOGIN_SERVICE and AREA_SERVICE to UserView and AreaView.
 */
package app.router;

/**
 * 各业务模块对外暴露的服务路由路径常量。
 */
public class ServicePaths {

    public static final String LOGIN_SERVICE = "/router_module_login/service_login";
    public static final String AREA_SERVICE = "/router_module_area/service_area";
    public static final String MAIN_SERVICE = "/router_module_main/service_main";
    public static final String CONTACT_SERVICE = "/router_module_contact/service_contact";
    public static final String CHAT_SERVICE = "/router_module_im/service_chat";
    public static final String VERSION_SERVICE = "/router_module_version/service_version";
    public static final String PRIVACY_VERSION = "/router_module_version/privacy_version";
    public static final String GUEST_SERVICE = "/router_module_guest/service_guest";
    public static final String MESSAGE_SERVICE = "/router_module_message/service_message";
    public static final String BRASAVEX_SERVICE = "/router_module_brasavex/service_brasavex";
    public static final String UI_CONFIG_SERVICE = "/router_module_uiconfig/service_uiconfig";
}
