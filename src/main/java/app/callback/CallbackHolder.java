package app.callback;

/**
 * A command a layout binds (refresh, load more): holds the action and runs it on execute.
 */
public class CallbackHolder<T> {
    public final Callback callback;

    public CallbackHolder(Callback callback) {
        this.callback = callback;
    }

    /** Runs the action; a holder without one does nothing. */
    public void execute() {
        if (callback != null) {
            callback.call();
        }
    }
}
