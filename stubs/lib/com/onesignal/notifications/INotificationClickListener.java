// Stand-in for OneSignal 5.x's com.onesignal.notifications.INotificationClickListener.
package com.onesignal.notifications;

public interface INotificationClickListener {
    void onClick(INotificationClickEvent event);
}
