/*
 * Shows the summary of a full-day booking passed in through the intent, collects the last inputs
 * (confirm phone, remark, payment type, receipt details and photos), and submits the job. onCreate
 * reads a FullDaySummaryFirst into the view model, and initView fills the screen from it,
 * optionally restoring earlier entries from its second part. Confirm runs onClickConfirm's checks,
 * then apiCreateJobFullDay, then onCreateSuccess, which either opens a card web page whose result
 * comes back through startOtpCreditCard and apiCreatedJob, or finishes the booking. Back and
 * success both end the activity with a result Intent for the caller.
 */
package com.valtero.customer.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ArrayAdapter
import androidx.activity.addCallback
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import coil.load
import coil.size.Scale
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.jaredrummler.android.device.DeviceName
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.valtero.customer.ImageUtils
import com.valtero.customer.R
import com.valtero.customer.ValteroApp
import com.valtero.customer.adapter.FullDayOptionsAdapter
import com.valtero.customer.adapter.ImageFolderPageAdapter
import com.valtero.customer.adapter.ImageItem
import com.valtero.customer.base.BaseActivity
import com.valtero.customer.databinding.ActivityFullDaySummaryBinding
import com.valtero.customer.dialog.CommonDlg
import com.valtero.customer.dialog.RemarkDialog
import com.valtero.customer.dialog.SelectPhotoDialog
import com.valtero.customer.event.OpenMenuEvent
import com.valtero.customer.extensions.createSimpleDialog
import com.valtero.customer.extensions.getBitmap
import com.valtero.customer.extensions.gone
import com.valtero.customer.extensions.isPhoneNumber
import com.valtero.customer.extensions.shakeIt
import com.valtero.customer.extensions.toFormatCurrency
import com.valtero.customer.extensions.visible
import com.valtero.customer.model.ContactPoint
import com.valtero.customer.model.CreditLimitData
import com.valtero.customer.model.FullDaySummaryFirst
import com.valtero.customer.model.FullDaySummarySecond
import com.valtero.customer.model.ReqCreateJobFullDay
import com.valtero.customer.model.ReqCreatedJob
import com.valtero.customer.model.ResCreateJobFullDay
import com.valtero.customer.model.State
import com.valtero.customer.payment.PaymentFlowPaymentSettingDlgFragment
import com.valtero.customer.services.LastLocationPref
import com.valtero.customer.services.UploadToFirebaseService
import com.valtero.customer.services.User
import com.valtero.customer.utils.FileDirectory
import com.valtero.customer.utils.LocaleManager
import com.valtero.customer.utils.Utils
import com.valtero.customer.viewmodel.CreditLimitViewModel
import com.valtero.customer.viewmodel.FullDaySummaryViewModel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

/**
 * The confirm button needs two presses unless the user has already scrolled to the bottom: the
 * first press only scrolls down, tracked by viewModel.scrollToEnd.
 */
class FullDaySummaryActivity : BaseActivity() {

    /**
     * Inflated lazily on first use, which is the setContentView call in onCreate, so every later
     * access reuses the same view tree.
     */
    internal val binding: ActivityFullDaySummaryBinding by lazy {
        ActivityFullDaySummaryBinding.inflate(layoutInflater)
    }

    /**
     * Holds the booking summary, remark, scroll flag and camera file path, so these live with the
     * view model rather than with the views.
     */
    internal val viewModel: FullDaySummaryViewModel by viewModel()

    /**
     * Used for two things: the shouldShowCreditLimit flow collected in onCreate and the credit
     * limit request made when invoice payment is chosen.
     */
    private val creditLimitViewModel: CreditLimitViewModel by viewModel()

    /**
     * Assigned in initView; the shown code does not read it again after attaching it to
     * rcvJobOption.
     */
    private lateinit var optionsAdapter: FullDayOptionsAdapter
    /**
     * Assigned in initImages. The two image launchers and onCreateSuccess use it, so none of them
     * may run before initView has completed.
     */
    private lateinit var imageAdapter: ImageFolderPageAdapter

