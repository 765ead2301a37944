/*
 * Builds the shared challenge screen from a ChallengeResponse passed in the fragment arguments,
 * and reports the user's actions to a ChallengeEventListener. Views are reached through properties
 * that call findCachedView on every read, so they always resolve against the current view, and the
 * id map is emptied when the view is destroyed. onViewCreated fills texts, images, buttons and
 * collapsible info sections according to the ACS UI type. Subclasses supply the entry widget
 * through getExtraView and the entered value through getEntryData. Submission goes through
 * submitEntry, which the submitted flag limits to once per instance, while refreshPending, set on
 * pause or on save, makes onResume call refreshUi.
 */
package app.threeds.challenge

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import co.solvilix.android.threeds.R
import co.solvilix.android.threeds.customization.ButtonType
import co.solvilix.android.threeds.customization.RoundedButton
import co.solvilix.android.threeds.customization.UiCustomization
import co.solvilix.android.threeds.customization.applyStyleToTexts
import co.solvilix.android.threeds.data.ChallengeResponse
import co.solvilix.android.threeds.data.models.ACSUiType
import co.solvilix.android.threeds.data.models.ChallengeInfoTextIndicator
import co.solvilix.android.threeds.data.models.WhitelistingDataEntry
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ults.listeners.challenges.OutOfBandChallenge
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.Lazy

/**
 * Abstract fragment providing basic UI for challenges
 */
abstract class BaseChallengeFragment : Fragment(), HtmlForm.HtmlFormListener {

    /**
     * Read on first use and then kept. It parses the same argument as onViewCreated, so the
     * template is available even before the challenge field is set. It is null when there are no
     * arguments.
     */
    val uiCustomizationLazy: Lazy<UiCustomization?> = lazy {
        (arguments?.getParcelable(CHALLENGE_DATA) as ChallengeResponse?)?.uiCustomizationTemplate
    }

    /**
     * Looked up once in the activity's layout, not the fragment's, and then kept by the standard
     * lazy. If the fragment has no activity at the first read, or the activity has no such view,
     * the null result is kept too.
     */
    val cancelMenuLazy: Lazy<View?> = lazy {
        activity?.findViewById<View>(R.id.cancel_menu)
    }

    /**
     * This and each view property below read through findCachedView on every access. The cast does
     * not accept null, so they may be read only while the fragment's view exists and contains that
     * id.
     */
    val issuerImageLazy: Lazy<ImageView> = viewLazy {
        findCachedView(R.id.issuer_image) as ImageView
    }

    val paymentSystemImageLazy: Lazy<ImageView> = viewLazy {
        findCachedView(R.id.payment_system_image) as ImageView
    }

    val challengeInfoHeaderLazy: Lazy<TextView> = viewLazy {
        findCachedView(R.id.challenge_info_header_text) as TextView
    }

    val challengeInfoDescriptionLazy: Lazy<TextView> = viewLazy {
        findCachedView(R.id.challenge_info_description_text) as TextView
    }

    val challengeInfoIndicatorLazy: Lazy<ImageView> = viewLazy {
        findCachedView(R.id.challenge_info_indicator_image) as ImageView
    }

    val additionalInfoLazy: Lazy<TextView> = viewLazy {
        findCachedView(R.id.challenge_additional_info_text) as TextView
    }

    val challengeInfoLabelLazy: Lazy<TextView> = viewLazy {
        findCachedView(R.id.challenge_info_label_text) as TextView
    }

    val submitButtonLazy: Lazy<RoundedButton> = viewLazy {
        findCachedView(R.id.submit_authentication_button) as RoundedButton
    }

    val resendButtonLazy: Lazy<RoundedButton> = viewLazy {
        findCachedView(R.id.resend_info_button) as RoundedButton
    }

    val dataEntryContainerLazy: Lazy<FrameLayout> = viewLazy {
        findCachedView(R.id.challenge_data_entry_container) as FrameLayout
    }

