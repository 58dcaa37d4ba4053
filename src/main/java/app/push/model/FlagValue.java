package app.push.model;

/**
 * Pairs an on/off state with a text value. Both fields are public and mutable.
 */
public class FlagValue {
    public boolean enabled;
    public String text;

    public FlagValue(boolean enabled, String text) {
        this.enabled = enabled;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setText(String text) {
        this.text = text;
    }
}
