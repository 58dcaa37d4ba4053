/*
 * Minimal sample model holding one display name behind a getter and setter.
 */
package app.widget.sample;

public class NameItem {

    public String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
