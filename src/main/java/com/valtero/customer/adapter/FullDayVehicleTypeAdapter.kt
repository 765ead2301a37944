/*
 * Shows full-day vehicle types as a selectable list where one row is highlighted, tracked by its
 * position. setData replaces the list and selects the vehicle with the given id, otherwise the
 * first. A tap on another row moves the selection, redraws only the old and new rows and then
 * notifies the host through onSelectChange. getSelectedVehicleType reads the selected row back. A
 * selected row gets a bold black label and a check mark; other rows get gray text and a grayscale
 * image.
 */
package com.valtero.customer.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import coil.load
import coil.size.Scale
import com.valtero.customer.R
import com.valtero.customer.databinding.AdapterVehicleTypeBinding
import com.valtero.customer.model.ResGetPackageFullDay
import com.valtero.customer.utils.GrayscaleTransformation

class FullDayVehicleTypeAdapter(
    private val thai: Boolean,
    private val onSelectChange: (selected: ResGetPackageFullDay) -> Unit
) : RecyclerView.Adapter<FullDayVehicleTypeAdapter.ViewHolder>() {
    /**
     * Row index of the selection; every selected or unselected decision in bind compares against
     * it.
     */
    private var selectedPosition = 0
    private var selectedId: String? = null
    private val vehicles: MutableList<ResGetPackageFullDay> = mutableListOf()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_vehicle_type, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = vehicles.size

    /**
     * The list is replaced before the search, so the found index refers to the new rows.
     */
    fun setData(packages: List<ResGetPackageFullDay>, vehicleId: String? = null) {
        vehicles.clear()
        vehicles.addAll(packages)

        var vehicleTypeSelected: ResGetPackageFullDay? = null
        var vehicleTypeSelectedPosition: Int? = null

        for ((index, item) in vehicles.withIndex()) {
            if (item.id == vehicleId) {
                vehicleTypeSelected = item
                vehicleTypeSelectedPosition = index

                break
            }
        }

        if (vehicleTypeSelected != null) {
            selectedId = vehicleTypeSelected.id
            selectedPosition = vehicleTypeSelectedPosition ?: -1
        } else {
            // No match, or no id given: the first vehicle is selected. With an empty list the id
            // becomes null and the position stays 0.
            selectedId = vehicles.getOrNull(0)?.id
            selectedPosition = 0
        }

        notifyDataSetChanged()
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        holder.bind(vehicles[position], position)
    }

    private fun selectChange(position: Int, data: ResGetPackageFullDay) {

        // Tapping the row that is already selected changes nothing and does not fire the callback.
        if (selectedPosition == position) {

            return
        }

        selectedId = data.id

        val prevSelectedPosition = selectedPosition
        selectedPosition = position
        // Only the two affected rows are rebound: the old one to clear its highlight and the new
        // one to show it.
        notifyItemChanged(prevSelectedPosition)
        notifyItemChanged(position)

        // Runs after both rows are marked for redraw.
        onSelectChange(data)
    }

    fun getSelectedVehicleType(): ResGetPackageFullDay? {
        // Guards the empty list, where position 0 would be out of range.
        return if (vehicles.isNotEmpty())
            vehicles[selectedPosition]
        else null
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val binding = AdapterVehicleTypeBinding.bind(v)

        fun bind(data: ResGetPackageFullDay, position: Int) {
            val isSelect = selectedPosition == position

            binding.apply {
                layoutMain.setBackgroundResource(
                    if (isSelect) R.drawable.bg_vehicle_type_selected
                    else R.drawable.bg_vehicle_type_unselected
                )

                itemView.setOnClickListener {
                    // Uses the position captured when this row was bound.
                    selectChange(position, data)
                }

                tvText.text = if (thai) data.nameTh else data.nameEn
                tvText.isSelected = true
                // Passing null keeps the current font family and changes only the weight.
                tvText.setTypeface(null, if (isSelect) Typeface.BOLD else Typeface.NORMAL)
                tvText.setTextColor(
                    ContextCompat.getColor(
                        tvText.context,
                        if (isSelect) R.color.black
                        else R.color.gray
                    )
                )

                ivCheck.visibility =
                    if (isSelect) View.VISIBLE
                    else View.INVISIBLE

                // Unselected vehicles are shown in grayscale
                ivVehicle.load(data.imageUrl) {
                    crossfade(true)
                    scale(Scale.FILL)

                    if (!isSelect) {
                        transformations(GrayscaleTransformation())
                    }
                }
            }

        }

    }
}
