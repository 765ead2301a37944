/*
 * Shows a payment QR code for an invoice or a wallet top-up, counts down to its expiry and reacts
 * to payment status updates. onCreate restores the invoice id, amount, wht and caller tag, then
 * apiGenQrCode requests the code and observes its State. On success the QR image is shown, the
 * expiry data goes into the view model, and startCountdown runs the timer and starts listenStatus.
 * A success or fail status, or expiry, clears the view model's createdDateTime and shows a dialog
 * that finishes the activity. onPause cancels the timer and stops observing status, and onResume
 * restarts both from the stored creation time.
 */
package com.valtero.customer.activity

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.LiveData
import org.koin.androidx.viewmodel.ext.android.viewModel

import com.valtero.customer.R
import com.valtero.customer.base.BaseActivity
import com.valtero.customer.databinding.ActivityPaymentQrcodeBinding
import com.valtero.customer.extensions.createSimpleDialog
import com.valtero.customer.extensions.disable
import com.valtero.customer.extensions.enable
import com.valtero.customer.extensions.formatCurrency
import com.valtero.customer.extensions.px
import com.valtero.customer.extensions.toBitmap
import com.valtero.customer.model.BaseResponseV2
import com.valtero.customer.model.InvoiceStatusItem
import com.valtero.customer.model.ReqGenQrCode
import com.valtero.customer.model.ResGenQrCode
import com.valtero.customer.model.State
import com.valtero.customer.services.User
import com.valtero.customer.utils.LocaleManager
import com.valtero.customer.viewmodel.PaymentQRCodeViewModel

import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit

class PaymentQRCodeActivity : BaseActivity() {
    companion object {
        /**
         * These keys serve both as intent extras and as saved-state keys, so onCreate reads either
         * source the same way.
         */
        private const val ARG_INVOICE_ID = "invoice_id"
        private const val ARG_NET_AMOUNT = "net_amount"
        private const val ARG_WHT = "ARG_WHT"
        private const val ARG_FROM = "ARG_FROM"

        /**
         * A from value of "WalletTopUpActivity" selects the wallet flow in apiGenQrCode,
         * listenStatus and the reference label; any other value selects the invoice flow.
         */
        @JvmStatic
        fun buildIntent(
            context: Context,
            invoiceId: String?,
            netAmount: Double,
            wht: Int,
            from: String
        ): Intent = Intent(context, PaymentQRCodeActivity::class.java).apply {
            putExtra(ARG_INVOICE_ID, invoiceId)
            putExtra(ARG_NET_AMOUNT, netAmount)
            putExtra(ARG_WHT, wht)
            putExtra(ARG_FROM, from)
        }

        @JvmStatic
        fun startActivity(
            context: Context,
            invoiceId: String?,
            netAmount: Double,
            wht: Int,
            from: String
        ) {
            context.startActivity(buildIntent(context, invoiceId, netAmount, wht, from))
        }
    }

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy { ActivityPaymentQrcodeBinding.inflate(layoutInflater) }
    private val viewModel by viewModel<PaymentQRCodeViewModel>()
    /**
     * At most one timer runs, because startCountdown cancels the previous one before creating
     * another.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Stays null until listenStatus runs, so the null-safe calls in onPause and onFinish do
     * nothing before then.
     */
    internal var livedata: LiveData<InvoiceStatusItem>? = null
    private var mInvoiceId: String? = null
    private var mNetAmount: Double = 0.0
    private var wht: Int = 0
    private var from: String = ""

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(ARG_INVOICE_ID, mInvoiceId)
        outState.putDouble(ARG_NET_AMOUNT, mNetAmount)
        outState.putInt(ARG_WHT, wht)
        outState.putString(ARG_FROM, from)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // On recreation the saved state is used instead of the intent; a missing from becomes an
        // empty string, which selects the invoice flow.
        if (savedInstanceState != null) {
            mInvoiceId = savedInstanceState.getString(ARG_INVOICE_ID)
            mNetAmount = savedInstanceState.getDouble(ARG_NET_AMOUNT)
            wht = savedInstanceState.getInt(ARG_WHT)
            from = savedInstanceState.getString(ARG_FROM) ?: ""
        } else {
            mInvoiceId = intent.getStringExtra(ARG_INVOICE_ID)
            mNetAmount = intent.getDoubleExtra(ARG_NET_AMOUNT, 0.0)
            wht = intent.getIntExtra(ARG_WHT, 0)
            from = intent.getStringExtra(ARG_FROM) ?: ""
        }

        initToolbar()

