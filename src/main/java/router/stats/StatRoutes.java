/*
 * Holds the ARouter path under which the StatReporter service is looked up.
 */
package router.stats;

public class StatRoutes {
    public static final String servicePath = "/router_module_base/service_static";
}
