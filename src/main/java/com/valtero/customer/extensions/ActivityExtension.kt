/*
 * Adds Activity helpers: hiding the soft keyboard via the window input mode, a two-button dialog
 * whose positive action opens this app's system details settings, and toolbar setup that installs
 * it as the support action bar with a white back arrow sent to the back dispatcher. JvmName
 * exposes them to Java as static methods of ActivityExtension.
 */
@file:JvmName("ActivityExtension")

package com.valtero.customer.extensions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.appbar.MaterialToolbar
import com.valtero.customer.R
import com.valtero.customer.dialog.CommonDlg

fun Activity.hideKeyboard() = window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

fun AppCompatActivity.showAppSettingDialog(text: String) {
    CommonDlg.build(this)
        .twoWay(
            "",
            text,
            getString(R.string.action_settings),
            getString(R.string.btn_cancel),
            {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // resolveActivity is null when nothing can handle the intent; then the tap does
                // nothing rather than startActivity throwing.
                val resolveActivity = intent.resolveActivity(packageManager)
                if (resolveActivity != null) {
                    startActivity(intent)
                }
            },
            null
        )
        .show()
}

/**
 * JvmOverloads adds a Java overload without title; a null title keeps the toolbar's current one.
 */
@JvmOverloads
fun AppCompatActivity.setDefaultToolbar(toolbar: MaterialToolbar, title: String? = null) {
    title?.let { toolbar.title = it }
    toolbar.setNavigationIcon(R.drawable.ic_back)
    toolbar.setNavigationIconTint(ContextCompat.getColor(toolbar.context, R.color.white))
    setSupportActionBar(toolbar)
    supportActionBar?.apply {
        setDisplayHomeAsUpEnabled(true)
        setDisplayShowHomeEnabled(true)
    }
    toolbar.setNavigationOnClickListener { onBackPressedDispatcher.onBackPressed() }
}
