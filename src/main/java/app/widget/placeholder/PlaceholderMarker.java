/*
 * Empty class with no fields or methods.
 */
package app.widget.placeholder;

public class PlaceholderMarker {
}
