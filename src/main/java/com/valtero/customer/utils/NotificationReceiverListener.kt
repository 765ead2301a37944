/*
 * Intercepts each incoming OneSignal notification before it is shown and reads a command of the
 * form command:id from its extra data. Job and invoice commands swap in a localized message and
 * send a local broadcast so open screens can react. Chat messages set the unread badge, or are
 * dropped while the chat web view is showing. The static inMenuActivity flag, set by putReceiver
 * and cleared by deleteReceiver, gates the invoice and changed-driver broadcasts. Every
 * notification with data is then restyled through an extender, and chat ones go to their own
 * channel.
 */
package com.valtero.customer.utils

import android.content.Intent
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.onesignal.notifications.INotificationReceivedEvent
import com.onesignal.notifications.INotificationServiceExtension
import com.valtero.customer.R
import com.valtero.customer.ValteroApp
import com.valtero.customer.activity.JobDetailActivityV2
import com.valtero.customer.activity.PaymentDetailListItem
import com.valtero.customer.activity.WebViewActivity
import com.valtero.customer.eventbus.ChatBadgeEvent
import com.valtero.customer.extensions.formattedJobId
import com.valtero.customer.services.AppCountPref
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class NotificationReceiverListener : INotificationServiceExtension {
    override fun onNotificationReceived(event: INotificationReceivedEvent) {
        val notification = event.notification
        val data = notification.additionalData

        // Starts as the pushed body; branches below may replace it, and the final value becomes
        // both the content text and the expanded text.
        var ms = notification.body

        if (data != null) {
            val action = data.optString("data", "")
            // For "accepted_job:123", cmd is [accepted_job, 123], so cmdMsg is accepted_job and id
            // is 123. With no colon, both take the whole string.
            val cmd = action.split(":")

            var appContext = event.context
            var tag: String? = null
            val cmdMsg = cmd[0].trim()
            val id = cmd.last()
            val intentService = Intent()
            intentService.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

            // Only the first matching branch runs; any other command keeps its original body but
            // still gets the styling below.
            when {
                isAcceptedJob(cmdMsg) -> {
                    ms = appContext.getString(R.string.noti_msg_accepted_job)
                    val jobDetailActivity = JobDetailActivityV2.getIntent(appContext, id, 0)
                    jobDetailActivity.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    jobDetailActivity.putExtra(EXTRA_CMD, cmdMsg)
                    jobDetailActivity.putExtra("alert", ms)
                    jobDetailActivity.action = CMD_ACCEPTED_JOB
                    // The job-screen intent is broadcast locally, not started, so only registered
                    // receivers for this action see it.
                    LocalBroadcastManager.getInstance(appContext).sendBroadcast(jobDetailActivity)
                }
                isCompletedJob(cmdMsg) -> {
                    ms = appContext.getString(R.string.noti_msg_completed_job)
                    val jobDetailActivity = JobDetailActivityV2.getIntent(appContext, id, 1)
                    jobDetailActivity.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    jobDetailActivity.putExtra(EXTRA_CMD, cmdMsg)
                    jobDetailActivity.putExtra("alert", ms)
                    // Completed jobs reuse the accepted_job action, so receivers tell the two
                    // apart by the cmd extra.
                    jobDetailActivity.action = CMD_ACCEPTED_JOB
                    LocalBroadcastManager.getInstance(appContext).sendBroadcast(jobDetailActivity)
                }
                // Kotlin's `or` evaluates both checks; the result is the same as ||.
                isCorporateNewInvoice(cmdMsg) or isPersonalNewInvoice(cmdMsg) -> {
                    intentService.setClass(appContext, PaymentDetailListItem::class.java)
                    intentService.putExtra(EXTRA_CMD, cmdMsg)
                    intentService.putExtra(EXTRA_INVOICE_ID, id)
                    intentService.putExtra("stringFrom", "notification")
                    ms = appContext.getString(R.string.noti_msg_new_invoice)
                    // Broadcasts only while putReceiver is in effect; otherwise the notification
                    // still shows with the new-invoice text.
                    if (inMenuActivity) {
                        intentService.action = "new_invoice"
                        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intentService)
                    }
                }
                isPendingInvoice(cmdMsg) -> {
                    intentService.setClass(appContext, PaymentDetailListItem::class.java)
                    intentService.putExtra(EXTRA_CMD, cmdMsg)
                    intentService.putExtra(EXTRA_INVOICE_ID, id)
                    intentService.putExtra("stringFrom", "notification")
                    if (inMenuActivity) {
                        intentService.action = "pending_invoice"
                        // Pending invoices keep the pushed body and pass it along as the data
                        // extra.
                        intentService.putExtra("data", ms)
                        LocalBroadcastManager.getInstance(appContext).sendBroadcast(intentService)
                    }
                }
                isChangedMessenger(cmdMsg) -> {
                    ms = appContext.getString(R.string.noti_msg_changed_job) + id.formattedJobId()
                    val jobDetailActivity = JobDetailActivityV2.getIntent(appContext, id, 0)
                    jobDetailActivity.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    jobDetailActivity.putExtra(EXTRA_CMD, cmdMsg)
                    // Unlike the accepted and completed job branches, this broadcast depends on
                    // inMenuActivity.
                    if (inMenuActivity) {
                        jobDetailActivity.action = "changed_driver"
                        jobDetailActivity.putExtra("alert", ms)
                        LocalBroadcastManager.getInstance(appContext).sendBroadcast(jobDetailActivity)
                    }
                }

                // Compares the whole action string, so only an exact "chat" matches; "chat:x"
                // matches no branch.
                CMD_CHAT == action -> {
                    tag = "Chat"
                    if (WebViewActivity.WebType.CHAT == ValteroApp.app.currentWebView) {
                        Timber.d("discard notification chat")
                        // discard notification
                        event.preventDefault()
                        return
                    }

                    // Sets the count to 1 rather than adding to it, so several unread messages
                    // still show a badge of one.
                    AppCountPref.from(appContext).chatUnreadCount = 1
                    EventBus.getDefault().post(ChatBadgeEvent(1))
                }
            }

            // Only the chat branch sets tag, so only chat gets a channel, with id and name both
            // "Chat".
            if (!tag.isNullOrBlank()) {
                // Create Channel
                val channel = NotificationChannelCompat.Builder(tag, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                    .setName(tag)
                    .build()
                // Creating a channel whose id already exists does not add a second channel, so
                // repeating this per message is harmless.
                NotificationManagerCompat.from(appContext).createNotificationChannel(channel)
            }

            // Restyles the builder OneSignal will display: sound, max priority, lights blinking
            // 500 ms on and 1500 ms off in the theme color, and cancel on tap.
            notification.setExtender {
                it.setDefaults(NotificationCompat.DEFAULT_SOUND)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setLights(ContextCompat.getColor(appContext, R.color.appThemeColor), 500, 1500)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setAutoCancel(true)
                    .setSmallIcon(R.drawable.ic_stat_onesignal_default)
                    .setColor(ContextCompat.getColor(appContext, R.color.appThemeColor))
                    .setStyle(NotificationCompat.BigTextStyle().bigText(ms))
                    .setContentTitle(notification.title)
                    .setContentText(ms)
                // Without a tag, the channel chosen by OneSignal is kept.
                tag?.let { channelId -> it.setChannelId(channelId) }
                // The extender must return the builder it was given.
                it
            }
        }
    }

    private fun isAcceptedJob(data: String) = CMD_ACCEPTED_JOB == data

    private fun isCompletedJob(data: String) = CMD_COMPLETED_JOB == data

    private fun isCorporateNewInvoice(data: String) = CMD_CORPORATE_NEW_INVOICE == data

    private fun isPersonalNewInvoice(data: String) = CMD_PERSONAL_NEW_INVOICE == data

    private fun isPendingInvoice(data: String) = CMD_PENDING_INVOICE == data

    private fun isCreditCardResult(data: String) = CMD_CC_RESULT == data

    private fun isCashAllResult(data: String) = CMD_CS_RESULT == data

    private fun isOnlineBankResult(data: String) = CMD_OB_RESULT == data

    private fun isChangedMessenger(data: String) = CMD_CHANGED_MESSENGER == data

    companion object {
        /**
         * Process-wide flag read on each received notification; it is true from putReceiver until
         * deleteReceiver.
         */
        var inMenuActivity: Boolean = false

        @JvmStatic
        fun putReceiver() {
            inMenuActivity = true
        }

        @JvmStatic
        fun deleteReceiver() {
            inMenuActivity = false
        }

        /**
         * Extra keys that receivers of the broadcasts above read.
         */
        const val EXTRA_CMD = "cmd"
        const val EXTRA_INVOICE_ID = "invoiceId"

        /**
         * Command names matched against the text before the first colon; CMD_CHAT is matched
         * against the whole data string instead.
         */
        const val CMD_ACCEPTED_JOB = "accepted_job"
        const val CMD_COMPLETED_JOB = "completed_job"
        const val CMD_CORPORATE_NEW_INVOICE = "new_invoice_corporate"
        const val CMD_PERSONAL_NEW_INVOICE = "new_invoice_personal"
        const val CMD_PENDING_INVOICE = "pending_invoice"
        const val CMD_CC_RESULT = "credit_card_result"
        const val CMD_CS_RESULT = "cash_all_result"
        const val CMD_OB_RESULT = "online_bank_result"
        const val CMD_CHANGED_MESSENGER = "changed_messenger"
        const val CMD_CHAT = "chat"
    }
}
