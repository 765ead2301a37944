/*
 * Shows one delivery job and keeps it current. A Firebase Realtime Database listener on the job's
 * Status node triggers a fresh job-detail request on every change. Each result goes through
 * apiJobDetailSuccess, which redraws the route points, driver card, prices, rating stars, slips
 * and map according to the numeric jobStatus. While a driver is en route, doTrackingDriver
 * observes the driver's location and animates a marker; while the job waits, showWaiting counts
 * down to a dialog that offers to reassign, postpone or cancel. oldJobDetail holds the last result
 * for click handlers, and finished jobs can be cloned into a cached order that the booking screen
 * receives through EventBus.
 */
package com.valtero.customer.activity

import android.Manifest
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.storage.FirebaseStorage
import com.google.maps.android.ui.IconGenerator
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.valtero.customer.R
import com.valtero.customer.ValteroApp
import com.valtero.customer.adapter.ImageFolderPageAdapter
import com.valtero.customer.adapter.ImageItem
import com.valtero.customer.adapter.PointAdapter
import com.valtero.customer.adapter.ShareTextAdapter
import com.valtero.customer.api.HttpClient
import com.valtero.customer.api.base.BaseResponse
import com.valtero.customer.base.BaseActivity
import com.valtero.customer.customview.WorkaroundMapFragment
import com.valtero.customer.databinding.ActivityJobDetailBinding
import com.valtero.customer.dialog.ContactSupportDialog
import com.valtero.customer.event.OpenMenuEvent
import com.valtero.customer.event.RefreshHistoryJobEvent
import com.valtero.customer.extensions.createJobWaitingDialog
import com.valtero.customer.extensions.createResultDialog
import com.valtero.customer.extensions.createSimpleDialog
import com.valtero.customer.extensions.enable
import com.valtero.customer.extensions.formattedJobId
import com.valtero.customer.extensions.gone
import com.valtero.customer.extensions.visible
import com.valtero.customer.model.ContactPoint
import com.valtero.customer.model.FullDayCache
import com.valtero.customer.model.FullDaySummarySecond
import com.valtero.customer.model.OrderCache
import com.valtero.customer.model.ReqCancelFixedDriver
import com.valtero.customer.model.ReqJobDetail
import com.valtero.customer.model.ResJobDetail
import com.valtero.customer.model.ResponseOrderSummary
import com.valtero.customer.model.State
import com.valtero.customer.preferences.JobWaitingPreference
import com.valtero.customer.services.PaymentSettingPref
import com.valtero.customer.services.User
import com.valtero.customer.utils.FileDirectory
import com.valtero.customer.utils.LatLngInterpolator
import com.valtero.customer.utils.LocaleManager
import com.valtero.customer.utils.PaymentUtils
import com.valtero.customer.utils.ValteroLog
import com.valtero.customer.viewmodel.JobDetailViewModel
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.text.DecimalFormat

class JobDetailActivityV2 : BaseActivity() {
    /**
     * Inflated on first access, which is the setContentView call in onCreate; it is public, unlike
     * most fields here.
     */
    val binding by lazy { ActivityJobDetailBinding.inflate(layoutInflater) }
    /**
     * Besides the API calls, the view model carries driverId, driverName, driverPromptPay and
     * driverVehicleType, which apiJobDetailSuccess fills and the tip, rating and locate buttons
     * read.
     */
    private val viewModel: JobDetailViewModel by viewModel()

    private var googleMap: GoogleMap? = null
    /**
     * Stays null until the first tracked driver location has been drawn; the locate button and
     * animateMarkerNew both check for that.
     */
    private var markerDriver: Marker? = null
    /**
     * The status reference and its listener are kept together so onDestroy, or a later initView,
     * can detach exactly the listener that was attached.
     */
    private var statusRef: DatabaseReference? = null
    private var statusListener: ValueEventListener? = null
    /**
     * Set only once attaching the job-image listener succeeded, so onDestroy removes nothing when
     * setup failed.
     */
    private var imagesRef: DatabaseReference? = null
    private var imagesListener: ValueEventListener? = null
    /**
     * True once the first driver location has cleared the map and placed all markers; after that,
     * new locations only animate the driver marker. apiJobDetailSuccess resets it when the status
     * leaves the tracked states, so returning to tracking redraws the map.
     */
    private var tracking = false

