package androidx.databinding;

/**
 * Stand-in for the data-binding runtime's BaseObservable (databinding-runtime is not served): keeps
 * the registered property callbacks and notifies them.
 */
public class BaseObservable implements Observable {
    private transient CallbackRegistry<OnPropertyChangedCallback, Observable, Void> callbacks;

    @Override
    public synchronized void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (callbacks == null) {
            callbacks = new CallbackRegistry<>(new CallbackRegistry.NotifierCallback<OnPropertyChangedCallback, Observable, Void>() {
                @Override
                public void onNotifyCallback(OnPropertyChangedCallback callback, Observable sender, int fieldId, Void unused) {
                    callback.onPropertyChanged(sender, fieldId);
                }
            });
        }
        callbacks.add(callback);
    }

    @Override
    public synchronized void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (callbacks != null) {
            callbacks.remove(callback);
        }
    }

    /** Notifies that every property changed (field id 0, BR._all). */
    public void notifyChange() {
        notifyPropertyChanged(0);
    }

    public void notifyPropertyChanged(int fieldId) {
        CallbackRegistry<OnPropertyChangedCallback, Observable, Void> registry;
        synchronized (this) {
            registry = callbacks;
        }
        if (registry != null) {
            registry.notifyCallbacks(this, fieldId, null);
        }
    }
}
