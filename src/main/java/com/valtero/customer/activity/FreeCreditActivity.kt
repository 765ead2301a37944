/*
 * Shows the free-credit screen from its view binding, with the default toolbar and edge-to-edge
 * drawing. Other code opens it through the static startActivity helper.
 */
package com.valtero.customer.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.valtero.customer.base.BaseActivity
import com.valtero.customer.databinding.ActivityFreeCreditBinding
import com.valtero.customer.extensions.setDefaultToolbar

class FreeCreditActivity : BaseActivity() {

    /**
     * Inflated on first access, which happens in onCreate when setContentView asks for the root.
     */
    private val binding: ActivityFreeCreditBinding by lazy {
        ActivityFreeCreditBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setDefaultToolbar(binding.toolbar)
        enableEdgeToEdge()
        // Because edge-to-edge lets content draw under the system bars, this listener pads the
        // root to keep the content out from under them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // Left, top and right follow the system bar insets, while the bottom keeps its
            // existing padding and is not adjusted for the navigation bar.
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, v.paddingBottom)
            // Returning CONSUMED stops these insets from being passed on to child views.
            WindowInsetsCompat.CONSUMED
        }

    }

    companion object {
        /**
         * Exposed as a static method so Java callers need no Companion reference.
         */
        @JvmStatic
        fun startActivity(context: Context) {
            context.startActivity(Intent(context,FreeCreditActivity::class.java))
        }
    }

}
