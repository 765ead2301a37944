/*
 * Gathers general extensions: currency and job-id formatting, dp/px conversion by system display
 * density, HTML and bitmap decoding chosen by API level, JPEG re-saving, card data encryption and
 * credit-limit display data, which getDisplayInfo builds from CreditLimitData using
 * toFormatCurrency. JvmName exposes them to Java as static methods of CommonExtension.
 */
@file:JvmName("CommonExtension")

package com.valtero.customer.extensions

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.Base64
import com.valtero.customer.R
import com.valtero.customer.model.CreditLimitData
import com.valtero.customer.remaster.utils.ValidateUtil
import com.valtero.customer.services.User
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.text.DecimalFormat
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import timber.log.Timber

/**
 * Uses the default locale's grouping; in English 1234.5 gives "1,234.50", or "1,235" with decimal
 * false since Formatter rounds half up.
 */
@JvmOverloads
fun Double.formatCurrency(decimal: Boolean = true): String {
    return if (decimal) {
        "%,.2f".format(this)
    } else {
        "%,.0f".format(this)
    }
}

/**
 * Unlike formatCurrency, keeps at most two decimals and drops trailing zeros: 1234.5 gives
 * "1,234.5", 1000.0 gives "1,000".
 */
fun Double.toFormatCurrency(): String {
    val dec = DecimalFormat("#,###,###.##")
    return dec.format(this)
}

/**
 * Divides by density and truncates: 301 at density 3.0 gives 100.
 */
val Int.dp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

fun String.fromHtml(): Spanned {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(this)
    }
}

fun Uri.getBitmap(context: Context): Bitmap? {
    // ImageDecoder throws on undecodable input, while the older path returns null for that or for
    // a stream that cannot be opened.
    return if (Build.VERSION.SDK_INT >= 28) {
        val source = ImageDecoder.createSource(context.contentResolver, this)
        ImageDecoder.decodeBitmap(source)
    } else {
        context.contentResolver.openInputStream(this)?.use { BitmapFactory.decodeStream(it) }
    }
}

fun String.isPhoneNumber(): Boolean = ValidateUtil.isFixedNumber(this) || ValidateUtil.isMobileNumber(
    this
)

fun String?.getLastFourDigit(): String {
    if (this == null) return ""
    return if (this.length >= 4) {
        this.substring(this.length - 4)
    } else {
        this
    }
}

fun File.reduceQuality(): File{
    // Decoding must happen first, because opening the FileOutputStream truncates the file; the
    // result is re-saved as JPEG quality 90 over the same path.
    var bitmap = BitmapFactory.decodeFile(this.absolutePath)
    try {
        FileOutputStream(this).use { out ->
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
            out.flush()
        }
        return File(this.absolutePath)
    } catch (e: IOException) {
        Timber.e(e)
        return this
    }
}

fun Bitmap.saveTo(file: File): File {
    try {
        FileOutputStream(file).use { out ->
            this.compress(Bitmap.CompressFormat.JPEG, 90, out)
            out.flush()
        }
        return File(file.absolutePath)
    } catch (e: IOException) {
        Timber.e(e)
        return file
    }
}

/**
 * Splits off the last five characters with a hyphen: "12345678" gives "123-45678"; five or fewer
 * characters are returned unchanged.
 */
fun String.formattedJobId(): String {
    var firstNumber = ""
    var secondNumber = ""
    if (this.length > 5) {
        firstNumber = this.substring(0, this.length - 5)
        secondNumber = this.substring(this.length - 5)
        return "$firstNumber-$secondNumber"
    }
    return this
}

fun CreditLimitData.getDisplayInfo(): CreditLimitDisplayInfo {
    // Remaining 2500 of 10000 gives 25, floored at 0 but not capped; used percent is clamped to
    // 0..100.
    val remainingPercentage = ((remainingCredit / creditLimit) * 100).toInt().coerceAtLeast(0)

    val usedPercentage = ((usedCredit / creditLimit) * 100)
        .toInt()
        .coerceAtMost(100)
        .coerceAtLeast(0)

    // Shows negative remaining credit as zero, since the larger of 0.0 and remainingCredit is
    // kept.
    val remainingCreditDisplay = 0.0.coerceAtLeast(remainingCredit).toFormatCurrency()

    val colorRes = when {
        remainingPercentage > 50 -> R.color.green
        remainingPercentage > 10 -> R.color.credit_warning
        else -> R.color.credit_danger
    }

    val showWarning = remainingPercentage <= 10

    return CreditLimitDisplayInfo(
        creditLimitFormatted = creditLimit.toFormatCurrency(),
        remainingCreditFormatted = remainingCreditDisplay,
        remainingPercent = remainingPercentage,
        usedPercent = usedPercentage,
        colorRes = colorRes,
        showWarning = showWarning
    )
}

fun CreditLimitData.shouldDisplayCreditLimit(): Boolean {
    return User.isInvoiceEnable() && creditLimit > 0.0
}

/**
 * Encrypts UTF-8 bytes with AES/ECB keyed by the key string's UTF-8 bytes, which must be 16, 24 or
 * 32 long; output is URL-safe Base64 without padding or wrapping, and any exception yields null.
 */
fun String.encryptCardData(): String? {
    return try {
        val ENCRYPTION_KEY = "CARD_ENCRYPTION_KEY_PLACEHOLDER_"
        val secretKey =
            SecretKeySpec(ENCRYPTION_KEY.toByteArray(charset("UTF-8")), "AES")
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
        val encrypted =
            cipher.doFinal(this.toByteArray(StandardCharsets.UTF_8))
        Base64.encodeToString(encrypted, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    } catch (e: java.lang.Exception) {
        Timber.e(e)
        null
    }
}

fun String?.toBitmap(): Bitmap?{
    return try {
        // Malformed Base64 throws IllegalArgumentException and yields null; valid Base64 that is
        // not an image also yields null from decodeByteArray.
        val decodedString = Base64.decode(this, Base64.DEFAULT)
        BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
    } catch (e : IllegalArgumentException){
        Timber.e(e)
        null
    }
}
