// Stand-in for OneSignal 5.x's com.onesignal.notifications.INotificationClickEvent.
package com.onesignal.notifications;

public class INotificationClickEvent {
    private final INotification notification;

    public INotificationClickEvent(INotification notification) {
        this.notification = notification;
    }

    public INotification getNotification() {
        return notification;
    }
}
