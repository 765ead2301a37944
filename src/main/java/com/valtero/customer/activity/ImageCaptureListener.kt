/*
 * Reacts to the outcome of a multi-permission request by starting a camera capture for the
 * full-day summary screen. When every permission is granted, it creates a timestamped JPEG file in
 * the app's image directory and records its absolute path on the activity's view model. It then
 * hands a FileProvider content URI for that file to the capture intent and launches it through the
 * activity's takeImageLauncher.
 */
package com.valtero.customer.activity

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.valtero.customer.utils.FileDirectory
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ImageCaptureListener(private val view: View,private val activity: FullDaySummaryActivity) : MultiplePermissionsListener {

    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
        // When any permission is denied, nothing is launched and no message is shown.
        if (!multiplePermissionsReport.areAllPermissionsGranted()) {
            return
        } else {
            val pictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            //Create a file to store the image
            val directory: String = FileDirectory.getDir(view.context)
            // Creates the directory and any missing parents; nothing changes if it already exists.
            File(directory).mkdirs()
            // Eight date digits, an underscore and six time digits; Locale.US keeps them ASCII
            // whatever the device language. Two captures in the same second produce the same file
            // name.
            val time: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
            val file = File(directory, "IMG_$time.jpg")

            // The authority must match a FileProvider declared for the app and the directory must
            // fall under its paths, or getUriForFile throws IllegalArgumentException.
            val photoURI: Uri = FileProvider.getUriForFile(view.context, "com.valtero.customer", file)
            // Stored before launching so that the path is already set when the capture result
            // returns.
            activity.viewModel.absolutePathImage = file.absolutePath
            pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            activity.takeImageLauncher.launch(pictureIntent)
        }

    }

    override fun onPermissionRationaleShouldBeShown(
        list: List<PermissionRequest>?,
        permissionToken: PermissionToken
    ) {
        // Continuing re-shows the system permission prompt without any explanation being displayed
        // first.
        permissionToken.continuePermissionRequest()
    }
}
