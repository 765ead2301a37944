/*
 * Renders top-up packages as cards in a RecyclerView list. Each card is coloured from two parallel
 * colour lists, chosen by list position. Its top-up button hands the package back through the
 * click callback. setData replaces the whole list and redraws every row.
 */
package com.valtero.customer.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valtero.customer.R
import com.valtero.customer.databinding.AdapterWalletPackageBinding
import com.valtero.customer.extensions.toFormatCurrency
import com.valtero.customer.model.WalletPackageItem

/**
 * Both colour lists are indexed with the same value. packageSecondaryColors therefore needs at
 * least as many entries as packagePrimaryColors, and packagePrimaryColors must not be empty.
 */
class WalletPackagesAdapter(
        private val packagePrimaryColors: List<Int>,
        private val packageSecondaryColors: List<Int>,
        private val onClickPackage: (WalletPackageItem) -> Unit,
) : RecyclerView.Adapter<WalletPackagesAdapter.ViewHolder>() {
    /**
     * The adapter's own copy of the packages; only setData changes it.
     */
    private val data = mutableListOf<WalletPackageItem>()

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val binding = AdapterWalletPackageBinding.bind(v)
        fun bind(item: WalletPackageItem, position: Int) {
            // Cycle through the package colors by position
            val index = (packagePrimaryColors.size + position) % packagePrimaryColors.size

            val price = item.price.toFormatCurrency()
            val freeCredit = item.freeCredit.toFormatCurrency()
            // The free credit is formatted once and reused in both the badge text and the detail
            // sentence.
            val fullFreeCredit = binding.root.context.getString(R.string.full_baht, freeCredit)
            binding.apply {
                tvPackage.text = item.name
                tvPackage.setTextColor(packagePrimaryColors[index])
                tvFreeCredit.text = "+$fullFreeCredit"
                tvFreeCredit.setTextColor(packagePrimaryColors[index])
                btnTopUp.text = binding.root.context.getString(R.string.top_up_baht, price)
                tvPackageDetail.text = binding.root.context.getString(
                    R.string.top_up_earn_additional,
                    price,
                    freeCredit
                )
                layoutContent.setBackgroundColor(packageSecondaryColors[index])
                // The listener is replaced on every bind, so a recycled holder always reports the
                // item it is currently showing.
                btnTopUp.setOnClickListener { onClickPackage(item) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_wallet_package, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position], position)
    }

    /**
     * Clears and refills the list instead of appending, then redraws all rows.
     */
    fun setData(packages: List<WalletPackageItem>) {
        data.clear()
        data.addAll(packages)
        notifyDataSetChanged()
    }
}
