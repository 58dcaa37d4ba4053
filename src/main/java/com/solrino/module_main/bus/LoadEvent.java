package com.solrino.module_main.bus;

import com.valrivel.lib_base.bus.event.BaseEvent;

/**
 * Posted when the home list screen has built its list, with the text it reports.
 */
public class LoadEvent implements BaseEvent {
    public final String message;

    public LoadEvent(String message) {
        this.message = message;
    }
}
