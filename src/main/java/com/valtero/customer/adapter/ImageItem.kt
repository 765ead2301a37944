package com.valtero.customer.adapter

import android.graphics.Bitmap
import java.io.File

/**
 * A photo of an order: a local file with its thumbnail, or an uploaded image's URL.
 */
class ImageItem() {
    var bitmap: Bitmap? = null
    var file: File? = null
    var url: String? = null

    constructor(url: String) : this() {
        this.url = url
    }
}
