package com.solrino.module_notify.bus;

import com.valrivel.lib_base.bus.event.BaseEvent;

/**
 * A template was chosen: its text goes to the publish page.
 */
public class MouldSelectEvent implements BaseEvent {
    public final String content;

    public MouldSelectEvent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
