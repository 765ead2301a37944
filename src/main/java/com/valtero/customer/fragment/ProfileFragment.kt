/*
 * Builds the profile screen: it shows or hides the account-only rows depending on whether a user
 * is logged in, then gives each row a click action. The actions open a settings activity, a
 * payment dialog, a language picker or a web page. The layout is inflated once and returned from
 * onCreateView, and onViewCreated then calls initView to set visibility and attach the listeners.
 * Login state is read only at that point, so the rows reflect the state at view creation. Web rows
 * choose their URL by the current locale, and a language change stores the new locale and restarts
 * the menu in a fresh task.
 */
package com.valtero.customer.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.valtero.customer.R
import com.valtero.customer.activity.GeneralSettingActivity
import com.valtero.customer.activity.LocationHistoryActivity
import com.valtero.customer.activity.MenuActivity
import com.valtero.customer.activity.ProfileSettingActivity
import com.valtero.customer.activity.WebViewActivity
import com.valtero.customer.databinding.ProfileBinding
import com.valtero.customer.event.OpenMenuEvent
import com.valtero.customer.extensions.gone
import com.valtero.customer.extensions.visible
import com.valtero.customer.payment.PaymentFlowPaymentSettingDlgFragment
import com.valtero.customer.services.User
import com.valtero.customer.utils.LocaleManager

import org.greenrobot.eventbus.EventBus

class ProfileFragment : Fragment() {
    /**
     * Inflated lazily on first access and kept for the life of the fragment instance, so every
     * call to onCreateView returns this same root view.
     */
    private val binding by lazy { ProfileBinding.inflate(layoutInflater) }

    companion object {
        /**
         * Request code attached to the profile-setting launch so a returned result can be matched
         * to that screen.
         */
        private const val REQ_LOAD_PROFILE = 99
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView has returned the bound root, so every view initView touches
        // already exists.
        initView()
    }

