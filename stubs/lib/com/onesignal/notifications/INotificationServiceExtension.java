// Stand-in for OneSignal 5.x's com.onesignal.notifications.INotificationServiceExtension.
package com.onesignal.notifications;

public interface INotificationServiceExtension {
    void onNotificationReceived(INotificationReceivedEvent event);
}
