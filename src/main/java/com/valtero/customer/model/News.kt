package com.valtero.customer.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A news or promotion item; with a url it is shown as that web page, else as heading and content.
 */
@Parcelize
class News(
    val id: String?,
    val heading: Text?,
    val content: Text?,
    val thumbnailUrl: Text?,
    val startDateTime: String?,
    val url: String?,
    var isSeen: Boolean
) : Parcelable
