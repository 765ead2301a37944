package com.valtero.customer.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.valtero.customer.R
import com.valtero.customer.adapter.WalletPackagesAdapter
import com.valtero.customer.base.BaseActivity
import com.valtero.customer.databinding.ActivityWalletTopUpBinding
import com.valtero.customer.dialog.CommonDlg
import com.valtero.customer.dialog.ContactSupportDialog
import com.valtero.customer.dialog.WalletPackagePayDialog
import com.valtero.customer.extensions.createSimpleDialog
import com.valtero.customer.extensions.gone
import com.valtero.customer.extensions.setDefaultToolbar
import com.valtero.customer.extensions.toFormatCurrency
import com.valtero.customer.model.ReqWalletRedeem
import com.valtero.customer.model.ResGetWalletPackages
import com.valtero.customer.model.ResWalletPackagePay
import com.valtero.customer.model.ResWalletRedeem
import com.valtero.customer.model.State
import com.valtero.customer.model.WalletPackageItem
import com.valtero.customer.payment.PaymentFlowSelectPayChannelMoreActivity
import com.valtero.customer.utils.Utils
import com.valtero.customer.viewmodel.WalletTopUpViewModel
import java.time.Instant
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.TimeZone

class WalletTopUpActivity : BaseActivity() {
    companion object {
        @JvmStatic
        fun startActivity(context: Context) {
            val intent = buildIntent(context)
            context.startActivity(intent)
        }

        @JvmStatic
        fun buildIntent(context: Context) = Intent(context, WalletTopUpActivity::class.java)
    }

    private val binding by lazy { ActivityWalletTopUpBinding.inflate(layoutInflater) }
    private val viewModel by viewModel<WalletTopUpViewModel>()
    private lateinit var packageAdapter: WalletPackagesAdapter
    private val paymentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.needReloadApi = true
                apiWalletRedeem()
                apiGetWalletPackage()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setDefaultToolbar(binding.toolbar)

