/*
 * Shows full-day packages as a selectable list where one package is highlighted. setData replaces
 * the rows and picks the selection: the package with the requested id if there is one, otherwise
 * the first package. A tap on a row makes it the selection, reports it through the callback and
 * redraws every row. The selection is stored as an object but compared by fullDayPkgId when rows
 * are drawn, and packageSelected exposes it to the host.
 */
package com.valtero.customer.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valtero.customer.R
import com.valtero.customer.databinding.AdapterFullDayPackageBinding
import com.valtero.customer.model.FullDayPackageDto

class FullDayPackagesAdapter(
    private val thai: Boolean,
    private val packagePrimaryColors: List<Int>,
    private val packageSecondaryColors: List<Int>,
    private val onClickPackage: (packageSelected: FullDayPackageDto) -> Unit
) : RecyclerView.Adapter<FullDayPackagesAdapter.ViewHolder>() {
    /**
     * Rows currently shown; setData replaces them all at once and nothing edits them in place.
     */
    private val data: MutableList<FullDayPackageDto> = mutableListOf()
    /**
     * Null before any packages are set, or after an empty list is set.
     */
    private var selectedPackage: FullDayPackageDto? = null
    val packageSelected: FullDayPackageDto?
        get() = selectedPackage

    fun setData(
        packages: List<FullDayPackageDto>,
        fullDayPackageId: Int? = null,
        rcvPackage: RecyclerView? = null
    ) {
        var foundItem: FullDayPackageDto? = null
        var foundPosition: Int? = null

        // Searches only when an id was given; the first matching package wins.
        for ((index, item) in packages.withIndex()) {
            if (fullDayPackageId != null && item.fullDayPkgId == fullDayPackageId) {
                foundItem = item
                foundPosition = index
                break
            }
        }

        selectedPackage = foundItem
        val position = foundPosition

        if (position != null && rcvPackage != null) {
            rcvPackage.scrollToPosition(position)
        }

        // Fallback when no id was given or the id is not in the list, so a non-empty list always
        // ends with a selection.
        if (selectedPackage == null && packages.isNotEmpty()) {
            selectedPackage = packages[0]
        }

        data.clear()
        data.addAll(packages)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_full_day_package, parent, false)

        return ViewHolder(view)
    }

    override fun getItemCount(): Int = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position], position)
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val binding = AdapterFullDayPackageBinding.bind(v)

        fun bind(item: FullDayPackageDto, position: Int) {
            val mod = packagePrimaryColors.size
            // Cycles colors by row; with three colors, row 5 gives (5 + 3) % 3 = 2. The secondary
            // list is read at the same index, so it needs at least as many entries as the primary
            // list.
            val colorPosition = (position + mod) % mod

            binding.apply {
                // Compared by id, so any row sharing the selected id is drawn as selected.
                layoutMain.setBackgroundResource(
                    if (selectedPackage?.fullDayPkgId == item.fullDayPkgId)
                        R.drawable.bg_vehicle_type_selected
                    else R.drawable.bg_vehicle_type_unselected
                )

                ivCheck.visibility =
                    if (selectedPackage?.fullDayPkgId == item.fullDayPkgId) View.VISIBLE
                    else View.INVISIBLE

                tvPackage.text = if (thai) item.packageNameTh else item.packageNameEn
                tvPackage.setTextColor(packagePrimaryColors[colorPosition])

                tvPrice.text = "${item.customerFee}.-"
                tvPrice.setTextColor(packagePrimaryColors[colorPosition])

                tvPackageDetail.text =
                    root.context.getString(R.string.full_day_max_distance, item.maxKm)
                layoutContent.setBackgroundColor(packageSecondaryColors[colorPosition])

                root.setOnClickListener {
                    selectedPackage = item
                    onClickPackage(item)
                    // Full refresh, because the row that was selected before is not tracked by
                    // position.
                    notifyDataSetChanged()
                }
            }
        }

    }
}
