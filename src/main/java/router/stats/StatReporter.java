package router.stats;

/**
 * Receives an event id plus the remaining stat fields serialized as a JSON string.
 */
public interface StatReporter {
    void report(String eventId, String params);
}