    /**
     * Receives the result of the card web page opened for a "301" response code. Launchers must be
     * registered before the activity starts, which is why this is done in a property initializer.
     */
    private val startOtpCreditCard = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            val data = activityResult.data
            if (data != null) {
                val referenceNo = data.getStringExtra("ARG_R_I")
                val desc = data.getStringExtra("ARG_R_MSG")
                // Any ARG_R_CODE other than "200", a missing one included, shows ARG_R_MSG as an
                // error and stops here.
                if ("200" != data.getStringExtra("ARG_R_CODE")) {
                    createSimpleDialog(
                        getString(R.string.error),
                        desc ?: "",
                        getString(R.string.btn_close)
                    ).show()
                    return@registerForActivityResult
                }
                // With a usable reference, asks the server for the created job; a blank reference
                // does nothing.
                if (!referenceNo.isNullOrBlank()) {
                    apiCreatedJob(referenceNo)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // From API 33 the typed getParcelableExtra is used; older versions fall back to the
        // untyped call, which is deprecated there.
        val f: FullDaySummaryFirst? = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra(FULL_DAY_SUMMARY, FullDaySummaryFirst::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(FULL_DAY_SUMMARY)
        }
        // Without a summary there is nothing to show or submit, so the activity closes before any
        // view is set up.
        if (f == null) {
            finish()
            return
        }
        viewModel.fullDaySummary = f

        // System back goes through onBack so that the user's entries are returned to the caller,
        // just as with btnBack.
        onBackPressedDispatcher.addCallback(this) {
            onBack()
        }

        initView(f)

        // Only a false value hides the credit limit block; a true value leaves the visibility to
        // showCreditLimit.
        lifecycleScope.launch {
            creditLimitViewModel.shouldShowCreditLimit.collect { shouldShow ->
                if (!shouldShow) {
                    binding.layoutCreditLimit.gone()
                }
            }
        }
    }

    /**
     * Binds every view from the summary and wires the click handlers; must run after
     * viewModel.fullDaySummary is set, since later handlers read it from there.
     */
    private fun initView(f: FullDaySummaryFirst) = binding.run {
        enableEdgeToEdge()
        // Root gets the left, top and right insets while layoutContent gets the bottom one, so the
        // content clears the navigation bar. Returning CONSUMED stops child views from applying
        // the same insets again.
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.updatePadding(left = systemBars.left, top = systemBars.top, right = systemBars.right)
            layoutContent.updatePadding(bottom = systemBars.bottom)
            WindowInsetsCompat.CONSUMED
        }

        val isThai = LocaleManager.isThaiLanguage(this@FullDaySummaryActivity)

        // d is the optional second part carrying what the user entered before leaving with back;
        // it is null on a first visit.
        val d = f.second
        val confirmPhones = f.confirmPhones
        val contactPhone = d?.confirmPhone ?: ""
        initConfirmPhone(confirmPhones, contactPhone)

        optionsAdapter = FullDayOptionsAdapter(
            isThai,
            true
        )
        // The empty set means no option is marked as selected.
        optionsAdapter.setData(f.options, emptySet())

        tvDate.text = f.jobDate
        tvStartTime.text = f.startTime
        tvEndTime.text = f.endTime
        tvAddressName.text = f.addressName
        tvContactName.text = f.contactName
        tvContactPhone.text = f.contactPhone

        layoutInstruction.bind(
            ContactPoint().apply {
                floorNo = f.floorNo
                roomNo = f.roomNo
                remark = f.pickupRemark
                // A null pickup type falls back to PICKUP_TYPE_NONE, the same default
                // savePickupLocation writes.
                pickupType = f.pickupType ?: PICKUP_TYPE_NONE
            }
        )

        // The remark is copied into the view model too, because apiCreateJobFullDay and onBack
        // read it from there, not from the text view.
        if (d != null && !d.remark.isNullOrBlank()) {
            tvRemark.text = d.remark
            viewModel.remark = d.remark
        }

        // Prices are shown as the formatted amount followed by the baht sign; tvNetPrice2 holds
        // the bare number.
        val netPriceStr = f.netPrice.toFormatCurrency()
        tvPackagePrice.text = "${f.packagePrice.toFormatCurrency()} ฿"
        tvOtherFee.text = "${f.optionPrice.toFormatCurrency()} ฿"
        tvNetPrice.text = "$netPriceStr ฿"
        tvNetPrice2.text = netPriceStr
        tvVehicle.text = "${f.vehicleTypeName}  x${f.noDrivers}"

        ivVehicleType.load(f.vehicleUrl) {
            crossfade(true)
            scale(Scale.FILL)
        }
        rcvJobOption.adapter = optionsAdapter
        if (f.options.isNotEmpty()) {
            rcvJobOption.visible()
            tvNoExtra.gone()
        } else {
            rcvJobOption.gone()
            tvNoExtra.visible()
        }

        btnPaymentType.setOnClickListener { onClickPayment() }
        tvRemark.setOnClickListener {
            // The dialog offers f.remarks; the chosen text updates both the label and
            // viewModel.remark.
            RemarkDialog.build(this@FullDaySummaryActivity, f.remarks) {
                tvRemark.text = it
                viewModel.remark = it
            }.show()
        }
        layoutFeeDetail.setOnClickListener { onClickFeeDetail() }

        // Calling the toggle once here flips the fee detail panel from whatever state the layout
        // starts in.
        onClickFeeDetail()

        btnBack.setOnClickListener { onBack() }
        btnConfirm.setOnClickListener {
            onClickConfirm()
        }
        btnGotoInvoice.setOnClickListener {
            EventBus.getDefault().post(OpenMenuEvent("Payment"))
            finish()
        }

        // Sets scrollToEnd once the bottom of the scroll content is within view, that is when its
        // bottom is at most the view height plus the scroll offset. After that the first confirm
        // press submits straight away.
        scrollView.viewTreeObserver.addOnScrollChangedListener {
            if (!viewModel.scrollToEnd) {
                if (scrollView.getChildAt(0).bottom <= scrollView.height + scrollView.scrollY) {
                    viewModel.scrollToEnd = true
                    btnConfirm.text = getString(R.string.confirm)
                }
            }
        }
        // Restores the payment type saved in User preferences, using d to refill the receipt
        // fields; with no saved type the payment section stays in its default state.
        val paymentType = User.getFullDayPaymentType()
        if (!paymentType.isNullOrBlank()) {
            setPaymentTypeUI(paymentType, d)
        }
        initImages()
    }

