/*
 * Rewrites each incoming push before it is shown. It takes a command and an id from the "data"
 * field of the additional data. Depending on the command it swaps the message text, sends a local
 * broadcast carrying a screen intent, or raises the chat unread badge. A static name-to-class map,
 * filled through putReceiver, decides whether the invoice and messenger broadcasts go out, based
 * on whether a "MenuActivity" entry is present. After that, every path except an early chat return
 * restyles the notification through an extender and hands it back with complete.
 */
package com.valtero.customer.notification;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.collection.ArrayMap;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.onesignal.OSMutableNotification;
import com.onesignal.OSNotification;
import com.onesignal.OSNotificationReceivedEvent;
import com.onesignal.OneSignal;
import com.valtero.customer.R;
import com.valtero.customer.ValteroApp;
import com.valtero.customer.activity.JobDetailActivityV2;
import com.valtero.customer.activity.PaymentDetailListItem;
import com.valtero.customer.activity.WebViewJavaActivity;
import com.valtero.customer.eventbus.ChatBadgeEvent;
import com.valtero.customer.services.AppCountPref;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Implements OneSignal's remote-notification hook, so the SDK passes each incoming push to
 * remoteNotificationReceived before showing it.
 */
public class OneSignalReceiver implements OneSignal.OSRemoteNotificationReceivedHandler {

    /**
     * Intent extra keys; the cmd extra carries the raw command word to whichever screen or
     * receiver gets the intent.
     */
    private static final String EXTRA_CMD = "cmd";
    private static final String EXTRA_JOB_ID = "jobId";
    private static final String EXTRA_INVOICE_ID = "invoiceId";
    private static final String EXTRA_JOB_TYPE = "jobType";

    /**
     * Command words are matched exactly and case-sensitively against the first colon-separated
     * part of the payload's data string.
     */
    private static final String CMD_ACCEPTED_JOB = "accepted_job";
    private static final String CMD_COMPLETED_JOB = "completed_job";
    private static final String CMD_CORPORATE_NEW_INVOICE = "new_invoice_corporate";
    private static final String CMD_PERSONAL_NEW_INVOICE = "new_invoice_personal";
    private static final String CMD_PENDING_INVOICE = "pending_invoice";
    private static final String CMD_CHAT = "chat";
    private static final String CMD_CC_RESULT = "credit_card_result";
    private static final String CMD_CS_RESULT = "cash_all_result";
    private static final String CMD_OB_RESULT = "online_bank_result";
    private static final String CMD_CHANGED_MESSENGER = "changed_messenger";

    /**
     * Shared by every instance through the static field; the code here only checks whether the
     * "MenuActivity" key has a value and never reads the Class.
     */
    private static final Map<String, Class> mLocalReceiver = new ArrayMap<>();

    /**
     * Putting a name that is already present replaces its class; deleteReceiver and clearReceiver
     * remove one entry or all, which stops the gated broadcasts below.
     */
    public static void putReceiver(String name, Class cls) {
        mLocalReceiver.put(name, cls);
    }

    public static void deleteReceiver(String name) {
        mLocalReceiver.remove(name);
    }

    public static void clearReceiver() {
        mLocalReceiver.clear();
    }

