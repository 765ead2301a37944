/*
 * Sets up process-wide services once at startup: it wraps the base context with the app locale,
 * starts OneSignal with a click handler, installs Calligraphy font interception through ViewPump,
 * builds the Dagger AppComponent from URL string resources, and registers view models and
 * repositories with Koin. The companion object holds mutable global state that Java and Kotlin
 * code read statically, such as the base URLs, caches, UTM attribution and warning flags. The
 * install referrer lookup and the Maps renderer setup run asynchronously, so the UTM fields can
 * still be empty for a while after onCreate returns.
 */
package com.valtero.customer

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.android.gms.maps.MapsInitializer
import com.onesignal.OneSignal
import com.valtero.customer.activity.WebViewActivity
import com.valtero.customer.api.HttpClient
import com.valtero.customer.model.FullDayCache
import com.valtero.customer.model.OrderCache
import com.valtero.customer.remaster.dagger.components.AppComponent
import com.valtero.customer.remaster.dagger.components.DaggerAppComponent
import com.valtero.customer.remaster.dagger.modules.AppModule
import com.valtero.customer.remaster.dagger.modules.NetworkModule
import com.valtero.customer.repository.ChatRepository
import com.valtero.customer.repository.CompanyRepository
import com.valtero.customer.repository.GeneralRepository
import com.valtero.customer.repository.JobRepository
import com.valtero.customer.repository.NewsRepository
import com.valtero.customer.repository.UserRepository
import com.valtero.customer.repository.WalletRepository
import com.valtero.customer.services.User
import com.valtero.customer.utils.LocaleManager
import com.valtero.customer.utils.NotificationOpenedHandlerV2
import com.valtero.customer.utils.ValteroLog
import com.valtero.customer.viewmodel.CreditLimitViewModel
import com.valtero.customer.viewmodel.DriverRatingViewModel
import com.valtero.customer.viewmodel.DriverTipsQRCodeViewModel
import com.valtero.customer.viewmodel.FullDaySummaryViewModel
import com.valtero.customer.viewmodel.FullDayViewModel
import com.valtero.customer.viewmodel.GeneralSettingViewModel
import com.valtero.customer.viewmodel.HomeViewModel
import com.valtero.customer.viewmodel.JobDetailViewModel
import com.valtero.customer.viewmodel.MainHomeViewModel
import com.valtero.customer.viewmodel.MenuViewModel
import com.valtero.customer.viewmodel.NewsDetailV2ViewModel
import com.valtero.customer.viewmodel.PaymentQRCodeViewModel
import com.valtero.customer.viewmodel.PdpaViewModel
import com.valtero.customer.viewmodel.SlipImageViewModel
import com.valtero.customer.viewmodel.SplashViewModel
import com.valtero.customer.viewmodel.TierBenefitViewModel
import com.valtero.customer.viewmodel.TierViewModel
import com.valtero.customer.viewmodel.TipsAttachSlipViewModel
import com.valtero.customer.viewmodel.WalletTopUpViewModel
import com.valtero.customer.viewmodel.WalletTransactionViewModel
import com.valtero.customer.viewmodel.WalletViewModel
import com.valtero.customer.viewmodel.WebViewModel
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import org.json.JSONException
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.dsl.module
import timber.log.Timber

class ValteroApp : Application() {

    /**
     * Per-instance and nullable; it starts as null and is reached through the app accessor.
     */
    var currentWebView: WebViewActivity.WebType? = null

    /**
     * Runs during construction, before attachBaseContext and onCreate, so the static app accessor
     * works for any code that runs after the system creates the Application.
     */
    init {
        instance = this
    }

