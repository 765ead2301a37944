/*
 * Shows a paged wallet transaction history. Each row has a reference number, a signed amount and a
 * rounded status badge coloured by action code. setData formats each item's epoch time into
 * dateString. It then replaces the list on the first page or appends to it on later pages. bind
 * reads that prepared text and builds a fresh badge drawable for every row it binds.
 */
package com.valtero.customer.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.valtero.customer.R
import com.valtero.customer.databinding.AdapterWalletTransactionBinding
import com.valtero.customer.extensions.dp
import com.valtero.customer.extensions.formattedJobId
import com.valtero.customer.extensions.toFormatCurrency
import com.valtero.customer.model.WalletTransactionItem
import java.time.Instant
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import kotlin.math.abs

/**
 * When thai is true, the Thai action label is shown instead of the English one.
 */
class WalletTransactionAdapter(private val thai: Boolean) : RecyclerView.Adapter<WalletTransactionAdapter.ViewHolder>() {
    private val dateFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    private val data = mutableListOf<WalletTransactionItem>()

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        private val binding = AdapterWalletTransactionBinding.bind(v)

        fun bind(item: WalletTransactionItem) {
            val isPositive = item.amount >= 0
            val operator = if (isPositive) "+" else "-"
            val colorPrice = ContextCompat.getColor(
                binding.root.context,
                if (isPositive) R.color.darkTeal else R.color.softRed
            )
            // jobID wins over refID. When both are null the reference shows an empty value.
            val transactionId = item.jobID ?: item.refID ?: ""
            // USER_TOPUP and ADMIN_TOPUP share one green. Any code not listed here, including new
            // ones, falls through to red.
            val actionColor = when (item.action.code) {
                "APPROVE_JOB" -> Color.parseColor("#1e88e5")
                "USER_TOPUP" -> Color.parseColor("#06bd04")
                "ADMIN_TOPUP" -> Color.parseColor("#06bd04")
                "UPDATE_JOB" -> Color.parseColor("#ffa000")
                else -> Color.parseColor("#ff0000")
            }
            // setAllCorners gives all four corners the same rounded radius. A radius larger than
            // half the badge height turns the ends into full semicircles.
            val shapeAppearanceModel = ShapeAppearanceModel()
                .toBuilder()
                .setAllCorners(CornerFamily.ROUNDED, 128.dp.toFloat())
                .build()
            // A new drawable is made per bind, so recycled rows never share tint state.
            val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel).apply {
                setTint(actionColor)
                elevation = 2f
            }
            // Only IDs that begin with "J" pass through formattedJobId. Reference IDs and the
            // empty fallback are shown unchanged.
            val formattedTransactionId =
                if (transactionId.startsWith("J")) transactionId.formattedJobId() else transactionId
            binding.apply {
                tvDateTime.text = item.dateString
                tvRefNo.text = binding.root.context.getString(R.string.wallet_ref_no, formattedTransactionId)
                // The sign is built the same way as the colour: a zero amount is "+" and teal, and
                // negatives show "-" before their absolute value.
                tvPrice.text = operator + abs(item.amount).toFormatCurrency()
                tvPrice.setTextColor(colorPrice)
                tvStatus.text = if (thai) item.action.th else item.action.en
                tvStatus.background = shapeDrawable
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_wallet_transaction, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(data[position])
    }

    /**
     * The incoming items get dateString set in place, using the device's default time zone. When
     * firstPage is true the old rows are dropped; otherwise the page is added after the existing
     * rows. Items that appear on two pages are not removed, so they show twice.
     */
    fun setData(data: List<WalletTransactionItem>, firstPage: Boolean) {
        data.map {
            val dateTime = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(it.date),
                TimeZone.getDefault().toZoneId()
            )
            val formattedDate = dateFormat.format(dateTime)
            it.dateString = formattedDate
        }
        if (firstPage) {
            this.data.clear()
        }
        this.data.addAll(data)
        // The whole list is redrawn even when a page is only appended.
        notifyDataSetChanged()
    }
}
