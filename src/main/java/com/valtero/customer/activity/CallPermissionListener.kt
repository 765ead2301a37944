/*
 * Handles the result of a Dexter phone-permission request on the job detail screen: a grant places
 * a call directly to the job's phone number, and a rationale request is passed back so the system
 * prompt continues.
 */
package com.valtero.customer.activity

import android.content.Intent
import android.net.Uri
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.valtero.customer.R
import com.valtero.customer.utils.Utils

class CallPermissionListener(private val activity: JobDetailActivityV2) : PermissionListener {

    override fun onPermissionGranted(response: PermissionGrantedResponse) {
        val callPhone = Intent(Intent.ACTION_CALL)
        val phone = activity.oldJobDetail?.valteroPhone ?: ""
        callPhone.data = Uri.parse("tel:$phone")
        activity.startActivity(callPhone)
    }

    override fun onPermissionDenied(response: PermissionDeniedResponse?) {
        response?.run {
            // A plain denial does nothing, so the user can be asked again. Only a permanent
            // denial, where the system no longer prompts, opens the settings dialog.
            if (isPermanentlyDenied) {
                Utils.onSettingDialog(
                    activity,
                    activity.getString(R.string.need_phone_permission)
                )
            }
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        permission: PermissionRequest?,
        token: PermissionToken?
    ) {
        // No rationale is shown; continuing the token lets the request go on.
        token?.continuePermissionRequest()
    }

}
