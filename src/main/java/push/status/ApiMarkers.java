package push.status;

/**
 * Marks the interfaces the push SDK exposes to the app.
 */
public class ApiMarkers {
    public @interface Exposed {
    }
}
