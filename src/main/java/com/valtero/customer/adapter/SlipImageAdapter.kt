/*
 * Shows slip images from a list of image URL and file name pairs, each with a remove button.
 * addImage and removeImage change the list and refresh every row. The remove button only reports
 * the position and file name to the caller.
 */
package com.valtero.customer.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.valtero.customer.R
import com.valtero.customer.databinding.AdapterSlipImageBinding
import com.valtero.customer.extensions.visible
import com.valtero.customer.model.SlipDto

class SlipImageAdapter(
    private var imageList: MutableList<SlipDto>,
    private val onRemoveImage: (Int, String) -> Unit,
) : RecyclerView.Adapter<SlipImageAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_slip_image, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = imageList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position is captured at bind time. Every change here calls notifyDataSetChanged, so
        // all rows are bound again and their captured positions stay in line with the list.
        holder.bind(imageList[position], position)
    }

    fun addImage(imageUrl: String, fileName: String) {
        imageList.add(SlipDto(imageUrl, fileName))
        notifyDataSetChanged()
    }

    fun removeImage(position: Int) {
        imageList.removeAt(position)
        notifyDataSetChanged()
    }

    inner class ViewHolder(view: View): RecyclerView.ViewHolder(view) {

        private val binding = AdapterSlipImageBinding.bind(view)

        fun bind(data: SlipDto, position: Int) {
            binding.ivImage.load(data.imageUrl) {
                crossfade(true)
            }
            // The image is display only. Any listener left on a recycled view is cleared.
            binding.ivImage.setOnClickListener(null)
            binding.ivImage.isClickable = false

            binding.ivRemove.visible()
            binding.ivRemove.setOnClickListener {
                // This does not remove the entry itself. The list changes only if the caller acts,
                // for example by calling removeImage, and the following refresh then rebinds rows
                // to the new positions.
                onRemoveImage(position, data.fileName)
                notifyDataSetChanged()
            }
        }
    }
}
