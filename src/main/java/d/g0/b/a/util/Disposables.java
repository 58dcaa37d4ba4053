/*
 * Holds one process-wide CompositeDisposable behind static helpers that ignore null. clear
 * disposes the members and keeps the container usable; after dispose, any Disposable added later
 * is disposed at once.
 */
package d.g0.b.a.util;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class Disposables {
  public static CompositeDisposable disposables = new CompositeDisposable();

  public static void add(Disposable d) {
    if (d != null) {
      disposables.add(d);
    }
  }

  public static boolean isDisposed() {
    return disposables.isDisposed();
  }

  public static void dispose() {
    disposables.dispose();
  }

  public static void remove(Disposable d) {
    if (d != null) {
      disposables.delete(d);
    }
  }

  public static void clear() {
    disposables.clear();
  }
}
