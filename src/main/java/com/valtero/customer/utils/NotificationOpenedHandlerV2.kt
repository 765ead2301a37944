/*
 * Handles a tap on a push notification. When the notification's extra data marks a chat, it builds
 * a chat-room join URL and opens it in the in-app web view with the chat web type. Other
 * notifications are not acted on here.
 */
package com.valtero.customer.utils

import android.net.Uri
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener
import com.valtero.customer.ValteroApp.Companion.app
import com.valtero.customer.activity.WebViewActivity
import com.valtero.customer.api.HttpClient
import com.valtero.customer.services.User

class NotificationOpenedHandlerV2 : INotificationClickListener {
    override fun onClick(event: INotificationClickEvent) {
        val additionalData = event.notification.additionalData

        // Missing data or a missing key both become an empty string, which matches no command.
        val data = additionalData?.optString("data") ?: ""
        if (NotificationReceiverListener.CMD_CHAT == data) {
            val roomId = additionalData?.optString("roomId") ?: ""
            var name = roomId
            // A room id equal to the signed-in user's email, ignoring case, gets a fixed Thai
            // support title. Any other room uses its id as the title and sends the user email as a
            // separate parameter. Uri.encode leaves "@" unescaped in every part.
            val item = if (roomId.equals(User.getEmail(), true)) {
                name = "ฝ่ายบริการลูกค้า"
                "${HttpClient.getRealUrl("https://chat.delivery.example/")}join?role=user&user=${Uri.encode(roomId, "@")}&title=ฝ่ายบริการลูกค้า&subTitle=${Uri.encode(roomId, "@")}&room=${Uri.encode(roomId, "@")}&deviceId=${app.oneSignalId}"
            } else {
                "${HttpClient.getRealUrl("https://chat.delivery.example/")}join?role=user&room=${Uri.encode(roomId, "@")}&title=${Uri.encode(roomId, "@")}&deviceId=${app.oneSignalId}&user=${Uri.encode(User.getEmail(), "@")}&"
            }
            // Started from the application object, since a click listener has no activity of its
            // own.
            WebViewActivity.startActivity(app, name, item, false, false, webType = WebViewActivity.WebType.CHAT)
        }
    }
}
