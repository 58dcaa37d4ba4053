/*
 * Carries one message between web windows over LiveBus: the target window id, the sender window id
 * and the message text, with a toString for logging.
 */
package com.solrino.module_web.bus;

import com.valrivel.lib_base.bus.event.BaseEvent;

public class WebEvent implements BaseEvent {
    /**
     * Compared with TextUtils.equals against the receiving fragment's windowId, so null matches
     * null.
     */
    public String windowIdTarget;
    public String windowIdSender;
    public String message;

    public WebEvent(String windowIdTarget, String windowIdSender, String message) {
        this.windowIdTarget = windowIdTarget;
        this.windowIdSender = windowIdSender;
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

    public String getWindowIdSender() {
        return this.windowIdSender;
    }

    public String getWindowIdTarget() {
        return this.windowIdTarget;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setWindowIdSender(String windowIdSender) {
        this.windowIdSender = windowIdSender;
    }

    public void setWindowIdTarget(String windowIdTarget) {
        this.windowIdTarget = windowIdTarget;
    }

    @Override
    public String toString() {
        return "WebEvent{windowIdTarget='" + this.windowIdTarget + '\'' + ", windowIdSender='" + this.windowIdSender + '\'' + ", message='" + this.message + '\'' + '}';
    }
}