    /**
     * Fills the photo strip from images already saved in the app's picture folder, then lets the
     * user add more from the gallery or the camera.
     */
    private fun initImages() = binding.run {
        val images = ArrayList<ImageItem>()
        FileDirectory.loadImageListV2(root.context).forEach {
            val item = ImageItem().apply {
                // Each list entry keeps a small bitmap decoded with 150 by 150 as the size
                // arguments, plus the file itself for uploading later.
                bitmap = FileDirectory.decodeFile(it, 150, 150)
                file = it
            }
            images.add(item)
        }
        imageAdapter = ImageFolderPageAdapter(root.context, images, true)
        rcvListImages.adapter = imageAdapter
        rcvListImages.apply {
            adapter = imageAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // The strip stays hidden while there are no images; both launchers make it visible
            // after adding one.
            visibility = if (images.isEmpty()) View.GONE else View.VISIBLE
        }

        btnAddImages.setOnClickListener {
            SelectPhotoDialog(
                it.context,
                onSelectPhoto = {
                    pickImageLauncher.launch(
                        PickVisualMediaRequest.Builder()
                            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
                            .build()
                    )
                },
                onTakePhoto = {
                    val permission = ArrayList<String>()
                    permission.add(Manifest.permission.CAMERA)
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        // Storage write permission is requested only on API 28 and lower.
                        permission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    }
                    Dexter.withContext(it.context)
                        .withPermissions(permission)
                        .withListener(object : MultiplePermissionsListener {
                            override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                                // If any permission is refused the camera is not opened and
                                // nothing is reported to the user.
                                if (!report.areAllPermissionsGranted()) return
                                // Camera writes the photo into this file, read back in takeImageLauncher
                                val pictureDirectoryPath = FileDirectory.getDir(it.context)
                                File(pictureDirectoryPath).mkdirs()
                                val timeStamp: String =
                                    SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
                                // The file name comes from the current time to the second, for
                                // example IMG_20240101_093000.jpg; two captures in the same second
                                // would get the same name.
                                val file = File(pictureDirectoryPath + File.separator + "IMG_$timeStamp.jpg")
                                // The path is kept on the view model rather than in a local,
                                // because takeImageLauncher's callback runs later and reads it
                                // from there.
                                viewModel.absolutePathImage = file.absolutePath
                                // The camera app gets a content URI from the FileProvider
                                // registered under "<packageName>.provider" instead of a raw file
                                // path.
                                val photoUri = FileProvider.getUriForFile(
                                    it.context,
                                    "${it.context.packageName}.provider",
                                    file
                                )
                                takeImageLauncher.launch(
                                    Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                        .putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                                )
                            }

                            override fun onPermissionRationaleShouldBeShown(
                                permissions: MutableList<PermissionRequest>,
                                token: PermissionToken
                            ) {
                                // Continues straight to the system prompt without showing an
                                // explanation first.
                                token.continuePermissionRequest()
                            }
                        })
                        .onSameThread()
                        .check()
                }

            ).show()
        }
    }

    /**
     * Switches the payment section between "creditcard" and "invoice"; any other string changes
     * nothing except hiding btnGotoInvoice and re-attaching the receipt listeners. d is passed
     * only from initView; when it is null, receipt details come from User preferences.
     */
    private fun setPaymentTypeUI(
        str: String,
        d: FullDaySummarySecond? = null
    ) = binding.run {
        btnGotoInvoice.gone()

        when (str) {
            "creditcard" -> {
                // Hide credit invoice UI when payment is credit card
                layoutCreditLimit.gone()
                loadingCreditLimit.gone()
                ivPaymentType.setImageResource(R.drawable.ic_credit_card_1)
                tvPaymentType.text = getString(R.string.payment_type_creditcard)
                tvTitlePayment.gone()
                chkReceipt.visible()
                tvReceipt.visible()
                divider2.visible()

                val receipt = d?.invoiceHeader
                // Entries returned by an earlier back press take priority over the saved company
                // details; the fields are refilled only when the receipt box was ticked.
                if (d != null && receipt != null) {
                    chkReceipt.isChecked = receipt
                    // Called directly because on the first call the checked-change listener below
                    // is not attached yet.
                    onInvoiceHeaderCheckChange(receipt)
                    if (receipt) {
                        edtName.setText(d.invoiceName)
                        edtInvoiceAddress.setText(d.invoiceAddress)
                        edtTaxId.setText(d.invoiceTaxId)
                    }
                } else {
                    // Without earlier entries, the saved preference decides the box, and the saved
                    // company is filled in whenever its name is not blank.
                    if (User.isFullDayAnotherReceipt()) {
                        chkReceipt.isChecked = true
                        onInvoiceHeaderCheckChange(true)
                    }
                    val invoiceCompanyName = User.getInvoiceCompanyName()
                    if (invoiceCompanyName.isNotBlank()) {
                        edtName.setText(invoiceCompanyName)
                        edtInvoiceAddress.setText(User.getInvoiceCompanyAddress())
                        edtTaxId.setText(User.getInvoiceCompanyTaxId())
                    }
                }
            }

            "invoice" -> {
                ivPaymentType.setImageResource(R.drawable.ic_invoice)
                tvPaymentType.text = getString(R.string.payment_type_invoice)
                tvTitlePayment.gone()
                chkReceipt.gone()
                tvReceipt.gone()

                edtName.gone()
                edtTaxId.gone()
                edtInvoiceAddress.gone()
                divider2.gone()

                btnGotoInvoice.visible()

                // Invoice payment shows the credit limit, and btnGotoInvoice stays visible until
                // the request's loading state hides it.
                fetchCreditLimit()
            }
        }

        // Tapping the label toggles the box, which then fires the listener below. Both listeners
        // are set again on every call, each replacing the previous one.
        tvReceipt.setOnClickListener {
            chkReceipt.isChecked = !chkReceipt.isChecked
        }
        chkReceipt.setOnCheckedChangeListener { _, isChecked ->
            onInvoiceHeaderCheckChange(isChecked)
        }
    }

    /**
     * Shows or hides the three receipt fields and saves the choice in User preferences right away,
     * so it is kept even if no job is created.
     */
    private fun onInvoiceHeaderCheckChange(isChecked: Boolean) = binding.run {
        if (isChecked) {
            edtName.visible()
            edtTaxId.visible()
            edtInvoiceAddress.visible()
        } else {
            edtName.gone()
            edtTaxId.gone()
            edtInvoiceAddress.gone()
        }
        User.setFullDayAnotherReceipt(isChecked)
    }

    /**
     * Observes the request's LiveData: loading hides the limit block and the invoice button,
     * success with response code "200" and data draws the limit, and an error only hides the
     * spinner.
     */
    private fun fetchCreditLimit() {
        creditLimitViewModel.apiGetCreditLimit().observe(this) { state ->
            when (state) {
                is State.Loading -> {
                    binding.loadingCreditLimit.visible()
                    binding.layoutCreditLimit.gone()
                    binding.btnGotoInvoice.gone()
                }

                is State.Success -> {
                    binding.loadingCreditLimit.gone()
                    val response = state.data
                    if ("200" == response.responseCode) {
                        response.data?.let { showCreditLimit(it) }
                    }
                }

                is State.Error -> {
                    binding.loadingCreditLimit.gone()
                }
            }
        }
    }

    /**
     * Fills the credit block from the limit. Example: limit 10000, remaining 800, used 9200 gives
     * 8 percent remaining and a bar at 92, so the danger colour and the warning are shown.
     * Remaining 6000 would be 60 percent and green.
     */
    private fun showCreditLimit(credit: CreditLimitData) = binding.run {
        // Hide credit limit section if not configured (0 or negative) or invoice is not enabled
        if (credit.creditLimit <= 0 || !User.isInvoiceEnable()) {
            layoutCreditLimit.gone()
            return@run
        }

        layoutCreditLimit.visible()

        val limitStr = credit.creditLimit.toFormatCurrency()
        // A negative remaining amount is shown as zero.
        val remainingStr = credit.remainingCredit.coerceAtLeast(0.0).toFormatCurrency()

        tvCreditLimitValue.text = limitStr
        tvRemainingCreditLabel.text = remainingStr

        val percentRemaining =
            ((credit.remainingCredit / credit.creditLimit) * 100).toInt().coerceAtLeast(0)
        val percentUsed =
            ((credit.usedCredit / credit.creditLimit) * 100).toInt().coerceIn(0, 100)

        // Over 50 percent remaining is green, over 10 up to 50 is warning, and 10 or less is
        // danger.
        val colorRes = when {
            percentRemaining > 50 -> R.color.green
            percentRemaining > 10 -> R.color.credit_warning
            else -> R.color.credit_danger
        }
        val tint = ContextCompat.getColorStateList(this@FullDaySummaryActivity, colorRes)
        progressCredit.progressTintList = tint
        tvRemainingCreditLabel.setTextColor(tint)

        progressCredit.progress = percentUsed

        if (percentRemaining > 10) {
            layoutCreditWarning.gone()
        } else {
            layoutCreditWarning.visible()
        }

        // The server response decides whether the button to the invoice menu is shown.
        if (credit.showInvoiceButton) {
            btnGotoInvoice.visible()
        } else {
            btnGotoInvoice.gone()
        }
    }

    /**
     * Runs the checks in order and stops at the first failure: phone format, then a saved payment
     * type, then the receipt fields when the box is shown and ticked, then the scroll-to-end step.
     * Only when all pass is the job created.
     */
    private fun onClickConfirm() = binding.run {
        var successAll = false
        // Dashes added by the phone formatter are stripped before the format check, so
        // "081-234-5678" is checked as "0812345678".
        val phoneStr = edtContactPhone.text.toString().replace("-", "")
        val isMobile = phoneStr.isPhoneNumber()
        if (isMobile) {
            successAll = true
        } else {
            layoutConfirmPhone.shakeIt(scrollView)
            layoutConfirmPhone.isErrorEnabled = true
            layoutConfirmPhone.error = getString(R.string.error_format_phone)
        }

        if (successAll) {
            // Reads the payment type from User preferences, not from the screen, so a type chosen
            // in the payment dialog counts only if it was saved there.
            val paymentType = User.getFullDayPaymentType()
            if (!paymentType.isNullOrBlank()) {
                successAll = true
            } else {
                tvPaymentType.shakeIt(scrollView)
                successAll = false
            }
        }

        if (successAll) {
            if (chkReceipt.visibility == View.VISIBLE && chkReceipt.isChecked) {
                val taxId = edtTaxId.text.toString().replace("-", "")
                if (edtName.text.toString().isBlank()) {
                    showDialog(
                        getString(R.string.warning),
                        getString(R.string.enter_company_name)
                    )
                    successAll = false
                } else if (edtInvoiceAddress.text.toString().isBlank()) {
                    showDialog(
                        getString(R.string.warning),
                        getString(R.string.enter_company_address)
                    )
                    successAll = false
                } else if (taxId.isBlank()) {
                    showDialog(
                        getString(R.string.warning),
                        getString(R.string.enter_tax_number)
                    )
                    successAll = false
                } else if (taxId.length < 13 || !Utils.validateIdCard(taxId)) {
                    showDialog(
                        getString(R.string.warning),
                        getString(R.string.tax_number_invalid)
                    )
                    successAll = false
                }
            }
        }

        // If the user has not reached the bottom yet, this press only scrolls down and relabels
        // the button; the next press submits.
        if (successAll && !viewModel.scrollToEnd) {
            viewModel.scrollToEnd = true
            btnConfirm.text = getString(R.string.confirm)
            scrollView.fullScroll(View.FOCUS_DOWN)
            successAll = false
        }

        if (successAll) {
            apiCreateJobFullDay()
        }
    }

    /**
     * Builds the create request from the summary in the view model, which can differ from the
     * intent after the driver count was reduced in onClickPayment, and from the current screen
     * inputs.
     */
    private fun apiCreateJobFullDay() = binding.run {
        val language = LocaleManager.getLanguage(this@FullDaySummaryActivity)
        val summary = viewModel.fullDaySummary
        // joinToString uses its default ", " separator, so option ids 3 and 7 are sent as "3, 7".
        val ids = summary.options.map { it.id }.joinToString { o -> o }

        var invoiceCompany: String? = null
        var invoiceAddress: String? = null
        var invoiceTaxId: String? = null
        // Receipt details are sent only when the box is both visible and ticked; otherwise the
        // three fields stay null.
        if (chkReceipt.visibility == View.VISIBLE && chkReceipt.isChecked) {
            invoiceCompany = edtName.text.toString()
            invoiceAddress = edtInvoiceAddress.text.toString()
            invoiceTaxId = edtTaxId.text.toString().replace("-", "")
        }

        // The !! on language throws if LocaleManager returns null.
        val reqCreateJobFullDay = ReqCreateJobFullDay(
            email = User.getEmail(),
            password = User.getPassword(),
            language = language!!,
            jobDate = summary.forApi.jobDate.toString(),
            extraIds = ids,
            fullDayPackageId = summary.fullDayPackageId,
            vehicleType = summary.vehicleType,
            noDrivers = summary.noDrivers,
            remark = viewModel.remark,
            addressId = summary.addressId,
            address = summary.address,
            addressName = summary.addressName,
            contactName = summary.contactName,
            contactPhone = summary.contactPhone,
            confirmPhone = edtContactPhone.text.toString().replace("-", ""),
            lat = summary.latitude,
            lng = summary.longitude,
            invoiceHeader = invoiceCompany,
            invoiceAddress = invoiceAddress,
            invoiceTaxId = invoiceTaxId,
            paymentType = User.getFullDayPaymentType() ?: "",
            utmSource = ValteroApp.utmSource,
            utmMedium = ValteroApp.utmMedium,
            utmCampaign = ValteroApp.utmCampaign,
            deviceName = DeviceName.getDeviceName() ?: "",
            operatingSystem = Build.VERSION.RELEASE,
            floorNo = summary.floorNo,
            roomNo = summary.roomNo,
            pickupRemark = summary.pickupRemark,
            pickupType = summary.pickupType,
        )

        // Loading shows the progress dialog; success hands the response to onCreateSuccess, which
        // dismisses it, and an error dismisses it and shows the message.
        viewModel.apiCreateJobFullDay(User.getEmail(), User.getPassword(), reqCreateJobFullDay)
            .observe(this@FullDaySummaryActivity) { state ->
                when (state) {
                    is State.Success -> {
                        onCreateSuccess(state.data)
                    }

                    is State.Error -> {
                        dismissLoading()
                        showDialog(getString(R.string.error), state.message ?: "")
                    }

                    is State.Loading -> {
                        showLoading()
                    }
                }
            }
    }

    /**
     * Sets up the confirm phone field: it restores the previous value, formats input with dashes
     * while typing, and offers earlier numbers in a dropdown.
     */
    private fun initConfirmPhone(
        confirmPhones: List<String>,
        confirmPhone: String,
    ) = binding.run {
        val onTextChanged = object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
            }

            // The watcher removes itself before changing the text and adds itself back at the end;
            // without this, its own setText would call it again and again.
            override fun afterTextChanged(editable: Editable) {
                edtContactPhone.removeTextChangedListener(this)

                // Format -
                var value = editable.toString().replace("-", "")
                // length is the size before truncation, so a pasted 11-digit number is cut to 10
                // and still gets both dashes.
                val length = value.length
                if (value.startsWith("02")) {
                    if (length > 9) value = value.substring(0, 9)
                    if (length == 2) {
                        edtContactPhone.setText(value)
                    } else {
                        val formatted = StringBuilder(value)
                        formatted.insert(2, '-')
                        if (length >= 6) formatted.insert(6, '-')
                        edtContactPhone.setText(formatted.toString())
                    }
                } else {
                    if (length > 10) value = value.substring(0, 10)
                    // Three digits or fewer need no dash, so the editable is rewritten in place
                    // instead of calling setText.
                    if (length <= 3) {
                        editable.clear()
                        editable.append(value)
                    } else {
                        val formatted = StringBuilder(value)
                        formatted.insert(3, '-')
                        if (length >= 7) formatted.insert(7, '-')
                        edtContactPhone.setText(formatted.toString())
                    }
                }
                // Moves the cursor to the end after the rewrite, since setText would otherwise
                // leave it at the start.
                if (edtContactPhone.text != null) edtContactPhone.setSelection(
                    edtContactPhone.text.toString().length
                )

                // The error is checked on the digits only and clears as soon as the number is
                // valid.
                val isPhoneNumber = value.isPhoneNumber()
                layoutConfirmPhone.isErrorEnabled = !isPhoneNumber
                layoutConfirmPhone.error =
                    if (isPhoneNumber) null else getString(R.string.error_format_phone)

                edtContactPhone.addTextChangedListener(this)
            }
        }
        // The initial setText is made while the watcher is detached, so a restored number is shown
        // exactly as it was saved and not reformatted.
        edtContactPhone.removeTextChangedListener(onTextChanged)
        if (confirmPhone.isNotBlank()) {
            edtContactPhone.setText(confirmPhone)
        }
        edtContactPhone.addTextChangedListener(onTextChanged)

        if (confirmPhones.isNotEmpty()) {
            val formattedPhones = ArrayList<String>()
            // Suggestions get the same 2-3-4 or 3-3-4 dash layout as typed input but are not
            // truncated.
            confirmPhones.forEach {
                val formatted = StringBuilder(it)
                if (it.startsWith("02")) {
                    formatted.insert(2, '-')
                    if (it.length >= 6) {
                        formatted.insert(6, '-')
                    }
                } else {
                    formatted.insert(3, '-')
                    if (it.length >= 7) {
                        formatted.insert(7, '-')
                    }
                }
                formattedPhones.add(formatted.toString())
            }
            val arrayAdapter = ArrayAdapter<String>(
                this@FullDaySummaryActivity,
                android.R.layout.simple_list_item_1,
                formattedPhones
            )
            edtContactPhone.apply {
                setAdapter(arrayAdapter)
                // The dropdown opens whenever the field gains focus, without waiting for the user
                // to type.
                setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) showDropDown()
                }
            }
        }
    }

    /**
     * Opens the full-screen payment dialog. Choosing credit card with more than one driver shows a
     * warning and drops the booking to one driver before the payment UI is updated.
     */
    private fun onClickPayment() {
        val dialog = PaymentFlowPaymentSettingDlgFragment.newInstance()
        dialog.setFullScreen(true)
        dialog.setFullDay(true)
        dialog.setSubmitClickListener { _, _paymentType ->
            val str = _paymentType.string
            if (str == "creditcard" && viewModel.fullDaySummary.noDrivers > 1) {
                createSimpleDialog(
                    dialog.getString(R.string.warning),
                    dialog.getString(R.string.error_credit_card_driver_limit),
                    dialog.getString(R.string.btn_ok)
                ).show()
                // Prices are shown per driver. Example: package 3000 and options 600 with 3
                // drivers show 1000, 200 and a net of 1200. The copy changes only noDrivers, so
                // the price fields of fullDaySummary keep their original totals.
                val orgNoDrivers = viewModel.fullDaySummary.noDrivers
                viewModel.fullDaySummary = viewModel.fullDaySummary.copy(
                    noDrivers = 1
                )
                binding.tvVehicle.text =
                    "${viewModel.fullDaySummary.vehicleTypeName}  x${viewModel.fullDaySummary.noDrivers}"
                val orgPackagePrice =
                    viewModel.fullDaySummary.packagePrice / orgNoDrivers.toDouble()
                val orgOptionPrice = viewModel.fullDaySummary.optionPrice / orgNoDrivers.toDouble()
                val orgNetPrice = orgPackagePrice + orgOptionPrice
                binding.tvPackagePrice.text = "${orgPackagePrice.toFormatCurrency()} ฿"
                binding.tvOtherFee.text = "${orgOptionPrice.toFormatCurrency()} ฿"
                binding.tvNetPrice.text = "${orgNetPrice.toFormatCurrency()} ฿"
                binding.tvNetPrice2.text = orgNetPrice.toFormatCurrency()
            }
            // Called without d, so the receipt fields come from User preferences rather than from
            // earlier entries.
            setPaymentTypeUI(str)
        }
        // Opening the wallet closes this screen and asks the main menu to show the wallet through
        // EventBus.
        dialog.setOpenWallet {
            finish()
            EventBus.getDefault().post(OpenMenuEvent("MENU_VALTERO_WALLET"))
        }
        dialog.show(supportFragmentManager, null)
    }

    /**
     * Toggles the fee breakdown with a 300 ms slide. Hiding waits for the animation to finish
     * before setting the view to gone, and showing makes it visible when the animation starts, so
     * the slide can be seen both ways.
     */
    private fun onClickFeeDetail() = binding.run {
        if (layoutDetail.isShown) {
            YoYo.with(Techniques.SlideOutDown).duration(300)
                .onEnd {
                    layoutDetail.gone()
                }
                .playOn(layoutDetail)
            tvFeeDetail.text = getString(R.string.detail)
            val themeColor = ContextCompat.getColor(root.context, R.color.appThemeColor)
            tvFeeDetail.setTextColor(themeColor)
            ivDetailExpand.rotation = 180f
            ivDetailExpand.setColorFilter(themeColor)
        } else {
            YoYo.with(Techniques.SlideInUp).duration(300)
                .onStart {
                    layoutDetail.visible()
                }
                .playOn(layoutDetail)
            tvFeeDetail.text = getString(R.string.hide_detail)
            tvFeeDetail.setTextColor(
                ContextCompat.getColor(root.context, R.color.gray)
            )
            ivDetailExpand.rotation = 0f
            ivDetailExpand.setColorFilter(
                ContextCompat.getColor(root.context, R.color.gray)
            )
        }
    }

    /**
     * Returns the user's current entries under "RESULT_SECOND" in the same shape initView reads
     * from f.second, along with the possibly reduced driver count and the summary prices.
     */
    private fun onBack() = binding.run {
        val d = FullDaySummarySecond(
            remark = viewModel.remark,
            confirmPhone = edtContactPhone.text.toString(),
            invoiceHeader = chkReceipt.isChecked,
            invoiceName = edtName.text.toString(),
            invoiceAddress = edtInvoiceAddress.text.toString(),
            invoiceTaxId = edtTaxId.text.toString(),
            noDrivers = viewModel.fullDaySummary.noDrivers,
            packagePrice = viewModel.fullDaySummary.packagePrice,
            optionPrice = viewModel.fullDaySummary.optionPrice,
            netPrice = viewModel.fullDaySummary.netPrice,
        )
        val intent = Intent().apply {
            putExtra("RESULT_SECOND", d)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Looks up the job created after card payment using the reference from the web page. A
     * response code of 200 passes its item to onCreateSuccess; any other code offers a retry that
     * repeats this same request.
     */
    private fun apiCreatedJob(referenceNo: String) {
        val reqCreatedJob = ReqCreatedJob(
            userName = User.getEmail(),
            password = User.getPassword(),
            token = referenceNo
        )
        viewModel.apiCreatedJob(reqCreatedJob).observe(this) { state ->
            when (state) {
                is State.Success -> {
                    if (200 == state.data.responseCode) {
                        // The !! throws if a 200 response carries no item.
                        onCreateSuccess(state.data.item!!)
                    } else {
                        // The variable is declared first so that the retry lambda can dismiss the
                        // dialog it belongs to.
                        var dialog: AlertDialog? = null
                        dialog = CommonDlg.build(this)
                            .twoWay(
                                getString(R.string.error),
                                state.data.desc ?: getString(R.string.system_error),
                                getString(R.string.btn_retry),
                                getString(R.string.btn_close),
                                {
                                    apiCreatedJob(referenceNo)
                                    dialog!!.dismiss()
                                },
                                null
                            )
                        dialog?.show()
                        dismissLoading()
                    }
                }

                is State.Error -> {
                    dismissLoading()
                    showDialog(getString(R.string.error), state.message ?: "")
                }

                else -> {
                    showLoading()
                }
            }
        }
    }

    /**
     * Branches on the create response code. "301" opens responseDesc as a card web page, "101"
     * shows an error whose OK reopens payment selection, any other non-"200" code shows an error,
     * and "200" completes the booking.
     */
    private fun onCreateSuccess(data: ResCreateJobFullDay) = binding.run {
        if ("301" == data.responseCode) {
            val intentTrans = WebViewActivity.getIntent(
                this@FullDaySummaryActivity,
                title = null,
                url = data.responseDesc,
                zoom = false,
                showError = false,
                useTitleWeb = false,
                webType = WebViewActivity.WebType.CREDIT_CARD
            )
            startOtpCreditCard.launch(intentTrans)
            dismissLoading()
        } else if ("101" == data.responseCode) {
            dismissLoading()
            showDialog(getString(R.string.error), data.responseDesc) {
                it.dismiss()
                onClickPayment()
            }
        } else if ("200" != data.responseCode) {
            dismissLoading()
            showDialog(getString(R.string.error), data.responseDesc)
        } else {
            // The pickup details and the receipt choice are saved only after a successful create.
            savePickupLocation()

            // Remember the receipt choice and company for next time
            if (chkReceipt.visibility == View.VISIBLE && chkReceipt.isChecked) {
                User.setFullDayAnotherReceipt(true)
                User.saveInvoiceCompany(
                    edtName.text.toString(),
                    edtInvoiceAddress.text.toString(),
                    edtTaxId.text.toString().replace("-", "")
                )
            } else {
                User.setFullDayAnotherReceipt(false)
            }

            // jobId may hold several ids separated by commas; a null value gives an empty list.
            val listJob = data.jobId?.split(",") ?: emptyList()
            val listFile = imageAdapter.getFiles()
            // With photos to send, the loading dialog stays open until the upload callback runs,
            // and only then does the job detail open.
            if (listFile.isNotEmpty()) {
                UploadToFirebaseService().initUpload(
                    root.context,
                    listJob,
                    listFile
                ) {
                    dismissLoading()
                    openJobDetail(listJob)
                }
            } else {
                dismissLoading()
                openJobDetail(listJob)
            }
        }
    }

    /**
     * Two or more jobs open the history menu and one job opens its detail page; with none, no
     * screen opens. In every case the caller gets RESULT_CREATE_SUCCESS and this activity closes.
     */
    fun openJobDetail(jobs: List<String>) {
        if (jobs.size > 1) {
            EventBus.getDefault().post(OpenMenuEvent("History"))
        } else if (jobs.size == 1) {
            JobDetailActivityV2.startActivity(
                context = this,
                jobId = jobs[0],
                tab = 0,
                createJob = true
            )
        }
        val intent = Intent().apply {
            putExtra("RESULT_CREATE_SUCCESS", true)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Every message from this screen uses a dialog that cannot be cancelled, so it must be closed
     * with its button; onClick, when given, handles that button.
     */
    private fun showDialog(title: String, message: String, onClick: ((AlertDialog) -> Unit)? = null) {
        val dialog = createSimpleDialog(
            title,
            message,
            getString(R.string.btn_ok),
            onClick
        )
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Stores the pickup as a JSON string in LastLocationPref. Null text fields are written as
     * empty strings so the keys are always present, and any exception is only logged.
     */
    private fun savePickupLocation() {
        val summary = viewModel.fullDaySummary
        try {
            val json = JSONObject()
            json.put("contactPhone", summary.contactPhone ?: "")
            json.put("addressId", summary.addressId ?: "")
            json.put("addressName", summary.addressName)
            json.put("lat", summary.latitude)
            json.put("lng", summary.longitude)
            json.put("seq", PICKUP_SEQUENCE)
            json.put("contactName", summary.contactName ?: "")
            json.put("address", summary.address)
            json.put("type", "P")
            json.put("floorNo", summary.floorNo ?: "")
            json.put("roomNo", summary.roomNo ?: "")
            json.put("pickupRemark", summary.pickupRemark ?: "")
            // A null pickup type is saved as PICKUP_TYPE_NONE, the same default used in initView.
            json.put("pickupType", summary.pickupType ?: PICKUP_TYPE_NONE)
            LastLocationPref.from(this).setLastSaveFullDayLocation(json.toString())
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Copies a gallery image into the app's picture folder as a JPEG at quality 90, then resizes
     * it and adds a thumbnail to the strip.
     */
    var pickImageLauncher: ActivityResultLauncher<PickVisualMediaRequest> = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        if (uri != null) {
            try {
                val pictureDirectoryPath = FileDirectory.getDir(binding.root.context)
                File(pictureDirectoryPath).mkdirs()

                val timeStamp: String =
                    SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
                val imageFileName = "IMG_$timeStamp.jpg"
                val file = File(pictureDirectoryPath + File.separator + imageFileName)

                // If no bitmap can be read from the URI, the file is not written and nothing is
                // added.
                val result = uri.getBitmap(binding.root.context) ?: return@registerForActivityResult
                FileOutputStream(file).use { out ->
                    result.compress(Bitmap.CompressFormat.JPEG, 90, out)
                }

                ImageUtils().resizeImage(binding.root.context, file.absolutePath)
                val item = ImageItem().apply {
                    bitmap = FileDirectory.decodeFile(file, 150, 150)
                    this.file = file
                }
                imageAdapter.add(item)
                binding.rcvListImages.visible()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Handles the camera result. The photo is already in the file whose path was stored in
     * viewModel.absolutePathImage before launch; a cancelled capture adds nothing.
     */
    val takeImageLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { activityResult ->
        if (activityResult.resultCode == Activity.RESULT_OK) {
            try {
                ImageUtils().resizeImage(binding.root.context, viewModel.absolutePathImage)
                val absolutePath = viewModel.absolutePathImage!!
                val file = File(absolutePath)
                val item = ImageItem().apply {
                    bitmap = FileDirectory.decodeFile(file, 150, 150)
                    this.file = file
                }
                imageAdapter.add(item)
                binding.rcvListImages.visible()
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    companion object {

        /**
         * Starts the screen with the summary; callers that need a result use getIntent with their
         * own launcher instead.
         */
        @JvmStatic
        fun startActivity(context: Context, fullDaySummary: FullDaySummaryFirst) {
            val intent = getIntent(context, fullDaySummary)
            context.startActivity(intent)
        }

        /**
         * Extra key shared by getIntent and onCreate, so both must use this constant.
         */
        private const val FULL_DAY_SUMMARY = "FULL_DAY_SUMMARY"

        private const val PICKUP_TYPE_NONE = 0
        private const val PICKUP_TYPE_CAR_PARK = 1
        private const val PICKUP_TYPE_FLOOR_ROOM = 2
        /**
         * Written as "seq" in the saved pickup JSON.
         */
        private const val PICKUP_SEQUENCE = 0

        /**
         * Builds the intent that carries the summary under FULL_DAY_SUMMARY; onCreate closes the
         * activity if that extra is missing.
         */
        fun getIntent(context: Context, fullDaySummary: FullDaySummaryFirst): Intent {
            return Intent(context, FullDaySummaryActivity::class.java).apply {
                putExtra(FULL_DAY_SUMMARY, fullDaySummary)
            }
        }
    }
}
