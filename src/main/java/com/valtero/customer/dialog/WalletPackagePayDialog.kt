/*
 * Shows an alert dialog confirming a wallet package payment, filling the amount, free-credit and
 * total fields through the full_baht format string. Pressing pay runs onPay and then dismisses the
 * dialog.
 */
package com.valtero.customer.dialog

import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.valtero.customer.R
import com.valtero.customer.databinding.DialogWalletPackagePayBinding
import com.valtero.customer.extensions.toFormatCurrency
import timber.log.Timber

class WalletPackagePayDialog(
    private val activity: AppCompatActivity,
    private val amount: Double,
    private val freeCredit: Double,
    private val onPay: () -> Unit
) {

    companion object {
        @JvmStatic
        fun build(
            activity: AppCompatActivity,
            amount: Double,
            freeCredit: Double,
            onPay: () -> Unit
        ): WalletPackagePayDialog {
            return WalletPackagePayDialog(activity, amount, freeCredit, onPay)
        }
    }

    fun show() {
        val layoutDialog =
            LayoutInflater.from(activity).inflate(R.layout.dialog_wallet_package_pay, null, false)
        val dialogBinding = DialogWalletPackagePayBinding.bind(layoutDialog)
        val dialog = MaterialAlertDialogBuilder(activity)
            .setView(dialogBinding.root)
            .create()

        // Each value is formatted once up front, and amountText fills both tvAmount and
        // tvTotalAmount.
        val amountText = amount.toFormatCurrency()
        val freeCreditText = freeCredit.toFormatCurrency()
        dialogBinding.apply {
            tvAmount.text = activity.getString(R.string.full_baht, amountText)
            tvFreeCredit.text = activity.getString(R.string.full_baht, freeCreditText)
            tvTotalAmount.text = activity.getString(R.string.full_baht, amountText)

            btnPay.setOnClickListener {
                onPay()
                dialog.dismiss()
            }
        }

        // show() throws BadTokenException when the activity's window token is no longer valid, for
        // example after the activity has finished. The exception is logged, the dialog does not
        // appear, and onPay cannot run.
        try {
            dialog.show()
        } catch (e: WindowManager.BadTokenException) {
            Timber.e(e)
        }
    }
}