    private fun initView() {
        val binding = binding
        // When logged out, eight views are hidden: location history, profile setting, general
        // setting, payment, and the underline of each. When logged in, only the payment and
        // general-setting rows and their underlines are forced visible; the other rows keep
        // whatever visibility the layout gives them.
        val isLoggedIn = User.isLoggedIn()
        if (isLoggedIn) {
            binding.relativePaymentSet.visible()
            binding.underlinePayMethodSetting.visible()
            binding.layoutGeneralSetting.visible()
            binding.underlineGeneralSetting.visible()
        } else {
            binding.relativeLocationHistory.gone()
            binding.underlineLocationSetting.gone()
            binding.layoutSetting.gone()
            binding.underlineProfileSetting.gone()
            binding.layoutGeneralSetting.gone()
            binding.underlineGeneralSetting.gone()
            binding.relativePaymentSet.gone()
            binding.underlinePayMethodSetting.gone()
        }
        binding.layoutSetting.setOnClickListener {
            val intent = Intent(activity, ProfileSettingActivity::class.java)
            // Launched for a result tagged with REQ_LOAD_PROFILE rather than as a plain start.
            startActivityForResult(intent, REQ_LOAD_PROFILE)
        }
        binding.relativeLanguageSet.setOnClickListener { showLanguageDialog() }
        binding.relativeLocationHistory.setOnClickListener {
            val intent = Intent(activity, LocationHistoryActivity::class.java)
            startActivity(intent)
        }
        binding.layoutGeneralSetting.setOnClickListener { GeneralSettingActivity.startActivity(it.context) }
        binding.relativePaymentSet.setOnClickListener { _ ->
            val fragment = PaymentFlowPaymentSettingDlgFragment.newInstance()
            fragment.setFullScreen(true)
            fragment.setTextButton(resources.getString(R.string.save))
            // The wallet callback only posts an OpenMenuEvent on the default EventBus; whichever
            // subscriber receives it decides how the wallet menu opens.
            fragment.setOpenWallet { EventBus.getDefault().post(OpenMenuEvent("MENU_VALTERO_WALLET")) }
            fragment.show(childFragmentManager, null)
        }
        binding.layoutPrice.setOnClickListener {
            val url = if (LocaleManager.isThaiLanguage(context)) {
                "https://www.delivery.example/delivery_fee_th.jsp"
            } else {
                "https://www.delivery.example/delivery_fee_en.jsp"
            }
            // Does nothing if the fragment is no longer attached to an activity. The flags after
            // the URL are the same for every web row; only the title and URL differ.
            activity?.let { it1 ->
                WebViewActivity.startActivity(
                    it1,
                    getString(R.string.fee),
                    url,
                    false,
                    false,
                    false,
                    WebViewActivity.WebType.OTHER,
                    false,
                )
            }
        }
        binding.layoutPay.setOnClickListener {
            val url = if (LocaleManager.isThaiLanguage(context)) {
                "https://www.delivery.example/payment_method_th.jsp"
            } else {
                "https://www.delivery.example/payment_method_en.jsp"
            }
            activity?.let { it1 ->
                WebViewActivity.startActivity(
                    it1,
                    getString(R.string.pay_method),
                    url,
                    false,
                    false,
                    false,
                    WebViewActivity.WebType.OTHER,
                    false,
                )
            }
        }
        // Same Thai-or-English choice as the other web rows, but here the English page sits under
        // an extra path segment instead of a suffixed file name.
        binding.layoutPrivacyPolicy.setOnClickListener {
            val url = if (LocaleManager.isThaiLanguage(context)) {
                "https://www.delivery.example/privacy-policy"
            } else {
                "https://www.delivery.example/en/privacy-policy"
            }
            activity?.let { it1 ->
                WebViewActivity.startActivity(
                    it1,
                    getString(R.string.privacy_policy),
                    url,
                    false, false, false, WebViewActivity.WebType.OTHER, false,
                )
            }
        }
        binding.layoutContract.setOnClickListener {
            val url = if (LocaleManager.isThaiLanguage(context)) {
                "https://www.delivery.example/terms_of_use_th.jsp"
            } else {
                "https://www.delivery.example/terms_of_use_en.jsp"
            }
            activity?.let { it1 ->
                WebViewActivity.startActivity(
                    it1,
                    getString(R.string.terms),
                    url,
                    false, false, false, WebViewActivity.WebType.OTHER, false,
                )
            }
        }
        binding.layoutQuestion.setOnClickListener {
            val url = if (LocaleManager.isThaiLanguage(context)) {
                "https://www.delivery.example/faq_th.jsp"
            } else {
                "https://www.delivery.example/faq_en.jsp"
            }
            activity?.let { it1 ->
                WebViewActivity.startActivity(
                    it1,
                    getString(R.string.question),
                    url,
                    false,
                    false,
                    false,
                    WebViewActivity.WebType.OTHER,
                    false,
                )
            }
        }
    }

    private fun showLanguageDialog() {
        // Order matters: the click handler maps index 0 to Thai and any other index to English.
        val items = arrayOf<CharSequence>(getString(R.string.thai), getString(R.string.english))
        val builder = AlertDialog.Builder(binding.root.context)
        builder.setTitle(R.string.please_select_language)
        // A null listener means Cancel just dismisses the dialog and leaves the locale unchanged.
        builder.setNegativeButton(R.string.btn_cancel, null)
        builder.setItems(items) { _: DialogInterface?, i: Int ->
            if (i == 0) {
                setLocale("th")
            } else {
                setLocale("en")
            }
        }
        val dialog = builder.create()
        dialog.show()
    }

    private fun setLocale(lang: String) {
        // The locale is stored before the restart so that the newly created activities read the
        // new value.
        LocaleManager.setNewLocale(context, lang)
        // Restart the menu in a fresh task so the new locale applies everywhere
        val intent = Intent(activity, MenuActivity::class.java)
        // CLEAR_TASK only takes effect together with NEW_TASK; combined, they finish every
        // activity in the current task, so Back cannot return to screens still showing the old
        // language.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }
}
