/*
 * Lists delivery types as tappable rows with a localized name and an icon, and gives the chosen
 * row a highlighted background and a check mark. The chosen row is kept as a nullable index into
 * the list. Taps and selectById both go through selectChange, which refreshes the old and new rows
 * and reports the choice to the constructor's callback. setDeliveryTypes, clearSelected and
 * clearData change or reset the choice without calling that callback.
 */
package com.valtero.customer.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest

import com.valtero.customer.R
import com.valtero.customer.databinding.AdapterDeliveryTypeV2Binding
import com.valtero.customer.model.DeliveryTypeV3

class DeliveryTypeV2Adapter(
    private val thai: Boolean,
    private val onSelectChange: (item: DeliveryTypeV3, isEstimate: Boolean) -> Unit
) :
    RecyclerView.Adapter<DeliveryTypeV2Adapter.ViewHolder>() {

    /**
     * Null when no row is chosen; otherwise an index into deliveryTypes.
     */
    private var selectedPosition: Int? = null
    private val deliveryTypes = mutableListOf<DeliveryTypeV3>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_delivery_type_v2, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return deliveryTypes.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val deliveryType = deliveryTypes[position]
        holder.bind(deliveryType, position)
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val binding = AdapterDeliveryTypeV2Binding.bind(v)
        fun bind(
            deliveryTypeV3: DeliveryTypeV3,
            position: Int
        ) {
            val isSelected = selectedPosition?.let { it == position } ?: false
            with(binding) {

                layoutMain.setBackgroundResource(
                    if (isSelected) R.drawable.bg_delivery_type_selected
                    else R.drawable.bg_delivery_type_unselected
                )

                tvText.text = if (thai) deliveryTypeV3.nameTh else deliveryTypeV3.nameEn

                ivIcon.let {
                    // Uses the app-wide Coil loader, so icons share its caches.
                    val imageLoader = Coil.imageLoader(ivIcon.context)
                    val request = ImageRequest.Builder(ivIcon.context)
                        .data(deliveryTypeV3.imageUrl)
                        .target(ivIcon)
                        .build()
                    imageLoader.enqueue(request)
                }

                ivCheck.visibility = if (isSelected) View.VISIBLE else View.INVISIBLE

                // The position captured here is the row's index at bind time. A tap reports
                // isEstimate as true through the default in selectChange.
                itemView.setOnClickListener {
                    selectChange(position, deliveryTypeV3)
                }
            }
        }
    }

    /**
     * Lets Java callers omit the preselected type. The preselection is matched by id and the first
     * match wins; no match leaves nothing chosen, and the callback is not invoked.
     */
    @JvmOverloads
    fun setDeliveryTypes(deliveryTypes: List<DeliveryTypeV3>, selectedDeliveryType: DeliveryTypeV3? = null) {
        this.deliveryTypes.clear()
        this.deliveryTypes.addAll(deliveryTypes)
        this.selectedPosition = null
        if (selectedDeliveryType != null) {
            for ((index, v) in deliveryTypes.withIndex()) {
                if (selectedDeliveryType.id == v.id) {
                    this.selectedPosition = index
                    break
                }
            }
        }
        notifyDataSetChanged()
    }

    fun getSelectedDeliveryType(): DeliveryTypeV3? {
        return selectedPosition?.let {
            deliveryTypes[it]
        }
    }

    fun isSelected() = selectedPosition != null

    fun clearData() {
        selectedPosition = null
        deliveryTypes.clear()
        notifyDataSetChanged()
    }

    /**
     * Redraws only the previously chosen row and does not notify the callback.
     */
    fun clearSelected() {
        val previousPosition = selectedPosition
        selectedPosition = null
        previousPosition?.let {
            notifyItemChanged(it)
        }
    }

    private fun selectChange(newPosition: Int, newDeliveryType: DeliveryTypeV3, isEstimate: Boolean = true) {
        // Re-selecting the row that is already chosen is ignored, so the callback fires only on a
        // real change. Example: with row 0 chosen, selecting 2 redraws rows 0 and 2 and then
        // reports item 2.
        if (selectedPosition == null || selectedPosition!! != newPosition) {
            val previousPosition = selectedPosition
            selectedPosition = newPosition
            previousPosition?.let { notifyItemChanged(it) }
            notifyItemChanged(newPosition)
            onSelectChange(newDeliveryType, isEstimate)
        }
    }

    /**
     * Selects the first item whose id matches and stops; an unknown id changes nothing.
     */
    fun selectById(id: String, isEstimate: Boolean) {
        deliveryTypes.forEachIndexed { index, deliveryTypeV3 ->
            if (deliveryTypeV3.id == id) {
                selectChange(index, deliveryTypeV3, isEstimate)
                return
            }
        }
    }
}
