/*
 * Renders a string as a square QR code bitmap by encoding it with ZXing and copying each module
 * into one pixel.
 */
package com.valtero.customer.utils

import android.graphics.Bitmap
import android.graphics.Color

import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

class QRCodeGenerator {
    companion object {
        fun getQRCode(qrCode: String, size: Int): Bitmap {
            val writer = QRCodeWriter()
            // Passing size as both width and height makes the bit matrix line up pixel for pixel
            // with the bitmap below.
            val bitMatrix = writer.encode(qrCode, BarcodeFormat.QR_CODE, size, size)
            // RGB_565 has no alpha channel, which is enough for pure black and white pixels.
            val bmp = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565)
            for (x in 0 until size) {
                for (y in 0 until size) {
                    bmp.setPixel(
                        x, y,
                        if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
                    )
                }
            }
            return bmp
        }
    }
}
