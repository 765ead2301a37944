/*
 * Runs the startup sequence for the customer app: it loads remote configuration, checks the
 * minimum supported version, and then either logs a stored user back in or sends a new user to
 * onboarding. Each step starts only when the previous one succeeds. The chain is initial data,
 * then the version check, then login or boarding, then the menu or another target screen. Results
 * go into shared global state held in ValteroApp and User, which later screens read. A failure at
 * any step shows a dialog whose OK button calls the same step again, so retries can repeat without
 * limit.
 */
package com.valtero.customer.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.core.net.toUri
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import coil.load
import com.google.firebase.messaging.FirebaseMessaging
import com.jaredrummler.android.device.DeviceName
import com.valtero.customer.R
import com.valtero.customer.ValteroApp
import com.valtero.customer.analytics.AnalyticService
import com.valtero.customer.api.CallApi
import com.valtero.customer.base.BaseActivity
import com.valtero.customer.databinding.ActivitySplashBinding
import com.valtero.customer.extensions.createSimpleDialog
import com.valtero.customer.extensions.px
import com.valtero.customer.model.BaseResponse
import com.valtero.customer.model.ReqLaunchApp
import com.valtero.customer.model.ReqLogin
import com.valtero.customer.model.ResLogin
import com.valtero.customer.model.State
import com.valtero.customer.services.User
import com.valtero.customer.utils.LocaleManager
import com.valtero.customer.viewmodel.SplashViewModel
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class SplashActivity : BaseActivity() {
    /**
     * Lazy so the layout is inflated on first access, which happens in setContentView during
     * onCreate.
     */
    private val binding by lazy { ActivitySplashBinding.inflate(layoutInflater) }
    private val viewModel: SplashViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The token arrives asynchronously and is stored only on success. apiLogin reads
        // ValteroApp.fcmToken at the moment it builds its request, so a slow token fetch means
        // login sends whatever value the field held at that time.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                return@addOnCompleteListener
            }
            ValteroApp.fcmToken = task.result
        }

        initView()
    }

    private fun initView() {
        enableEdgeToEdge()
        // Keeps the version label above the system bars once edge-to-edge drawing is on, adding
        // 16.px to the bottom inset. Returning CONSUMED stops these insets from being passed on.
        ViewCompat.setOnApplyWindowInsetsListener(binding.tvAppVersion) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = systemBars.bottom + 16.px
            }

            WindowInsetsCompat.CONSUMED
        }

        // The splash background depends on the current locale: Thai gets the th image and every
        // other language gets the en image.
        val res =
            if (LocaleManager.isThaiLanguage(this)) R.drawable.bg_splash_screen_th else R.drawable.bg_splash_screen_en
        binding.ivBackground.load(res)

        // The version is written as a literal here and again in checkSupportAppVersionSuccess and
        // apiLogin ("3.64(466)"). All three must be changed together.
        binding.tvAppVersion.text = "${getString(R.string.version)} 3.64"
        // The launch ping runs alongside the initial data request, but only the initial data
        // result continues the startup chain.
        apiLaunchApp()
        apiInitialDataV2()
    }

    private fun apiInitialDataV2() {
        viewModel.apiInitialDataV2().observe(this) {
            when (it) {
                State.Loading -> Unit
                is State.Success -> {
                    initialDataV2Success(it.data)
                }

                is State.Error -> {
                    // The support number comes from appConfig. On a first failure this screen has
                    // not yet filled it in, so the message uses whatever value appConfig already
                    // holds.
                    showErrorDialog(getString(R.string.system_error_contact_support, ValteroApp.appConfig.customerPhoneNumber)) {
                        apiInitialDataV2()
                    }
                }
            }
        }
    }

    /**
     * Called only from initialDataV2Success, so the remote config is saved before the version gate
     * runs.
     */
    private fun apiCheckSupportAppVersion() {
        viewModel.apiCheckSupportAppVersion()
            .observe(this) { state ->
                when (state) {
                    State.Loading -> Unit
                    is State.Success -> {
                        checkSupportAppVersionSuccess(state.data)
                    }

                    is State.Error -> {
                        showErrorDialog(state.message) {
                            apiCheckSupportAppVersion()
                        }
                    }
                }
            }
    }

    /**
     * Rebuilds a login request from the credentials stored in User, so a returning user is signed
     * in again without seeing a form.
     */
    private fun apiLogin() {
        val language = if (LocaleManager.isThaiLanguage(this)) {
            "th"
        } else {
            "en"
        }
        val request = ReqLogin(
            userName = User.getEmail(),
            password = User.getPassword(),
            facebookId = User.getFacebookId(),
            facebookTokenId = User.getFacebookToken(),
            page = "login",
            lang = language,
            appVersion = "3.64(466)",
            osVersion = Build.VERSION.RELEASE,
            deviceModel = DeviceName.getDeviceName(),
            oneSignalId = ValteroApp.app.oneSignalId ?: "",
            fcmToken = ValteroApp.fcmToken
        )

        // The demo flag is derived only from the email prefix and is set before the request,
        // whatever the login outcome.
        User.setValteroDemo(User.getEmail().startsWith("skdemo_"))
        viewModel.apiLogin(request).observe(this) { state ->
            when (state) {
                State.Loading -> Unit
                is State.Success -> {
                    loginSuccess(state.data)
                }

                is State.Error -> {
                    showErrorDialog(state.message) {
                        apiLogin()
                    }
                }
            }
        }
    }

    /**
     * Sent only for users who are not logged in and have a OneSignal id. The observer ignores
     * every state, and nothing later depends on this call.
     */
    private fun apiLaunchApp() {
        if (User.isLoggedIn()) {
            return
        }
        val oneSignalId = ValteroApp.app.oneSignalId ?: return

        val request = ReqLaunchApp(oneSignalId)
        viewModel.apiLaunchApp(request).observe(this) { }
    }

    /**
     * The server puts the minimum version string in responseDesc. For example, "3.60" means major
     * 3 equals 3 and 64 >= 60, so the app is supported; "4.0" means 3 < 4, so the update dialog is
     * shown.
     */
    private fun checkSupportAppVersionSuccess(response: BaseResponse<Unit>) {
        if (response.responseCode == "200") {
            val versionName = response.responseDesc ?: ""
            val minVersion = versionName.replace(".", "").toInt()
            val currentVersion = "3.64".replace(".", "").toInt()
            if (isVersionSupported("3.64", versionName)) {
                if (User.isLoggedIn()) {
                    apiLogin()
                } else {
                    // A new user gets analytics consent set to true before onboarding opens. This
                    // screen is not finished on this path.
                    AnalyticService.setConsent(true)
                    BoardingActivity.startActivity(this)
                }
            } else {
                showRequestUpdateAppDialog()
            }
        } else {
            showErrorDialog(getString(R.string.error_server)) { apiCheckSupportAppVersion() }
        }
    }

    /**
     * Branches on responseCode. A successful login saves the session and goes to PDPA or the menu,
     * 103 and 100 log out after a warning, 102 opens password reset, and any other code logs out
     * after an error.
     */
    private fun loginSuccess(data: ResLogin) {
        if (data.responseCode == "200") { /* 200 - Success login */
            ValteroApp.app.sendTagsOneSignal(data.userType.toString(), data.username)

            // The stored password is passed back in together with the response.
            User.login(data, User.getPassword())

            User.saveSolvilixCustomerId(data.solvilixCustomerId)
            User.savePrepaidCredit(data.valteroWallet)
            User.setReferCodeData(data.referCode)
            // Company id and company info are saved only for userType 1.
            if (data.userType == 1) {
                User.saveCompanyId(data.companyId.toString())
                User.saveCompanyInfo(
                    data.companyName,
                    data.taxId,
                    data.companyAddress,
                    data.invoiceEnabled
                )
            }
            User.savePaymentType(data.paymentType, data.fullDayPayment)

            User.saveInvoiceCompany(
                data.invoiceCompanyName,
                data.invoiceCompanyAddress,
                data.invoiceCompanyTaxNo
            )

            CallApi.call(this).doLoadRecentLocation()

            // When PDPA consent is pending, the splash finishes and skips startMenu entirely.
            if (data.showPdpa) {
                PdpaActivity.startActivity(this, data.userId)
                finish()
                return
            }
        } else if (data.responseCode == "103" || data.responseCode == "100") {
            // Closing the warning clears the session and the global order and warning flags before
            // the menu opens fresh.
            createSimpleDialog(
                getString(R.string.warning),
                data.responseDesc ?: "",
                getString(R.string.btn_close),
                onOk = {
                    User.logout()
                    ValteroApp.orderCache = null
                    ValteroApp.isWarningNotPaidInvoice = false
                    ValteroApp.isWarningInactive = false
                    startMenu()
                    it.dismiss()
                }
            ).show()
            return
        } else if (data.responseCode == "102") {
            // Opens password reset with the account phone number and mode 2. The splash stays on
            // the back stack.
            ForgetPasswordActivity.startActivity(
                this,
                data.phoneNo,
                2
            )
            return
        } else {
            // The OK action here logs out and opens the menu instead of retrying.
            showErrorDialog(data.responseDesc) {
                User.logout()
                startMenu()
            }
            return
        }
        // Reached only for code 200 without PDPA.
        startMenu()
        finish()
    }

    /**
     * The "android", "company", "personal" and "referral" objects are required, and getJSONObject
     * throws if any is missing, which lands in the catch below. Other fields use opt defaults:
     * facebook true, minimumWallet 300, maxDestination 0, and strings empty.
     */
    private fun initialDataV2Success(response: ResponseBody) {
        try {
            // string() consumes the response body, so it can be read only once.
            val data = JSONObject(response.string())
            val android = data.getJSONObject("android")
            val company = android.getJSONObject("company")
            val personal = android.getJSONObject("personal")
            val referral = data.getJSONObject("referral")
            val customerPhoneNumber = data.optString("customerPhoneNumber")
            val financePhoneNumber = data.optString("financePhoneNumber")
            val facebook = data.optBoolean("facebook", true)
            val maxDestination = data.optInt("maxDestination")
            val minumumWallet = data.optInt("minimumWallet", 300)

            var promotionDateExpired = data.optString("chonburiPromotionDateExpired")
            val promotionDateTh = data.optString("chonburiPromotionDateTh")
            val promotionDateEn = data.optString("chonburiPromotionDateEn")
            with(ValteroApp.appConfig) {
                setPaymentCompany(
                    company.optBoolean("cash"),
                    company.optBoolean("prepaid"),
                    company.optBoolean("invoice"),
                    company.optBoolean("creditcard"),
                    company.optBoolean("promptpay")
                )
                setPaymentPersonal(
                    personal.optBoolean("cash"),
                    personal.optBoolean("prepaid"),
                    personal.optBoolean("creditcard"),
                    personal.optBoolean("promptpay")
                )
                setWarningCloseServer(
                    data.optString("warningCloseServerEn"),
                    data.optString("warningCloseServerTh")
                )
                setChonburiPromotion(promotionDateExpired, promotionDateTh, promotionDateEn)
                // The referral object is stored as its JSON text.
                setReferral(referral.toString())
                this.maxDestination = maxDestination
                this.customerPhoneNumber = customerPhoneNumber
                this.financePhoneNumber = financePhoneNumber
                setOpenFacebook(facebook)
                this.minumumWallet = minumumWallet
            }

            // The version check starts only after every config value above has been written.
            apiCheckSupportAppVersion()
        } catch (e: JSONException) {
            Timber.e(e)
            showErrorDialog(getString(R.string.msg_error_initial_data)) {
                apiInitialDataV2()
            }
        }
    }

    /**
     * A null message shows as empty text. The dialog is dismissed before the optional retry runs,
     * so each retry opens a new dialog.
     */
    private fun showErrorDialog(message: String?, onOk: (() -> Unit)? = null) {
        createSimpleDialog(
            getString(R.string.error_2),
            message ?: "",
            getString(R.string.btn_ok),
            onOk = {
                it.dismiss()
                onOk?.invoke()
            }
        ).show()
    }

    /**
     * Tries the store app first and falls back to the web store page if no activity handles the
     * market URI. The splash finishes either way.
     */
    private fun showRequestUpdateAppDialog() {
        createSimpleDialog(
            getString(R.string.warning),
            getString(R.string.error_app_version),
            getString(R.string.btn_update),
            onOk = {
                it.dismiss()
                val appPackageName = packageName
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            "market://details?id=$appPackageName".toUri()
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            ("https://play.google.com/store/apps/details?id=$appPackageName").toUri()
                        )
                    )
                }
                finish()
            },
        ).show()
    }

    /**
     * Compares only the first two dot-separated parts, as integers, so any further parts are
     * ignored. Minors compare numerically: "3.64" against "3.7" gives 64 >= 7, which counts as
     * supported.
     */
    fun isVersionSupported(currentVersion: String, minVersion: String): Boolean {
        val currentParts = currentVersion.split(".")
        val minParts = minVersion.split(".")
        val currentMajor = currentParts[0].toInt()
        val currentMinor = currentParts[1].toInt()
        val minMajor = minParts[0].toInt()
        val minMinor = minParts[1].toInt()
        if (currentMajor > minMajor) {
            return true
        } else if (currentMajor == minMajor) {
            return currentMinor >= minMinor
        }

        return false
    }

    private fun startMenu() {
        val intent = Intent(this, MenuActivity::class.java)
        // These flags clear the existing task, so MenuActivity becomes its only activity and Back
        // cannot return to the splash.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }
}