    val whitelistingCheckBoxLazy: Lazy<AppCompatCheckBox> = viewLazy {
        findCachedView(R.id.whitelisting_info_checkbox) as AppCompatCheckBox
    }

    val whyInfoLabelLazy: Lazy<TextView> = viewLazy {
        findCachedView(R.id.why_info_label_text) as TextView
    }

    val whyInfoLazy: Lazy<TextView> = viewLazy {
        findCachedView(R.id.why_info_text) as TextView
    }

    val expandableInfoLabelLazy: Lazy<TextView> = viewLazy {
        findCachedView(R.id.expandable_info_label_text) as TextView
    }

    val expandableInfoLazy: Lazy<TextView> = viewLazy {
        findCachedView(R.id.expandable_info_text) as TextView
    }

    val whyInfoDividerLazy: Lazy<View> = viewLazy {
        findCachedView(R.id.why_info_divider) as View
    }

    /**
     * These flags are not set anywhere in this class. updateBrandingZone does nothing until both
     * are true.
     */
    val orientationLocked = AtomicBoolean(false)
    val brandingChecked = AtomicBoolean(false)

    /**
     * Set screen orientation
     */
    fun setScreenOrientation(isLandscape: Boolean) {
        // Has no effect when the fragment is detached, because activity is then null.
        if (isLandscape) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        } else {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    /**
     * Opens the why and expandable sections without closing one that is already shown. A label is
     * clicked only while its body is not visible, and the click runs the listener that
     * onViewCreated registered on that label.
     */
    fun toggleInfoSections() {
        if (this.getWhyInfoView().visibility != View.VISIBLE) {
            this.getWhyInfoLabelView().performClick()
        }

        if (this.getExpandableInfoView().visibility != View.VISIBLE) {
            this.getExpandableInfoLabelView().performClick()
        }
    }

    private val headerTextView: TextView
        get() = challengeInfoHeaderLazy.value

    /**
     * Maps view ids to views. Created on the first findCachedView call, and emptied but kept by
     * clearViewCache.
     */
    var viewCache: HashMap<Int, View?>? = null
    /**
     * Set from the arguments in onViewCreated. It is null before then, or when the argument is
     * absent.
     */
    var challenge: ChallengeResponse? = null
    /**
     * Every call on it is null-safe. With no listener, actions still change the UI but report
     * nothing.
     */
    var listener: ChallengeEventListener? = null

    /**
     * Becomes true after the first onPause, or when state is restored. Nothing here sets it back
     * to false, so from then on each onResume calls refreshUi.
     */
    var refreshPending: Boolean = false
    /**
     * Set at the end of submitEntry and never cleared here, so the first submission is the only
     * one this instance sends.
     */
    var submitted: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // onSaveInstanceState always writes true, so a recreated fragment has this flag set
            // and refreshes on its first resume.
            refreshPending = savedInstanceState.getBoolean(KEY_REFRESH_UI, false)
        }
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_challenge, container, false)
    }

    override fun onPause() {
        super.onPause()
        // Marks that the screen should be refreshed when it returns to the foreground.
        refreshPending = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Everything below reads this field. If the argument is missing, acsUiType is null and the
        // when falls to its empty branch.
        @Suppress("DEPRECATION")
        challenge = arguments?.getParcelable(CHALLENGE_DATA) as ChallengeResponse?
        val customization = uiCustomization

        // Native UI types get the full layout filled in. HTML replaces the scroll container's
        // content. Other or missing types leave the inflated layout as it is.
        when (challenge?.acsUiType) {
            ACSUiType.TEXT, ACSUiType.SINGLE_SELECT, ACSUiType.MULTI_SELECT, ACSUiType.OOB -> {
                val displayMetrics = DisplayMetrics()
                this.activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

                val density = displayMetrics.densityDpi
                // The display density picks which image size to fetch. Example: 480 dpi meets
                // DENSITY_XHIGH (320) and takes the extraHigh URLs; 280 dpi falls to the high ones
                // at DENSITY_HIGH (240); 160 dpi takes the medium ones. The pair holds the payment
                // system URL first and the issuer URL second.
                val urls = when {
                    density >= DisplayMetrics.DENSITY_XHIGH -> {
                        challenge?.psImage?.extraHigh to challenge?.issuerImage?.extraHigh
                    }
                    density >= DisplayMetrics.DENSITY_HIGH -> {
                        challenge?.psImage?.high to challenge?.issuerImage?.high
                    }
                    else -> {
                        challenge?.psImage?.medium to challenge?.issuerImage?.medium
                    }
                }

                val paymentSystemUrl = urls.first
                val issuerUrl = urls.second

                // Both images skip Glide's disk and memory caches, so each view creation fetches
                // them again. Each listener receives this fragment and the URL that was requested.
                val issuerImageView = getIssuerImageView()
                Glide.with(issuerImageView)
                    .asBitmap()
                    .load(issuerUrl)
                    .addListener(IssuerImageListener(this, issuerUrl))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(issuerImageView)

                val paymentSystemImageView = getPaymentSystemImageView()
                Glide.with(paymentSystemImageView)
                    .asBitmap()
                    .load(paymentSystemUrl)
                    .addListener(PaymentSystemImageListener(this, paymentSystemUrl))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(paymentSystemImageView)

                // This and most text views below follow one rule: a null or empty field sets the
                // view to GONE, so it takes no space.
                headerTextView.apply {
                    text = challenge?.challengeInfoHeader
                    visibility = if (challenge?.challengeInfoHeader.isNullOrEmpty()) View.GONE else View.VISIBLE
                }

                getChallengeInfoDescriptionView().apply {
                    text = challenge?.challengeInfoText
                    visibility = if (challenge?.challengeInfoText.isNullOrEmpty()) View.GONE else View.VISIBLE
                }

                challengeInfoIndicatorLazy.value.apply {
                    // The indicator shows only for the DISPLAY value. Any other value, including
                    // null, hides it.
                    visibility = if (challenge?.challengeInfoTextIndicator == ChallengeInfoTextIndicator.DISPLAY) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }

                getAdditionalInfoView().apply {
                    // Only OOB challenges show the additional info. Other types hide it without
                    // setting its text.
                    if (challenge?.acsUiType != ACSUiType.OOB) {
                        visibility = View.GONE
                    } else {
                        text = challenge?.challengeAddInfo
                        visibility = if (challenge?.challengeAddInfo.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }
                }

                challengeInfoLabelLazy.value.apply {
                    text = challenge?.challengeInfoLabel
                    visibility = if (challenge?.challengeInfoLabel.isNullOrEmpty()) View.GONE else View.VISIBLE
                }

                getSubmitButton().apply {
                    // Subclasses that implement OutOfBandChallenge get the Continue type and
                    // label; all others get Submit. The type is set first because the
                    // customization map is keyed by it.
                    if (this@BaseChallengeFragment is OutOfBandChallenge) {
                        buttonType = ButtonType.Continue
                        text = challenge?.oobContinueLabel
                    } else {
                        buttonType = ButtonType.Submit
                        text = challenge?.submitAuthenticationLabel
                    }

                    customization?.let {
                        it.buttonCustomizations?.get(buttonType)?.let { buttonCustomization ->
                            buttonCustomization.applyStyleToButton(this)
                        }
                    }

                    // Checked after the label is set, so a null or empty label hides the button.
                    visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
                    setOnClickListener(ActionClickListener(SubmitAction(this@BaseChallengeFragment)))

                    resources.apply {
                        // In landscape with no resend label, width 0 and weight 1 let the submit
                        // button take the free width of its LinearLayout row. Its margins are set
                        // to zero.
                        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                            && challenge?.resendInformationLabel.isNullOrEmpty()) {
                            layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                                setMargins(0, 0, 0, 0)
                                weight = 1f
                            }
                        }
                    }
                }

                resendButtonLazy.value.apply {
                    // The resend button is configured only for TEXT challenges. For other types it
                    // keeps the state from the inflated layout.
                    if (challenge?.acsUiType == ACSUiType.TEXT) {
                        buttonType = ButtonType.Resend

                        customization?.let {
                            it.buttonCustomizations?.get(buttonType)?.let { buttonCustomization ->
                                buttonCustomization.applyStyleToButton(this)
                            }
                        }

                        text = challenge?.resendInformationLabel
                        visibility = if (challenge?.resendInformationLabel.isNullOrEmpty()) View.GONE else View.VISIBLE
                        setOnClickListener(ActionClickListener(ResendAction(this@BaseChallengeFragment)))
                    }
                }

                // The visibility set here later decides, in submitEntry, whether a whitelisting
                // answer is sent at all.
                getWhitelistingCheckBox().apply {
                    text = challenge?.whitelistingInfoText
                    visibility = if (challenge?.whitelistingInfoText.isNullOrEmpty()) View.GONE else View.VISIBLE
                }

                getWhyInfoLabelView().apply {
                    text = challenge?.whyInfoLabel
                    visibility = if (challenge?.whyInfoLabel.isNullOrEmpty()) View.GONE else View.VISIBLE
                    // The arrow follows the body's current visibility from the layout: a visible
                    // body gets the collapse icon, a hidden one the expand icon.
                    if (getWhyInfoView().isVisible) {
                        setExpandIndicator(this, true)
                    } else {
                        setExpandIndicator(this, false)
                    }
                    setOnClickListener(WhyInfoToggleAction(this@BaseChallengeFragment))
                }

                // Only the text is set here. The body's visibility is left to the layout and to
                // the label's toggle action.
                getWhyInfoView().apply {
                    text = challenge?.whyInfoText
                }

                getExpandableInfoLabelView().apply {
                    text = challenge?.expandInfoLabel
                    visibility = if (challenge?.expandInfoLabel.isNullOrEmpty()) View.GONE else View.VISIBLE
                    if (getExpandableInfoView().isVisible) {
                        setExpandIndicator(this, true)
                    } else {
                        setExpandIndicator(this, false)
                    }
                    setOnClickListener(ExpandInfoToggleAction(this@BaseChallengeFragment))
                }

                getExpandableInfoView().apply {
                    text = challenge?.expandInfoText
                }

                // The divider follows the why-info label, not its body.
                whyInfoDividerLazy.value.apply {
                    visibility = if (challenge?.whyInfoLabel.isNullOrEmpty()) View.GONE else View.VISIBLE
                }

                // A subclass entry view goes into the container. Without one, the container is
                // hidden so it takes no space.
                val extraView = getExtraView()
                if (extraView != null) {
                    dataEntryContainerLazy.value.addView(extraView)
                } else {
                    dataEntryContainerLazy.value.visibility = View.GONE
                }
            }
            ACSUiType.HTML -> {
                (findCachedView(R.id.container) as? ScrollView)?.apply {
                    removeAllViews()
                }
                // Called only for what a subclass does inside it; the returned view is not added
                // here.
                getExtraView()
            }
            else -> {
            }
        }

        // Lets the fragment take part in the options menu, and shows the action bar's home button
        // when the activity is an AppCompatActivity.
        setHasOptionsMenu(true)
        (activity as? AppCompatActivity)?.supportActionBar?.setHomeButtonEnabled(true)

        // Label styling runs for every UI type once a template exists. The header and the section
        // labels get the header style, the other texts get the text style, and both section pairs
        // are styled with the extra true flag.
        if (customization != null) {
            customization.labelCustomization.apply {

                applyStyleToHeaderTexts(arrayOf(headerTextView))

                applyStyleToTexts(arrayOf(
                    getChallengeInfoDescriptionView(),
                    getAdditionalInfoView(),
                    challengeInfoLabelLazy.value
                ))

                applyStyleToHeaderTexts(arrayOf(
                    getWhyInfoLabelView(),
                    getExpandableInfoLabelView()
                ), true)

                applyStyleToTexts(arrayOf(
                    getWhyInfoView(),
                    getExpandableInfoView()
                ), true)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the map. The view properties look their views up again once a new view exists.
        clearViewCache()
    }

    /**
     * Leaving screen
     */
    override fun onStop() {
        // The listener is told before super.onStop runs, on every stop of the fragment.
        listener?.onProcessingScreenDismiss()
        super.onStop()
    }

    override fun onResume() {
        super.onResume()
        // On a fresh creation the flag starts false, so the first resume skips the refresh unless
        // state was restored.
        if (refreshPending) {
            refreshUi()
        }
    }

    /**
     * Force UI refresh
     */
    open fun refreshUi() {
    }

    /**
     * InstanceState save
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written as true whatever the current flag is, so any recreation leads to refreshUi.
        outState.putBoolean(KEY_REFRESH_UI, true)
    }

    override fun onStart() {
        super.onStart()
        // Sent through the application context on every start. Nothing is sent when the fragment
        // is detached.
        context?.applicationContext?.also { applicationContext ->
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent(HANDLE_CHALLENGE_ACTION))
        }
    }

    /**
     * Set additional view to UI
     */
    open fun getExtraView(): View? = null

    /**
     * Get extra data to be appended to callback
     */
    open fun getEntryData(): String? = null

    /**
     * Start submitting entered data
     */
    open fun submitEntry() {
        // A second call, for example a repeated button press, returns here without a new event.
        if (submitted) {
            return
        }

        listener?.onProcessingScreenShow()
        // The button is disabled before the listener is called, so it stays disabled even when no
        // listener is set.
        getSubmitButton().isEnabled = false
        // There are three outcomes: null when the checkbox is hidden, CONFIRMED when it is shown
        // and ticked, and NOT_CONFIRMED when it is shown and unticked.
        val whitelistingEntry = if (getWhitelistingCheckBox().visibility == View.VISIBLE) {
            if (getWhitelistingCheckBox().isChecked) WhitelistingDataEntry.CONFIRMED else WhitelistingDataEntry.NOT_CONFIRMED
        } else null

        // OOB subclasses send no entry data. The others send getEntryData, which is null unless a
        // subclass overrides it.
        if (this is OutOfBandChallenge) {
            listener?.onOOBChallengeContinue(whitelistingEntry)
        } else {
            val text = getEntryData()
            listener?.onDataEntrySubmitted(text, whitelistingEntry)
        }

        // Set after the listener calls, so the guard above blocks only later calls.
        submitted = true
    }

    /**
     * Start challenge cancellation
     */
    fun cancelChallenge() {
        listener?.onProcessingScreenShow()
        // Cancellation runs through the activity's cancel menu view. If that view was not found,
        // only the processing screen is shown.
        cancelMenuLazy.value?.performClick()
    }

    fun submitAuthentication() {
        listener?.onProcessingScreenShow()
        // Runs the submit button's click listener, so the result matches a tap, after showing the
        // processing screen.
        getSubmitButton().performClick()
    }

    /**
     * Get issuer image view
     */
    fun getIssuerImageView(): ImageView = issuerImageLazy.value

    /**
     * Get payment system image view
     */
    fun getPaymentSystemImageView(): ImageView = paymentSystemImageLazy.value

    /**
     * Get description view
     */
    fun getChallengeInfoDescriptionView(): TextView = challengeInfoDescriptionLazy.value

    /**
     * Get additional info view
     */
    fun getAdditionalInfoView(): TextView = additionalInfoLazy.value

    /**
     * Get submit button
     */
    fun getSubmitButton(): RoundedButton = submitButtonLazy.value

    /**
     * Get checkbox whitelisting data
     */
    fun getWhitelistingCheckBox(): CheckBox = whitelistingCheckBoxLazy.value

    /**
     * Get why info view
     */
    fun getWhyInfoView(): TextView = whyInfoLazy.value

    /**
     * Get why info label view
     */
    fun getWhyInfoLabelView(): TextView = whyInfoLabelLazy.value
    /**
     * Sets only the right-side drawable, at its intrinsic size, and clears the other three sides.
     * true picks the collapse icon, which is used while the body is open.
     */
    fun setExpandIndicator(view: TextView, isCollapse: Boolean) {
        view.setCompoundDrawablesWithIntrinsicBounds(
            0, 0, when (isCollapse) {
                true -> R.drawable.ic_collapse
                else -> R.drawable.ic_expand
            },
            0)
    }
    /**
     * Get expandable info view
     */
    fun getExpandableInfoView(): TextView = expandableInfoLazy.value

    /**
     * Get expandable label view
     */
    fun getExpandableInfoLabelView(): TextView = expandableInfoLabelLazy.value

    /**
     * Null when there are no arguments or the response carries no template. In that case
     * onViewCreated skips all style customization.
     */
    val uiCustomization: UiCustomization? get() = uiCustomizationLazy.value

    /**
     * Unlike submitEntry, the data is handed over before the processing screen is requested, and
     * this path neither checks nor sets submitted.
     */
    override fun submitHtmlData(htmlData: String) {
        listener?.onHtmlDataEntrySubmitted(htmlData)
        listener?.onProcessingScreenShow()
    }

    companion object {
        /**
         * Bundle key under which onSaveInstanceState stores the refresh flag.
         */
        internal const val KEY_REFRESH_UI: String = "refresh_ui"
        /**
         * Action of the local broadcast sent in onStart.
         */
        internal const val HANDLE_CHALLENGE_ACTION = "com.ul.sdk.HANDLE_CHALLENGE_ACTION"
        /**
         * Argument key for the ChallengeResponse parcelable, read by uiCustomizationLazy and
         * onViewCreated.
         */
        internal const val CHALLENGE_DATA = "ChallengeFragment.challenge"

        @JvmStatic
        fun updateBrandingZone(fragment: BaseChallengeFragment) {
            // Does nothing until both flags are true. With only the issuer image visible, that
            // image is aligned to the start; with only the payment system image visible, that one
            // is. With both visible nothing changes, and with neither the whole branding container
            // is hidden.
            if (fragment.orientationLocked.get() && fragment.brandingChecked.get()) {
                if (fragment.getIssuerImageView().visibility == View.VISIBLE || fragment.getPaymentSystemImageView().visibility == View.VISIBLE) {
                    if (fragment.getIssuerImageView().visibility == View.VISIBLE) {
                        if (fragment.getPaymentSystemImageView().visibility != View.VISIBLE) {
                            fragment.getIssuerImageView().scaleType = ImageView.ScaleType.FIT_START
                        }
                    } else {
                        fragment.getPaymentSystemImageView().scaleType = ImageView.ScaleType.FIT_START
                    }
                } else {
                    (fragment.findCachedView(R.id.branding_zone_container) as ConstraintLayout).visibility = View.GONE
                }
            }
        }

    }

    open fun findCachedView(id: Int): View? {
        // The map is created on the first call and kept in viewCache.
        val cache: HashMap<Int, View?> = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[id]
        // A stored null looks the same as a missing key, so an id that was not found before is
        // searched again on each call.
        if (view == null) {
            // Returns null without caching when the fragment has no view.
            val root = getView() ?: return null
            view = root.findViewById<View>(id)
            // Stores the result even when it is null.
            cache[id] = view
        }
        return view
    }

    /**
     * A view property that reads through findCachedView each time, so a recreated view replaces
     * the old one instead of being kept from the first read.
     */
    private fun <T> viewLazy(find: () -> T): Lazy<T> = object : Lazy<T> {
        // Calls find on every read, so nothing is kept between reads.
        override val value: T get() = find()
        // Reports whether the fragment has a view right now, because view here is the fragment's
        // own view.
        override fun isInitialized(): Boolean = view != null
    }

    open fun clearViewCache() {
        // The map object is kept and reused by the next findCachedView call. A map that was never
        // created stays null.
        viewCache?.clear()
    }
}
