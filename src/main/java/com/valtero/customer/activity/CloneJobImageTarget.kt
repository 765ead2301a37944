package com.valtero.customer.activity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.valtero.customer.ValteroApp
import com.valtero.customer.event.OpenMenuEvent
import com.valtero.customer.model.OrderCache
import com.valtero.customer.utils.FileDirectory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import timber.log.Timber

class CloneJobImageTarget(
    private val activity: JobDetailActivityV2,
    private val index: Int,
    private val orderClone: OrderCache
) : CustomTarget<Bitmap>() {

    /**
     * Saves one cloned job image as a JPEG, and the last image to finish, whatever its position,
     * also finishes the clone.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        val last = ++activity.clonedImageCount == activity.imageAdapter.imageItems.size
        val dirName = FileDirectory.getDir(activity)
        File(dirName).mkdirs()

        val timeStamp = SimpleDateFormat(
            "yyyyMMdd_HHmmss",
            Locale.US
        ).format(Date())
        // The index keeps names distinct when several images are saved within the same second,
        // e.g. "IMG_20240101_1200000.jpg" and "...1.jpg".
        val fileName = "IMG_$timeStamp$index.jpg"

        val file = File(dirName, fileName)
        try {
            // use closes the stream even when compress or flush throws.
            FileOutputStream(file).use { out ->
                resource.compress(Bitmap.CompressFormat.JPEG, 100, out)
                out.flush()

                // Only the last target to finish stores the cloned order, opens the booking menu
                // and closes the screen, so no other load is cleared before it is saved.
                if (last) {
                    activity.dismissLoading()
                    ValteroApp.orderCache = orderClone
                    EventBus.getDefault().post(OpenMenuEvent("Book Now"))
                    activity.finish()
                }
            }
        } catch (e: IOException) {
            // On a write failure the error is logged, the loading indicator is dismissed for the
            // last target to finish and the screen stays open.
            Timber.tag(JobDetailActivityV2.TAG).e(e)
            if (last) {
                activity.dismissLoading()
            }
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // Not implemented.
    }

}
