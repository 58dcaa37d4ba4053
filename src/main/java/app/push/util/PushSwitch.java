package app.push.util;

public class PushSwitch {

    public static final PushSwitch INSTANCE = new PushSwitch();

    /**
     * On by default. volatile so a change made on one thread is seen by other threads.
     */
    public volatile boolean enabled;

    public PushSwitch() {
        /* 默认开启推送功能 */
        enabled = true;
    }

    public static PushSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
