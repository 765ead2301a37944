/*
 * Builds and shows a support dialog with three actions: cancel, open a chat page in
 * WebViewActivity, or phone customer support. The chat URL is built from the user's email, the
 * app's oneSignalId and, when a jobId is given, that job as the inMessage parameter. The call
 * button first requests CALL_PHONE through Dexter and places the call only once the permission is
 * granted. Both the chat and call buttons dismiss the dialog right away.
 */
package com.valtero.customer.dialog

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.valtero.customer.R
import com.valtero.customer.ValteroApp
import com.valtero.customer.activity.WebViewActivity
import com.valtero.customer.api.HttpClient
import com.valtero.customer.databinding.DialogContactSupportBinding
import com.valtero.customer.extensions.showAppSettingDialog
import com.valtero.customer.services.User
import timber.log.Timber

/**
 * A null jobId selects the general chat URL; a non-null one adds a room and an inMessage.
 */
class ContactSupportDialog(
    private val activity: AppCompatActivity,
    private val jobId: String?
) {

    companion object {
        @JvmStatic
        fun build(activity: AppCompatActivity, jobId: String? = null): ContactSupportDialog {
            return ContactSupportDialog(activity, jobId)
        }
    }

    fun show() {
        // Inflated with a null parent, so the root takes its layout params from the dialog it is
        // set into.
        val binding = DialogContactSupportBinding.bind(
            LayoutInflater.from(activity).inflate(
                R.layout.dialog_contact_support, null, false
            )
        )

        var builder = MaterialAlertDialogBuilder(activity).setView(binding.root)

        val dialog = builder.create()
        binding.btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        binding.btnChat.setOnClickListener {
            // Uri.encode leaves '@' unescaped in the email. The null branch passes the email as
            // both user and subTitle, and the other branch passes it as both room and user.
            var url = if (jobId == null) {
                String.format(
                    "%sjoin?role=user&user=%s&title=แชท&subTitle=%s&deviceId=%s",
                    HttpClient.getRealUrl("https://chat.courier.example/"),
                    Uri.encode(User.getEmail(), "@"),
                    Uri.encode(User.getEmail(), "@"),
                    ValteroApp.app.oneSignalId
                )
            } else {
                HttpClient.getRealUrl("https://chat.courier.example/") + "join?role=user&" + "room=" + Uri.encode(User.getEmail(), "@") +
                        "&title=ฝ่ายบริการลูกค้า&deviceId=" + ValteroApp.app.oneSignalId + "&user=" + Uri.encode(User.getEmail(), "@") +
                        "&inMessage=" + jobId
            }
            Timber.d(url)

            WebViewActivity.startActivity(
                activity,
                activity.getString(R.string.chat),
                url,
                false,
                false,
                true,
                WebViewActivity.WebType.CHAT
            )
            dialog.dismiss()
        }

        binding.btnCall.setOnClickListener {
            // Dexter reports the permission result through the listener later; onSameThread
            // delivers those callbacks on the calling thread.
            Dexter.withContext(activity)
                .withPermission(
                    Manifest.permission.CALL_PHONE
                )
                .withListener(object : PermissionListener {
                    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
                        val intent = Intent(
                            Intent.ACTION_CALL,
                            Uri.parse("tel:${ValteroApp.appConfig.getCustomerPhoneNumber()}")
                        )
                        activity.startActivity(intent)
                    }

                    override fun onPermissionDenied(response: PermissionDeniedResponse?) {
                        // Only a permanent denial leads to the app-settings prompt; an ordinary
                        // denial does nothing.
                        if (response?.isPermanentlyDenied == true) {
                            activity.showAppSettingDialog(
                                activity.getString(R.string.need_phone_permission)
                            )
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permission: PermissionRequest?,
                        token: PermissionToken?
                    ) {
                        // Continues to the system permission prompt without showing a custom
                        // rationale first.
                        token?.continuePermissionRequest()
                    }
                }).onSameThread().check()

            // Dismissed at once, without waiting for the permission result.
            dialog.dismiss()
        }

        // show can throw BadTokenException when the activity's window is no longer valid; the
        // exception is logged instead of crashing.
        try {
            dialog.show()
        } catch (e: WindowManager.BadTokenException) {
            Timber.e(e)
        }
    }
}
