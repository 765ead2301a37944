package com.valtero.customer.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.switchmaterial.SwitchMaterial
import com.valtero.customer.R
import com.valtero.customer.base.BaseActivity
import com.valtero.customer.databinding.ActivityGeneralSettingBinding
import com.valtero.customer.dialog.CommonDlg
import com.valtero.customer.extensions.setDefaultToolbar
import com.valtero.customer.model.ResGetUserSetting
import com.valtero.customer.model.State
import com.valtero.customer.viewmodel.GeneralSettingViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class GeneralSettingActivity : BaseActivity() {

    private val binding by lazy {
        ActivityGeneralSettingBinding.inflate(layoutInflater)
    }
    private val viewModel by viewModel<GeneralSettingViewModel>()

    companion object {
        private const val KEY_RECIPIENT_EMAIL = "recipient_email"
        private const val KEY_RECIPIENT_SMS = "recipient_sms"
        private const val KEY_RECIPIENT_EMAIL_AUTO_WAITING_FEE =
            "recipient_email_auto_waiting_fee"

        @JvmStatic
        fun startActivity(context: Context) {
            val intent = Intent(context, GeneralSettingActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Only left, top and right come from the system bars. The view's existing bottom
            // padding is kept as it is.
            v.setPadding(
                systemBars.left, systemBars.top, systemBars.right, v.paddingBottom
            )
            // Returning CONSUMED stops child views from receiving these insets again.
            WindowInsetsCompat.CONSUMED
        }

        setDefaultToolbar(binding.toolbar)

        apiGetUserSetting()
    }


    private fun apiGetUserSetting() {
        viewModel.apiGetUserSetting().observe(this) { state ->
            when (state) {
                is State.Success -> updateUi(state.data)
                is State.Error -> errorUi(state.message ?: "")
                is State.Loading -> showLoading()
            }
        }
    }

    private fun apiPostUserSetting(key: String, enabled: Boolean) {
        // Each change sends a one-entry map such as recipient_sms to "1" or "0". The result is
        // observed, and a failed save shows the retry dialog, whose retry reloads the stored values.
        viewModel.apiPostUserSetting(hashMapOf(key to if (enabled) "1" else "0"))
            .observe(this) { state -> if (state is State.Error) errorUi(state.message ?: "") }
    }

    private fun errorUi(message: String) {
        dismissLoading()
        // Declared before it is assigned so both button lambdas can dismiss it. It is always
        // assigned before show(), so it is set by the time either button is tapped.
        var dialog: AlertDialog? = null
        dialog = CommonDlg.build(this).twoWay(
            getString(R.string.error),
            message,
            getString(R.string.btn_retry),
            getString(R.string.back),
            {
                dialog?.dismiss()
                // Retry repeats the whole fetch, and a success then rebinds every row.
                apiGetUserSetting()
            },
            {
                dialog?.dismiss()
                finish()
            }
        )
        dialog?.show()
    }


    private fun updateUi(data: ResGetUserSetting) {
        // The response code is compared as the string "200". Any other code shows responseDesc in
        // the retry dialog instead of binding the rows.
        if ("200" == data.responseCode) {
            // Row tap (anywhere but the switch) toggles the switch itself. The switch's own
            // onCheckedChangeListener then fires apiPostUserSetting — so we only need to
            // forward row taps to the switch, not duplicate the API call here.
            bindToggleRow(binding.rowEmailNotification, binding.switchEmailNotification, data.recipientEmail, KEY_RECIPIENT_EMAIL)
            bindToggleRow(binding.rowSmsNotification, binding.switchSmsNotification, data.recipientSms, KEY_RECIPIENT_SMS)
            bindToggleRow(binding.rowEmailAutoWaitingFee, binding.switchEmailAutoWaitingFee, data.recipientEmailAutoWaitingFee, KEY_RECIPIENT_EMAIL_AUTO_WAITING_FEE)
            dismissLoading()
            return
        }
        errorUi(data.responseDesc)
    }

    /** Wires a settings row: syncs the [switch] to [initialValue] (1 = on) and lets a tap
     * anywhere on the [row] flip the switch, which fires [apiPostUserSetting] via its own
     * [android.widget.CompoundButton.OnCheckedChangeListener] — so row taps and direct
     * switch taps both persist the setting without duplicating that call. */
    private fun bindToggleRow(row: View, switch: SwitchMaterial, initialValue: Int, apiKey: String) {
        // On the first bind no listener is attached yet, so syncing the switch here does not post
        // the value back to the server.
        switch.isChecked = initialValue == 1
        switch.setOnCheckedChangeListener { _, checked -> apiPostUserSetting(apiKey, checked) }
        row.setOnClickListener { switch.toggle() }
    }
}
