/*
 * Shows a list of priced job options either as checkboxes the user can tick (EDIT) or as a
 * read-only list (SUMMARY). In EDIT mode the rows come from the option list of the delivery type
 * currently chosen, found through the price data's id-keyed delivery type map. In SUMMARY mode
 * they come from a list handed in through setJobOptions. Ticked options are kept as a set of job
 * option ids that the row holders change directly. setData, selectJobType and selectByIds reset or
 * trim that set, and each ends with a full refresh.
 */
package com.valtero.customer.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.valtero.customer.R
import com.valtero.customer.databinding.JobOptionItemBinding
import com.valtero.customer.extensions.gone
import com.valtero.customer.extensions.visible
import com.valtero.customer.model.PriceOptionV3
import com.valtero.customer.model.ResPriceOptionV3

class PriceOptionV3Adapter(
    private val thai: Boolean,
    private val mode: Mode,
    private var priceOption: ResPriceOptionV3?,
    private val onCheckedOptionChange: (() -> Unit)?
) : RecyclerView.Adapter<PriceOptionV3Adapter.ViewHolder>() {

    enum class Mode {
        EDIT,
        SUMMARY
    }

    /**
     * Holds job option ids, not positions, so a tick survives a refresh or a reorder as long as
     * the id is still in the current option list.
     */
    private var selectedJobOption: MutableSet<String> = mutableSetOf()
    private val jobOptionsForShow = mutableListOf<PriceOptionV3>()
    private var deliveryType: String = ""

    init {
        // Index delivery types by id for lookup by the selected delivery type
        priceOption?.deliveryTypeMap = priceOption?.deliveryType?.associateBy { it.id }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.job_option_item, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return if (mode == Mode.EDIT) {
            // If there is no price data, no matching delivery type, or no map (clearSelected sets
            // it to null), the count falls to 0.
            priceOption?.deliveryTypeMap?.get(deliveryType)?.priceOption?.size ?: 0
        } else {
            jobOptionsForShow.size
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (mode == Mode.EDIT) {
            priceOption?.deliveryTypeMap?.get(deliveryType)?.priceOption?.let {
                // Guards against a position past the end if the option list shrank before this
                // bind ran.
                if (it.size > position) holder.bind(it[position], position)
            }
        } else {
            holder.bind(jobOptionsForShow[position], position)
        }
    }

    /**
     * Only swaps the data and clears the chosen delivery type. It rebuilds no map and keeps the
     * ticked ids, so lookups use whatever map the new object already carries.
     */
    fun setPriceOption(priceOption: ResPriceOptionV3) {
        this.priceOption = priceOption
        deliveryType = ""
        notifyDataSetChanged()
    }

    fun setData(priceOption: ResPriceOptionV3, deliveryType: String) {
        this.priceOption = priceOption
        this.deliveryType = deliveryType
        this.priceOption?.deliveryTypeMap = priceOption.deliveryType.associateBy { it.id }
        // Keeps only ticked ids that exist in the new delivery type's options. For example, ticked
        // {A, B} with new options [A, C] gives {A}.
        if (selectedJobOption.isNotEmpty() && deliveryType.isNotBlank()) {
            selectedJobOption =
                this.priceOption?.deliveryTypeMap?.get(deliveryType)?.priceOption
                    ?.filter { selectedJobOption.contains(it.jobOptionId) }
                    ?.map { it.jobOptionId }?.toMutableSet() ?: mutableSetOf()
        } else {
            selectedJobOption.clear()
        }
        notifyDataSetChanged()
    }

    fun selectJobType(deliveryType: String) {
        if (mode != Mode.EDIT) {
            throw IllegalArgumentException("can't use this method in this mode")
        }
        this.deliveryType = deliveryType
        priceOption?.deliveryTypeMap = priceOption?.deliveryType?.associateBy { it.id }
        selectedJobOption.clear()
        notifyDataSetChanged()
    }

    /**
     * Returns options in the order of the current delivery type's list, not the order they were
     * ticked. Ticked ids missing from that list are dropped.
     */
    fun getSelectedJobOption(): List<PriceOptionV3> {
        if (mode != Mode.EDIT) {
            return jobOptionsForShow
        }
        if (selectedJobOption.isEmpty()) return mutableListOf()
        val options = priceOption?.deliveryTypeMap?.get(deliveryType)?.priceOption
        return if (options.isNullOrEmpty()) {
            mutableListOf()
        } else {
            options.filter { selectedJobOption.contains(it.jobOptionId) }
        }
    }

    fun setJobOptions(newJobOptions: List<PriceOptionV3>) {
        // Compares by list equality, so handing in an equal list skips the refresh.
        if (jobOptionsForShow != newJobOptions) {
            jobOptionsForShow.clear()
            jobOptionsForShow.addAll(newJobOptions)
            notifyDataSetChanged()
        }
    }

    fun clearData() {
        deliveryType = ""
        priceOption = null
        selectedJobOption.clear()
        notifyDataSetChanged()
    }

    fun clearSelected() {
        // With the map gone, EDIT mode shows no rows until selectJobType or setData rebuilds it.
        priceOption?.deliveryTypeMap = null
        selectedJobOption.clear()
        notifyDataSetChanged()
    }

    fun selectByIds(ids: Set<String>) {
        selectedJobOption.clear()
        selectedJobOption.addAll(ids)
        notifyDataSetChanged()
        // Fires the callback once for the whole batch rather than once per id.
        onCheckedOptionChange?.invoke()
    }

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val binding = JobOptionItemBinding.bind(view)

        fun bind(optionV3: PriceOptionV3, position: Int) {
            // The image address is built from the job option id, so each option needs a matching
            // image stored under that id.
            val jobOptionUrl = "https://firebasestorage.googleapis.com/v0/b/demo-project.appspot.com/o/assets%2Fimages%2FserviceOption%2Fjopt_${optionV3.jobOptionId}.png?alt=media"
            binding.tvDesc.text = if (thai) optionV3.descTh else optionV3.descEn
            binding.tvPrice.text = optionV3.feeDesc
            binding.ivJobOption.load(jobOptionUrl)

            itemView.isEnabled = mode == Mode.EDIT
            if (mode == Mode.EDIT) {
                // The old listener must be removed before isChecked is set. Otherwise a recycled
                // row would fire its previous option's listener and add or remove the wrong id.
                binding.checkbox.setOnCheckedChangeListener(null)
                binding.checkbox.isChecked = selectedJobOption.contains(optionV3.jobOptionId)
                // A tap anywhere on the row goes through the checkbox, so the selection set and
                // the callback update in the same place.
                itemView.setOnClickListener { binding.checkbox.toggle() }
                binding.checkbox.setOnCheckedChangeListener { _, check ->
                    if (check) {
                        selectedJobOption.add(optionV3.jobOptionId)
                    } else {
                        selectedJobOption.remove(optionV3.jobOptionId)
                    }
                    onCheckedOptionChange?.invoke()
                }
            } else {
                binding.checkbox.gone()
            }

            val remark = if (thai) {
                optionV3.remarkTh
            } else {
                optionV3.remarkEn
            }
            if (remark.isNullOrEmpty()) {
                binding.tvRemark.gone()
            } else {
                binding.tvRemark.visible()
                binding.tvRemark.text = remark
            }
        }
    }
}
