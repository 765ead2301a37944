/*
 * Shows price options as selectable vehicle rows, with at most one selected, tracked by
 * selectedPosition and its id. A row tap and setSelectedVehicleType both go through selectChange,
 * which rebinds the old and new rows and reports the new option to onSelectChange. The two setData
 * overloads treat selection differently: the initData one resets to the first option or to none,
 * while the single-argument one tries to keep the previously selected option by id. Selected rows
 * show a bold black label, a check mark and a colour image, and the others show gray text.
 */
package com.valtero.customer.adapter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.size.Scale
import com.valtero.customer.R
import com.valtero.customer.databinding.AdapterVehicleTypeBinding
import com.valtero.customer.model.ResPriceOptionV3
import com.valtero.customer.utils.GrayscaleTransformation

class VehicleTypeAdapter(
    private val thai: Boolean,
    private val onSelectChange: (ResPriceOptionV3) -> Unit
) : RecyclerView.Adapter<VehicleTypeAdapter.ViewHolder>() {

    private val vehicles: MutableList<ResPriceOptionV3> = mutableListOf()

    @SuppressLint("NotifyDataSetChanged")
    fun setData(priceOptionV3: List<ResPriceOptionV3>, initData: Boolean) {
        vehicles.clear()
        vehicles.addAll(priceOptionV3)
        if (initData && vehicles.isNotEmpty()) {
            selectedId = vehicles[0].id
            selectedPosition = 0
            notifyDataSetChanged()
            onSelectChange.invoke(vehicles[0])
        } else {
            selectedId = null
            selectedPosition = -1
            notifyDataSetChanged()
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(priceOptionV3: List<ResPriceOptionV3>) {
        // Read before clearing, because getSelectedVehicleType indexes vehicles using the old
        // selectedPosition.
        val currentVehicleType = getSelectedVehicleType()
        vehicles.clear()
        vehicles.addAll(priceOptionV3)
        selectedId = null
        selectedPosition = -1
        if (currentVehicleType != null) {
            for ((index, data) in vehicles.withIndex()) {
                if (currentVehicleType.id == data.id) {
                    selectedId = data.id
                    selectedPosition = index
                    break
                }
            }
        }
        notifyDataSetChanged()
    }

    @Suppress("MemberVisibilityCanBePrivate")
    private var selectedId: String? = null
    /**
     * Index into vehicles, where -1 means nothing is selected. Each row compares its position
     * against it during bind.
     */
    private var selectedPosition: Int = 0
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.adapter_vehicle_type, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(vehicles[position], position)
    }

    override fun getItemCount(): Int {
        return vehicles.size
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val binding = AdapterVehicleTypeBinding.bind(v)
        fun bind(data: ResPriceOptionV3, position: Int) {
            val isSelect = selectedPosition == position
            if (isSelect) {
                binding.layoutMain.setBackgroundResource(R.drawable.bg_vehicle_type_selected)
            } else {
                binding.layoutMain.setBackgroundResource(R.drawable.bg_vehicle_type_unselected)
            }
            // The listener captures the position from this bind, and selectChange rebinds the
            // affected rows, which refreshes it.
            itemView.setOnClickListener {
                selectChange(position, data)
            }
            binding.tvText.text = if (thai) {
                data.nameTh
            } else {
                data.nameEn
            }
            // Marks the TextView as selected, the state a TextView needs for marquee scrolling
            // when its layout ellipsizes by marquee.
            binding.tvText.isSelected = true
            if (isSelect) {
                binding.tvText.setTypeface(null, Typeface.BOLD)
                binding.tvText.setTextColor(ContextCompat.getColor(binding.tvText.context, R.color.black))
            } else {
                binding.tvText.setTypeface(null, Typeface.NORMAL)
                binding.tvText.setTextColor(ContextCompat.getColor(binding.tvText.context, R.color.gray))
            }
            binding.ivCheck.visibility = if (isSelect) View.VISIBLE else View.INVISIBLE
            val imageLoader = Coil.imageLoader(binding.ivVehicle.context)
            val builder = ImageRequest.Builder(binding.ivVehicle.context)
                .data(data.imageUrl)
                .target(binding.ivVehicle)
                .crossfade(true)
                .scale(Scale.FILL)
            // Unselected vehicles are shown in grayscale
            if (!isSelect) {
                builder.transformations(GrayscaleTransformation())
            }
            imageLoader.enqueue(builder.build())
        }
    }

    /**
     * Returns null when selection is -1 or the list is empty. Otherwise it returns the option at
     * selectedPosition.
     */
    fun getSelectedVehicleType(): ResPriceOptionV3? {
        if (selectedPosition == -1) {
            return null
        }
        return if (vehicles.isNotEmpty()) {
            vehicles[selectedPosition]
        } else {
            null
        }
    }

    /**
     * Selects the first option whose id equals vehicleType. Because forEachIndexed is inline, the
     * return exits the whole function, and with no match nothing changes.
     */
    fun setSelectedVehicleType(vehicleType: String) {
        vehicles.forEachIndexed { index, data ->
            if (data.id == vehicleType) {
                selectChange(index, data)
                return
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun selectChange(newPosition: Int, newData: ResPriceOptionV3) {
        val oldPosition = selectedPosition
        // Re-selecting the current row does nothing and skips the callback.
        if (oldPosition == newPosition) return
        selectedId = newData.id
        selectedPosition = newPosition
        // Rebinds only the previously selected row and the newly selected row instead of the whole
        // list, and then reports the new option.
        notifyItemChanged(oldPosition)
        notifyItemChanged(newPosition)
        onSelectChange.invoke(newData)
    }
}
