/*
 * Shows a job's contact points as list rows, each with address, contact details, an optional
 * signature thumbnail and up to ten parcel photos. Each bound row listens to the Realtime Database
 * node ParcelImage/jobId/(position+1), under a root named by ValteroApp.getRealTimeDBName. For
 * each child it resolves the Storage file ParcelImage/jobId/(position+1)/key.jpg to a download URL
 * and loads it with Glide. A holder keeps one listener at a time: bind swaps it, and attaching or
 * detaching the row view re-adds or removes it. Tapping the signature or a photo opens
 * ImageParcelActivity on the holder's shared images list.
 */
package com.valtero.customer.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.storage.FirebaseStorage
import com.valtero.customer.R
import com.valtero.customer.ValteroApp
import com.valtero.customer.activity.ImageParcelActivity
import com.valtero.customer.databinding.ItemJobPointDetailBinding
import com.valtero.customer.extensions.gone
import com.valtero.customer.extensions.invisible
import com.valtero.customer.extensions.visible
import com.valtero.customer.model.ContactPoint
import com.valtero.customer.utils.ValteroLog

class PointAdapter(val jobId: String) :
    RecyclerView.Adapter<PointAdapter.ViewHolder>() {

    /**
     * Backing list for the rows; bind also reads its lastIndex for the divider and connector dots,
     * so it must match what the adapter shows.
     */
    val data = mutableListOf<ContactPoint>()
    /**
     * Database root for parcel images; bind appends jobId and the 1-based row number.
     */
    var ref = FirebaseDatabase.getInstance()
        .getReference("${ValteroApp.app.getRealTimeDBName(ValteroApp.app.baseContext)}/ParcelImage")
    /**
     * Storage root with the same path shape as ref, so a database child key maps to a .jpg file in
     * the matching folder.
     */
    var storageReference = FirebaseStorage.getInstance()
        .getReference("${ValteroApp.app.getRealTimeDBName(ValteroApp.app.baseContext)}/ParcelImage")


    inner class ViewHolder(val binding: ItemJobPointDetailBinding) :
        RecyclerView.ViewHolder(binding.root) {

        // Fixed ten slots; snapshot child number i fills slot i, and children past the tenth are
        // ignored.
        val ivImageParcel =
            arrayOf(
                binding.ivImageParcel1,
                binding.ivImageParcel2,
                binding.ivImageParcel3,
                binding.ivImageParcel4,
                binding.ivImageParcel5,
                binding.ivImageParcel6,
                binding.ivImageParcel7,
                binding.ivImageParcel8,
                binding.ivImageParcel9,
                binding.ivImageParcel10
            )

        // URLs handed to the image viewer: the signature first when present, then the resolved
        // photo URLs in sorted order.
        private val images = mutableListOf<String>()

        // Listener registered by the previous bind, so it can be detached on rebind
        private var listenerRef: DatabaseReference? = null
        private var valueEventListener: ValueEventListener? = null
        // True while the current listener is registered, so the attach callback does not add it a
        // second time after bind has already done so.
        private var listening = false

        init {
            // Removing the listener when the row leaves the window stops updates for off-screen
            // rows; it is re-added on the next attach.
            binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    if (!listening) valueEventListener?.let {
                        listenerRef?.addValueEventListener(it)
                        listening = true
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    valueEventListener?.let { listenerRef?.removeEventListener(it) }
                    listening = false
                }
            })
        }


        fun bind(point: ContactPoint, position: Int) {
            // Cleared first so a recycled holder does not keep the previous row's URLs.
            images.clear()
            // With no signature only the signature view is hidden; the container's visibility is
            // then left to the database listener.
            point.signatureUrl?.let {
                images.add(it)
                binding.layoutImageParcel.visible()
                binding.ivImageSignature.visible()
                try {
                    val requestOptions = RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .placeholder(R.drawable.ic_image_black_48dp)
                        .error(R.drawable.ic_close)
                        .centerCrop()
                        .format(DecodeFormat.PREFER_ARGB_8888)

                    // Glide errors that throw IllegalArgumentException are logged rather than
                    // crashing the bind.
                    Glide.with(binding.ivImageSignature)
                        .setDefaultRequestOptions(requestOptions)
                        .load(point.signatureUrl)
                        .into(binding.ivImageSignature)
                } catch (e: IllegalArgumentException) {
                    ValteroLog.e(TAG, " Glide : $e", e)
                }

                binding.ivImageSignature.setOnClickListener {
                    ImageParcelActivity.startActivity(it.context, images, 0)
                }
            } ?: binding.ivImageSignature.gone()

            // Created fresh per bind; its callbacks compare valueEventListener against this
            // instance to drop results that arrive after the holder was rebound.
            val listener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    if (snapshot.childrenCount > 0) {
                        binding.layoutImageParcel.visible()
                        val imageList = mutableListOf<String>()
                        for ((i, child) in snapshot.children.withIndex()) {
                            // Slots are limited to the ten views; a node with twelve children
                            // still fills only slots 0 to 9.
                            if (i <= ivImageParcel.lastIndex) {
                                // downloadUrl is asynchronous, so the success callbacks for
                                // different children can complete in any order.
                                storageReference.child(jobId).child("${position + 1}")
                                    .child("${child.key}.jpg").downloadUrl
                                    .addOnSuccessListener { uri ->
                                        if (valueEventListener !== this) return@addOnSuccessListener
                                        imageList.add(uri.toString())
                                        // Sorting by string gives the viewer list the same order
                                        // however the downloads finish.
                                        imageList.sortWith(Comparator { s1: String?, s2: String? ->
                                            s1!!.compareTo(s2!!)
                                        })
                                        // Rebuilt from scratch on every success, so images always
                                        // holds the signature plus every URL resolved so far.
                                        images.clear()
                                        point.signatureUrl?.let { signature ->
                                            images.add(signature)
                                        }
                                        images.addAll(imageList)

                                        // A slot becomes visible only once its URL has resolved.
                                        ivImageParcel[i]?.visible()
                                        try {
                                            val requestOptions = RequestOptions()
                                                .diskCacheStrategy(DiskCacheStrategy.DATA)
                                                .placeholder(R.drawable.ic_image_black_48dp)
                                                .error(R.drawable.ic_close)
                                                .centerCrop()
                                                .format(DecodeFormat.PREFER_ARGB_8888)

                                            ivImageParcel[i]?.let {
                                                Glide.with(binding.root)
                                                    .setDefaultRequestOptions(requestOptions)
                                                    .load(uri.toString())
                                                    .into(it)
                                            }

                                        } catch (e: IllegalArgumentException) {
                                            ValteroLog.e(TAG, " Glide : $e", e)
                                        }
                                    }.addOnFailureListener {
                                        // A failed lookup hides the slot, but only while this
                                        // listener is still the holder's current one.
                                        if (valueEventListener === this) ivImageParcel[i]?.gone()
                                    }
                                ivImageParcel[i]?.setOnClickListener {
                                    // Offset by one when the signature occupies images[0]; for
                                    // example, slot 2 with a signature opens index 3.
                                    val index =
                                        if (point.signatureUrl == null) i else i + 1
                                    ImageParcelActivity.startActivity(it.context, images, index)
                                }
                            }
                        }
                        // Runs from childrenCount-1 up to 9; with 3 children, slots 2 to 9 are
                        // hidden here, and a slot whose URL later resolves is shown again by its
                        // success callback.
                        for (i in (snapshot.childrenCount - 1).toInt()..9) {
                            ivImageParcel[i]?.gone()
                        }
                    } else if (snapshot.childrenCount == 0L) {
                        if (point.signatureUrl == null)
                            binding.layoutImageParcel.gone()
                        else {
                            images.clear()
                            point.signatureUrl?.let {
                                images.add(it)
                                binding.layoutImageParcel.visible()
                            }
                            for (element in ivImageParcel) {
                                element?.gone()
                            }
                        }
                    }
                }

                // A cancelled read hides the whole image area, signature included.
                override fun onCancelled(error: DatabaseError) {
                    binding.layoutImageParcel.gone()
                }
            }

            // The old registration is removed before the new node is set, so a recycled holder
            // stops receiving the previous row's data.
            valueEventListener?.let { listenerRef?.removeEventListener(it) }
            listenerRef = ref.child(jobId).child("${position + 1}")
            valueEventListener = listener
            listenerRef?.addValueEventListener(listener)
            // Marks the listener as registered so the following attach callback skips adding it
            // again.
            listening = true

            binding.historyAddress1.text = point.address
            binding.historyUser2.text = point.contactName
            binding.historyTel2.text = point.contactPhone
            binding.addressName.text = point.addressName
            // Divider appears between rows only, never under the last one or on a single-row list.
            if (position != data.lastIndex && data.size > 1)
                binding.divider.visible()
            else binding.divider.gone()

            binding.layoutInstruction.bind(point)

            // Floor/room and remark are always hidden in this list, whatever the point contains.
            binding.tvFloorRoom.run {
                gone()
            }
            binding.tvPointRemark.gone()

            // seq is shown 1-based, so seq 0 reads as "1".
            binding.txtFrom.text = "${point.seq + 1}"

            // set line
            binding.dotViewStart.run {
                // The first row hides the upper connector and the last row hides the lower one, so
                // the line runs only between points.
                if (position == 0)
                    invisible()
                else visible()
            }
            binding.dotViewEnd.run {
                if (position == data.lastIndex)
                    invisible()
                else visible()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ItemJobPointDetailBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount() = data.size

    /**
     * Position is passed on because bind uses it for the database and storage child paths as well
     * as for layout.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position], position)
    }

    /**
     * Updates point list.
     * @param points - point list to show.
     */
    fun updateData(points: List<ContactPoint>) {
        // notifyDataSetChanged rebinds every visible row, and each rebind swaps that holder's
        // database listener.
        data.clear()
        data.addAll(points)
        notifyDataSetChanged()
    }

    companion object {
        const val TAG = "PointAdapter"
    }
}
