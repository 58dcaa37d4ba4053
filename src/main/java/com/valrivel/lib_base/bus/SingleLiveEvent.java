/*
 * Delivers each set value at most once: setValue raises the shared mPending flag, and every
 * observer registered through observe is wrapped so it forwards a change only if it can clear that
 * flag. An observer that re-subscribes and gets the last value replayed therefore sees nothing
 * unless setValue ran since.
 */
package com.valrivel.lib_base.bus;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.push.util.Logger2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 页面间为一次性消息而建立。（页面生命周期间，只用一次，之后无意义）
 * 添加观察者后的消息，不会从前面进行续订推送，为保证数据改变才触发消息。
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {
    public static final String TAG = "SingleLiveEvent";
    public final AtomicBoolean mPending = new AtomicBoolean(false);

    @Override
    @MainThread
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        if (hasActiveObservers()) {
            Logger2.log(TAG, "Multiple observers registered but only one will be notified of changes.");
        }
        // Observe the internal MutableLiveData
        super.observe(owner, new Observer<T>() {
            @Override
            public void onChanged(@Nullable T t) {
                // With several observers, only the first wrapper to run wins the compareAndSet;
                // the rest drop the value.
                if (mPending.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    @MainThread
    public void setValue(@Nullable T t) {
        mPending.set(true);
        super.setValue(t);
    }

    @MainThread
    public void call() {
        setValue(null);
    }
}
