/*
 * Shows the wallet screen: balance, free credit, the last top-up time and a short list of recent
 * transactions. After the view is created it wires the buttons and list, then observes the wallet
 * request from the view model. Loading, success and error states drive one shared progress dialog,
 * the UI update or a retry dialog. Returning from the top-up screen with RESULT_OK repeats the
 * request.
 */
package com.valtero.customer.fragment

import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.valtero.customer.R
import com.valtero.customer.ValteroApp
import com.valtero.customer.activity.FreeCreditActivity
import com.valtero.customer.activity.WalletTopUpActivity
import com.valtero.customer.activity.WalletTransactionActivity
import com.valtero.customer.adapter.WalletPreviewTransactionAdapter
import com.valtero.customer.databinding.FragmentWalletBinding
import com.valtero.customer.dialog.CommonDlg
import com.valtero.customer.event.OpenMenuEvent
import com.valtero.customer.extensions.toFormatCurrency
import com.valtero.customer.model.ResGetWalletInfo
import com.valtero.customer.model.State
import com.valtero.customer.utils.LocaleManager
import com.valtero.customer.viewmodel.WalletViewModel
import java.time.Instant
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.TimeZone
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

class WalletFragment : Fragment() {

    /**
     * Inflated on first access and kept for the fragment's life; onCreateView returns its root and
     * ignores the passed inflater.
     */
    private val binding by lazy { FragmentWalletBinding.inflate(layoutInflater) }
    private var loading: ProgressDialog? = null

    private val viewModel by viewModel<WalletViewModel>()
    private lateinit var transactionAdapter: WalletPreviewTransactionAdapter

    /**
     * Registered as a property initializer because a result launcher must be registered before the
     * fragment starts; a cancelled top-up leaves the data as it is.
     */
    private val topUpLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                apiGetWalletInfo()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Must run after initView, because updateUi uses the lateinit transactionAdapter.
        apiGetWalletInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the progress dialog so it is not left open after the fragment is gone.
        dismissLoading()
    }

    private fun initView() {
        val isThai = LocaleManager.isThaiLanguage(context)
        val txnTypes = ValteroApp.appConfig.referral
        // Picks the Thai or English referral text; a missing config or language entry leaves the
        // description empty.
        val doc = if (isThai) txnTypes?.th else txnTypes?.en
        transactionAdapter = WalletPreviewTransactionAdapter(isThai)
        binding.apply {
            tvFreeCreditDesc.text = doc?.desc ?: ""
            btnFreeCreditInvite.setOnClickListener {
                FreeCreditActivity.startActivity(it.context)
            }
            ViewCompat.setNestedScrollingEnabled(rcvWalletTransaction, false)
            rcvWalletTransaction.adapter = transactionAdapter
            btnWalletTopUp.setOnClickListener {
                topUpLauncher.launch(WalletTopUpActivity.buildIntent(it.context))
            }
            btnWalletHistory.setOnClickListener {
                WalletTransactionActivity.startActivity(it.context)
            }
        }
    }

    private fun apiGetWalletInfo() {
        // Each call observes the LiveData the view model returns, tied to the view lifecycle so
        // delivery stops when the view is destroyed; retry calls this again.
        viewModel.apiGetWalletInfo().observe(viewLifecycleOwner) { state ->
            when (state) {
                is State.Success -> updateUi(state.data)
                is State.Error -> errorUi(state.message ?: "")
                is State.Loading -> showLoading()
            }
        }
    }

    private fun updateUi(data: ResGetWalletInfo) {
        // Both 200 and 204 count as success; any other code shows responseDesc in the error
        // dialog.
        when (data.responseCode) {
            "200", "204" -> {
                val format = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                // Epoch millis are shown in the device's default zone, so 0 with a UTC zone
                // becomes "1970-01-01 00:00:00".
                val lastTopUp = if (data.lastTopUp != null) {
                    val date = LocalDateTime.ofInstant(
                        Instant.ofEpochMilli(data.lastTopUp),
                        TimeZone.getDefault().toZoneId()
                    )
                    getString(R.string.wallet_last_top_up, format.format(date))
                } else {
                    getString(R.string.wallet_never_top_up)
                }
                transactionAdapter.setData(data.data)
                binding.apply {
                    // Amounts are shown with a baht sign before the formatted value.
                    tvFreeCreditAmount.text = "฿" + data.freeCredit.toFormatCurrency()
                    tvWalletAmount.text = "฿" + data.wallet.toFormatCurrency()
                    tvWalletDesc.text = lastTopUp
                }
                dismissLoading()
            }
            else -> {
                errorUi(data.responseDesc)
            }
        }
    }

    private fun errorUi(message: String) {
        // Declared before it is built so the button lambdas can dismiss it; it is assigned once
        // twoWay returns.
        var dialog: AlertDialog? = null
        dialog = CommonDlg.build(activity as AppCompatActivity).twoWay(
            getString(R.string.error),
            message,
            getString(R.string.btn_retry),
            getString(R.string.back),
            {
                dialog?.dismiss()
                apiGetWalletInfo()
            },
            {
                dialog?.dismiss()
                // Back asks a subscriber, through the event bus, to open the "Book Now" menu.
                EventBus.getDefault().post(OpenMenuEvent("Book Now"))
            }
        )
        // Not cancelable, so the user must choose retry or back.
        dialog?.setCancelable(false)
        dialog?.show()
        dismissLoading()
    }

    private fun showLoading() {
        // Created once and reused by later loading states.
        if (loading == null) {
            loading = ProgressDialog(context)
            loading?.setCancelable(false)
            loading?.setCanceledOnTouchOutside(false)
            loading?.isIndeterminate = true
            loading?.setInverseBackgroundForced(false)
            loading?.setMessage(resources.getString(R.string.loading))
        }

        // Already visible, nothing to do
        if (loading?.isShowing == true) {
            return
        }

        // Errors from show, for example when the window cannot be attached, are swallowed.
        try {
            loading?.show()
        } catch (ex: Exception) {
            // Failures to show the dialog are ignored
        }
    }

    private fun dismissLoading() {
        // Does nothing when the dialog was never created or is already hidden.
        if (loading?.isShowing == true) {
            loading?.dismiss()
        }
    }
}
