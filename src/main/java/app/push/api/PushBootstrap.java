/*
 * Declares an empty class with no fields or methods.
 */
package app.push.api;

public class PushBootstrap {
}
