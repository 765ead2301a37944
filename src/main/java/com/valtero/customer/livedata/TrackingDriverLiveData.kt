/*
 * Streams the LatLngItem stored at a Firebase Realtime Database reference as LiveData. The
 * listener is attached only while observers are active and detached when none remain. Each
 * snapshot becomes the new value.
 */
package com.valtero.customer.livedata

import androidx.lifecycle.LiveData
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.valtero.customer.model.LatLngItem
import timber.log.Timber

class TrackingDriverLiveData(
        private val db: DatabaseReference
) : LiveData<LatLngItem>() {

    private val listener = DataEventListener()

    override fun onActive() {
        super.onActive()
        db.addValueEventListener(listener)
        Timber.tag(TAG).i("onActive")
    }

    override fun onInactive() {
        super.onInactive()
        db.removeEventListener(listener)
        Timber.tag(TAG).i("onInactive")
    }

    fun refresh() {
        Timber.tag(TAG).i("refresh")
        // Removing the listener first keeps it from being registered twice. Adding it again makes
        // Firebase deliver the current snapshot once more.
        db.removeEventListener(listener)
        db.addValueEventListener(listener)
    }

    private inner class DataEventListener : ValueEventListener {
        override fun onCancelled(err: DatabaseError) {
        }

        override fun onDataChange(ds: DataSnapshot) {
            val data = ds.getValue(LatLngItem::class.java)
            // An empty location gives null, and observers receive that null as the value.
            value = data
            Timber.tag(TAG).i("data change")
        }
    }

    companion object {
        private val TAG = TrackingDriverLiveData::class.java.name
    }
}
