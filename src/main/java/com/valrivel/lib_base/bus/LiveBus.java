/*
 * Wraps LiveEventBus in static calls: config turns on always-active lifecycle observers, installs
 * VDefaultLogger and sets whether logging is on, and each get overload returns the library's
 * Observable for one key.
 */
package com.valrivel.lib_base.bus;

import androidx.annotation.NonNull;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jeremyliao.liveeventbus.core.LiveEvent;
import com.jeremyliao.liveeventbus.core.Observable;

/**
 * Thin static wrapper over LiveEventBus; isDebug is passed straight through to enableLogger.
 */
public class LiveBus {


    /**
     * LiveEventBus配置
     */
    public static void config(boolean isDebug) {
        LiveEventBus.config().lifecycleObserverAlwaysActive(true);
        LiveEventBus.config().setLogger(new VDefaultLogger());
        LiveEventBus.config().enableLogger(isDebug);
    }

    public static <T> Observable<T> get(@NonNull String key, @NonNull Class<T> type) {
        return LiveEventBus.get(key, type);
    }

    /**
     * The key is type.getName(), so get(X.class.getName(), X.class) reaches the same channel as
     * get(X.class).
     */
    public static <T extends LiveEvent> Observable<T> get(@NonNull Class<T> type) {
        return LiveEventBus.get(type.getName(), type);
    }

    public static Observable<Object> get(@NonNull String key) {
        return LiveEventBus.get(key, Object.class);
    }
}