    companion object {
        @JvmStatic
        lateinit var appComponent: AppComponent
        private val TAG = ValteroApp::class.java.toString()
        private var instance: ValteroApp? = null
        /**
         * The non-null assertion throws if instance has not been set yet, for example when read
         * before the Application is constructed.
         */
        @JvmStatic
        val app: ValteroApp
            get() = instance!!

        private var appConfigInstance: InitAppConfig? = null

        /**
         * Builds the InitAppConfig from the current instance on the first read, then returns the
         * same cached object on every later read.
         */
        @JvmStatic
        val appConfig: InitAppConfig
            get() {
                if (appConfigInstance == null) {
                    appConfigInstance = InitAppConfig(instance)
                }
                return appConfigInstance!!
            }
        /**
         * Both URLs stay null until onCreate reads them from string resources.
         */
        @JvmField
        var mBaseUrl: String? = null
        @JvmField
        var mDemoUrl: String? = null
        var homeTab: Int? = null
        @JvmField
        var isThaiLanguage = false
        @JvmField
        var fullDayCache: FullDayCache? = null
        @JvmField
        var orderCache: OrderCache? = null
        /**
         * Filled asynchronously by the install referrer callback in onCreate. utmSource can also
         * hold a status name or an exception message instead of a campaign value.
         */
        @JvmField
        var utmSource: String = ""
        @JvmField
        var utmMedium: String = ""
        @JvmField
        var utmCampaign: String = ""
        @JvmField
        var fcmToken: String? = null
        @JvmField
        var isWarningInactive: Boolean = false
        @JvmField
        var isWarningNotPaidInvoice: Boolean = false
        @JvmField
        var sawPromotion: Boolean = false
    }


    /**
     * Applies the stored locale before any resource lookup, so strings load in the chosen language
     * from the first screen. A null base is passed through unchanged.
     */
    override fun attachBaseContext(base: Context?) {
        base?.let {
            super.attachBaseContext(LocaleManager.setLocale(it))
        } ?: super.attachBaseContext(null)
    }

