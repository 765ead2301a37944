/*
 * Lists invoices in one of two layouts, chosen once by isPaid when the adapter is built. Paid
 * invoices show the payment success date and unpaid ones show the payment due date. Both holders
 * fill the same id, amount and bill-cycle fields and pass the tapped invoice to onClick. One date
 * formatter is shared by every row of the adapter.
 */
package com.valtero.customer.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valtero.customer.R
import com.valtero.customer.databinding.PaymentDetailBinding
import com.valtero.customer.databinding.PaymentNotPayDetailBinding
import com.valtero.customer.extensions.toFormatCurrency
import com.valtero.customer.structure.Invoice
import java.text.SimpleDateFormat
import java.util.Locale

class InvoiceAdapter(
    private val list: List<Invoice>,
    private val isPaid: Boolean,
    private val onClick: (Invoice) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Formats dates as a two-digit day, two-digit month and four-digit year; the US locale keeps
     * Western digits whatever the device language.
     */
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // All rows share one view type, so isPaid decides the holder class for the whole list, not
        // per row.
        if (isPaid) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.payment_detail, parent, false)
            return PaidViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.payment_not_pay_detail, parent, false)
            return UnPaidViewHolder(view)
        }
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Checks the holder class, since both holders share the base ViewHolder type.
        if (holder is PaidViewHolder) {
            holder.bind(list[position])
        } else if (holder is UnPaidViewHolder) {
            holder.bind(list[position])
        }
    }

    inner class PaidViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val binding = PaymentDetailBinding.bind(v)

        fun bind(invoice: Invoice) {
            binding.apply {
                tvInvoiceId.text = invoice.invoiceID
                tvAmount.text = invoice.sumNetAmount.toFormatCurrency()
                tvBillCycle.text = invoice.betweenDate

                // The paid layout reuses the due-date slot: it is forced visible and given the
                // success-date title.
                layoutDueDate.visibility = View.VISIBLE
                tvDueDateTitle.text = itemView.context.getString(R.string.payment_suc_date)

                val paymentSuccDate = invoice.paymentSuccDate

                if (paymentSuccDate != null) {
                    tvDueDate.text = dateFormat.format(paymentSuccDate.time)
                } else {
                    // Cleared rather than left as it was, so a recycled row never shows another
                    // invoice's date.
                    tvDueDate.text = ""
                }

                itemView.setOnClickListener {
                    onClick(invoice)
                }
            }
        }
    }

    inner class UnPaidViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val binding = PaymentNotPayDetailBinding.bind(v)

        fun bind(invoice: Invoice) {
            binding.apply {
                tvInvoiceId.text = invoice.invoiceID
                tvAmount.text = invoice.sumNetAmount.toFormatCurrency()
                tvBillCycle.text = invoice.betweenDate

                val paymentDueDate = invoice.paymentDueDate

                if (paymentDueDate != null) {
                    tvDueDate.text = dateFormat.format(paymentDueDate.time)
                } else {
                    // Cleared for the same reason as in the paid row: recycled views would
                    // otherwise keep the previous date.
                    tvDueDate.text = ""
                }

                itemView.setOnClickListener {
                    onClick(invoice)
                }
            }
        }
    }
}