        initView()
        apiWalletRedeem()
        apiGetWalletPackage()

        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (viewModel.needReloadApi) {
                    setResult(Activity.RESULT_OK)
                }
                finish()
            }

        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_wallet_topup, menu)
        return super.onCreateOptionsMenu(menu)
    }

    private fun initView() = with(binding) {
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(left = systemBarsInsets.left, top = systemBarsInsets.top, right = systemBarsInsets.right)
            scrollView.updatePadding(
                left = scrollView.paddingLeft, top = scrollView.paddingTop, right = scrollView.paddingRight,
                bottom = systemBarsInsets.bottom,
            )
            WindowInsetsCompat.CONSUMED
        }

        val primaryColor = resources.getStringArray(R.array.wallet_package_primary_color).map { Color.parseColor(it) }
        val secondaryColor =
            resources.getStringArray(R.array.wallet_package_secondary_color).map { Color.parseColor(it) }
        packageAdapter = WalletPackagesAdapter(primaryColor, secondaryColor) { data ->
            apiWalletPackagePay(data)
        }
        rcvPackage.adapter = packageAdapter

        tvTitlePackage.gone()
        rcvPackage.gone()

        btnSave.setOnClickListener {
            if ((etWalletCode.getRawText()?.length ?: 0) < 9) {
                textInputLayout.error = getString(R.string.please_enter_correct_redeem)
            } else {
                textInputLayout.isErrorEnabled = false
                apiWalletRedeem(etWalletCode.getRawText())
            }
        }

        toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.menu_contact_us) {
                ContactSupportDialog.build(this@WalletTopUpActivity).show()
            }
            true
        }
    }

    private fun apiWalletRedeem(code: String? = null) {
        val walletRequest = ReqWalletRedeem(code)

        viewModel.apiWalletRedeem(walletRequest).observe(this) {
            when (it) {
                is State.Loading -> {
                    showLoading()
                }

                is State.Error -> {
                    if (code != null) {
                        errorAlertUI(it.message ?: "")
                    } else {
                        errorRetryUI(it.message ?: "")
                    }
                }

                is State.Success -> {
                    updateUi(it.data, code)
                }
            }
        }
    }


    private fun apiGetWalletPackage() {
        viewModel.apiWalletPackages().observe(this) {
            when (it) {
                is State.Success -> {
                    updatePackageUi(it.data)
                }

                is State.Error -> {
                    Toast.makeText(this, getString(R.string.error_server), Toast.LENGTH_SHORT).show()
                }

                else -> {}
            }
        }
    }

    private fun apiWalletPackagePay(walletPackage: WalletPackageItem) {
        viewModel.apiWalletPackagePay(walletPackage.token).observe(this) {
            when (it) {
                is State.Loading -> {
                    showLoading()
                }

                is State.Success -> {
                    if (it.data.responseCode != "200") {
                        Toast.makeText(this, it.data.responseDesc, Toast.LENGTH_SHORT).show()
                        dismissLoading()
                        return@observe
                    }

                    dismissLoading()
                    WalletPackagePayDialog.build(this, walletPackage.price, walletPackage.freeCredit) {

                        val intent = PaymentFlowSelectPayChannelMoreActivity.genIntent(
                            this,
                            it.data.responseDesc,
                            walletPackage.price,
                            1,
                            "",
                            "WalletTopUpActivity"
                        )
                        paymentLauncher.launch(intent)
                    }.show()
                }

                is State.Error -> {
                    Toast.makeText(this, getString(R.string.error_server), Toast.LENGTH_SHORT).show()
                    dismissLoading()
                }
            }
        }
    }

    private fun updatePackageUi(walletResponse: ResGetWalletPackages) = with(binding) {
        if ("200" != walletResponse.responseCode) {
            Toast.makeText(this@WalletTopUpActivity, walletResponse.responseDesc, Toast.LENGTH_SHORT).show()
            return@with
        }

        packageAdapter.setData(walletResponse.packages)
        val isEmptyData = walletResponse.packages.isEmpty()
        val isFirstTimeTopUp = isEmptyData || walletResponse.packages[0].newUser != 0

        val title = if (isFirstTimeTopUp) {
            getString(R.string.wallet_top_up_first_time)
        } else {
            getString(R.string.wallet_choose_package)
        }

        val desc = if (isFirstTimeTopUp) {
            getString(R.string.wallet_package_detail_new_user)
        } else {
            getString(R.string.wallet_package_detail_old_user)
        }

        tvTitlePackage.text = title
        tvTitlePackage.visibility = if (!isEmptyData) View.VISIBLE else View.GONE
        rcvPackage.visibility = if (!isEmptyData) View.VISIBLE else View.GONE
        ivPackageInfo.visibility = if (!isEmptyData) View.VISIBLE else View.GONE
        loadingPackage.visibility = View.GONE

        ivPackageInfo.setOnClickListener {
            createSimpleDialog(
                "",
                desc,
                getString(R.string.btn_ok)
            ).show()
        }
    }

    private fun updateUi(data: ResWalletRedeem, code: String?) = with(binding) {
        if (data.responseCode != "200" &&
            data.responseCode != "204"
        ) {
            if (code != null) {
                errorAlertUI(data.responseDesc)
            } else {
                errorRetryUI(data.responseDesc)
            }
            return@with
        }

        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        val lastTopUp = data.lastTopUp?.let {
            val date = LocalDateTime.ofInstant(
                Instant.ofEpochMilli(it),
                TimeZone.getDefault().toZoneId()
            )
            getString(R.string.wallet_last_top_up, formatter.format(date))
        } ?: getString(R.string.wallet_never_top_up)

        tvWalletAmount.text = "฿" + data.wallet.toFormatCurrency()
        tvWalletDesc.text = lastTopUp

        if (code != null) {
            apiGetWalletPackage()
            Utils.hideSoftKeyboard(this@WalletTopUpActivity)
            with(etWalletCode) {
                text?.clear()
                clearFocus()
            }

            val freeCredit = data.freeCredit ?: 0.0
            val amount = data.amount ?: 0.0

            createSimpleDialog(
                getString(R.string.success),
                getString(
                    R.string.wallet_redeem_success,
                    (freeCredit + amount).toFormatCurrency(),
                    amount.toFormatCurrency(),
                    freeCredit.toFormatCurrency(),
                    data.wallet.toFormatCurrency()
                ),
                getString(R.string.btn_ok)
            )?.show()
            viewModel.needReloadApi = true
        }

        dismissLoading()
    }

    private fun errorRetryUI(message: String) {
        var alertDialog: AlertDialog? = null
        val dialog = CommonDlg.build(this).twoWay(
            getString(R.string.error), message, getString(R.string.btn_retry), getString(R.string.back),
            {
                alertDialog?.dismiss()
                apiWalletRedeem()
            }, {
                alertDialog?.dismiss()
                finish()
            }
        )
        alertDialog = dialog
        dialog?.setCancelable(false)
        alertDialog?.show()
        dismissLoading()
    }

    private fun errorAlertUI(message: String) {
        var alertDialog: AlertDialog? = null
        val dialog =
            createSimpleDialog(
                getString(R.string.error), message, getString(R.string.btn_ok),
                { _ ->
                    alertDialog?.dismiss()
                    apiWalletRedeem()
                }
            )
        alertDialog = dialog
        alertDialog?.show()
        dismissLoading()
    }
}
