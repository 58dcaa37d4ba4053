/*
 * Keeps a registry of running RxJava timers keyed by a caller-chosen id, and lets callers start
 * countdowns, endless intervals and one-shot delays, then cancel them one by one or all at once.
 * Each start method builds a fresh single-entry map. On subscription it stores the id with its
 * Disposable in that map and appends the map to the shared timers list, which cancelTimer and
 * cancelAll dispose and prune. Emissions are observed on the Android main thread, so every
 * listener callback runs there. Countdowns and one-shot timers unregister themselves on completion
 * or error, while intervals stay registered until cancelled.
 */
package com.renlavik.module_call.utils;

import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.renlavik.module_call.callback.ITimer;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class RxTimerHelper implements ITimer {
    //储存计时器的集合
    public List<Map<String, Disposable>> timers = new ArrayList<>();

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        cancelAll();
    }

    /**
     * 取消订阅
     */
    public void cancelTimer(String timerId) {
        // Matching entries are removed from the list after disposal. Every entry whose id matches is disposed, so
        // reusing an id for several timers cancels all of them together. An id with no entry
        // disposes nothing.
        for (int i = 0; i < timers.size(); i++) {
            Set<String> set = timers.get(i).keySet();
            Iterator<String> iterator = set.iterator();
            while (iterator.hasNext()) {
                // TextUtils.equals treats two nulls as equal, and HashMap accepts a null key, so a
                // null id matches a timer that was started with a null id.
                if (TextUtils.equals(timerId, iterator.next())) {
                    Disposable disposable = timers.get(i).get(timerId);
                    // A disposable that is already disposed is not disposed again, but its entry
                    // is still removed below.
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                        Log.d("=========", "====" + timerId + " 定时器取消======");
                    }
                }
            }
            // Removing at index i and then stepping i back keeps the loop on the element that slid
            // into position i. Without the decrement, the entry right after a removed one would be
            // skipped.
            if (timers.get(i).containsKey(timerId)) {
                timers.remove(i--);
            }
        }
    }

    /**
     * 取消所有计时
     */
    public void cancelAll() {
        // Every disposable in every map is disposed first. The list is emptied only afterwards, so
        // the index-based loop is never disturbed by removals.
        for (int i = 0; i < timers.size(); i++) {
            Set<String> set = timers.get(i).keySet();
            Iterator<String> iterator = set.iterator();
            while (iterator.hasNext()) {
                Disposable disposable = timers.get(i).get(iterator.next());
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                    Log.d("=========", "====取消所有定时器======");
                }
            }
        }
        timers.clear();
    }

    /**
     * 开启倒计时
     * long start,//数字起点常量
     * long count,//数字长度
     * long initialDelay,//第一次发送数据的延迟时间
     * long period,  //下一次及每次发送数据的间隔时间
     * TimeUnit unit //时间单位
     */
    public void startCountdownRange(String timerId, long start, long count, long initialDelay, long period,
                                    TimeUnit unit, CountdownListener listener) {
        Map<String, Disposable> timerMap = new HashMap<>();
        // Emits count consecutive values beginning at start, and each value v is reported as count
        // - v. With start 0 and count 3 the listener sees 3, 2, 1; with start 1 and count 3 it
        // sees 2, 1, 0.
        Observable.intervalRange(start, count, initialDelay, period, unit)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // doOnSubscribe runs synchronously on the subscribing thread before any
                        // emission, so the id can be cancelled as soon as this method returns.
                        timerMap.put(timerId, disposable);
                        timers.add(timerMap);
                    }
                })
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (listener != null) {
                            listener.onTick(count - aLong);
                        }
                    }
                }).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                if (listener != null) {
                    listener.onFinish();
                }
                // The finished countdown is unregistered only after the listener's onFinish has
                // run.
                cancelTimer(timerId);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On error the entry is dropped without notifying the listener.
                cancelTimer(timerId);
            }
        }).subscribe();
    }

    /**
     * 开始倒计时
     * long seconds 倒计时秒数，每秒执行一次
     */
    public void startCountdown(String timerId, long seconds, CountdownListener listener) {
        Map<String, Disposable> timerMap = new HashMap<>();
        // Emits 0 through seconds, the first value immediately and then one per second, which
        // gives seconds + 1 ticks counting down to 0. For 3 seconds the listener sees 3, 2, 1, 0
        // and then onFinish, about 3 seconds after the start.
        Observable.intervalRange(0, seconds + 1, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        timerMap.put(timerId, disposable);
                        timers.add(timerMap);
                    }
                })
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (listener != null) {
                            listener.onTick(seconds - aLong);
                        }
                    }
                }).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                if (listener != null) {
                    listener.onFinish();
                }
                cancelTimer(timerId);
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                cancelTimer(timerId);
            }
        }).subscribe();
    }

    /**
     * 每隔多久执行 执行不限次
     *
     * @param timerId     计时器id
     * @param period      每隔多久执行一次
     * @param timeUnit    时间单位
     * @param tickListener 时间监听
     */
    public void startInterval(String timerId, long period, TimeUnit timeUnit, TickListener tickListener) {
        Map<String, Disposable> timerMap = new HashMap<>();
        // Observable.interval waits one period before emitting 0, then emits 1, 2, … without end,
        // and the listener receives that running index.
        Observable.interval(period, timeUnit).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registration happens in the Observer's onSubscribe because
                        // subscribe(Observer) returns no Disposable to keep.
                        timerMap.put(timerId, d);
                        timers.add(timerMap);
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (tickListener != null) {
                            tickListener.onTick(aLong);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });

    }

    /**
     * 延迟多久执行 只执行一次
     *
     * @param timerId     计时器id
     * @param delay       延迟多久执行
     * @param timeUnit    时间单位
     * @param tickListener 时间监听
     */
    public void startTimer(String timerId, long delay, TimeUnit timeUnit, TickListener tickListener) {
        Map<String, Disposable> timerMap = new HashMap<>();
        // Observable.timer emits the single value 0 after the delay and then completes. The
        // listener's tick is therefore always 0, and onComplete removes the entry.
        Observable.timer(delay, timeUnit).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        timerMap.put(timerId, d);
                        timers.add(timerMap);
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (tickListener != null) {

                            tickListener.onTick(aLong);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        cancelTimer(timerId);
                    }

                    @Override
                    public void onComplete() {
                        cancelTimer(timerId);
                    }
                });
    }



    @Override
    public void onAny(LifecycleOwner owner, Lifecycle.Event event) {

    }

    /**
     * Receives the raw emission value: a running index from startInterval, or 0 from startTimer.
     */
    public interface TickListener {
        void onTick(long tick);
    }

    /**
     * onTick receives the remaining count computed by the countdown starters, and onFinish follows
     * the last tick.
     */
    public interface CountdownListener {
        void onTick(long tick);

        void onFinish();
    }
}
