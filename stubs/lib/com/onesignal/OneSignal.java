// Stand-in for the OneSignal 5.x Android SDK entry point (com.onesignal.OneSignal). No push service:
// it takes the user's email, language and tags and sends nothing, keeps a push subscription id made
// at init, and a run hands notifications in through deliver() and click().
package com.onesignal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.onesignal.notifications.INotification;
import com.onesignal.notifications.INotificationClickEvent;
import com.onesignal.notifications.INotificationClickListener;
import com.onesignal.notifications.INotificationReceivedEvent;
import com.onesignal.notifications.INotificationServiceExtension;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class OneSignal {
    private static final String DEFAULT_CHANNEL = "fcm_fallback_notification_channel";
    private static final UserManager user = new UserManager();
    private static final NotificationsManager notifications = new NotificationsManager();
    private static Context context;
    private static int lastNotificationId;

    private OneSignal() {
    }

    public static void initWithContext(Context context, String appId) {
        OneSignal.context = context.getApplicationContext();
        // The id is a random UUID made on the device at the first init, where in the OneSignal SDK
        // the push subscription id comes from OneSignal's servers and can be null or empty until
        // the device is registered.
        if (user.pushSubscription.id == null) user.pushSubscription.id = UUID.randomUUID().toString();
    }

    public static UserManager getUser() {
        return user;
    }

    public static NotificationsManager getNotifications() {
        return notifications;
    }

    /**
     * Receives a push: the service extension named in the manifest meta-data
     * com.onesignal.NotificationServiceExtension sees it first, then it is posted unless the
     * extension called preventDefault(). Returns the notification, to pass to click().
     */
    public static INotification deliver(Context ctx, String title, String body, JSONObject additionalData) throws Exception {
        Context c = ctx != null ? ctx.getApplicationContext() : context;
        INotification n = new INotification(++lastNotificationId, title, body, additionalData);
        INotificationReceivedEvent event = new INotificationReceivedEvent(c, n);
        Bundle meta = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA).metaData;
        String extension = meta == null ? null : meta.getString("com.onesignal.NotificationServiceExtension");
        if (extension != null) {
            ((INotificationServiceExtension) Class.forName(extension).getDeclaredConstructor().newInstance()).onNotificationReceived(event);
        }
        if (event.isPrevented()) return n;
        NotificationManagerCompat manager = NotificationManagerCompat.from(c);
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(DEFAULT_CHANNEL, NotificationManagerCompat.IMPORTANCE_DEFAULT).setName("Miscellaneous").build());
        int icon = c.getResources().getIdentifier("ic_stat_onesignal_default", "drawable", c.getPackageName());
        NotificationCompat.Builder builder = new NotificationCompat.Builder(c, DEFAULT_CHANNEL)
                .setSmallIcon(icon != 0 ? icon : c.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true);
        if (n.getExtender() != null) builder = n.getExtender().extend(builder);
        manager.notify(n.getAndroidNotificationId(), builder.build());
        return n;
    }

    /** A tap on a notification: every registered click listener gets it. */
    public static void click(INotification notification) {
        INotificationClickEvent event = new INotificationClickEvent(notification);
        for (INotificationClickListener l : new ArrayList<>(notifications.clickListeners)) l.onClick(event);
    }

    public static final class NotificationsManager {
        private final List<INotificationClickListener> clickListeners = new ArrayList<>();

        public void addClickListener(INotificationClickListener listener) {
            clickListeners.add(listener);
        }
    }

    public static final class UserManager {
        private final PushSubscription pushSubscription = new PushSubscription();

        public PushSubscription getPushSubscription() {
            return pushSubscription;
        }

        public void addEmail(String email) {
        }

        public void setLanguage(String language) {
        }

        public void addTags(Map<String, String> tags) {
        }
    }

    public static final class PushSubscription {
        private String id;

        public String getId() {
            return id;
        }
    }
}
