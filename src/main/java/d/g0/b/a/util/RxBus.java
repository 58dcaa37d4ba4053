/*
 * Process-wide event bus: post sends any object to subscribers of its type through a serialized
 * PublishSubject. postSticky also stores the object by its runtime class, so toObservableSticky
 * subscribers receive the stored one as well.
 */
package d.g0.b.a.util;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RxBus {

  public volatile static RxBus instance;

  public final Subject<Object> bus;
  public final Map<Class<?>, Object> stickyEvents;

  public RxBus() {
    // Serializing lets post be called from several threads without breaking the subject's rule of
    // sequential calls.
    bus = PublishSubject.create().toSerialized();
    stickyEvents = new ConcurrentHashMap<>();
  }

  public static RxBus getInstance() {
    if (instance == null) {
      synchronized (RxBus.class) {
        if (instance == null) {
          instance = new RxBus();
        }
      }
    }
    return instance;
  }

  /**
   * Later getInstance calls build a new bus. Subscribers of the old one get no new posts, and its
   * sticky events can no longer be reached.
   */
  public static void reset() {
    instance = null;
  }

  public <T> T getSticky(final Class<T> eventType) {
    synchronized (stickyEvents) {
      return eventType.cast(stickyEvents.get(eventType));
    }
  }

  public boolean hasObservers() {
    return bus.hasObservers();
  }

  public void post(Object obj) {
    bus.onNext(obj);
  }

  public void postSticky(Object obj) {
    synchronized (stickyEvents) {
      // Keyed by exact runtime class, so a newer event of the same class replaces the older one,
      // and a lookup by a supertype finds nothing.
      stickyEvents.put(obj.getClass(), obj);
    }
    post(obj);
  }

  public void removeAllStickyEvents() {
    synchronized (stickyEvents) {
      stickyEvents.clear();
    }
  }

  public <T> T removeSticky(final Class<T> eventType) {
    synchronized (stickyEvents) {
      return eventType.cast(stickyEvents.remove(eventType));
    }
  }

  public <T> Observable<T> toObservable(Class<T> eventType) {
    return bus.ofType(eventType);
  }

  public <T> Observable<T> toObservableSticky(final Class<T> eventType) {
    synchronized (stickyEvents) {
      Observable<T> observable = bus.ofType(eventType);
      // The sticky event is read when the Observable is built, not when it is subscribed, so a
      // later postSticky is not replayed to it.
      final Object event = stickyEvents.get(eventType);
      if (event != null) {
        return Observable.merge(observable, Observable.create(new ObservableOnSubscribe<T>() {
          @Override
          public void subscribe(ObservableEmitter<T> emitter) throws Exception {
            emitter.onNext(eventType.cast(event));
          }
        }));
      } else {
        return observable;
      }
    }
  }
}
