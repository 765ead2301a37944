/*
 * Shows a short list of wallet transactions with a date, an action label and a signed amount. The
 * constructor flag picks the Thai or English label. setData fills each item's dateString in the
 * device's time zone before storing the items. bind then only reads fields that are already
 * prepared.
 */
package com.valtero.customer.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtero.customer.R
import com.valtero.customer.databinding.AdapterWalletPreviewTransactionBinding
import com.valtero.customer.extensions.toFormatCurrency
import com.valtero.customer.model.WalletPreviewTransactionItem
import java.time.Instant
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import kotlin.math.abs

class WalletPreviewTransactionAdapter(private val thai: Boolean) :
        RecyclerView.Adapter<WalletPreviewTransactionAdapter.ViewHolder>() {
    /**
     * The pattern has no time-zone field, so the text is the local wall-clock time of the device.
     */
    private val dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    private val data = mutableListOf<WalletPreviewTransactionItem>()

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        private val binding = AdapterWalletPreviewTransactionBinding.bind(v)

        fun bind(item: WalletPreviewTransactionItem) {
            // Zero counts as positive, so a 0 amount shows as "+" in the teal colour.
            val isPositive = item.amount >= 0
            val operator = if (isPositive) "+" else "-"
            val colorPrice = ContextCompat.getColor(
                binding.root.context,
                if (isPositive) R.color.darkTeal else R.color.softRed
            )
            binding.apply {
                tvDateTime.text = item.dateString
                tvAction.text = if (thai) item.action.th else item.action.en
                // The sign comes from operator and the number from abs. For example, -150 becomes
                // "-" followed by the formatted 150, so the currency formatter never sees a
                // negative value.
                tvPrice.text = operator + abs(item.amount).toFormatCurrency()
                tvPrice.setTextColor(colorPrice)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_wallet_preview_transaction, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position])
    }

    /**
     * The items passed in are changed in place by having dateString assigned. map is used only for
     * that side effect, and its result is discarded. For example, epoch millis 0 on a device at
     * UTC+7 becomes "1970-01-01 07:00:00".
     */
    fun setData(data: List<WalletPreviewTransactionItem>) {
        data.map {
            val dateTime = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(it.date),
                TimeZone.getDefault().toZoneId()
            )
            val formattedDate = dateFormat.format(dateTime)
            it.dateString = formattedDate
        }
        // The parameter shadows the field, so this.data is needed to reach the adapter's own list.
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }
}
