/*
 * Shows fixed payment instructions for an invoice: the invoice id, the net amount in baht, and a
 * title and detail text chosen by the branch flag. Nothing is fetched; every value comes from the
 * three extras that startActivity sets.
 */
package com.valtero.customer.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.valtero.customer.R
import com.valtero.customer.base.BaseActivity
import com.valtero.customer.databinding.ActivityPaymentBillPaymentBinding
import com.valtero.customer.extensions.setDefaultToolbar
import com.valtero.customer.extensions.toFormatCurrency

/**
 * How to pay an invoice over the counter: at a Kasikorn Bank branch, or by bill payment.
 */
class PaymentBillPaymentActivity : BaseActivity() {

    private val binding by lazy { ActivityPaymentBillPaymentBinding.inflate(layoutInflater) }

    companion object {
        private const val ARG_INVOICE_ID = "invoice_id"
        private const val ARG_NET_AMOUNT = "net_amount"
        private const val ARG_KBANK_BRANCH = "ARG_KBANK_BRANCH"

        /**
         * The invoice id may be null, and then shows as an empty value.
         */
        @JvmStatic
        fun startActivity(activity: AppCompatActivity, invoiceId: String?, netAmount: Double, isKBankBranch: Boolean) {
            activity.startActivity(
                Intent(activity, PaymentBillPaymentActivity::class.java)
                    .putExtra(ARG_INVOICE_ID, invoiceId)
                    .putExtra(ARG_NET_AMOUNT, netAmount)
                    .putExtra(ARG_KBANK_BRANCH, isKBankBranch)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            WindowInsetsCompat.CONSUMED
        }
        // A missing flag counts as bill payment; true switches both the title and the detail to
        // the branch texts.
        val isKBankBranch = intent.getBooleanExtra(ARG_KBANK_BRANCH, false)
        setDefaultToolbar(binding.toolbar, getString(if (isKBankBranch) R.string.kbank_payment_title else R.string.bill_payment_subtitle))
        // The label and the id are joined by a space; a missing id leaves just the label and the
        // space.
        binding.tvInvoiceId.text = "${getString(R.string.invoiceId)} ${intent.getStringExtra(ARG_INVOICE_ID) ?: ""}"
        // A missing amount shows as 0.0 passed through toFormatCurrency, followed by the baht
        // text.
        binding.tvAmount.text = "${intent.getDoubleExtra(ARG_NET_AMOUNT, 0.0).toFormatCurrency()} ${getString(R.string.baht)}"
        binding.tvDetail.setText(if (isKBankBranch) R.string.kbank_payment_detail else R.string.bill_payment_detail_1)
    }
}
