/*
 * Event-bus message that pairs an int event code with an optional payload. The three connection
 * codes come from GenCode.Event, so they differ from one another and from other codes drawn from
 * that counter. Subscribers such as LocationUpdaterTask compare codes with is() rather than using
 * subclasses.
 */
package com.valtero.customer.remaster.eventbus;

import com.valtero.customer.remaster.utils.GenCode;

public class BaseEvent {

    public static final int GOOGLE_API_CONNECTED = GenCode.Event.add();
    public static final int GOOGLE_API_CONNECTION_SUSPENDED = GenCode.Event.add();
    public static final int GOOGLE_API_CONNECTION_FAILED = GenCode.Event.add();

    private int event;
    private Object data;

    public BaseEvent(int event) {
        this(event, null);
    }

    public BaseEvent(int event, Object data) {
        this.event = event;
        this.data = data;
    }

    public boolean is(int event) {
        return event == this.event;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }
}
