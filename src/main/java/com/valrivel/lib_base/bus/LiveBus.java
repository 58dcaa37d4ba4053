package com.valrivel.lib_base.bus;

import androidx.annotation.NonNull;

import d.t.a.b_2;
import d.t.a.c.c_2;
import d.t.a.c.e_2;

/**
 * Thin static wrapper over the b_2 bus; isDebug is passed straight through to b_2.a().b().
 */
public class LiveBus {


    /**
     * LiveEventBus配置
     */
    public static void config(boolean isDebug) {
        b_2.a().c(true);
        b_2.a().e(new VDefaultLogger());
        b_2.a().b(isDebug);
    }

    public static <T> e_2<T> get(@NonNull String key, @NonNull Class<T> type) {
        return b_2.d(key, type);
    }

    /**
     * The class name becomes the key, so this and get(type.getName(), type) use the same key.
     */
    public static <T extends c_2> e_2<T> get(@NonNull Class<T> type) {
        return b_2.d(type.getName(), type);
    }

    public static e_2<Object> get(@NonNull String key) {
        return b_2.d(key, Object.class);
    }
}
