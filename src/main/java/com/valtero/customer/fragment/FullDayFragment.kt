/*
 * Runs a booking form for full-day driver hire. The form covers vehicle type, a 4- or 9-hour
 * package, add-on options, driver count, pickup point, contact, date and start time, and it shows
 * a live price. Package data comes from the activity-scoped MenuViewModel, and the current
 * selections live in the three adapters and FullDayViewModel. The pickup point comes back from a
 * map screen, and a finished form goes to a summary screen whose result either resets the form or
 * returns its second part and driver count. The form is copied into ValteroApp.fullDayCache on
 * destroy or before login, and the next package update restores it once and then clears it.
 */
package com.valtero.customer.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.gson.Gson
import com.valtero.customer.R
import com.valtero.customer.ValteroApp
import com.valtero.customer.activity.FullDaySummaryActivity
import com.valtero.customer.activity.LoginMainActivity
import com.valtero.customer.activity.MenuActivity
import com.valtero.customer.adapter.FullDayOptionsAdapter
import com.valtero.customer.adapter.FullDayPackagesAdapter
import com.valtero.customer.adapter.FullDayVehicleTypeAdapter
import com.valtero.customer.databinding.FragmentFullDayBinding
import com.valtero.customer.eventbus.LoginEvent
import com.valtero.customer.extensions.fromFormatHoursMinute
import com.valtero.customer.extensions.gone
import com.valtero.customer.extensions.hideKeyboard
import com.valtero.customer.extensions.isPhoneNumber
import com.valtero.customer.extensions.scrollToTop
import com.valtero.customer.extensions.setReadOnly
import com.valtero.customer.extensions.shakeIt
import com.valtero.customer.extensions.toFormatCurrency
import com.valtero.customer.extensions.toFormatDateDefault
import com.valtero.customer.extensions.toFormatHoursMinute
import com.valtero.customer.extensions.visible
import com.valtero.customer.model.ContactPoint
import com.valtero.customer.model.FullDayCache
import com.valtero.customer.model.FullDayForApi
import com.valtero.customer.model.FullDayOption
import com.valtero.customer.model.FullDaySummaryFirst
import com.valtero.customer.model.FullDaySummarySecond
import com.valtero.customer.model.ResGetPackageFullDay
import com.valtero.customer.remaster.activities.ChooseContactFromMapActivity
import com.valtero.customer.services.LastLocationPref
import com.valtero.customer.services.User
import com.valtero.customer.utils.LocaleManager
import com.valtero.customer.viewmodel.FullDayViewModel
import com.valtero.customer.viewmodel.MenuViewModel
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class FullDayFragment : Fragment() {
    /**
     * Inflated on first access from the fragment's own layoutInflater, and kept for the fragment's
     * whole life rather than only the view's.
     */
    private val binding by lazy { FragmentFullDayBinding.inflate(layoutInflater) }
    /**
     * Shared with the host activity through Koin; it supplies the package list and the order-init
     * remarks and phones.
     */
    private val sharedViewModel : MenuViewModel by activityViewModel()
    /**
     * Scoped to this fragment; it holds the driver count, contact point, pickup details, dates and
     * the summary's second part between screens.
     */
    internal val viewModel : FullDayViewModel by viewModel()
    /**
     * The three adapters are created in initView and own the vehicle, package and option
     * selections that pricing, saving and job creation read back.
     */
    private lateinit var vehicleTypeAdapter : FullDayVehicleTypeAdapter
    private lateinit var packageAdapter : FullDayPackagesAdapter
    private lateinit var optionsAdapter : FullDayOptionsAdapter

    /**
     * A successful result carries the chosen ContactPoint as JSON under the key of the class's
     * simple name, and it is applied to the form like any other chosen point; cancelled results
     * change nothing.
     */
    private val contactPointLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK){
            activity?.hideKeyboard()
            it.data?.let { data ->
                val contactPoint = Gson().fromJson(data.getStringExtra(ContactPoint::class.java.simpleName), ContactPoint::class.java)
                onChooseContactSuccess(contactPoint)
            }
        }
    }

    /**
     * The summary screen either reports that the job was created, which resets the form, or
     * returns its edited second part to carry into the next summary.
     */
    private val fullDaySummaryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK){
            val isCreateSuccess = it.data?.getBooleanExtra(RESULT_CREATE_SUCCESS, false) ?: false
            if (isCreateSuccess){
                resetUI()
                return@registerForActivityResult
            }
            // On Android 13 and later the typed getParcelableExtra overload is used, and the
            // deprecated untyped one on older versions.
            val second =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.data?.getParcelableExtra(RESULT_SECOND, FullDaySummarySecond::class.java) }
                else { @Suppress("DEPRECATION") it.data?.getParcelableExtra<FullDaySummarySecond>(RESULT_SECOND) }
            second?.let { s ->
                viewModel.fullDaySecond = s
                // The price is redrawn only when the summary returned a positive driver count
                // different from the current one; for example, 2 drivers here and 3 returned gives
                // 3 and a new price.
                if (s.noDrivers > 0 && s.noDrivers != viewModel.numberOfDriver){
                    viewModel.numberOfDriver = s.noDrivers
                    binding.tvDriverNumber.text = viewModel.numberOfDriver.toString()
                    setPriceUI()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Keeps the form in ValteroApp.fullDayCache for the next time this screen is shown.
     */
    override fun onDestroy() {
        super.onDestroy()
        saveActivityState()
    }

    /**
     * Keeps the selected vehicle and re-applies it, which reloads its packages and options and
     * clears the times. It then empties the pickup and contact fields and sets the drivers back to
     * 1. It does nothing when no vehicle is selected.
     */
    private fun resetUI(){
        val currentVehicle = vehicleTypeAdapter.getSelectedVehicleType() ?: return
        setVehicleUI(currentVehicle)
        viewModel.contactPoint = null
        viewModel.numberOfDriver = 1
        binding.tvAddress.text = ""
        binding.tvAddressName.text = ""
        binding.tvAddress.gone()
        binding.tvAddressName.gone()
        binding.tvEnterPickup.visible()
        binding.layoutInstruction.gone()
        binding.layoutInstruction.bind(null)
        binding.edtContactName.setText("")
        binding.edtPhone.setText("")
        binding.tvDriverNumber.text = viewModel.numberOfDriver.toString()
        setPriceUI()
        binding.scrollView.scrollTo(0, 0)
    }

    /**
     * Builds the adapters and listeners, then waits for package data. It runs again on each login
     * event, so each run replaces the adapters and adds another observer.
     */
    private fun initView() {
        val isThai = LocaleManager.isThaiLanguage(context)
        // Picking a vehicle shows its description in the current language, reloads its packages
        // and times, and reprices.
        vehicleTypeAdapter = FullDayVehicleTypeAdapter(isThai) {
            binding.tvVehicleDesc.text = if (isThai) it.descTh else it.descEn
            setVehicleUI(it)
            setPriceUI()
        }
        val gradients = resources.getStringArray(R.array.wallet_package_primary_color).map { Color.parseColor(it) }
        val gradientsSecond = resources.getStringArray(R.array.wallet_package_secondary_color).map { Color.parseColor(it) }
        // The two colour arrays are parsed once and handed to the package cards. Picking a package
        // loads its options, reprices and scrolls to the package title.
        packageAdapter = FullDayPackagesAdapter(isThai, gradients, gradientsSecond) {
            setOptionsUI(it.options)
            setPriceUI()
            binding.tvTitlePackage.scrollToTop(binding.scrollView)
        }
        optionsAdapter = FullDayOptionsAdapter(isThai) {
            setPriceUI()
        }
        binding.layoutInstruction.gone()

        binding.rcvVehicle.adapter = vehicleTypeAdapter
        binding.rcvVehicle.layoutManager = LinearLayoutManager(binding.rcvVehicle.context, LinearLayoutManager.HORIZONTAL, false)

        binding.rcvPackage.adapter = packageAdapter
        binding.rcvPackage.layoutManager = LinearLayoutManager(binding.rcvPackage.context, LinearLayoutManager.HORIZONTAL, false)

        binding.rcvOptions.adapter = optionsAdapter
        binding.rgType.setOnCheckedChangeListener { _, checkedId -> onCheckedTypeChange(checkedId) }

        binding.ivAddDriver.setOnClickListener {
            // With the credit card payment type, the count stops at MIN_NUMBER_OF_DRIVER, which is
            // 1, and a dialog explains the limit. Otherwise it stops silently at 10.
            if (User.getFullDayPaymentType() == "creditcard" && viewModel.numberOfDriver >= MIN_NUMBER_OF_DRIVER) {
                AlertDialog.Builder(requireContext())
                    .setMessage(R.string.error_credit_card_driver_limit)
                    .setPositiveButton(R.string.btn_ok, null).show()
                return@setOnClickListener
            }
            val number = viewModel.numberOfDriver + 1
            if (number > MAX_NUMBER_OF_DRIVER) return@setOnClickListener
            viewModel.numberOfDriver = number
            binding.tvDriverNumber.text = number.toString()
            setPriceUI()
        }

        binding.ivRemoveDriver.setOnClickListener {
            val number = viewModel.numberOfDriver - 1
            // The count never drops below 1.
            if (number < MIN_NUMBER_OF_DRIVER) return@setOnClickListener
            viewModel.numberOfDriver = number
            binding.tvDriverNumber.text = number.toString()
            setPriceUI()
        }

        binding.edtWorkingDate.setReadOnly(true)
        binding.edtWorkingDate.setOnClickListener {
            // The picker's lower bound is local midnight of startSelectDateTime, today or
            // tomorrow, so earlier days are disabled. The initial selection is read as UTC because
            // the picker works in UTC milliseconds.
            val startDate = ZonedDateTime.of(viewModel.startSelectDateTime.toLocalDate().atStartOfDay(), ZoneId.systemDefault())
            val finalSelection = ZonedDateTime.of(viewModel.selectDateTime ?: viewModel.startSelectDateTime, ZoneId.of("UTC"))

            val constraintsBuilder = CalendarConstraints.Builder()
            constraintsBuilder.setValidator(
                DateValidatorPointForward.from(startDate.toInstant().toEpochMilli())
            )

            val datePicker = MaterialDatePicker.Builder.datePicker()
                .setSelection(finalSelection.toInstant().toEpochMilli())
                .setCalendarConstraints(constraintsBuilder.build())
                .build()
            datePicker.addOnPositiveButtonClickListener {
                // The picker returns UTC midnight of the tapped day, so reading it in UTC gives
                // that date at 00:00 before setupDateTime shifts it.
                val selectDate = LocalDateTime.ofInstant(Instant.ofEpochMilli(it), ZoneId.of("UTC"))
                setupDateTime(selectDate)
            }
            datePicker.show(parentFragmentManager, "date_picker")
        }

        binding.layoutFeeDetail.setOnClickListener { onClickFeeDetail() }

        binding.layoutAddress.setOnClickListener { onClickAddress() }

        binding.atvStartTime.setOnItemClickListener { _, _, _, _ ->
            val startTime = binding.atvStartTime.text.toString().fromFormatHoursMinute()
            if (startTime == null){
                binding.atvStartTime.setText("")
                binding.edtEnd.setText("")
                return@setOnItemClickListener
            }
            val typeHour = if (binding.rb4Hrs.isChecked) TYPE_4_HOUR else TYPE_9_HOUR
            val endTime = startTime.plusHours(typeHour.toLong())
            binding.edtEnd.setText(endTime.toFormatHoursMinute())
        }

        binding.btnCreateJob.setOnClickListener { onClickCreateJob() }

        sharedViewModel.packagesFullDay.observe(viewLifecycleOwner) { list ->
            if (list.isEmpty()) return@observe
            val safeList = list.toMutableList() // create safe list
            val currentCache = ValteroApp.fullDayCache
            // The cached vehicle id, if any, picks the selected vehicle. setVehicleUI then gets
            // the cache so the hour type, package and options come back too.
            vehicleTypeAdapter.setData(safeList, currentCache?.vehicleType)
            binding.tvVehicleDesc.text = if (isThai) vehicleTypeAdapter.getSelectedVehicleType()?.descTh else vehicleTypeAdapter.getSelectedVehicleType()?.descEn
            vehicleTypeAdapter.getSelectedVehicleType()?.also { vehicle -> setVehicleUI(vehicle, currentCache) }
            currentCache?.point?.let { onChooseContactSuccess(it) }
            viewModel.numberOfDriver = currentCache?.noDrivers ?: MIN_NUMBER_OF_DRIVER
            viewModel.fullDaySecond = currentCache?.secondPart
            binding.tvDriverNumber.text = viewModel.numberOfDriver.toString()
            // The start time is restored before setupDateTime runs with clear set to false, so the
            // restored text survives. The end time is set afterwards for the same reason.
            currentCache?.jobDate?.let {
                viewModel.selectDateTime = it
                binding.edtWorkingDate.setText(it.toFormatDateDefault())
                binding.atvStartTime.setText(currentCache.startTime)
                setupDateTime(it, false)
                binding.edtEnd.setText(currentCache.endTime)
            }
            setPriceUI()
            // Clearing the cache makes the restore happen only once, so later package updates
            // start from the form as it then is.
            ValteroApp.fullDayCache = null
        }
        loadSavedFullDayLocation()
    }

    /**
     * Fills the pickup from the last saved full-day location unless a point is already set when
     * this runs. The saved values are read off the main thread, and the point is applied on the
     * main thread because applying it changes views.
     */
    private fun loadSavedFullDayLocation() {
        if (viewModel.contactPoint != null) return
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val saved = LastLocationPref.from(requireContext()).lastSaveFullDayLocation ?: return@launch
            val point = ContactPoint().apply {
                addressId = saved.optString("addressId")
                address = saved.optString("address")
                addressName = saved.optString("addressName")
                contactName = saved.optString("contactName")
                contactPhone = saved.optString("contactPhone")
                lat = saved.optDouble("lat")
                lng = saved.optDouble("lng")
                type = saved.optString("type")
                floorNo = saved.optString("floorNo")
                roomNo = saved.optString("roomNo")
                remark = saved.optString("pickupRemark")
                // A missing pickupType falls back to PickupType.NONE, which is 0.
                pickupType = saved.optInt("pickupType", PickupType.NONE)
            }
            withContext(Dispatchers.Main) {
                onChooseContactSuccess(point)
            }
        }
    }

    /**
     * Checks the package, pickup point, contact name, phone (non-blank and valid) and start time
     * in that order. It stops at the first failure with a shake and a toast.
     */
    private fun onClickCreateJob(){
        val packageSelected = packageAdapter.packageSelected
        if (packageSelected == null){
            binding.rcvPackage.shakeIt(binding.scrollView)
            Toast.makeText(context, getString(R.string.please_select_package), Toast.LENGTH_SHORT).show()
            return
        }
        if (viewModel.contactPoint == null){
            binding.layoutAddress.shakeIt(binding.scrollView)
            Toast.makeText(context, getString(R.string.please_set_location_before_confirm), Toast.LENGTH_SHORT).show()
            return
        }
        if (binding.edtContactName.text.toString().isBlank()){
            binding.layoutContact.shakeIt(binding.scrollView)
            Toast.makeText(context, getString(R.string.please_enter_contact_name), Toast.LENGTH_SHORT).show()
            return
        }
        val phone = binding.edtPhone.text.toString()
        if (phone.isBlank()){
            Toast.makeText(context, getString(R.string.please_enter_valid_phone_number), Toast.LENGTH_SHORT).show()
            binding.layoutContact.shakeIt(binding.scrollView)
            return
        }
        if (!phone.isPhoneNumber()) {
            Toast.makeText(context, getString(R.string.please_enter_valid_phone_number), Toast.LENGTH_SHORT).show()
            binding.layoutContact.shakeIt(binding.scrollView)
            return
        }
        if (binding.atvStartTime.text.toString().isBlank()) {
            Toast.makeText(context, getString(R.string.please_pick_start_time), Toast.LENGTH_SHORT).show()
            binding.layoutDateTime.shakeIt(binding.scrollView)
            return
        }
        // When logged out, the form is cached first so it can be restored after login. The result
        // goes to the activity under request code REQ_LOG_IN.
        if (!User.isLoggedIn()){
            // Login opens on the activity, so its result arrives in the activity and not in either
            // launcher here.
            ValteroApp.homeTab = 1
            saveActivityState()
            activity?.startActivityForResult(
                Intent(context, LoginMainActivity::class.java),
                MenuActivity.REQ_LOG_IN
            )
            return
        }

        val isThai = LocaleManager.isThaiLanguage(context)
        val vehicleSelected = vehicleTypeAdapter.getSelectedVehicleType()
        val vehicleName = if (isThai) vehicleSelected?.nameTh else vehicleSelected?.nameEn
        val point = viewModel.contactPoint
        // Both the package fee and the add-on total scale with the driver count. For example, a
        // fee of 2000, 300 of options and 3 drivers give 6000 + 900 = 6900.
        val price = packageSelected.customerFee.times(viewModel.numberOfDriver)
        val addOn = optionsAdapter.getAllPrice().times(viewModel.numberOfDriver)
        val netPrice = price.plus(addOn).toDouble()
        // An unreadable start time falls back to midnight for the API date-time. The validation
        // above has already required non-blank text.
        val workingTime = binding.atvStartTime.text.toString().fromFormatHoursMinute() ?: LocalTime.MIDNIGHT
        val summary = FullDaySummaryFirst(
            viewModel.selectDateTime?.toFormatDateDefault() ?: viewModel.startSelectDateTime.toFormatDateDefault(), binding.atvStartTime.text.toString(), binding.edtEnd.text.toString(),
            packageSelected.fullDayPkgId, vehicleSelected?.id ?: "", vehicleName ?: "", vehicleSelected?.imageUrl, viewModel.numberOfDriver,
            point?.addressId, point?.address ?: "", point?.addressName ?: "", binding.edtContactName.text.toString().trim(), binding.edtPhone.text.toString().trim(),
            point?.lat ?: 0.0, point?.lng ?: 0.0, sharedViewModel.getOrderInit()?.fullDayRemarks ?: listOf(), sharedViewModel.getOrderInit()?.fullDayConfirmPhones ?: listOf(),
            optionsAdapter.getOptionSelected(),
            price.toDouble(), addOn.toDouble(), netPrice,
            viewModel.fullDaySecond, FullDayForApi((viewModel.selectDateTime ?: viewModel.startSelectDateTime).toLocalDate().atTime(workingTime)), viewModel.floorNo, viewModel.roomNo, viewModel.pickupRemark,
            viewModel.pickupType
        )
        // The second part now travels inside the summary and is cleared here. It is only set again
        // when the summary screen returns one.
        viewModel.fullDaySecond = null
        fullDaySummaryLauncher.launch(FullDaySummaryActivity.getIntent(binding.root.context, summary))
    }

    /**
     * Works out the first bookable slot and fills the start-time list. On today's date it starts
     * from now: before the cut-off it adds 2 hours, and after the cut-off it uses tomorrow at
     * 00:00. Other dates arrive at 00:00 and become 02:00. For example, 14:20 on the 4-hour type
     * gives 16:20, so the choices are 16:30 and 17:00. At 15:10 the choices start tomorrow.
     */
    private fun setupDateTime(dateTime: LocalDateTime = LocalDateTime.now(), clear: Boolean = true) {
        val lastOrderTime = if (binding.rb4Hrs.isChecked) LAST_ORDER_TYPE_4_HOUR else LAST_ORDER_TYPE_9_HOUR
        val today = LocalDate.now()
        val now = LocalDateTime.now()
        var selected = dateTime
        if (today == selected.toLocalDate())
            selected = now
        selected = if (today.isEqual(selected.toLocalDate()) && selected.toLocalTime().isAfter(lastOrderTime))
            selected.plusDays(1).withHour(0).withMinute(0)
        else
            selected.plusHours(2)
        viewModel.selectDateTime = selected

        // startSelectDateTime is the earliest date the picker allows: today before the cut-off,
        // otherwise tomorrow.
        if (today.isEqual(now.toLocalDate()) && now.toLocalTime().isBefore(lastOrderTime))
            viewModel.startSelectDateTime = now
        else {
            viewModel.startSelectDateTime = now.plusDays(1)
        }

        val listStartTime = buildStartTime(selected).map { it.toFormatHoursMinute() }
        val startTimeAdapter = ArrayAdapter(binding.root.context, android.R.layout.simple_list_item_1, listStartTime)
        // With clear set to false, the times already typed or restored are kept, and only the list
        // of choices is replaced.
        if (clear) binding.atvStartTime.setText("")
        binding.atvStartTime.setAdapter(startTimeAdapter)
        if (clear) binding.edtEnd.setText("")
        binding.edtWorkingDate.setText(selected.toFormatDateDefault())
    }

    /**
     * Builds half-hour choices from the selected hour, but never before 08, up to 17:00 for the
     * 4-hour type or 12:00 for the 9-hour type. For example, 09:00 on the 9-hour type gives 11:00,
     * 11:30 and 12:00 after the 2-hour shift.
     */
    private fun buildStartTime(startSelectDateTime: LocalDateTime): List<LocalTime> {
        val is4Hour = binding.rb4Hrs.isChecked
        val lastHour = if (is4Hour) 17 else 12
        val beforeStartHour = 8
        val startHour = startSelectDateTime.hour.coerceAtLeast(beforeStartHour)

        val list = ArrayList<LocalTime>()
        for (i in startHour..lastHour){
            // The on-the-hour slot of the first hour is kept only when the start is exactly on the
            // hour, so 10:15 begins at 10:30.
            if (i != startHour || startSelectDateTime.minute == 0){
                list.add(LocalTime.of(i, 0))
            }
            // The :30 slot is added for every hour but the last. For the first hour it is added
            // only when the start minute is 30 or less, even if that hour is the last. A start
            // before 08:00 keeps 08:30.
            if ((i != lastHour || i == startHour) && (i != startSelectDateTime.hour || startSelectDateTime.minute <= 30) ){
                list.add(LocalTime.of(i, 30))
            }
        }
        return list
    }

    /**
     * Shows only the hour types this vehicle has packages for and selects one, preferring the
     * cached type. It then loads that type's packages and options and resets the date and start
     * times.
     */
    private fun setVehicleUI(vehicle: ResGetPackageFullDay, cache: FullDayCache? = null){
        val find4Hour = vehicle.packages.find { packageDto -> packageDto.duration == TYPE_4_HOUR }
        val find9Hour = vehicle.packages.find { packageDto -> packageDto.duration == TYPE_9_HOUR }
        val isThai = LocaleManager.isThaiLanguage(context)

        // The change listener is removed while the radio is clicked in code, so
        // onCheckedTypeChange doesn't reload the packages without the cache. It is put back
        // afterwards.
        binding.rgType.setOnCheckedChangeListener { _, _ -> }
        binding.rb4Hrs.visibility = if (find4Hour != null) View.VISIBLE else View.GONE
        binding.rb9Hrs.visibility = if (find9Hour != null) View.VISIBLE else View.GONE

        if (cache != null){
            // The cached 4-hour flag wins, and so does a vehicle with no 9-hour package. Without a
            // cache, 4 hours is preferred whenever it exists.
            if (cache.is4Hour || find9Hour == null){
                binding.rb4Hrs.performClick()
            }
            else {
                binding.rb9Hrs.performClick()
            }
        }
        else if (find4Hour != null) binding.rb4Hrs.performClick() else binding.rb9Hrs.performClick()
        binding.rgType.setOnCheckedChangeListener { _, checkedId -> onCheckedTypeChange(checkedId) }

        val typeHour = if (binding.rb4Hrs.isChecked) TYPE_4_HOUR else TYPE_9_HOUR
        val packages = vehicle.packages.filter { it.duration == typeHour }
        // A type with no packages leaves the description empty instead of failing.
        try {
            binding.tvTypeDesc.text = if (isThai) packages.first().descTh ?: "" else packages.first().descEn ?: ""
        }
        catch (_: NoSuchElementException) {
            binding.tvTypeDesc.text = ""
        }
        // Passing the cached package id lets the adapter reselect it. The options are then filled
        // with the cached option ids preselected.
        packageAdapter.setData(packages, cache?.fullDayPackageId, binding.rcvPackage)
        setOptionsUI(packageAdapter.packageSelected?.options ?: listOf(), cache)
        setupDateTime()
    }

    private fun setOptionsUI(options: List<FullDayOption>, cache: FullDayCache? = null){
        // Without a cache, no option starts selected. An empty option list shows the no-extra
        // message in place of the list.
        val optionsSelected = cache?.options ?: setOf()
        optionsAdapter.setData(options, optionsSelected)
        if (options.isEmpty()) {
            binding.tvNoExtra.visible()
            binding.rcvOptions.gone()
            return
        }
        binding.rcvOptions.visible()
        binding.tvNoExtra.gone()
    }

    private fun setPriceUI(){
        // With no package selected the fee counts as 0, so only add-ons times drivers show. Each
        // amount is formatted and given the baht sign.
        val packageFee = packageAdapter.packageSelected?.customerFee ?: 0
        val price = packageFee.times(viewModel.numberOfDriver)
        val addOn = optionsAdapter.getAllPrice().times(viewModel.numberOfDriver)
        val netPrice = price.plus(addOn).toDouble().toFormatCurrency()
        binding.tvPackagePrice.text = price.toDouble().toFormatCurrency() + " ฿"
        binding.tvOtherFee.text = addOn.toDouble().toFormatCurrency() + " ฿"
        binding.tvNetPrice.text = "$netPrice ฿"
    }

    /**
     * Reloads the packages for the checked hour type without any cached selection, then reprices
     * and resets the date and start times, so any picked time is cleared.
     */
    private fun onCheckedTypeChange(checkedId: Int){
        val isThai = LocaleManager.isThaiLanguage(context)
        val vehicle = vehicleTypeAdapter.getSelectedVehicleType()
        val packageFind =
            if (checkedId == binding.rb4Hrs.id)
                vehicle?.packages?.first { packageDto -> packageDto.duration == TYPE_4_HOUR }
            else if (checkedId == binding.rb9Hrs.id)
                vehicle?.packages?.first { packageDto -> packageDto.duration == TYPE_9_HOUR }
            else
                null
        binding.tvTypeDesc.text = if (isThai) packageFind?.descTh ?: "" else packageFind?.descEn ?: ""
        // Any id other than the 4-hour button is treated as 9 hours.
        val typeHour = if (binding.rb4Hrs.id == checkedId) TYPE_4_HOUR else TYPE_9_HOUR // Default 9Hr
        packageAdapter.setData(vehicle?.packages?.filter { it.duration == typeHour } ?: listOf())
        setOptionsUI(packageAdapter.packageSelected?.options ?: listOf())
        setPriceUI()
        setupDateTime()
        binding.tvHourType.scrollToTop(binding.scrollView)
    }

    private fun onClickAddress(){
        // Works on a copy so the map screen's edits reach the form only through
        // contactPointLauncher. The name and phone typed so far go along with it.
        val point = viewModel.contactPoint ?: ContactPoint()
        val pointMutable = point.clone() as ContactPoint
        pointMutable.contactPhone = binding.edtPhone.text.toString()
        pointMutable.contactName = binding.edtContactName.text.toString()
        contactPointLauncher.launch(
            ChooseContactFromMapActivity()
            .argContactPoint(pointMutable)
            .argVehicleType(vehicleTypeAdapter.getSelectedVehicleType()?.id ?: "")
            .getIntent(binding.root.context, null))
    }

    private fun onClickFeeDetail() {
        // The detail panel is made visible when its slide-in starts and hidden when its slide-out
        // ends. The label, arrow rotation and tint switch with it.
        if (!binding.layoutDetail.isShown) {
            YoYo.with(Techniques.SlideInUp)
                .duration(300)
                .onStart { binding.layoutDetail.visibility = View.VISIBLE }
                .playOn(binding.layoutDetail)

            binding.tvFeeDetail.text = getString(R.string.hide_detail)
            binding.tvFeeDetail.setTextColor(ContextCompat.getColor(binding.root.context, R.color.gray))
            binding.ivDetailExpand.rotation = 0f
            binding.ivDetailExpand.setColorFilter(ContextCompat.getColor(binding.root.context, R.color.gray))
        } else {
            YoYo.with(Techniques.SlideOutDown)
                .duration(300)
                .onEnd { binding.layoutDetail.visibility = View.GONE }
                .playOn(binding.layoutDetail)

            binding.tvFeeDetail.text = getString(R.string.detail)
            ContextCompat.getColor(binding.root.context, R.color.appThemeColor).also {
                binding.tvFeeDetail.setTextColor(it)
                binding.ivDetailExpand.rotation = 180f
                binding.ivDetailExpand.setColorFilter(it)
            }
        }
    }

    /**
     * Writes the typed name and phone into the current contact point object itself, then stores
     * every selection as ids and flags. If no date was picked, the earliest bookable date is
     * stored instead.
     */
    private fun saveActivityState(){
        val optionIds = optionsAdapter.getOptionSelected().map { option -> option.id }.toSet()
        viewModel.contactPoint?.apply {
            contactName = binding.edtContactName.text.toString().trim()
            contactPhone = binding.edtPhone.text.toString().trim()
        }
        ValteroApp.fullDayCache = FullDayCache(
            packageAdapter.packageSelected?.fullDayPkgId,
            vehicleTypeAdapter.getSelectedVehicleType()?.id,
            binding.rb4Hrs.isChecked,
            optionIds,
            viewModel.numberOfDriver,
            viewModel.contactPoint,
            binding.atvStartTime.text.toString(),
            binding.edtEnd.text.toString(),
            viewModel.fullDaySecond,
            viewModel.selectDateTime ?: viewModel.startSelectDateTime
        )
    }

    /**
     * Applies a pickup point from the map screen, the saved location or the cache. The floor,
     * room, remark and pickup type are copied into the view model, where job creation reads them.
     * The instruction panel shows only when the point has an address.
     */
    internal fun onChooseContactSuccess(point: ContactPoint){
        viewModel.contactPoint = point
        viewModel.floorNo = point.floorNo
        viewModel.roomNo = point.roomNo
        viewModel.pickupRemark = point.remark
        viewModel.pickupType = point.pickupType

        binding.tvAddress.text = point.address
        binding.tvAddressName.text = point.addressName
        binding.tvAddress.visible()
        binding.tvAddressName.visible()
        binding.tvEnterPickup.gone()

        binding.edtContactName.setText(point.contactName)
        binding.edtPhone.setText(point.contactPhone)
        binding.layoutPhone.isErrorEnabled = false
        binding.layoutPhone.error = null

        if (!TextUtils.isEmpty(point.address)){
            binding.layoutInstruction.bind(point)
            binding.layoutInstruction.visible()
        }
        else
            binding.layoutInstruction.gone()
    }

    /**
     * Called by EventBus on the main thread for each LoginEvent, and it rebuilds the form through
     * initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(event : LoginEvent) {
        initView()
    }

    companion object {
        const val RESULT_CREATE_SUCCESS = "RESULT_CREATE_SUCCESS"
        const val RESULT_SECOND = "RESULT_SECOND"

        private const val TYPE_4_HOUR = 4
        private const val TYPE_9_HOUR = 9
        /**
         * After these times today can no longer be booked: 15:00 for the 4-hour type and 10:00 for
         * the 9-hour type. The date then moves to the next day.
         */
        private val LAST_ORDER_TYPE_4_HOUR = LocalTime.of(15,0)
        private val LAST_ORDER_TYPE_9_HOUR = LocalTime.of(10,0)

        private const val MIN_NUMBER_OF_DRIVER = 1
        private const val MAX_NUMBER_OF_DRIVER = 10

        /**
         * Pickup-type codes stored on ContactPoint. NONE is the fallback when the saved location
         * has no type.
         */
        object PickupType {
            const val NONE = 0
            const val CAR_PARK = 1
            const val FLOOR_ROOM = 2
        }
    }
}
