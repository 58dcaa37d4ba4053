package app.callback;

/**
 * An action a binding command runs.
 */
public interface Callback {
    void call();
}
