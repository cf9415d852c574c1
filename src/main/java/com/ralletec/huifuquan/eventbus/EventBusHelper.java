package com.ralletec.huifuquan.eventbus;

import com.ralletec.huifuquan.bus.InstanceHolder;

/**
 * The app's event bus (InstanceHolder's) under the helper's name. Unregistering an object that was
 * never registered does nothing, as with an event bus that keeps no subscriber of it.
 */
public class EventBusHelper {

    private static final EventBusHelper instance = new EventBusHelper();

    public static EventBusHelper getInstance() {
        return instance;
    }

    private EventBusHelper() {
    }

    public void post(Object event) {
        InstanceHolder.getInstance().post(event);
    }

    public void unregister(Object subscriber) {
        try {
            InstanceHolder.getInstance().unregister(subscriber);
        } catch (IllegalArgumentException notRegistered) {
            // Otto's bus throws for an object it does not know.
        }
    }
}