    lateinit var imageAdapter: ImageFolderPageAdapter
    // Cloned job images saved so far; the last one to finish closes the clone.
    var clonedImageCount = 0
    private lateinit var slipAdapter: ImageFolderPageAdapter
    private lateinit var shareTextAdapter: ShareTextAdapter
    private lateinit var pointAdapter: PointAdapter
    /**
     * The five star views in order, so index 0 is one star; setRate and starClicked both rely on
     * this order.
     */
    private val listRating = arrayListOf<ImageView>()
    /**
     * Every status change reloads the details, so without this flag a completed job with no rating
     * would reopen the rating screen on each reload.
     */
    private var ratingPromptShown = false
    /**
     * Details are reloaded only when the rating screen reports RESULT_OK, so the stars pick up the
     * new ratingCount.
     */
    private val jobRatingLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            apiJobDetail()
        }
    }
    /**
     * The result code is ignored here: the details are reloaded however the slip manager closes.
     */
    private val slipManagerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        apiJobDetail()
    }

    /**
     * Read from the intent in onCreate; a blank id ends the activity before initView, so every
     * request and database path below has a non-blank id.
     */
    var jobId = ""
    /**
     * The most recent job detail. It is null until the first response, so every reader uses safe
     * calls.
     */
    var oldJobDetail: ResJobDetail? = null
    /**
     * Both timers are cancelled in onDestroy, and showWaiting cancels the waiting timer before it
     * starts a new one, so at most one waiting countdown runs.
     */
    var countDownWaitingJob: CountDownTimer? = null
    var countDownCancelJob: CountDownTimer? = null
    /**
     * A non-zero tab hides the call, chat, map, find-driver and share controls in initView and
     * shows the rating layout from the start.
     */
    private var tab = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Back first closes the share-location overlay if it is open; only a second press finishes
        // the screen.
        onBackPressedDispatcher.addCallback(this) {
            if (binding.layoutBlockContent.isShown) {
                onShowShareDriverLocation(false)
            } else {
                finish()
            }
        }

        // The permission request starts before the job id is checked. A permanent denial later
        // finishes the screen from the permission callback.
        requestLocationPermission()
        tab = intent.getIntExtra(ARG_TAB, 0)
        jobId = intent.getStringExtra(ARG_JOB_ID) ?: ""
        if (jobId.isBlank()) {
            Toast.makeText(this, R.string.data_is_incorrect, Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The Firebase listeners would otherwise keep calling apiJobDetail and the image listener
        // after the screen is gone, so each is detached and its reference cleared.
        countDownWaitingJob?.cancel()
        countDownCancelJob?.cancel()
        statusListener?.let { statusRef?.removeEventListener(it) }
        statusListener = null
        statusRef = null
        imagesListener?.let { imagesRef?.removeEventListener(it) }
        imagesListener = null
        imagesRef = null
    }

    private fun initView() {
        // Edge-to-edge drawing is enabled first. The root then takes the left, top and right
        // system-bar insets, while the bottom inset goes to layoutContent so the scrolling content
        // clears the navigation bar; returning CONSUMED stops the insets from reaching child views
        // again.
        enableEdgeToEdge()

        // Content scroll padding adjust
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(left = systemBars.left, top = systemBars.top, right = systemBars.right)
            binding.layoutContent.updatePadding(bottom = systemBars.bottom)
            WindowInsetsCompat.CONSUMED
        }

        // googleMap stays null until this async callback runs, which is why every map call in this
        // class uses a safe call; calls made before the map is ready do nothing.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as WorkaroundMapFragment?
        mapFragment?.getMapAsync { map ->
            googleMap = map.apply {
                uiSettings?.isMapToolbarEnabled = false
                // An empty click listener is installed so map taps do nothing.
                setOnMapClickListener {
                    // map clicks are ignored
                }
            }
        }
        // When the fragment calls this listener, the scroll view is told not to intercept the
        // touch stream, so a drag on the map pans the map instead of scrolling the page.
        mapFragment?.setListener {
            binding.scrollView.requestDisallowInterceptTouchEvent(true)
        }
        // Created before any job-detail request, because apiJobDetailSuccess and doTrackingDriver
        // read and update this adapter.
        pointAdapter = PointAdapter(jobId)
        //setup share adapter
        initShareMenu()
        binding.layoutAddress.gone()
        binding.btnTips.gone()

        // A non-zero tab starts in the finished layout; apiJobDetailSuccess later shows or hides
        // these views again from the real status.
        if (tab != 0) {
            binding.layoutRating.visible()
            binding.btnCallDriver.gone()
            binding.cvCallDriver.gone()
            binding.btnChat.gone()
            binding.cvChat.gone()
            binding.layoutMap.gone()
            binding.layoutBtnFindDriver.gone()
            binding.btnShareDriverLocation.gone()
        } else {
            binding.layoutRating.gone()
        }
        binding.tvDriverName.enable()
        // Cleared before refilling so that a repeated initView does not duplicate the star views
        // and break the index-to-rating mapping.
        listRating.clear()
        listRating.run {
            add(binding.imgRateStar1)
            add(binding.imgRateStar2)
            add(binding.imgRateStar3)
            add(binding.imgRateStar4)
            add(binding.imgRateStar5)
        }

        // A tap passes index + 1, so the first star gives 1. Any value above zero makes setRate
        // open the rating screen with that star preselected.
        listRating.forEachIndexed { index, imageView ->
            imageView.setOnClickListener {
                setRate(index + 1)
            }
        }
        binding.btnWait.gone()
        // An empty listener on a hidden button.
        binding.btnWait.setOnClickListener {

        }
        binding.btnCurrentBlack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.btnCancelJob.setOnClickListener { onCancelJob() }
        binding.btnShareDriverLocation.setOnClickListener {
            // Sharing needs the tracking link from the last job detail; without one the tap does
            // nothing.
            if (oldJobDetail?.trackingUrl != null) {
                shareTextAdapter.setShareData(
                    oldJobDetail?.trackingUrl!!,
                    jobId.formattedJobId()
                )
                onShowShareDriverLocation(true)
            }
        }
        binding.btnGetLocationDriver.setOnClickListener {
            // Zooms to the driver marker at level 16 when there is one, otherwise shows a toast.
            // Either way tracking is restarted with the driver from the last response;
            // doTrackingDriver ignores a blank id.
            if (googleMap != null && markerDriver != null) {
                googleMap?.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        markerDriver!!.position,
                        16.0f
                    )
                )
            } else {
                Toast.makeText(this@JobDetailActivityV2, getString(R.string.finding_location_driver), Toast.LENGTH_SHORT)
                    .show()
            }
            doTrackingDriver(viewModel.driverId, viewModel.driverVehicleType)
        }
        binding.layoutBlockContent.setOnClickListener { onShowShareDriverLocation(false) }
        binding.btnNeedHelpMain.setOnClickListener {
            ContactSupportDialog.build(this, oldJobDetail?.jobId ?: "").show()
        }
        binding.btnCallDriver.setOnClickListener {
            // CALL_PHONE is checked through Dexter on every tap, and CallPermissionListener
            // receives the result.
            Dexter.withContext(this).withPermission(Manifest.permission.CALL_PHONE)
                .withListener(CallPermissionListener(this))
                .check()

        }
        binding.layoutMoreDetail.setOnClickListener {
            onClickMore()
        }
        binding.ivCurrentHelp.setOnClickListener { onClickFAQ() }
        // Chat Button
        binding.btnChat.setOnClickListener {
            onClickChat()
        }
        // Edit Slip
        binding.btnEditSlip.setOnClickListener {
            onClickEditSlip()
        }
        // Tips Button
        binding.btnTips.setOnClickListener {
            val intent = DriverRatingActivity.buildIntent(
                context = this@JobDetailActivityV2,
                rating = 5,
                jobDesc = binding.tvAddress.text.toString(),
                jobId = jobId,
                driverId = viewModel.driverId,
                driverName = viewModel.driverName,
                driverPromptPay = viewModel.driverPromptPay,
                ratingComment = oldJobDetail?.ratingComment ?: ""
            )
            jobRatingLauncher.launch(intent)
        }

        //job location
        binding.rcvPoint.apply {
            // The point list sits inside the scroll view, so nested scrolling is turned off and
            // the outer view does all the scrolling.
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            adapter = pointAdapter
            isFocusable = false
        }
        // Any earlier status listener is detached before the reference is replaced, so a second
        // initView does not leave two listeners reloading the job.
        statusRef?.let { ref ->
            statusListener?.let { l -> ref.removeEventListener(l) }
        }
        // Path: <realtime DB name>/Job/<jobId>/Status. The node's value is never read; it only
        // signals that something changed.
        statusRef = FirebaseDatabase.getInstance()
            .getReference(ValteroApp.app.getRealTimeDBName(this))
            .child("Job")
            .child(jobId)
            .child("Status")
        // A value listener fires once with the current data when attached and then on every
        // change, so this loading indicator is dismissed by that first callback.
        showLoading()
        // Both a change and a cancellation trigger a REST reload, so the screen still loads its
        // details when the database read is refused.
        statusListener = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                apiJobDetail()
                dismissLoading()
            }

            override fun onCancelled(error: DatabaseError) {
                apiJobDetail()
                dismissLoading()
            }

        }
        statusListener?.let { statusRef?.addValueEventListener(it) }
        // Both adapters are created here, in the same call that attaches the status listener.
        // Listener callbacks arrive on later main-thread turns, so the adapters exist before
        // apiJobDetailSuccess or showLayoutCloneJob use them.
        setupSlips()
        setupJobImages()
        // Runs last, so the creation confirmation appears on top of the loading indicator shown
        // above.
        showCreateJobSuccess()
    }

    private fun onClickEditSlip() {
        // Without slips the edit button does nothing.
        val slips = oldJobDetail?.slips
        if (slips.isNullOrEmpty()) return
        val intent = SlipImageManagerActivity.buildIntent(
            context = this,
            jobId = jobId,
            driverId = viewModel.driverId,
            imageList = slips
        )
        slipManagerLauncher.launch(intent)
    }

    private fun onCancelJob() {
        // Cancelling needs confirmation: OK calls apiCancelJob, and the negative button only
        // closes the dialog.
        MaterialAlertDialogBuilder(this)
            .setTitle(jobId.formattedJobId())
            .setMessage(getString(R.string.cancel_job_sure))
            .setPositiveButton(getString(R.string.btn_ok)) { _, _ ->
                apiCancelJob()
            }
            .setNegativeButton(getString(R.string.btn_cancel)) { _, _ ->

            }
            .show()
    }

    private fun setupSlips() {
        // Slips stay hidden until apiJobDetailSuccess sees a completed job with at least one slip.
        slipAdapter = ImageFolderPageAdapter(this, arrayListOf(), false)
        binding.rcvSlip.run {
            layoutManager = LinearLayoutManager(this@JobDetailActivityV2, RecyclerView.HORIZONTAL, false)
            adapter = slipAdapter
        }
        binding.rcvSlip.gone()
        binding.layoutSlip.gone()

    }

    private fun setupJobImages() {
        // The database listener and the storage reference share the same root, <realtime DB
        // name>/JobImage; the listener watches <jobId>/Images under it.
        val ref = FirebaseDatabase.getInstance()
            .getReference(ValteroApp.app.getRealTimeDBName(this@JobDetailActivityV2) + "/JobImage")

        val storageRef = FirebaseStorage.getInstance()
            .getReference(ValteroApp.app.getRealTimeDBName(this@JobDetailActivityV2) + "/JobImage")
        imageAdapter = ImageFolderPageAdapter(this, arrayListOf(), false)
        binding.rcvListImages.run {
            layoutManager = LinearLayoutManager(this@JobDetailActivityV2, RecyclerView.HORIZONTAL, false)
            adapter = imageAdapter
        }
        // JobImagesValueListener receives the storage reference together with this activity.
        val listener = JobImagesValueListener(storageRef, this@JobDetailActivityV2)
        // If attaching throws, the image title and type rows are hidden and the image references
        // stay null.
        try {
            ref.child(jobId).child("Images").removeEventListener(listener)
            ref.child(jobId).child("Images").addValueEventListener(listener)
            imagesRef = ref.child(jobId).child("Images")
            imagesListener = listener
        } catch (ex: Exception) {
            binding.layoutImageTitle.gone()
            binding.layoutImageType.gone()
        }
    }

    private fun showCreateJobSuccess() {
        // Runs only when the caller asked for it through ARG_CREATE_JOB, which getIntent sets to
        // false by default.
        if (intent.getBooleanExtra(ARG_CREATE_JOB, false)) {
            val txtView = TextView(this)
            txtView.text = getString(R.string.job_status)
            txtView.setBackgroundColor(ContextCompat.getColor(txtView.context, R.color.appThemeColor))
            txtView.setPadding(20, 40, 20, 40)
            txtView.gravity = Gravity.CENTER
            txtView.setTextColor(Color.WHITE)
            txtView.setTypeface(null, Typeface.BOLD)
            txtView.textSize = 22f

            val dialog = AlertDialog.Builder(this).setView(txtView).create()
            dialog.show()
            dialog.window?.setBackgroundDrawableResource(R.color.andamanBlue)
            // The dialog closes itself after 2000 ms. onFinish dismisses it only while the root
            // view is attached and the dialog is still showing, so it does nothing if the screen
            // or the user closed it first.
            object : CountDownTimer(2000L, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    runOnUiThread {
                        if (binding.root.isAttachedToWindow && dialog.isShowing)
                            dialog.dismiss()
                    }
                }
            }.start()
            // Warns about a low wallet only for the saved-prepaid payment type when the credit is
            // at or below the configured minimum. For example, a minimum of 100 and a credit of
            // exactly 100 still warns.
            if (User.getPaymentType() == PaymentSettingPref.PaymentChoice.SAVE_PREPAID.string && User.getPrepaidCredit() <= ValteroApp.appConfig.minumumWallet) {
                createSimpleDialog(getString(R.string.warning), getString(R.string.low_wallet), getString(R.string.btn_ok)).show()
            }
        }
    }

    private fun initShareMenu() {
        // The adapter's callback closes the share overlay once an item has been handled.
        shareTextAdapter = ShareTextAdapter(this) {
            onShowShareDriverLocation(false)
        }
        shareTextAdapter.init()
        binding.rcvShareDriverLocation.apply {
            adapter = shareTextAdapter
            layoutManager = LinearLayoutManager(context)
        }
    }

    private fun onClickFAQ() {
        // The FAQ page language follows the app locale: Thai gets the Thai page, every other
        // language the English page.
        val faqUrl = if (LocaleManager.isThaiLanguage(this)) "https://www.delivery.example/faq_th.jsp" else "https://www.delivery.example/faq_en.jsp"
        WebViewActivity.startActivity(this, getString(R.string.question), faqUrl)
    }

    private fun onClickMore() {
        if (binding.layoutAddress.isShown) {
            binding.layoutAddress.visibility = View.GONE
            binding.ivExpand.rotation = 0f
            binding.tvExpandText.text = getString(R.string.show_detail)
            binding.ivExpand.setColorFilter(
                ContextCompat.getColor(this@JobDetailActivityV2, R.color.appThemeColor)
            )
        } else {
            binding.layoutAddress.visibility = View.VISIBLE
            binding.ivExpand.rotation = 180f
            binding.tvExpandText.text = getString(R.string.hide_detail)
            binding.ivExpand.setColorFilter(
                ContextCompat.getColor(this@JobDetailActivityV2, R.color.gray)
            )
        }
    }

    private fun onClickChat() {
        // The chat room is the job id. The email is URL-encoded but keeps '@' literal, and the
        // device id comes from ValteroApp.app.oneSignalId. The host passes through
        // HttpClient.getRealUrl before the query is appended.
        val chatHost = HttpClient.getRealUrl("https://chat.delivery.example/")
        val chatUrl = "${chatHost}join?room=$jobId&role=user&user=${Uri.encode(User.getEmail(), "@")}&title=\u0e41\u0e0a\u0e17&deviceId=${ValteroApp.app.oneSignalId}"
        WebViewActivity.startActivity(this, getString(R.string.chat), chatUrl, false, false, true, WebViewActivity.WebType.CHAT)
    }

    /**
     * To Grant Location permission for the app
     */
    private fun requestLocationPermission() {
        // onSameThread makes Dexter deliver its callbacks on the calling thread, here the main
        // thread, so the toast and finish can run directly.
        Dexter.withContext(this@JobDetailActivityV2)
            .withPermissions(
                listOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                )
            ).withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    report?.let {
                        // Only a permanent denial closes the screen; an ordinary denial lets the
                        // job details load without location.
                        if (it.isAnyPermissionPermanentlyDenied) {
                            Toast.makeText(
                                this@JobDetailActivityV2,
                                getString(R.string.need_location_permission),
                                Toast.LENGTH_SHORT
                            ).show()
                            finish()
                        }
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    requests: MutableList<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    // Continuing straight away skips any custom rationale and lets the system ask
                    // again.
                    token?.continuePermissionRequest()
                }

            }).onSameThread().check()
    }

    /**
     * The dimming block and the share list always switch together; the back handler and the
     * block's own tap close both.
     */
    private fun onShowShareDriverLocation(isShow: Boolean) {
        binding.layoutBlockContent.visibility = if (isShow) View.VISIBLE else View.GONE
        binding.rcvShareDriverLocation.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    private fun apiJobDetail() {
        // Each call builds the request from the stored user credentials and observes the LiveData
        // the view model returns. Loading shows the indicator, and both success and error paths
        // dismiss it.
        viewModel.apiJobDetail(
            ReqJobDetail(
                username = User.getEmail(),
                password = User.getPassword(),
                facebookId = User.getFacebookId(),
                facebookTokenId = User.getFacebookToken(),
                jobId = jobId,
                lang = LocaleManager.getLanguage(this)
            )
        ).observe(this@JobDetailActivityV2) { state ->
            when (state) {
                is State.Success -> apiJobDetailSuccess(state.data)
                is State.Error -> errorUi(state.message)
                is State.Loading -> showLoading()
            }
        }
    }

    private fun apiCancelJob() {
        // Uses the same request shape as the detail call. A successful response is checked again
        // in apiCancelJobSuccess, because the server can still refuse the cancellation.
        viewModel.apiCancelJob(
            ReqJobDetail(
                username = User.getEmail(),
                password = User.getPassword(),
                facebookId = User.getFacebookId(),
                facebookTokenId = User.getFacebookToken(),
                jobId = jobId,
                lang = LocaleManager.getLanguage(this)
            )
        ).observe(this@JobDetailActivityV2) { state ->
            when (state) {
                is State.Success -> apiCancelJobSuccess(state.data)
                is State.Error -> errorUi(state.message)
                is State.Loading -> showLoading()
            }
        }
    }

    private fun apiPostPoneJobTime(isJobNow: Boolean) {
        val jobWaitingPreference = JobWaitingPreference(this)
        // Postpones an open job or, for an immediate one, reassigns it. Here responseCode is
        // compared with the string "200"; any other code shows responseDesc and stops.
        viewModel.apiPostPoneJobTime(
            ReqCancelFixedDriver(
                username = User.getEmail(),
                password = User.getPassword(),
                facebookId = User.getFacebookId(),
                facebookTokenId = User.getFacebookToken(),
                jobId = jobId
            )
        ).observe(this@JobDetailActivityV2) { state ->
            when (state) {
                is State.Success -> {
                    if ("200" != state.data.responseCode) {
                        errorUi(state.data.responseDesc)
                        return@observe
                    }
                    // Stores the job in JobWaitingPreference; showWaiting reads getJobWaiting for
                    // this job as the new start of its waiting windows, so the countdown restarts
                    // instead of reopening the dialog.
                    jobWaitingPreference.setJobWaiting(jobId)
                    val message = if (isJobNow) getString(R.string.assign_job_again_success)
                    else getString(R.string.postpone_job_time_success)
                    createResultDialog(message).show()
                    apiJobDetailSuccess(state.data.data)
                }

                is State.Error -> errorUi(state.message)
                is State.Loading -> showLoading()
            }
        }
    }

    private fun apiCancelFixedDriver() {
        val jobWaitingPreference = JobWaitingPreference(this)
        // Releases the fixed driver so the job can go to another one. On success it follows the
        // postpone flow: it records the waiting time, shows a result dialog and redraws from the
        // returned detail.
        viewModel.apiCancelFixed(
            ReqCancelFixedDriver(
                username = User.getEmail(),
                password = User.getPassword(),
                facebookId = User.getFacebookId(),
                facebookTokenId = User.getFacebookToken(),
                jobId = jobId
            )
        ).observe(this@JobDetailActivityV2) { state ->
            when (state) {
                is State.Success -> {
                    if ("200" != state.data.responseCode) {
                        errorUi(state.data.responseDesc)
                        return@observe
                    }
                    jobWaitingPreference.setJobWaiting(jobId)
                    createResultDialog(getString(R.string.auto_assign_another_driver)).show()
                    apiJobDetailSuccess(state.data.data)

                }

                is State.Error -> errorUi(state.message)
                is State.Loading -> showLoading()
            }
        }
    }

    private fun apiCancelJobSuccess(data: BaseResponse) {
        // Here the response code is an integer. On 200 the history screen is told to refresh
        // through RefreshHistoryJobEvent(0) before this screen closes.
        if (data.responseCode == 200) {
            dismissLoading()
            EventBus.getDefault().post(RefreshHistoryJobEvent(0))
            finish()
        } else {
            errorUi(data.responseDesc)
        }
    }

    /**
     * A null message shows an empty error dialog rather than failing.
     */
    private fun errorUi(message: String?) {
        createSimpleDialog(getString(R.string.error), message ?: "", getString(R.string.btn_ok)).show()
        dismissLoading()
    }
    private fun apiJobDetailSuccess(data: ResJobDetail) {
        // A job with status 0 finishes the activity. The redraw below still runs on the finishing
        // screen.
        if (data.jobStatus == 0) {
            finish()
        }
        dismissLoading()
        // "now" matches without regard to case. An immediate job shows its jobTime and the
        // fastest-finish text; a scheduled job shows its startTime and finishTime.
        val isJobNow = data.startTime.equals("now", true)
        val finishTimeText = if (isJobNow)
            "${getString(R.string.start_time)}: ${data.jobTime} ${getString(R.string.finish_time)}: ${getString(R.string.finish_job_fastest)}"
        else
            "${getString(R.string.start_time)}: ${data.startTime} ${getString(R.string.finish_time)}: ${data.finishTime}"

        // The options are a comma-separated string with each entry trimmed; for example "1, 3"
        // becomes ["1", "3"], and the "3" marks a round trip.
        val optionList = (data.option ?: "").split(",").map { it.trim() }
        val orderRoundTrip = optionList.any { it == EXTRA_OPTION_3 || it == EXTRA_OPTION_4 }
        // A round trip gets a copy of the first stop with the job's signatureUrl appended as the
        // return leg, so it is listed and numbered like any other stop.
        if (data.locations != null && orderRoundTrip) {
            val rtnJob = data.locations[0].copy(signatureUrl = data.signatureUrl)
            data.locations.add(rtnJob)
        }
        // Sequence numbers are assigned after the return leg is added. Two stops plus a return
        // give seq 0, 1 and 2.
        data.locations?.forEachIndexed { index, locationDto ->
            locationDto.seq = index
        }

        val listPoints = data.locations?.map { ContactPoint(it) }?.toMutableList() ?: mutableListOf()
        pointAdapter.updateData(listPoints)

        val paymentText = PaymentUtils.getText(this, data.paymentType ?: "")
        val jobStatus = data.jobStatus
        // Only status 4 leads to showWaiting at the end of this method.
        val isWaiting = jobStatus == 4
        // Despite its name, this flag only picks Thai rather than English text for the status and
        // vehicle type.
        val isToTransaction = LocaleManager.isThaiLanguage(binding.root.context)
        // The driver fields are copied even when empty, so the tip, rating and locate handlers
        // never see values from an older response.
        viewModel.driverId = data.valteroId ?: ""
        viewModel.driverName = data.valteroName ?: ""
        viewModel.driverPromptPay = data.valteroPromptPay ?: ""
        viewModel.driverVehicleType = data.vehicle ?: ""
        // No driver yet: the map shows the first stop, with the ripple animation and the
        // find-driver controls; gestures are disabled because there is nothing to follow.
        if (data.valteroName.isNullOrBlank()) {
            // No driver
            // show map with the first location
            binding.layoutMap.visible()
            binding.btnShareDriverLocation.gone()
            binding.layoutBtnFindDriver.visible()
            binding.layoutDriverContact.gone()
            binding.rippleBackground.visible()
            binding.rippleBackground.startRippleAnimation()
            try {
                // The first point is cloned before its coordinates are read. The camera moves
                // there at zoom 14 and a marker is titled with its address name; a
                // NullPointerException is only logged.
                val firstLocationDTO = listPoints[0].clone() as ContactPoint
                val latLng = LatLng(firstLocationDTO.lat, firstLocationDTO.lng)
                //check data change if renew job
                if ((oldJobDetail?.jobStatus ?: 0) > jobStatus) {
                    // Reached when the status has dropped since the last response, for example
                    // from 5 back to 4 when the job is renewed; the old driver markers and buttons
                    // are then removed.
                    googleMap?.clear()
                    binding.btnGetLocationDriver.gone()
                    binding.btnShareDriverLocation.gone()
                }
                googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14f))
                googleMap?.addMarker(
                    MarkerOptions()
                        .position(latLng)
                        .title(firstLocationDTO.addressName)
                )
            } catch (e: NullPointerException) {
                ValteroLog.d(TAG, "First Location is null")
            }
            googleMap?.uiSettings?.setAllGesturesEnabled(false)
        } else {
            // have driver
            binding.layoutDriverContact.visible()
            binding.layoutBtnFindDriver.gone()
            // Statuses 5, 6 and 7 have a driver on the way. Only an immediate job at status 5
            // opens the map and the locate button here; for 6 and 7 the map appears once
            // doTrackingDriver receives a location.
            if (jobStatus == 5 || jobStatus == 6 || jobStatus == 7) {
                if (jobStatus == 5 && isJobNow) {
                    binding.layoutMap.visible()
                    binding.btnGetLocationDriver.visible()
                    googleMap?.uiSettings?.setAllGesturesEnabled(true)
                }
                // The share button depends only on a non-blank tracking URL in this response.
                binding.btnShareDriverLocation.visibility =
                    if (!data.trackingUrl.isNullOrBlank()) View.VISIBLE else View.GONE
            } else {
                binding.layoutMap.gone()
                binding.btnShareDriverLocation.gone()
            }
            binding.rippleBackground.gone()
            data.valteroName?.let {
                try {
                    // The disk cache is turned off so a changed driver photo is fetched again. The
                    // placeholder and error images are the same profile drawable.
                    val options = RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.ic_driver_profile)
                        .centerCrop()
                        .error(R.drawable.ic_driver_profile)
                        .format(DecodeFormat.PREFER_ARGB_8888)
                    Glide.with(this)
                        .load(data.driverImageUrl)
                        .apply(options)
                        .into(binding.ivProfileDriver)
                    // The photo opens full screen with a shared-element transition named
                    // "imageMain", which the popup screen needs to match for the animation.
                    binding.ivProfileDriver.setOnClickListener {
                        val intent = Intent(this@JobDetailActivityV2, ImagePopupActivity::class.java).putExtra("url", data.driverImageUrl)
                        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this@JobDetailActivityV2, binding.ivProfileDriver, "imageMain")
                        startActivity(intent, options.toBundle())
                    }
                } catch (ex: IllegalArgumentException) {
                    ValteroLog.e(TAG, ex.toString())
                }
                // The driver id and name share one line; isSelected is set because a
                // marquee-ellipsized TextView scrolls only while selected.
                binding.tvDriverName.text = "${data.valteroId ?: ""} $it"
                binding.tvDriverName.isSelected = true
                // A missing rating counts as 0; a rating of 4 shows four stars and "(4/5)".
                binding.rtbDriverRate.rating = (data.valteroRating ?: 0).toFloat()
                binding.tvDriverRating.text = "(${(data.valteroRating ?: 0)}/5)"
                binding.tvDriverPlateNo.text = data.driverPlateNo
            }
        }
        // Remark and option lines appear only for non-blank text. They are never hidden here, so
        // they keep their last shown value.
        data.remark?.let {
            if (it.isBlank()) return@let
            val remarkFormat = getString(R.string.remark_text)
            val remarkDesc = String.format(remarkFormat, it)
            binding.tvRemark.text = remarkDesc
            binding.tvRemark.visibility = View.VISIBLE
        }
        data.feeDesc?.let {
            if (it.isBlank()) return@let
            val optionFormat = getString(R.string.option_text)
            val optionDesc = String.format(optionFormat, it)
            binding.tvOption.text = optionDesc
            binding.tvOption.visible()
        }
        // The prices use one decimal with the default half-even rounding, so 120 shows as "120.0"
        // and 35.25 as "35.2".
        val df = DecimalFormat("0.0")
        binding.run {
            tvAddress.text = data.jobDesc ?: ""
            tvNormalPrice.text = df.format(data.normalPrice)
            tvDiscountPrice.text = df.format(data.discount)
            discountFreeCreditPriceHistory.text = df.format(data.freeCredit)
            tvOtherFee.text = df.format(data.otherFee)
            tvNetPrice.text = df.format(data.netPrice)
            tvTitleJobId.text = jobId.formattedJobId()
            tvDate.text = data.jobDate
            tvTime.text = finishTimeText
        }
        // Stored after the map check above has compared against the previous status, and before
        // setRate and the tracking checks, which read this new value.
        oldJobDetail = data
        if (jobStatus >= 9) { //driver completed job
            binding.layoutRating.visible()
            binding.btnCallDriver.gone()
            binding.cvCallDriver.gone()
            binding.btnChat.gone()
            binding.cvChat.gone()
            binding.layoutMap.gone()
            setRate(0)
            // The rating screen opens by itself only for an unrated job, and only once for this
            // activity instance.
            if (data.ratingCount == 0 && !ratingPromptShown) {
                ratingPromptShown = true
                launchRatingActivity(0)
            }
            // A new slip adapter replaces the old one on every reload, so slips are never appended
            // twice.
            if (data.slips!!.isNotEmpty()) {
                binding.rcvSlip.visible()
                binding.layoutSlip.visible()
                val listSlip = data.slips.map { ImageItem(it.imageUrl) }
                slipAdapter = ImageFolderPageAdapter(this, arrayListOf(), false)
                binding.rcvSlip.adapter = slipAdapter
                slipAdapter.addAll(listSlip)
            } else {
                binding.rcvSlip.gone()
                binding.layoutSlip.gone()
            }
            // The tip button appears only when the driver has a PromptPay value to pay into.
            if (!data.valteroPromptPay.isNullOrEmpty())
                binding.btnTips.visible()
            else
                binding.btnTips.gone()
        } else {
            binding.rcvSlip.gone()
            binding.btnTips.gone()
            binding.layoutSlip.gone()
            binding.layoutRating.gone()
            // Tracking starts once per tracking period: on status 6 or 7, or on 5 for an immediate
            // job, and only while the tracking flag is still false.
            if ((jobStatus == 6 || jobStatus == 7 || (jobStatus == 5 && isJobNow)) && !tracking) {
                doTrackingDriver(data.valteroId ?: "", data.vehicle ?: "")
            }
        }
        // Leaving those states clears the flag, for example moving from 7 to 9, so re-entering
        // them clears the map and redraws the markers.
        if (jobStatus != 6 && jobStatus != 7 && (jobStatus != 5 || !isJobNow))
            tracking = false
        // The status label comes from the server in both languages; the app locale picks one.
        if (isToTransaction)
            binding.txtStatusJob.text = data.jobStatusTh ?: ""
        else
            binding.txtStatusJob.text = data.jobStatusEn ?: ""

        binding.tvPaymentType.text = "${getString(R.string.payment_type)} : $paymentText"

        //vehicles type
        val text = if (isToTransaction)
            // The vehicle type name follows the same locale rule, and a missing value shows as
            // empty.
            data.vehicleData?.th ?: ""
        else
            data.vehicleData?.en ?: ""
        binding.tvVehicleType.text = "${getString(R.string.vehicle_type)} : $text"

        // cancel button becomes active 30 seconds after the job was created
        setCancelJobButton(data.createdDateTime)
        //can reOrderNow
        if (jobStatus > 4) {
            // Statuses above 4 offer cloning, status 4 starts the waiting flow, and statuses below
            // 4 get neither.
            showLayoutCloneJob(data)
        } else if (isWaiting) {
            showWaiting(data)
        }
    }

    /**
     * createdDateTime must match "yyyy-MM-dd HH:mm:ss" and is compared with the device's local
     * clock without a zone.
     */
    private fun setCancelJobButton(createdDateTime: String) {
        val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        val dateCreated = java.time.LocalDateTime.parse(createdDateTime, formatter)
        val afterTime = dateCreated.plusSeconds(30)
        val dateNow = java.time.LocalDateTime.now()
        // The button is enabled and styled red once 30 seconds have passed since creation.
        if (afterTime.isBefore(dateNow)) {
            binding.btnCancelJob.run {
                enable()
                setTextColor(ContextCompat.getColor(context, R.color.softRed))
                setStrokeColorResource(R.color.softRed)
            }
        } else {
            // Example: created at 10:00:00 and now 10:00:12, so the limit is 10:00:30 and
            // CancelJobCountDownTimer gets 18000 ms.
            var timeLeftMilli = dateNow.until(afterTime, ChronoUnit.MILLIS)
            countDownCancelJob = CancelJobCountDownTimer(timeLeftMilli, this).start()
        }
    }

    /**
     * Public, so it can run again after a countdown. Each call cancels the previous waiting timer,
     * then either shows the waiting dialog now or starts a timer for the time left. Only statuses
     * 1 to 4 are handled; any other status just stops the countdown.
     */
    fun showWaiting(data: ResJobDetail) {
        countDownWaitingJob?.cancel()
        if (data.jobStatus in 1..4) {
            val isJobNow = data.startTime.equals("now", true)
            // The job counts as driver-fixed when fix is set or a fixedValteroId is present. This
            // picks the wording and the first dialog action.
            val isValteroFixed = if (!data.fix) {
                // Without the fix flag, a non-blank fixedValteroId alone is enough to count as
                // fixed.
                !data.fixedValteroId.isNullOrBlank()
            } else true
            // getJobWaiting returns null until a postpone or a fixed-driver cancel has recorded
            // this job.
            val jobWaitingPreference = JobWaitingPreference(this)
            val jobWaitingTime = jobWaitingPreference.getJobWaiting(data.jobId)
            var showDialog = false
            var timeLeftMilli = 0L
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            val dateCreated = java.time.LocalDateTime.parse(data.createdDateTime, formatter)
            // Parsed lazily because only scheduled jobs use dateSrc, so an immediate job never
            // parses it.
            val dateSrc by lazy { java.time.LocalDateTime.parse(data.dateSrc, formatter) }
            val dateNow = java.time.LocalDateTime.now()
            if (isJobNow) {
                // An immediate job waits 5 minutes from the recorded time, or from creation.
                // Created at 10:00 with no record and now 10:03: the limit is 10:05 and the timer
                // gets 120000 ms; at 10:06 the dialog shows instead.
                val afterTime = jobWaitingTime?.plusMinutes(5) ?: dateCreated.plusMinutes(5)
                if (afterTime.isBefore(dateNow)) {
                    showDialog = true
                } else {
                    timeLeftMilli = dateNow.until(afterTime, ChronoUnit.MILLIS)
                    if (timeLeftMilli < 0) showDialog = true
                }
            } else {
                // A scheduled job with no record counts down to 30 minutes before dateSrc. With
                // dateSrc 14:00 and now 13:00, the timer runs until 13:30.
                if (jobWaitingTime === null && !dateSrc.minusMinutes(30).isBefore(dateNow)) {
                    timeLeftMilli = dateNow.until(dateSrc.minusMinutes(30), ChronoUnit.MILLIS)
                    if (timeLeftMilli < 0) showDialog = true
                } else if (jobWaitingTime === null) {
                    // The 30-minute mark has already passed with no record, so the dialog shows
                    // immediately.
                    showDialog = true
                } else {
                    // With a record, the wait is 5 minutes if the record plus 30 minutes would
                    // pass dateSrc, otherwise 30 minutes. A record at 13:40 with dateSrc 14:00
                    // gives 14:10, which is after 14:00, so it waits until 13:45.
                    timeLeftMilli = if (jobWaitingTime.plusMinutes(30).isAfter(dateSrc)) dateNow.until(jobWaitingTime.plusMinutes(5), ChronoUnit.MILLIS)
                    else dateNow.until(jobWaitingTime.plusMinutes(30), ChronoUnit.MILLIS)
                    if (timeLeftMilli < 0) showDialog = true
                }
            }
            if (showDialog) {
                // First action: release a fixed driver, or postpone. Second: postpone. Third: the
                // cancel confirmation. The full-day flag comes from deliveryType.
                createJobWaitingDialog(
                    data.jobId.formattedJobId(), data.jobDesc ?: "", isValteroFixed, isJobNow, JOB_FULL_DAY == data.deliveryType,
                    { if (isValteroFixed) apiCancelFixedDriver() else apiPostPoneJobTime(isJobNow) },
                    { apiPostPoneJobTime(isJobNow) },
                    { onCancelJob() }
                ).show()
            } else {
                // The timer gets the remaining milliseconds, which are always positive on this
                // branch.
                countDownWaitingJob = WaitingCountDownTimer(timeLeftMilli, this).start()
            }
        }

    }

    private fun showLayoutCloneJob(job: ResJobDetail) {
        // The clone button is hidden only for a full-day job that has no fullDayInfo, because that
        // branch would have nothing to copy.
        val fullDay = JOB_FULL_DAY == job.deliveryType && job.fullDayInfo == null
        binding.layoutCloneJob.visible()
        binding.btnCloneJob.visibility = if (fullDay) View.GONE else View.VISIBLE
        binding.btnCloneJob.setOnClickListener {
            showLoading()
            // Image files left from an earlier clone are deleted before the new order is built.
            FileDirectory.loadImageListV2(this@JobDetailActivityV2).forEach { it.delete() }
            val addressList = job.locations?.map { ContactPoint(it) }?.toMutableList() ?: mutableListOf()
            // These entries are not trimmed, so the round-trip check trims each one itself; the
            // untrimmed set is what the full-day cache stores.
            val optionList = (job.option ?: "").split(",").toSet()
            val orderRoundTrip = optionList.any { it.trim() == EXTRA_OPTION_3 || it.trim() == EXTRA_OPTION_4 }
            if (JOB_FULL_DAY == job.deliveryType) {
                dismissLoading()
                // Full day: the package, vehicle, a 4-hour flag (durationHours == 4), the first
                // stop, remark and phone go into ValteroApp.fullDayCache, home tab 1 is selected,
                // and the booking menu opens.
                job.fullDayInfo?.let {
                    val pkgId = it.pkgId
                    val vehicleType = it.vehicleType
                    val fullFourHr = it.durationHours == 4
                    val firstLocation = addressList[0]
                    val remarkText = job.remark ?: ""
                    val phone = job.confirmPhone ?: ""
                    ValteroApp.fullDayCache = FullDayCache(
                        fullDayPackageId = pkgId,
                        vehicleType = vehicleType,
                        is4Hour = fullFourHr,
                        options = optionList,
                        point = firstLocation,
                        secondPart = FullDaySummarySecond(remarkText, phone)
                    )
                    ValteroApp.homeTab = 1
                    EventBus.getDefault().post(OpenMenuEvent("Book Now"))
                    finish()
                }
            } else {
                // A normal order copies type, options, vehicle, remark, stops, the round-trip flag
                // and the confirm phone into an OrderCache for the booking screen.
                val order = OrderCache().apply {
                    deliveryTypeId = job.deliveryType
                    options = job.option
                    vehicleType = job.vehicle
                    remark = job.remark
                    locations = addressList
                    isHasRoundTrip = orderRoundTrip
                    orderSummary = ResponseOrderSummary(1).apply {
                        confirmPhone = job.confirmPhone ?: ""
                    }
                }
                // Without job images the order is handed over immediately through home tab 0.
                if (imageAdapter.imageItems.isEmpty()) {
                    dismissLoading()
                    ValteroApp.orderCache = order
                    ValteroApp.homeTab = 0
                    EventBus.getDefault().post(OpenMenuEvent("Book Now"))
                    finish()
                } else {
                    // The counter restarts at zero before any load. Each image is loaded as a
                    // bitmap into its own CloneJobImageTarget with its index and the shared order,
                    // and the loading indicator stays up while they load.
                    clonedImageCount = 0
                    imageAdapter.imageItems.forEachIndexed { index, imageItem ->
                        Glide.with(this)
                            .asBitmap()
                            .load(imageItem.url)
                            .into(CloneJobImageTarget(this@JobDetailActivityV2, index, order))
                    }
                }
            }
        }

    }

    /**
     * Zero means "show what is stored": a ratingCount of 4 fills stars one to four and labels them
     * with strRateFeel[3], and 0 shows all outlines. Any other value opens the rating screen
     * preselected with it.
     */
    private fun setRate(rate: Int) {
        var r = oldJobDetail?.ratingCount ?: 0
        if (rate == 0) {
            if (r > 0) {
                starClicked(r)
                // The count is lowered by one only to turn a star count into an index into
                // strRateFeel.
                r--
                binding.tvRateFeel.setText(strRateFeel[r])
            } else {
                resetRating()
            }
        } else {
            launchRatingActivity(rate)
        }
    }

    /**
     * The tip button builds the same intent with a fixed rating of 5. The result returns through
     * jobRatingLauncher, which reloads the details on RESULT_OK.
     */
    private fun launchRatingActivity(rate: Int) {
        val intent = DriverRatingActivity.buildIntent(
            context = this@JobDetailActivityV2,
            rating = rate,
            jobDesc = binding.tvAddress.text.toString(),
            jobId = jobId,
            driverId = viewModel.driverId,
            driverName = viewModel.driverName,
            driverPromptPay = viewModel.driverPromptPay,
            ratingComment = oldJobDetail?.ratingComment ?: ""
        )
        jobRatingLauncher.launch(intent)
    }

    private fun resetRating() {
        listRating.forEach {
            it.setImageResource(R.drawable.ic_star_rating_click_able)
        }
    }

    /**
     * Clears all five stars first, then fills the first rateNumber of them; 0 leaves every star
     * outlined.
     */
    private fun starClicked(rateNumber: Int) {
        resetRating()
        for (i in 0..rateNumber - 1) {
            listRating[i].setImageResource(R.drawable.ic_star_rating)
        }
    }

    /**
     * A blank driver id does nothing. Otherwise the map is hidden until a location arrives, so it
     * never shows a stale position.
     */
    private fun doTrackingDriver(valteroId: String, vehicle: String) {
        if (valteroId.isBlank()) return
        binding.layoutMap.gone()
        val driveTracking = viewModel.getDriverTracking(valteroId)
        // Existing observers are removed before observing again, because this runs on every locate
        // tap and reload; without it, each location would be handled several times.
        driveTracking.removeObservers(this@JobDetailActivityV2)
        driveTracking.observe(this@JobDetailActivityV2) { item ->
            if (item == null) return@observe
            Timber.d("driver location change")
            binding.layoutMap.visible()
            val coordinate = LatLng(item.lat, item.lng)
            // The first location clears the map and redraws it: one numbered marker per stop, then
            // the driver marker, then the camera at zoom 16.
            if (!tracking) {// first time
                tracking = true
                googleMap?.clear()
                val iconFactory = IconGenerator(this@JobDetailActivityV2)
                iconFactory.setStyle(IconGenerator.STYLE_BLUE)
                iconFactory.setColor(Color.BLACK)
                val list = pointAdapter.data
                list.forEachIndexed { index, point ->
                    val latLng = LatLng(point.lat, point.lng)
                    googleMap?.addMarker(
                        MarkerOptions()
                            .position(latLng)
                            .icon(BitmapDescriptorFactory.fromBitmap(iconFactory.makeIcon("${index + 1}. ${point.addressName}")))
                            .anchor(iconFactory.anchorU, iconFactory.anchorV)
                            .zIndex(list.size - index.toFloat())
                    )
                }
                // Only the exact string "Motorcycle" gets the rider icon; every other vehicle,
                // including an empty one, gets the car icon.
                val iconRes = if ("Motorcycle" != vehicle) R.drawable.ic_car_location else R.drawable.ic_valtero_location
                markerDriver = googleMap?.addMarker(
                    MarkerOptions().run {
                        position(coordinate)
                        anchor(0.5f, 0.5f)
                        icon(BitmapDescriptorFactory.fromResource(iconRes))
                        zIndex(list.size + 1.toFloat())
                    }
                )
                googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(coordinate, 16.0f))
            } else {
                oldJobDetail?.let {
                    // Later locations move the marker only while the last detail is still in a
                    // tracked state, so late updates after delivery leave it in place.
                    if (it.jobStatus == 6 || it.jobStatus == 7 || (it.jobStatus == 5 && it.startTime.equals("now", true))) {
                        val location = Location("driver_location").apply {
                            latitude = coordinate.latitude
                            longitude = coordinate.longitude
                        }
                        animateMarkerNew(location, markerDriver)
                    }
                }
            }
        }
    }

    private fun animateMarkerNew(destination: Location, marker: Marker?) {
        // Does nothing when there is no driver marker yet.
        if (marker == null) return

        // The start position is captured once, so each frame moves along a straight line from
        // there to the new location over 1000 ms.
        val startPosition = marker.position
        val endPosition = LatLng(destination.latitude, destination.longitude)
        val valueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
            interpolator = LinearInterpolator()
            addUpdateListener { valueAnimator ->
                try {
                    val v = valueAnimator.animatedFraction
                    val newPosition = LatLngInterpolator.interpolate(v, startPosition, endPosition)
                    marker.setAnchor(0.5f, 0.5f)
                    // The rotation uses the bearing from the start point to the current frame
                    // position, and is left unchanged when the location has not moved.
                    if (startPosition.latitude != endPosition.latitude || startPosition.longitude != endPosition.longitude) {
                        val bearing = LatLngInterpolator.getBearing(startPosition, newPosition)
                        marker.rotation = bearing

                    }
                    marker.position = newPosition
                } catch (ex: Exception) {
                    // Errors during a frame are only logged, so a bad frame does not stop the
                    // animation.
                    Timber.e(ex)
                }
            }
        }
        valueAnimator.start()
    }

    companion object {
        /**
         * Used as the log tag for the messages in apiJobDetailSuccess.
         */
        @JvmStatic
        val TAG: String = JobDetailActivityV2::class.java.name
        private const val ARG_JOB_ID = "job_id"
        private const val ARG_TAB = "tab"
        private const val ARG_CREATE_JOB = "create_job"
        /**
         * The index is the star count minus one, matching the decrement in setRate.
         */
        private val strRateFeel = intArrayOf(
            R.string.rate_one_star,
            R.string.rate_two_stars,
            R.string.rate_three_stars,
            R.string.rate_four_stars,
            R.string.rate_five_stars
        )
        /**
         * deliveryType "4" marks a full-day job. Option codes "3" and "4" each mark a round trip.
         */
        private const val JOB_FULL_DAY = "4"
        private const val EXTRA_OPTION_3 = "3"
        private const val EXTRA_OPTION_4 = "4"

        @JvmStatic
        @JvmOverloads
        fun getIntent(context: Context, jobId: String, tab: Int, createJob: Boolean = false) = Intent(context, JobDetailActivityV2::class.java).apply {
            putExtra(ARG_JOB_ID, jobId)
            putExtra(ARG_TAB, tab)
            putExtra(ARG_CREATE_JOB, createJob)
        }

        /**
         * Starts the screen from any Context with the same extras as getIntent.
         */
        @JvmStatic
        @JvmOverloads
        fun startActivity(context: Context, jobId: String, tab: Int, createJob: Boolean = false) {
            context.startActivity(getIntent(context, jobId, tab, createJob))
        }
    }
}