    @Override
    public void remoteNotificationReceived(Context context, OSNotificationReceivedEvent oSNotificationReceivedEvent) {
        OSNotification notification = oSNotificationReceivedEvent.getNotification();
        JSONObject data = notification.getAdditionalData();
        String msg = notification.getBody();
        // Stays null on every branch except chat, so only chat pushes are moved to a specific
        // channel.
        String channelId = null;
        if (data != null) {
            // A missing "data" key yields "", which splits into the single element "", so cmd and
            // id are both empty and no branch matches.
            String jobAction = data.optString("data", "");

            // Example: "accepted_job:123" gives cmd "accepted_job" and id "123"; "a:b:c" gives id
            // "c"; with no colon, cmd and id are the same string.
            String[] datas = jobAction.split(":");
            String cmd = datas[0].trim();
            String id = datas[datas.length - 1].trim();

            // Only the invoice branches use this default intent; the job and messenger branches
            // replace it with JobDetailActivityV2.getIntent, which is why they set the flag again.
            Intent notificationIntent = new Intent();
            int flag = Intent.FLAG_ACTIVITY_SINGLE_TOP;
            notificationIntent.setFlags(flag);

            // The message is replaced with a localized string whatever the push body said, and
            // this broadcast goes out without checking the receiver map.
            if (isAcceptedJob(cmd)) {

                notificationIntent = JobDetailActivityV2.getIntent(context, id, 0);
                notificationIntent.setFlags(flag);
                notificationIntent.putExtra(EXTRA_CMD, cmd);
                msg = context.getResources().getString(R.string.noti_msg_accepted_job);
                notificationIntent.putExtra("alert", msg);
                // Local receivers filter on the action, so the action must match the command
                // constants they register for.
                notificationIntent.setAction(CMD_ACCEPTED_JOB);
                LocalBroadcastManager.getInstance(context).sendBroadcast(notificationIntent);

            } else

            if (isCompletedJob(cmd)) {

                notificationIntent = JobDetailActivityV2.getIntent(context, id, 1);
                notificationIntent.setFlags(flag);
                notificationIntent.putExtra(EXTRA_CMD, cmd);
                msg = context.getResources().getString(R.string.noti_msg_completed_job);
                notificationIntent.putExtra("alert", msg);
                notificationIntent.setAction(CMD_COMPLETED_JOB);
                LocalBroadcastManager.getInstance(context).sendBroadcast(notificationIntent);

            } else

            if (isCorporateNewInvoice(cmd) || isPersonalNewInvoice(cmd)) {

                // Both invoice kinds go to the same screen with the same text; the broadcast is
                // sent only while "MenuActivity" is registered.
                notificationIntent.setClass(context, PaymentDetailListItem.class);

                notificationIntent.putExtra(EXTRA_CMD, cmd);
                notificationIntent.putExtra(EXTRA_INVOICE_ID, id);
                notificationIntent.putExtra("stringFrom", "notification");
                msg = context.getResources().getString(R.string.noti_msg_new_invoice);

                if (mLocalReceiver.size() > 0 && mLocalReceiver.get("MenuActivity") != null) {
                    notificationIntent.setAction("new_invoice");
                    notificationIntent.setClass(context, PaymentDetailListItem.class);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(notificationIntent);
                }

            } else

            if (isPendingInvoice(cmd)) {

                // Unlike the new-invoice branch, this one keeps the original push body as the
                // message and also passes it as the "data" extra.
                notificationIntent.setClass(context, PaymentDetailListItem.class);
                notificationIntent.putExtra(EXTRA_CMD, cmd);
                notificationIntent.putExtra(EXTRA_INVOICE_ID, id);
                notificationIntent.putExtra("stringFrom", "notification");

                if (mLocalReceiver.size() > 0 && mLocalReceiver.get("MenuActivity") != null) {
                    notificationIntent.setAction("pending_invoice");
                    notificationIntent.putExtra("data", msg);
                    notificationIntent.setClass(context, PaymentDetailListItem.class);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(notificationIntent);
                }

            } else
            if (isChangedMessenger(cmd)) {

                notificationIntent = JobDetailActivityV2.getIntent(context, id, 0);
                notificationIntent.setFlags(flag);
                notificationIntent.putExtra(EXTRA_CMD, cmd);
                // The text is a localized prefix followed directly by the id, for example the
                // prefix then "123".
                msg = context.getString(R.string.noti_msg_changed_job) + id;

                if (mLocalReceiver.size() > 0 && mLocalReceiver.get("MenuActivity") != null) {
                    // The broadcast action is "changed_driver", not the command word, so receivers
                    // must listen for that name.
                    notificationIntent.setAction("changed_driver");
                    notificationIntent.putExtra("alert", msg);
                    LocalBroadcastManager.getInstance(context).sendBroadcast(notificationIntent);
                }

            } else
            if (CMD_CHAT.equals(jobAction)) {
                // When the chat web view is already open, the method returns before the badge
                // update and before complete is called.
                if (WebViewJavaActivity.WebType.CHAT == ValteroApp.getApp().currentWebView) {
                    return;
                }

                // The unread count is set to 1 rather than incremented, and the badge change is
                // posted over EventBus for any subscribers.
                AppCountPref.from(context).setChatUnreadCount(1);
                EventBus.getDefault().post(new ChatBadgeEvent(1));
                channelId = "Chat";
            }
        }

        // Changes are made on the mutable copy, which is what complete receives.
        OSMutableNotification mutableNotification = notification.mutableCopy();
        String title = notification.getTitle();
        // Final copies so the extender lambda can capture them.
        final String message = msg;
        final String finalizeChannelId = channelId;

        // Runs for each chat push; Android keeps one channel per id, so later calls reuse the
        // existing "Chat" channel.
        if (!TextUtils.isEmpty(channelId)) {
            NotificationChannelCompat channel = new NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                    .setName(channelId)
                    .build();
            NotificationManagerCompat.from(context).createNotificationChannel(channel);
        }

        // The extender applies this styling to every notification that reaches it; the message
        // shown is the possibly replaced msg, not the original body.
        mutableNotification.setExtender(builder -> {
            builder
                    .setDefaults(NotificationCompat.DEFAULT_SOUND)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setVibrate(new long[]{500, 100, 150, 100, 150, 100})
                    .setLights(ContextCompat.getColor(context, R.color.appThemeColor), 500, 1500)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_stat_onesignal_default)
                    .setColor(ContextCompat.getColor(context, R.color.appThemeColor))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setContentTitle(title)
                    .setContentText(message);
            // Without a channel id, the builder keeps whatever channel it already had.
            if (finalizeChannelId != null) {
                builder.setChannelId(finalizeChannelId);
            }
            return builder;
        });

        // Passing the modified copy tells the SDK to display this version.
        oSNotificationReceivedEvent.complete(mutableNotification);
    }


    /**
     * Each helper calls equals on the argument, so it must be non-null; cmd always is, since it
     * comes from split.
     */
    private boolean isAcceptedJob(String jobAction) {
        return jobAction.equals(CMD_ACCEPTED_JOB);
    }

    private boolean isCompletedJob(String jobAction) {
        return jobAction.equals(CMD_COMPLETED_JOB);
    }

    private boolean isCorporateNewInvoice(String jobAction) {
        return jobAction.equals(CMD_CORPORATE_NEW_INVOICE);
    }

    private boolean isPersonalNewInvoice(String jobAction) {
        return jobAction.equals(CMD_PERSONAL_NEW_INVOICE);
    }

    private boolean isPendingInvoice(String jobAction) {
        return jobAction.equals(CMD_PENDING_INVOICE);
    }

    private boolean isCreditCardResult(String jobAction) {
        return jobAction.equals(CMD_CC_RESULT);
    }

    private boolean isCashAllResult(String jobAction) {
        return jobAction.equals(CMD_CS_RESULT);
    }

    private boolean isOnlineBankResult(String jobAction) {
        return jobAction.equals(CMD_OB_RESULT);
    }

    private boolean isChangedMessenger(String jobAction) {
        return jobAction.equals(CMD_CHANGED_MESSENGER);
    }


}
