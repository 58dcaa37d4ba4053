/*
 * Registers a provider at a fixed route path. Its report method hands each event name and values
 * string to StaticEventHelper.saveEvent.
 */
package app.service2;

import com.alibaba.android.arouter.facade.annotation.Route;

import app.eventlog.StaticEventHelper;

import router.stats.StatReporter;

@Route(path = "/router_module_base/service_static")
public class ServiceRegistry implements StatReporter {
    @Override
    public void report(String eventName, String values) {
       StaticEventHelper.saveEvent(eventName,values);
    }
}
