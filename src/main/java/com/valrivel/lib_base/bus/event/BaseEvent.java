package com.valrivel.lib_base.bus.event;

import d.t.a.c.c_2;

/**
 * Event types implementing this can be fetched by class through LiveBus.get(Class).
 */
public interface BaseEvent extends c_2 {
}
