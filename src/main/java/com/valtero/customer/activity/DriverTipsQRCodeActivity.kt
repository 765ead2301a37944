/*
 * Builds a PromptPay payment string from the driver's id and the tip amount, renders it as a
 * square QR bitmap, and lets the user store it in the shared Pictures collection or share the
 * stored copy. The payload is built once on first creation and kept in the view model. The bitmap
 * is regenerated from that payload on every creation and kept in qrCode, which saveToDevice reads.
 */
package com.valtero.customer.activity

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.valtero.customer.R
import com.valtero.customer.base.BaseActivity
import com.valtero.customer.databinding.ActivityDriverTipsQrCodeBinding
import com.valtero.customer.extensions.setDefaultToolbar
import com.valtero.customer.utils.QRCodeGenerator
import com.valtero.customer.viewmodel.DriverTipsQRCodeViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Shows the driver's PromptPay QR code for the chosen tip, to save or share.
 */
class DriverTipsQRCodeActivity : BaseActivity() {

    private val binding by lazy { ActivityDriverTipsQrCodeBinding.inflate(layoutInflater) }
    private val viewModel by viewModel<DriverTipsQRCodeViewModel>()
    private var qrCode: Bitmap? = null

    companion object {
        private const val ARG_JOB_ID = "ARG_JOB_ID"
        private const val ARG_DRIVER_ID = "ARG_DRIVER_ID"
        private const val ARG_DRIVER_NAME = "ARG_DRIVER_NAME"
        private const val ARG_DRIVER_PROMPT_PAY = "ARG_DRIVER_PROMPT_PAY"
        private const val ARG_AMOUNT = "ARG_AMOUNT"

        @JvmStatic
        fun buildIntent(
            context: Context, jobId: String, driverId: String, driverName: String, driverPromptPay: String, amount: Int
        ): Intent = Intent(context, DriverTipsQRCodeActivity::class.java).apply {
            putExtra(ARG_JOB_ID, jobId)
            putExtra(ARG_DRIVER_ID, driverId)
            putExtra(ARG_DRIVER_NAME, driverName)
            putExtra(ARG_DRIVER_PROMPT_PAY, driverPromptPay)
            putExtra(ARG_AMOUNT, amount)
        }

        /**
         * PromptPay (EMVCo) payload: a 10-digit phone number goes as 0066 plus the number without
         * its leading 0 under tag 01, a 13-digit id as it is under tag 02; CRC-16/CCITT closes it.
         */
        fun promptPayPayload(promptPayId: String, amount: Int): String {
            // Each field is id, two-digit length, value: tag("53", "764") gives "5303764".
            fun tag(id: String, value: String) = id + "%02d".format(value.length) + value
            // Dashes and spaces are dropped; 13 or more digits count as the id, fewer as a phone
            // number.
            val digits = promptPayId.filter { it.isDigit() }
            // For "089-123-4567" the digits are 0891234567, the value becomes 0066891234567 (13
            // characters) and the field is 01130066891234567. An id with no digits still yields
            // 0066 and nine zeros.
            val account = if (digits.length >= 13) tag("02", digits) else tag("01", "0066" + digits.removePrefix("0").padStart(9, '0'))
            // Amount 50 formats as 50.00 and becomes 540550.00; Locale.US keeps the dot as decimal
            // separator whatever the device locale. The trailing 6304 is the checksum field's id
            // and length, added before the checksum so the checksum covers it.
            val payload = tag("00", "01") + tag("01", "12") + tag("29", tag("00", "A000000677010111") + account) +
                    tag("53", "764") + tag("54", "%.2f".format(java.util.Locale.US, amount.toDouble())) + tag("58", "TH") + "6304"
            // Runs bitwise over the ASCII bytes, most significant bit first, starting from 0xFFFF,
            // and is appended below as four uppercase hex digits.
            var crc = 0xFFFF
            for (b in payload.toByteArray(Charsets.US_ASCII)) {
                crc = crc xor ((b.toInt() and 0xFF) shl 8)
                repeat(8) { crc = if (crc and 0x8000 != 0) (crc shl 1) xor 0x1021 else crc shl 1 }
                // Shifts can push bits past 16, so the value is masked back before the next byte.
                crc = crc and 0xFFFF
            }
            return payload + "%04X".format(crc)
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
        setDefaultToolbar(binding.toolbar)

        // Only the first creation reads the extras and builds the payload; after a configuration
        // change the view model still holds them.
        if (savedInstanceState == null) {
            viewModel.jobId = intent.getStringExtra(ARG_JOB_ID) ?: ""
            viewModel.driverId = intent.getStringExtra(ARG_DRIVER_ID) ?: ""
            viewModel.driverName = intent.getStringExtra(ARG_DRIVER_NAME) ?: ""
            viewModel.driverPromptPay = intent.getStringExtra(ARG_DRIVER_PROMPT_PAY) ?: ""
            viewModel.amount = intent.getIntExtra(ARG_AMOUNT, 0)
            viewModel.qrcodeContent = promptPayPayload(viewModel.driverPromptPay, viewModel.amount)
        }

        binding.tvDriverName.text = "${viewModel.driverId} ${viewModel.driverName}"
        binding.tvAmount.text = "${viewModel.amount} ${getString(R.string.baht)}"
        // 240 dp in pixels, e.g. 720 at density 3.0.
        val size = (240 * resources.displayMetrics.density).toInt()
        qrCode = QRCodeGenerator.getQRCode(viewModel.qrcodeContent, size).also { binding.ivQrCode.setImageBitmap(it) }

        binding.btnSaveQrCode.setOnClickListener { saveToDevice() }
        binding.btnDownload.setOnClickListener { saveToDevice() }
        binding.btnShare.setOnClickListener {
            // Sharing stores a fresh copy first and stops if no uri came back; the read grant lets
            // the receiving app open the content uri.
            val uri = saveToDevice() ?: return@setOnClickListener
            val share = Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(Intent.createChooser(share, getString(R.string.share_with_friends)))
        }
    }

    /**
     * Inserts a PNG row named with the job id and current time, then writes the bitmap into it.
     * Null comes back when there is no bitmap or the insert yields no uri; otherwise the uri is
     * returned and the toast tells whether the write went through.
     */
    private fun saveToDevice(): Uri? {
        val bitmap = qrCode ?: return null
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "valtero_tips_${viewModel.jobId}_${System.currentTimeMillis()}.png")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
            put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }
        val uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        // A null stream makes the use block yield null, which == true counts as not saved.
        val saved = contentResolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } == true
        Toast.makeText(this, if (saved) R.string.save_success else R.string.save_fail, Toast.LENGTH_SHORT).show()
        return uri
    }
}
