// Stand-in for OneSignal 5.x's notification (com.onesignal.notifications.INotification /
// IDisplayableMutableNotification): title, body, additional data and a display extender.
package com.onesignal.notifications;

import androidx.core.app.NotificationCompat;

import org.json.JSONObject;

public class INotification {
    private final int androidNotificationId;
    private final String title;
    private final String body;
    private final JSONObject additionalData;
    private NotificationCompat.Extender extender;

    public INotification(int androidNotificationId, String title, String body, JSONObject additionalData) {
        this.androidNotificationId = androidNotificationId;
        this.title = title;
        this.body = body;
        this.additionalData = additionalData;
    }

    public int getAndroidNotificationId() {
        return androidNotificationId;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }

    public NotificationCompat.Extender getExtender() {
        return extender;
    }

    /**
     * Only stored here; OneSignal applies the extender when it builds the shown notification.
     */
    public void setExtender(NotificationCompat.Extender extender) {
        this.extender = extender;
    }
}
