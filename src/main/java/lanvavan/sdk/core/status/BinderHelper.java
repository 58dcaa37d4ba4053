package lanvavan.sdk.core.status;

import android.os.Binder;
import android.os.IBinder;

/**
 * Hands a local interface through a service binding in the same process: the binder carries the
 * object, and asInterface gives it back when the binder is one of these and holds that type.
 */
public class BinderHelper {

    public static Binder createBinder(Object service) {
        return new LocalBinder(service);
    }

    public static <T> T asInterface(Class<T> type, IBinder binder) {
        if (binder instanceof LocalBinder && type.isInstance(((LocalBinder) binder).service)) {
            return type.cast(((LocalBinder) binder).service);
        }
        return null;
    }

    static class LocalBinder extends Binder {
        final Object service;

        LocalBinder(Object service) {
            this.service = service;
        }
    }
}
