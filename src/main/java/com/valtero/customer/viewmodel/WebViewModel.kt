/*
 * Holds mutable settings for the web view screen in a ViewModel; the title, url and web type start
 * null, error display and zoom start enabled, and both toolbar flags start off.
 */
package com.valtero.customer.viewmodel

import androidx.lifecycle.ViewModel

import com.valtero.customer.activity.WebViewActivity

class WebViewModel : ViewModel() {
    var title: String? = null
    var url: String? = null
    var hideToolbar: Boolean = false
    var useTitleWeb = false
    var webType: WebViewActivity.WebType? = null
    var showError: Boolean = true
    var zoom: Boolean = true
}
