/*
 * Fills the job detail image list from a database node of image names. Each name becomes a storage
 * download URL under the job's Images folder, and each resolved URL is added to the adapter; an
 * empty node hides the image section instead.
 */
package com.valtero.customer.activity

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.storage.StorageReference
import com.valtero.customer.adapter.ImageItem
import com.valtero.customer.extensions.gone

class JobImagesValueListener(
    private val storageReference: StorageReference,
    private val activity: JobDetailActivityV2
) : ValueEventListener {

    override fun onDataChange(dataSnapshot: DataSnapshot) {
        if (dataSnapshot.childrenCount > 0) {
            for (snapshot in dataSnapshot.children) {
                // Each child's value must be a String, or this cast throws.
                val imageName = snapshot.value as String

                storageReference.child(activity.jobId).child("Images").child(
                    imageName
                )
                    .downloadUrl.addOnSuccessListener {
                        // Lookups finish asynchronously, so images appear in success order, not
                        // child order; a failed lookup adds nothing.
                        activity.imageAdapter.add(
                            ImageItem(
                                it.toString()
                            )
                        )
                    }
            }
        } else {
            activity.binding.layoutImageTitle.gone()
            activity.binding.layoutImageType.gone()
        }
    }

    override fun onCancelled(error: DatabaseError) {
        // Not implemented.
    }

}
