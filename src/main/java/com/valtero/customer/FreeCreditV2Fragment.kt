/*
 * Fills the referral screen from the start-up config entry for the device language and the stored
 * refer code. It wires three taps: copy the code, share it through a chooser, or open the
 * more-details web page. Every value is read once in onViewCreated and captured by the click
 * lambdas, so later changes show only when the view is created again.
 */
package com.valtero.customer

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import coil.load
import com.valtero.customer.activity.WebViewActivity
import com.valtero.customer.api.API
import com.valtero.customer.databinding.FragmentFreeCreditV2Binding
import com.valtero.customer.services.User
import com.valtero.customer.utils.LocaleManager

/**
 * The user's referral code with the referral offer of the start-up config, to copy or share.
 */
class FreeCreditV2Fragment : Fragment() {

    /**
     * Inflated on first access with the fragment's own inflater; onCreateView returns its root and
     * ignores the passed inflater and container.
     */
    private val binding by lazy { FragmentFreeCreditV2Binding.inflate(layoutInflater) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Thai picks the th entry and any other language the en entry; with no referral config
        // every text below stays blank.
        val isThai = LocaleManager.isThaiLanguage(requireContext())
        val referral = ValteroApp.appConfig.referral
        val detail = if (isThai) referral?.th else referral?.en
        val referCode = User.getReferCode() ?: ""
        binding.apply {
            // Only a non-blank URL is loaded, so otherwise the image keeps what the layout sets.
            detail?.appImageUrl?.takeIf { it.isNotBlank() }?.let { ivImage.load(it) }
            tvDesc.text = detail?.desc ?: ""
            tvDate.text = detail?.time ?: ""
            tvRefCode.text = referCode
            tvRefCode.setOnClickListener {
                val clipboard = it.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("referCode", referCode))
                Toast.makeText(it.context, referCode, Toast.LENGTH_SHORT).show()
            }
            btnShare.setOnClickListener {
                // The message is share text, a newline, then the code, trimmed: with no share text
                // it is just the code, and with an empty code just the share text.
                val share = Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, "${detail?.shareText ?: ""}\n$referCode".trim())
                startActivity(Intent.createChooser(share, getString(R.string.share_with_friends)))
            }
            tvDetail.setOnClickListener {
                WebViewActivity.startActivity(it.context, getString(R.string.more_details),
                    if (isThai) API.URL_FREE_CREDIT_MORE_DETAIL_TH else API.URL_FREE_CREDIT_MORE_DETAIL_EN)
            }
        }
    }
}
