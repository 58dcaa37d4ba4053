package app.service2;

import d.c.a.a.c.b.d_2;

import app.eventlog.StaticEventHelper;

import router.stats.StatReporter;

/**
 * Looked up by this path; report only forwards each event to StaticEventHelper.
 */
@d_2(path = "/router_module_base/service_static")
public class ServiceRegistry implements StatReporter {
    @Override
    public void report(String eventName, String values) {
       StaticEventHelper.saveEvent(eventName,values);
    }
}
