/*
 * Marker type for events used with LiveBus.get(Class), which keys them by class name.
 */
package com.valrivel.lib_base.bus.event;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public interface BaseEvent extends LiveEvent {
}
