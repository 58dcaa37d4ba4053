package androidx.databinding;

/**
 * Stand-in for the data-binding runtime's ObservableField (databinding-runtime is not served): holds
 * one value and notifies its callbacks when a different value is set.
 */
public class ObservableField<T> extends BaseObservable {
    private T value;

    public ObservableField() {
    }

    public ObservableField(T value) {
        this.value = value;
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        if (value != this.value) {
            this.value = value;
            notifyChange();
        }
    }
}