    /**
     * A configuration change can reset the locale to the device setting, so the app locale is
     * applied again afterwards.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        LocaleManager.setLocale(this)
    }

    /**
     * Order matters here: the URLs must be read before the Dagger NetworkModule is built, and the
     * Dagger graph is built before Koin starts.
     */
    override fun onCreate() {
        super.onCreate()

        // The click listener is added only after initWithContext, because the OneSignal
        // notification API is used only after that call.
        OneSignal.initWithContext(this, getString(R.string.onesignal_app_id))
        OneSignal.getNotifications().addClickListener(NotificationOpenedHandlerV2())


        // Remember to let calligraphy intercept the view creation
        ViewPump.init(ViewPump.builder()
                .addInterceptor(CalligraphyInterceptor(
                        CalligraphyConfig.Builder()
                                .setFontAttrId(io.github.inflationx.calligraphy3.R.attr.fontPath)
                                .build()))
                .build())

        // NetworkModule takes these values, so they must be set before the component builder runs.
        mBaseUrl = getString(R.string.api_url_prefix)
        mDemoUrl = getString(R.string.api_demo_url_prefix)

        appComponent = DaggerAppComponent.builder()
                .appModule(AppModule(this))
                .networkModule(NetworkModule(mBaseUrl,mDemoUrl))
                .build()

        setupInjection()

        // Runs on its own thread so that Maps initialization does not hold up onCreate. The
        // callback only logs which renderer was chosen.
        Thread { MapsInitializer.initialize(
                    applicationContext,
                    MapsInitializer.Renderer.LATEST
            ) { renderer ->
                when (renderer) {
                    MapsInitializer.Renderer.LATEST -> Timber.d("The latest version of the renderer is used.")
                    MapsInitializer.Renderer.LEGACY -> Timber.d("The legacy version of the renderer is used.")
                }
            } }.start()


        val referrerClient = InstallReferrerClient.newBuilder(this).build()
        // The listener is called asynchronously. The connection must be ended exactly once, either
        // in the OK branch's finally block or in the check after the when block.
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                when (responseCode) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        // Reading installReferrer makes a remote service call, so it runs off the
                        // calling thread. The connection is ended in finally only after parsing is
                        // done.
                        Thread {
                            var referrer = ""
                            try {
                                val response = referrerClient.installReferrer
                                referrer = response.installReferrer ?: ""
                                Timber.tag("valtero_utm").d(response.installReferrer)
                                // Splits the query-style string on "&" and keeps only the three
                                // utm keys. For example,
                                // "utm_source=google&utm_medium=cpc&gclid=x" gives utmSource
                                // "google" and utmMedium "cpc", leaves utmCampaign as it was, and
                                // ignores gclid. Values are trimmed but not URL-decoded.
                                referrer.split("&").forEach { part ->
                                    when {
                                        part.startsWith("utm_source") -> utmSource = part.replace("utm_source=", "").trim()
                                        part.startsWith("utm_medium") -> utmMedium = part.replace("utm_medium=", "").trim()
                                        part.startsWith("utm_campaign") -> utmCampaign = part.replace("utm_campaign=", "").trim()
                                    }
                                }
                                Timber.tag("valtero_utm").d("source=$utmSource, medium=$utmMedium, campaign=$utmCampaign")
                            } catch (e: RemoteException) {
                                // A RemoteException is recorded as the source value, or an empty
                                // string if it has no message, so the failure can be seen in the
                                // attribution data.
                                utmSource = e.message ?: ""
                            } finally {
                                referrerClient.endConnection()
                            }
                        }.start()
                    }
                    // This status and SERVICE_UNAVAILABLE store their status name as the source.
                    // Any other non-OK code leaves all UTM fields unchanged.
                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        utmSource = "FEATURE_NOT_SUPPORTED"
                    }
                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                        utmSource = "SERVICE_UNAVAILABLE"
                    }
                }
                // Closes the connection for every non-OK code. The OK branch is excluded because
                // its background thread closes the connection after it reads the referrer.
                if (responseCode != InstallReferrerClient.InstallReferrerResponse.OK) referrerClient.endConnection()
            }

            // A disconnect is ignored and the connection is not retried, so a lost service leaves
            // the UTM fields at whatever they held.
            override fun onInstallReferrerServiceDisconnected() {}
        })
    }

    /**
     * Each definition sits in its own Koin module, and all of them are registered in one startKoin
     * call. Because Koin can be started only once per process, this must run only once. Each get()
     * resolves a constructor argument by type when the definition is first requested, so each
     * parameter type needs a matching single in the module list. single gives one shared instance
     * for the process, while viewModel ties each instance to the requesting ViewModelStoreOwner.
     */
    private fun setupInjection() {
        val appModule = module {
            single { HttpClient() }
        }
        val webModule = module {
            viewModel { WebViewModel() }
        }
        val generalSettingModule = module {
            viewModel { GeneralSettingViewModel(this@ValteroApp, get()) }
        }
        val homeModule = module {
            viewModel { HomeViewModel(this@ValteroApp) }
        }
        val pdpaModule = module {
            viewModel { PdpaViewModel(this@ValteroApp, get()) }
        }
        val jobDetailModule = module {
            viewModel { JobDetailViewModel(this@ValteroApp, get()) }
        }
        val walletModule = module {
            viewModel { WalletViewModel(this@ValteroApp, get()) }
        }
        val walletTopUpModule = module {
            viewModel { WalletTopUpViewModel(this@ValteroApp, get()) }
        }
        val walletTransactionModule = module {
            viewModel { WalletTransactionViewModel(this@ValteroApp, get()) }
        }
        val mainHomeModule = module {
            viewModel { MainHomeViewModel(this@ValteroApp, get(), get()) }
        }
        val menuModule = module {
            viewModel { MenuViewModel(this@ValteroApp, get(), get(), get(), get()) }
        }
        val fullDayModule = module {
            viewModel { FullDayViewModel(this@ValteroApp) }
        }
        val fullDaySummaryModule = module {
            viewModel { FullDaySummaryViewModel(this@ValteroApp, get()) }
        }
        val tierModule = module {
            viewModel { TierViewModel(this@ValteroApp, get()) }
        }
        val tierBenefitModule = module {
            viewModel { TierBenefitViewModel(this@ValteroApp) }
        }
        val driverRatingModule = module {
            viewModel { DriverRatingViewModel(this@ValteroApp, get(), get()) }
        }
        val driverTipsQRCodeModule = module {
            viewModel { DriverTipsQRCodeViewModel(this@ValteroApp) }
        }
        val tipsAttachSlipModule = module {
            viewModel { TipsAttachSlipViewModel(this@ValteroApp, get()) }
        }
        val slipImageModule = module {
            viewModel { SlipImageViewModel(this@ValteroApp, get()) }
        }
        val splashModule = module {
            viewModel { SplashViewModel(this@ValteroApp, get(), get()) }
        }
        val newsDetailV2Module = module {
            viewModel { NewsDetailV2ViewModel(this@ValteroApp, get()) }
        }
        val paymentQRCodeModule = module {
            viewModel { PaymentQRCodeViewModel(this@ValteroApp, get(), get()) }
        }
        val creditLimitModule = module {
            viewModel { CreditLimitViewModel(this@ValteroApp, get()) }
        }

        val userRepositoryModule = module {
            single { UserRepository(get()) }
        }
        val generalRepositoryModule = module {
            single { GeneralRepository(get()) }
        }
        val jobRepositoryModule = module {
            single { JobRepository(get()) }
        }
        val walletRepositoryModule = module {
            single { WalletRepository(get()) }
        }
        val chatRepositoryModule = module {
            single { ChatRepository(get()) }
        }
        val newsRepositoryModule = module {
            single { NewsRepository(get()) }
        }
        val companyRepositoryModule = module {
            single { CompanyRepository(get()) }
        }

        // androidContext makes the Application available to definitions that ask for a Context.
        // Module order in the list does not matter, since dependencies resolve lazily, but a view
        // model whose module is left out fails when it is requested.
        startKoin {
            androidContext(this@ValteroApp)
            modules(listOf(appModule, homeModule, webModule, generalSettingModule, pdpaModule,
                    jobDetailModule, walletModule, walletTopUpModule, mainHomeModule,
                    fullDayModule, fullDaySummaryModule, tierModule, tierBenefitModule,
                    userRepositoryModule, generalRepositoryModule, jobRepositoryModule,
                    driverRatingModule, walletRepositoryModule, tipsAttachSlipModule,
                    driverTipsQRCodeModule, menuModule, slipImageModule, chatRepositoryModule,
                    splashModule, walletTransactionModule, newsRepositoryModule,
                    companyRepositoryModule, newsDetailV2Module, paymentQRCodeModule,
                    creditLimitModule))
        }
    }

    /**
     * Returns the push subscription id that OneSignal reports, which may be null, and logs it each
     * time it is read.
     */
    val oneSignalId: String? get() {
        var playerId: String? = null
        val userId = OneSignal.getUser().getPushSubscription().getId()
        playerId = userId
        ValteroLog.d(TAG, "OneSignal userId: $userId")
        return playerId
    }

    /**
     * Null inputs become the literal string "null", so the UserType tag and the email are always
     * sent. AppVersion is formatted as name(code), for example "2.3.1(45)". The language tag is
     * "th" or "en", based on the locale check. A caught exception is printed and swallowed, and
     * any calls after the failing one in the block are skipped.
     */
    fun sendTagsOneSignal(userType: String?, valteroEmail: String?) {
        val data = HashMap<String, String>()
        try {
            data["UserType"] = if (userType == null) "null" else userType
            data["AppVersion"] = BuildConfig.VERSION_NAME + "(" + BuildConfig.VERSION_CODE + ")"
            OneSignal.getUser().addEmail(if (valteroEmail == null) "null" else valteroEmail)
            val locale = if (LocaleManager.isThaiLanguage(baseContext)) "th" else "en"
            OneSignal.getUser().setLanguage(locale)
            OneSignal.getUser().addTags(data)
        } catch (e: JSONException) {
            e.printStackTrace()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }


    /**
     * True for a demo user, or when the DEBUG string resource is exactly "Y". The check runs on
     * every call, so the result follows the current user state.
     */
    fun isDev(context: Context): Boolean {
        return User.isValteroDemo()
                || ("Y" == context.getString(R.string.DEBUG))
    }

    /**
     * The database name follows isDev, so demo users and debug builds use "valtero_dev".
     */
    fun getRealTimeDBName(context: Context): String {
        // Because isDev is checked on each call, a change of demo user switches the database name
        // on the next call.
        return if (isDev(context)) "valtero_dev"
        else "valtero_prod"
    }
}
