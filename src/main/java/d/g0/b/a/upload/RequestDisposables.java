/*
 * Keeps running subscriptions grouped by a string tag, each group a CompositeDisposable created on
 * the first add, so a whole group can be cancelled at once. ProgressObserver adds its subscription
 * on subscribe and takes it out on error or completion, always under one fixed tag.
 */
package d.g0.b.a.upload;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 描述：请求事件管理器
 */
public class RequestDisposables {

  public static RequestDisposables instance;

  public Map<String, CompositeDisposable> observers;

  public RequestDisposables() {
    observers = new HashMap<>();
  }

  public static RequestDisposables getInstance() {
    if (instance == null) instance = new RequestDisposables();
    return instance;
  }

  /**
   * 添加事件
   * @param tag 标记
   * @param d 事件Disposable
   */
  public void add(String tag, Disposable d) {
    if (observers.keySet().contains(tag)) {
      CompositeDisposable disposables = observers.get(tag);
      disposables.add(d);
    } else {
      CompositeDisposable disposables = new CompositeDisposable();
      disposables.add(d);
      observers.put(tag, disposables);
    }
  }

  /**
   * 移除已结束的事件
   * @param tag 标记
   * @param d 事件Disposable
   */
  public void remove(String tag, Disposable d) {
    if (observers.keySet().contains(tag)) {
      // delete only takes d out of the group without disposing it; the group stays in the map even
      // when empty.
      observers.get(tag).delete(d);
    }
  }

  /**
   * 取消订阅
   * @param tag 标记
   */
  public void dispose(String tag) {
    if (observers.keySet().contains(tag)) {
      CompositeDisposable disposables = observers.get(tag);
      // clear disposes every member before the group is dropped from the map.
      disposables.clear();
      observers.remove(tag);
    }
  }

  /**
   * 取消全部订阅
   */
  public void disposeAll() {
    Iterator<Map.Entry<String, CompositeDisposable>> iterator = observers.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<String, CompositeDisposable> entry = iterator.next();
      CompositeDisposable disposables = observers.get(entry.getKey());
      disposables.clear();
      // Removing through the iterator avoids a ConcurrentModificationException while walking the
      // map.
      iterator.remove();
    }
  }
}
