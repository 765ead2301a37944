/*
 * Lists add-on options as rows with a localized description, a price in baht and an optional
 * remark, and keeps the ids of checked options in a set. setData loads the options and the ids
 * that start out checked. Each checkbox change updates the set and then calls
 * onCheckedOptionChange, after which getAllPrice and getOptionSelected read the set against the
 * current list. With showOnly set, rows are disabled and the checkbox is hidden, so the set
 * changes only through setData.
 */
package com.valtero.customer.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valtero.customer.R
import com.valtero.customer.databinding.JobOptionItemBinding
import com.valtero.customer.extensions.gone
import com.valtero.customer.extensions.visible
import com.valtero.customer.model.FullDayOption

class FullDayOptionsAdapter(
    private val thai: Boolean,
    private val showOnly: Boolean = false,
    private val onCheckedOptionChange: (() -> Unit)? = null,
) :
    RecyclerView.Adapter<FullDayOptionsAdapter.ViewHolder>() {

    /**
     * Ids of checked options; ids absent from data are kept here but ignored by getAllPrice and
     * getOptionSelected.
     */
    private var selectedJobOption = mutableSetOf<String>()
    private val data = mutableListOf<FullDayOption>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.job_option_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position], position)
    }

    override fun getItemCount() = data.size

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val binding = JobOptionItemBinding.bind(v)
        fun bind(option: FullDayOption, position: Int) {
            with(binding) {
                tvDesc.text = if (thai) option.descTh else option.descEn
                tvPrice.text = "+${option.customerFee}฿"

                // The option image is hidden on every row.
                ivJobOption.gone()

                itemView.isEnabled = !showOnly

                if (!showOnly) {
                    // Detach the listener of a recycled row before restoring the checked state
                    checkbox.setOnCheckedChangeListener(null)
                    checkbox.isChecked = selectedJobOption.contains(option.id)
                    itemView.setOnClickListener {
                        checkbox.toggle()
                    }
                    // The set is updated before the callback runs, so a caller reading getAllPrice
                    // inside it sees the new total.
                    checkbox.setOnCheckedChangeListener { _, b ->
                        if (b) {
                            selectedJobOption.add(option.id)
                        } else {
                            selectedJobOption.remove(option.id)
                        }
                        onCheckedOptionChange?.invoke()
                    }
                } else {
                    checkbox.gone()
                }

                // The remark is shown only when the text for the current language is non-null and
                // non-empty.
                if (!(if (thai) option.remarkTh else option.remarkEn).isNullOrEmpty()) {
                    tvRemark.visible()
                    tvRemark.text = if (thai) option.remarkTh else option.remarkEn
                } else {
                    tvRemark.gone()
                }
            }
        }
    }

    /**
     * The ids are copied into the adapter's own set, so later changes to selectOptions do not
     * affect it.
     */
    fun setData(options: List<FullDayOption>, selectOptions: Set<String>) {
        selectedJobOption.clear()
        selectOptions.forEach {
            selectedJobOption.add(it)
        }
        this.data.clear()
        this.data.addAll(options)
        notifyDataSetChanged()
    }

    /**
     * Example: for options with fees 100 and 50, checking only the first gives 100, checking both
     * gives 150, and checking none gives 0.
     */
    fun getAllPrice(): Int = if (selectedJobOption.isNotEmpty()) data
        .filter { selectedJobOption.contains(it.id) }
        .sumOf { it.customerFee } else 0

    /**
     * Returns the checked options in list order, or an empty list when nothing is checked.
     */
    fun getOptionSelected() = if (selectedJobOption.isNotEmpty()) data
        .filter { selectedJobOption.contains(it.id) } else listOf()

}
