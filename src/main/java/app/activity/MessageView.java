package app.activity;

/**
 * Marker of the login contract (LoginRepository extends it); it declares nothing.
 */
public interface MessageView {
}
