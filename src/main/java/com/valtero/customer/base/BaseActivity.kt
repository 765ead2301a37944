/*
 * Base activity that applies the locale from LocaleManager to the base context and again before
 * creation, and owns one reusable, non-cancelable progress dialog. Subclasses call showLoading and
 * dismissLoading around their work, and onDestroy dismisses the dialog before the activity goes
 * away.
 */
package com.valtero.customer.base

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valtero.customer.R
import com.valtero.customer.utils.LocaleManager

open class BaseActivity : AppCompatActivity() {

    /**
     * Created lazily on the first showLoading call and reused afterwards; null until then.
     */
    private var loading: ProgressDialog? = null

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleManager.setLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied again before super.onCreate, so it takes effect ahead of any layout the subclass
        // inflates.
        LocaleManager.setLocale(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        dismissLoading()
        super.onDestroy()
    }

    protected fun showLoading() {
        if (loading == null) {
            loading = ProgressDialog(this).apply {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                isIndeterminate = true
                setInverseBackgroundForced(false)
                setMessage(resources.getString(R.string.loading))
            }
        }

        // Repeated calls while the dialog is visible return here instead of calling show again.
        if (loading?.isShowing == true) {
            return
        }

        try {
            loading?.show()
        } catch (e: Exception) {
        }
    }

    fun dismissLoading() {
        if (loading?.isShowing == true) {
            loading?.dismiss()
        }
    }
}
