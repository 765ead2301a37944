// Stand-in for OneSignal 5.x's com.onesignal.notifications.INotificationReceivedEvent.
package com.onesignal.notifications;

import android.content.Context;

public class INotificationReceivedEvent {
    private final Context context;
    private final INotification notification;
    private boolean prevented;

    public INotificationReceivedEvent(Context context, INotification notification) {
        this.context = context;
        this.notification = notification;
    }

    public Context getContext() {
        return context;
    }

    public INotification getNotification() {
        return notification;
    }

    public void preventDefault() {
        prevented = true;
    }

    public boolean isPrevented() {
        return prevented;
    }
}