        enableEdgeToEdge()
        // Side and top insets pad the root, while the bottom inset pads layoutContent instead, so
        // the content stays clear of the navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, v.paddingBottom)
            // For example, a 48 px bottom bar gives 48 + 16.px of bottom padding.
            val mBottom = systemBars.bottom + 16.px
            binding.layoutContent.setPadding(
                binding.layoutContent.paddingLeft,
                binding.layoutContent.paddingTop,
                binding.layoutContent.paddingRight,
                mBottom
            )
            // Returning CONSUMED keeps child views from applying the same insets again.
            return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
        }

        // The request runs on every onCreate, including after recreation, so each recreation asks
        // for a new QR code.
        apiGenQrCode()
    }

    override fun onPause() {
        super.onPause()
        // Without this, timer ticks and the expiry dialog would keep firing while the screen is
        // paused.
        countDownTimer?.cancel()
        livedata?.removeObservers(this)
    }

    override fun onResume() {
        super.onResume()
        // No QR code has loaded yet, it has expired, or a payment result has arrived; the first
        // countdown starts in apiGenQrCodeSuccess instead. After a pause, this restarts the timer
        // from the stored creation time, so time spent away still counts.
        val createdDateTime = viewModel.createdDateTime ?: return
        // Never null here: it is assigned together with createdDateTime when the QR code loads,
        // and only createdDateTime is ever cleared.
        val expiredTimeSec = viewModel.expiredTimeSec!!

        startCountdown(createdDateTime, expiredTimeSec)
    }

    private fun apiGenQrCode() {
        // A null invoice id is sent as an empty string.
        val request = ReqGenQrCode(
            userName = User.getEmail(),
            password = User.getPassword(),
            lang = LocaleManager.getLanguage(this),
            invoiceId = mInvoiceId ?: "",
            wht = wht
        )
        // Both branches return a LiveData, so one observer handles the wallet and invoice requests
        // alike.
        when (from) {
            "WalletTopUpActivity" -> viewModel.apiGenQrCodeWallet(request)
            else -> viewModel.apiGenQrCodeInvoice(request)
        }.observe(this) {
            when (it) {
                is State.Success -> apiGenQrCodeSuccess(it.data)
                is State.Error -> {
                    Toast.makeText(this, it.message, Toast.LENGTH_SHORT).show()
                    finish()
                }

                is State.Loading -> showLoading()
            }

        }
    }

    private fun apiGenQrCodeSuccess(data: BaseResponseV2<ResGenQrCode>) {
        // A State.Success can still carry a non-200 code, which is handled like an error.
        if (data.responseCode != 200) {
            Toast.makeText(this, data.desc, Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // With a 200 code the item is expected; a null item throws here.
        val item = data.item!!
        dismissLoading()
        binding.apply {
            tvAmount.text = item.amount.formatCurrency()
            tvQrId.text = "QR ID: " + item.id
            when (from) {
                "WalletTopUpActivity" -> {
                    tvRefNo.text = getString(R.string.ref_number, item.refNo)
                }

                else -> {
                    tvRefNo.text = getString(R.string.invoice_no, item.refNo)
                }
            }
            tvQrDesc.text = getString(R.string.qr_code_desc)
            ivQrCode.setImageBitmap(item.base64.toBitmap())
            btnSave.setOnClickListener { saveToDevice() }
        }

        viewModel.expiredTimeSec = item.expiredTimeSecond
        // A missing or unparsable creation time falls back to now
        val createdDateTime =
            if (item.created.isNullOrBlank()) {
                null
            } else {
                // The pattern takes 17 digits, year through milliseconds, with no separators.
                // runCatching turns a parse failure into null.
                runCatching {
                    LocalDateTime.parse(
                        item.created,
                        DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS")
                    )
                }.getOrNull()
            }
        viewModel.createdDateTime = createdDateTime ?: LocalDateTime.now()

        startCountdown(viewModel.createdDateTime!!, item.expiredTimeSecond)
    }

    private fun initToolbar() {
        binding.incToolbar.title.text = getString(R.string.qrcode_payment_title)
        binding.incToolbar.navBack.setOnClickListener { finish() }
    }

    /**
     * Remaining time is created plus expiredTimeSec minus now. For example, created 10:00:00 with
     * 600 seconds and now 10:03:30 gives 390000 ms.
     */
    fun startCountdown(createdDateTime: LocalDateTime, expiredTimeSec: Int) {
        countDownTimer?.cancel()

        val timeDiffMillis = Duration.between(
            LocalDateTime.now(),
            createdDateTime.plusSeconds(expiredTimeSec.toLong())
        ).toMillis()
        // An expired code shows the dialog without starting the timer or listening for status.
        if (timeDiffMillis <= 0) {
            expireDialog()
            return
        }

        // The status observer is attached again on each call, because onPause removes it.
        listenStatus()
        countDownTimer = object : CountDownTimer(timeDiffMillis, 1_000L) {
            override fun onTick(millisUntilFinished: Long) {
                // For 390000 ms, min is 6 and sec is 390 minus 360, so 30, and the text shows
                // "06:30".
                val min = millisUntilFinished / 60_000L
                val sec = (millisUntilFinished / 1000L - TimeUnit.MINUTES.toSeconds(min))
                val timeStr = String.format("%02d:%02d", min, sec)
                binding.tvCountdown.text = getString(R.string.make_a_payment_by, timeStr)
            }

            override fun onFinish() {
                expireDialog()
                // The label is needed because inside the timer object, this refers to the timer.
                livedata?.removeObservers(this@PaymentQRCodeActivity)
            }
        }.start()
    }

    private fun saveToDevice() {
        // Disabled so repeat taps don't start more writes while the image is being saved.
        binding.btnSave.disable()
        // The cast relies on ivQrCode holding the bitmap set in apiGenQrCodeSuccess, which is also
        // the only place that wires this button.
        val bitmap = (binding.ivQrCode.drawable as BitmapDrawable).bitmap
        // Epoch milliseconds in the name keep separate saves from sharing a file name.
        val fileName =
            "valtero_invoice_${
                ZonedDateTime.of(
                    LocalDateTime.now(),
                    ZoneId.systemDefault()
                ).toInstant().toEpochMilli()
            }.jpg"

        // From Android Q on, the image is inserted through MediaStore under Pictures; older
        // versions write a file straight into the public Pictures directory.
        val fos: OutputStream? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentResolver?.run {
                val values = ContentValues().apply {
                    put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                    put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                val imageUri = insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                // If insert returns null, the stream is null and nothing is written.
                imageUri?.let { openOutputStream(it) }
            }
        } else {
            val picturesDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            )
            FileOutputStream(File(picturesDir, fileName))
        }

        // use closes the stream after compressing, even if compress throws.
        fos?.use {
            val quality = 100
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it)
            Toast.makeText(this, "Saved to Photos folder", Toast.LENGTH_SHORT)
                .show()
            binding.btnSave.enable()
        }
    }

    /**
     * Existing observers are removed first, so repeated calls from startCountdown never stack
     * observers that would show duplicate dialogs. With a null invoice id, no status is requested
     * or observed.
     */
    fun listenStatus() {
        livedata = viewModel.statusLiveData
        livedata?.removeObservers(this)
        mInvoiceId?.let { invoiceId ->
            viewModel.listenStatus(invoiceId)

            livedata?.observe(this) {
                if (it == null) return@observe
                if (it.status == "success") {
                    // In the wallet case the total is amount plus freeCredit, so 100 and 10.5 show
                    // as "110.5"; the "0.##" pattern keeps at most two decimals and drops trailing
                    // zeros.
                    val body = if (from == "WalletTopUpActivity") {
                        val formatter = DecimalFormat("0.##")
                        getString(
                            R.string.wallet_redeem_success,
                            formatter.format(it.amount + it.freeCredit),
                            formatter.format(it.amount),
                            formatter.format(it.freeCredit),
                            formatter.format(it.balance)
                        )
                    } else {
                        getString(R.string.invoice_paid_success)
                    }
                    createSimpleDialog(
                        title = getString(R.string.success),
                        message = body,
                        btnOkText = getString(R.string.btn_ok),
                        onOk = { it.dismiss(); setResult(RESULT_OK); finish() },
                        cancelable = false
                    ).show()
                    // Clearing the creation time stops onResume from restarting the countdown, and
                    // cancelling the timer keeps the expiry dialog from appearing over this one.
                    viewModel.createdDateTime = null
                    livedata?.removeObservers(this)
                    countDownTimer?.cancel()
                } else if (it.status == "fail") {
                    createSimpleDialog(
                        title = getString(R.string.error),
                        message = it.message ?: "",
                        btnOkText = getString(R.string.btn_ok),
                        onOk = { it.dismiss(); finish() },
                        cancelable = false
                    ).show()
                    viewModel.createdDateTime = null
                    livedata?.removeObservers(this)
                    countDownTimer?.cancel()
                }
            }

        }

    }

    fun expireDialog() {
        // Once cleared, onResume returns early, so the countdown is not restarted and this dialog
        // is not shown again. The dialog cannot be cancelled, and OK finishes the activity.
        viewModel.createdDateTime = null
        createSimpleDialog(
            title = getString(R.string.qrcode_payment_title),
            message = getString(R.string.qrcode_expire),
            btnOkText = getString(R.string.btn_ok),
            onOk = { it.dismiss(); finish() },
            cancelable = false
        ).show()
    }
}
