package com.solrino.module_main.bus;

import com.valrivel.lib_base.bus.event.BaseEvent;

/**
 * Posted when the main screen applies a skin, so its tabs restyle.
 */
public class ApplySkinEvent implements BaseEvent {
    public final String skinName;

    public ApplySkinEvent(String skinName) {
        this.skinName = skinName;
    }
}
