/*
 * Runs the booking screen. A LocationAdapter holds the route, and the price options loaded for the
 * pickup feed VehicleTypeAdapter, which in turn fills DeliveryTypeV2Adapter and
 * PriceOptionV3Adapter; each change reprices the route through estimate. Choices kept in
 * ValteroApp.orderCache or as clones in HomeViewModel are applied only when the price options
 * arrive, and each clone is cleared on first use. roundTrip, optimizePerformed, estimated and
 * estimateBody are plain fields shared by the UI callbacks. An order goes through checkOrder, then
 * an optional time picker, then OrderSummaryDlg, whose submit posts the job with OkHttp on the IO
 * dispatcher and resets the form on success.
 */
package com.valtero.customer.fragment

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.valtero.customer.R
import com.valtero.customer.ValteroApp
import com.valtero.customer.activity.JobDetailActivityV2
import com.valtero.customer.activity.LoginMainActivity
import com.valtero.customer.activity.MenuActivity
import com.valtero.customer.adapter.DeliveryTypeV2Adapter
import com.valtero.customer.adapter.LocationAdapter
import com.valtero.customer.adapter.PriceOptionV3Adapter
import com.valtero.customer.adapter.VehicleTypeAdapter
import com.valtero.customer.api.API
import com.valtero.customer.api.NetworkResponse
import com.valtero.customer.api.OkHttpService
import com.valtero.customer.api.repository.JobRepository
import com.valtero.customer.databinding.HomeBinding
import com.valtero.customer.dialog.GuideAppDlg
import com.valtero.customer.dialog.OptimizeConfirmDialog
import com.valtero.customer.dialog.OrderSummaryDlg
import com.valtero.customer.dialog.TimePickerDlg
import com.valtero.customer.eventbus.LoginEvent
import com.valtero.customer.extensions.createSimpleDialog
import com.valtero.customer.extensions.formatCurrency
import com.valtero.customer.extensions.gone
import com.valtero.customer.extensions.hideKeyboard
import com.valtero.customer.extensions.toFormatCurrency
import com.valtero.customer.extensions.toFormatDateDefault
import com.valtero.customer.extensions.toFormatHoursMinute
import com.valtero.customer.extensions.visible
import com.valtero.customer.model.ContactPoint
import com.valtero.customer.model.OrderCache
import com.valtero.customer.model.PromoAndPrice
import com.valtero.customer.model.ResPriceOptionV3
import com.valtero.customer.model.ResponseOrderSummary
import com.valtero.customer.model.State
import com.valtero.customer.remaster.activities.ChooseContactFromMapActivity
import com.valtero.customer.services.AppTutorialPref
import com.valtero.customer.services.LastLocationPref
import com.valtero.customer.services.UploadToFirebaseService
import com.valtero.customer.services.User
import com.valtero.customer.utils.FileDirectory
import com.valtero.customer.utils.LocaleManager
import com.valtero.customer.viewmodel.HomeViewModel
import com.valtero.customer.viewmodel.MenuViewModel
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Express booking: the route's points, then vehicle, delivery type and options from the price
 * option API, the estimate, and the order summary whose submit creates the job.
 */
class HomeFragment : Fragment() {
    /**
     * Inflated on first access and kept for the fragment's whole life, so onCreateView hands back
     * the same root every time.
     */
    private val binding by lazy { HomeBinding.inflate(layoutInflater) }
    /**
     * Scoped to the host activity; supplies the price options and the order init lists (confirm
     * phones and remarks).
     */
    private val sharedViewModel: MenuViewModel by activityViewModel()
    /**
     * Scoped to this fragment. It holds the last estimate, the kept vehicle, delivery type and
     * option ids, the remark, the last summary answers and the points from before an optimize.
     */
    internal val viewModel: HomeViewModel by viewModel()
    private lateinit var locationAdapter: LocationAdapter
    private lateinit var vehicleTypeAdapter: VehicleTypeAdapter
    private lateinit var deliveryTypeAdapter: DeliveryTypeV2Adapter
    private lateinit var priceOptionAdapter: PriceOptionV3Adapter
    /**
     * Assigned in initView after locationAdapter. The drag lambda passed to that adapter reads it
     * only when a drag starts, by which time it is set.
     */
    private lateinit var itemTouchHelper: ItemTouchHelper

    /**
     * Index of the point the map was opened for; the add row's index means a new point.
     */
    private var mapPosition = 0
    /**
     * Mirrors whether the route carries a return copy. It changes the last index a drag may target
     * and the point count at which the drag guide shows.
     */
    private var roundTrip = false
    /**
     * Once set, the optimize button stays hidden until LocationAdapter calls back with reset set
     * to true.
     */
    private var optimizePerformed = false

    /**
     * Body of the latest estimate request; an answer to an older one is dropped.
     */
    private var estimateBody: String? = null
    /**
     * True only after the latest estimate request answered successfully; checkOrder will not go
     * past it while it is false.
     */
    private var estimated = false

    /**
     * Registered while the fragment is being constructed, as the Activity Result API requires. A
     * cancelled pick leaves the route untouched.
     */
    private val contactPointLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            activity?.hideKeyboard()
            // The picked point comes back as Gson JSON under an extra named after ContactPoint's
            // simple class name.
            it.data?.let { data ->
                onChooseContactSuccess(Gson().fromJson(data.getStringExtra(ContactPoint::class.java.simpleName), ContactPoint::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the fragment's whole life, not only its view's. A LoginEvent can
        // therefore arrive with no view, which reloadByLogin checks for.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        val isThai = LocaleManager.isThaiLanguage(context)
        // The callbacks, in order, are: open the map for a point; remove a point and reprice; set
        // the optimize button; start a drag from a handle; and reprice after other edits.
        locationAdapter = LocationAdapter(ValteroApp.appConfig.maxDestination, ::onMapOpen, {
            locationAdapter.removePointAt(it)
            onPointsChange()
        }, { shouldShow, reset ->
            if (reset) optimizePerformed = false
            // The button shows only when the adapter asks for it and no optimize has run since the
            // last reset.
            binding.btnOptimize.visibility = if (shouldShow && !optimizePerformed) View.VISIBLE else View.GONE
        }, { itemTouchHelper.startDrag(it) }, { onPointsChange() })
        vehicleTypeAdapter = VehicleTypeAdapter(isThai) { onVehicleChange(it) }
        // A type picked by the user arrives with isEstimate true. onVehicleChange selects types
        // with false and prices the route itself afterwards.
        deliveryTypeAdapter = DeliveryTypeV2Adapter(isThai) { item, isEstimate ->
            priceOptionAdapter.selectJobType(item.id)
            syncRoundTrip()
            if (isEstimate) estimate()
        }
        // Any option toggle may add or drop the return copy, and it is synced before the route is
        // priced again.
        priceOptionAdapter = PriceOptionV3Adapter(isThai, PriceOptionV3Adapter.Mode.EDIT, null) {
            syncRoundTrip()
            estimate()
        }

        binding.rcvListLocation.adapter = locationAdapter
        binding.rcvListLocation.layoutManager = LinearLayoutManager(context)
        binding.rcvVehicle.adapter = vehicleTypeAdapter
        binding.rcvVehicle.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rcvDeliveryType.adapter = deliveryTypeAdapter
        binding.rcvDeliveryType.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rcvPriceOptionV2.adapter = priceOptionAdapter
        binding.rcvPriceOptionV2.layoutManager = LinearLayoutManager(context)

        // A point is dragged by its handle onto another real point, never onto the return copy or
        // the add row. The route is priced again when the drag ends.
        itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            // Long press is off, so a drag starts only through the handle callback given to
            // LocationAdapter.
            override fun isLongPressDragEnabled() = false

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // For example, five entries without a round trip give a last target of 4. With a
                // round trip, the last entry is excluded as well, giving 3, so any target below it
                // is refused.
                val lastPoint = locationAdapter.getPoints().size - if (roundTrip) 2 else 1
                if (target.bindingAdapterPosition > lastPoint) return false
                locationAdapter.swap(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
                return true
            }

            // Swipe directions were given as 0, so this is never reached.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

            // Runs once when the drag gesture ends, so the route is repriced once per drag rather
            // than once per swap.
            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                onPointsChange()
            }
        })
        itemTouchHelper.attachToRecyclerView(binding.rcvListLocation)

        binding.btnOptimize.setOnClickListener { optimize() }
        binding.bottomLayout.homeOrderNow.setOnClickListener { if (checkOrder()) openSummary() }
        binding.bottomLayout.homeAdvancedOrder.setOnClickListener { if (checkOrder()) showTimePicker() }

        // The last pickup starts the route; a rebooked job or the form kept over login replaces it.
        val saved = LastLocationPref.from(requireContext()).lastSaveLocation
        // The last pickup is stored as Gson JSON by onCreateJobSuccess; with none stored, null is
        // passed.
        locationAdapter.setDefaultPoint(saved?.let { Gson().fromJson(it.toString(), ContactPoint::class.java) })
        // Applied after the default point so that kept points replace it.
        ValteroApp.orderCache?.let { applyCache(it) }
        // No estimate yet: no delivery type is chosen before the price options load, and that load
        // ends in onVehicleChange, which prices the route.
        onPointsChange(false)
        loadPriceOption()
    }

    /**
     * Called by the menu after a login; the form kept before it is applied again and the price
     * options are loaded for the user's group.
     */
    fun reloadByLogin() {
        // viewLifecycleOwner throws when the view is absent, for example after onDestroyView, so
        // the reload is skipped then.
        if (view == null) return
        ValteroApp.orderCache?.let { applyCache(it) }
        onPointsChange(false)
        loadPriceOption()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogin(event: LoginEvent) {
        reloadByLogin()
    }

    /**
     * Takes the points and round trip at once; vehicle, delivery type and options wait as clones
     * until the price options arrive.
     */
    private fun applyCache(cache: OrderCache) {
        viewModel.vehicleTypeClone = cache.vehicleType
        viewModel.deliveryTypeClone = cache.deliveryTypeId
        // A string such as "3, 5," becomes {"3", "5"}. Null or blank gives an empty set, which
        // onVehicleChange treats as nothing kept.
        viewModel.optionsClone = cache.options?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.toSet() ?: setOf()
        viewModel.remark = cache.remark
        cache.orderSummary?.let { viewModel.orderSummary = it }
        roundTrip = cache.isHasRoundTrip
        locationAdapter.setRoundTrip(roundTrip)
        // Fewer than two kept points leaves the default pickup in place.
        cache.locations?.takeIf { it.size >= 2 }?.let { locationAdapter.setPoints(it) }
    }

    /**
     * Keeps the form in ValteroApp.orderCache while the user logs in.
     */
    private fun saveState() {
        // Mirrors applyCache. Options are joined with commas, which applyCache splits and trims
        // back into ids.
        ValteroApp.orderCache = OrderCache().apply {
            locations = locationAdapter.getPoints().toMutableList()
            isHasRoundTrip = roundTrip
            vehicleType = vehicleTypeAdapter.getSelectedVehicleType()?.id
            deliveryTypeId = deliveryTypeAdapter.getSelectedDeliveryType()?.id
            options = priceOptionAdapter.getSelectedJobOption().joinToString(",") { it.jobOptionId }
            remark = viewModel.remark
            orderSummary = viewModel.orderSummary
        }
    }

    private fun loadPriceOption() {
        // Coordinates are sent only once the pickup has an address; before that, both are null.
        val pickup = locationAdapter.getPoint(0).takeIf { it.address != null }
        // Success lists are sorted by displayOrder ascending before use; loading states are
        // ignored.
        sharedViewModel.apiGetPriceOption(pickup?.lat, pickup?.lng).observe(viewLifecycleOwner) { state ->
            when (state) {
                is State.Success -> setVehicles(state.data.sortedBy { it.displayOrder })
                is State.Error -> Toast.makeText(context, state.message ?: "", Toast.LENGTH_SHORT).show()
                else -> {}
            }
        }
    }

    private fun setVehicles(vehicles: List<ResPriceOptionV3>) {
        // A vehicle already chosen stays chosen, with its delivery types and options from the new
        // list; otherwise the first one is taken.
        if (vehicleTypeAdapter.getSelectedVehicleType() != null) vehicleTypeAdapter.setData(vehicles)
        val selected = vehicleTypeAdapter.getSelectedVehicleType()
        if (selected == null) vehicleTypeAdapter.setData(vehicles, true) else onVehicleChange(selected)
        // The kept vehicle id is applied last and only once. It is cleared before selecting, so a
        // selection callback re-entering here sees null.
        viewModel.vehicleTypeClone?.let {
            viewModel.vehicleTypeClone = null
            vehicleTypeAdapter.setSelectedVehicleType(it)
        }
    }

    private fun onVehicleChange(vehicle: ResPriceOptionV3) {
        viewModel.selectedVehicleType = vehicle
        // The current delivery type is passed so the new list can keep it.
        deliveryTypeAdapter.setDeliveryTypes(vehicle.deliveryType, deliveryTypeAdapter.getSelectedDeliveryType())
        // An empty id is passed when no delivery type is selected yet.
        priceOptionAdapter.setData(vehicle, deliveryTypeAdapter.getSelectedDeliveryType()?.id ?: "")
        // The kept delivery type is tried once and then dropped, whether or not the new vehicle
        // offers it.
        viewModel.deliveryTypeClone?.let { deliveryTypeAdapter.selectById(it, false) }
        viewModel.deliveryTypeClone = null
        // If nothing matched, the first type is selected without pricing; an empty list leaves
        // nothing selected and estimate stops early.
        if (!deliveryTypeAdapter.isSelected()) vehicle.deliveryType.firstOrNull()?.let { deliveryTypeAdapter.selectById(it.id, false) }
        val options = viewModel.optionsClone
        viewModel.optionsClone = setOf()
        // With kept options, selecting them is left to the adapter. With none, the round trip and
        // the price are refreshed here.
        if (options.isNotEmpty()) priceOptionAdapter.selectByIds(options) else {
            syncRoundTrip()
            estimate()
        }
    }

    /**
     * The round trip is a job option (id 3 or 4); the route gets or loses its return copy with it.
     */
    private fun syncRoundTrip() {
        // Ids are compared as strings against jobOptionId.
        val on = priceOptionAdapter.getSelectedJobOption().any { it.jobOptionId in ROUND_TRIP_OPTIONS }
        // Returning early on no change keeps the return copy from being added or removed twice.
        if (on == roundTrip) return
        roundTrip = on
        locationAdapter.setRoundTripChange(on)
        // No estimate here, because every caller prices the route itself afterwards when it needs
        // to.
        onPointsChange(false)
    }

    private fun onMapOpen(contact: ContactPoint?, position: Int) {
        // Remembered because the result callback receives only the point, not where it belongs.
        mapPosition = position
        contactPointLauncher.launch(
            ChooseContactFromMapActivity()
                .argContactPoint(contact ?: ContactPoint().apply { seq = position })
                .argVehicleType(vehicleTypeAdapter.getSelectedVehicleType()?.id ?: "")
                .getIntent(requireContext(), null))
    }

    internal fun onChooseContactSuccess(point: ContactPoint) {
        // Coming from the add row, addPoint() makes a new slot and returns its index; otherwise
        // the point goes into the slot the map was opened for.
        val position = if (mapPosition == locationAdapter.getAddPointPosition()) locationAdapter.addPoint() else mapPosition
        locationAdapter.addPoint(position, point)
        // A new pickup reloads the price options, since they are fetched for the pickup's
        // coordinates.
        if (position == 0) loadPriceOption()
        onPointsChange()
        // The drag-and-drop guide shows once, when the route first has a stop to reorder.
        if (locationAdapter.getPoints().size > (if (roundTrip) 3 else 2) && !AppTutorialPref.from(requireContext()).isShowedDragDropPoint) {
            GuideAppDlg.newInstance().apply {
                setPage(GuideAppDlg.Page.HOME)
                setFullScreen(true)
            }.show(childFragmentManager, null)
        }
    }

    private fun onPointsChange(reEstimate: Boolean = true) {
        // The delivery type row's visibility is decided by the adapter from the current points.
        binding.layoutDeliveryType.visibility = if (locationAdapter.shouldShowDeliveryTypeLayout()) View.VISIBLE else View.GONE
        if (reEstimate) estimate()
    }

    /**
     * Prices the route through CallApi.estimatePrice once every point is set, a delivery type is
     * chosen and the user is logged in; the answer is kept in the view model as the old estimate.
     */
    private fun estimate() {
        // Cleared before any check, so a skipped or failed estimate leaves the prices blank and
        // the order blocked.
        estimated = false
        binding.bottomLayout.tvDistance.text = ""
        binding.bottomLayout.netPrice.text = ""
        if (!User.isLoggedIn() || locationAdapter.isAnyPointEmpty() || !deliveryTypeAdapter.isSelected()) {
            // A null body matches no answer, so any reply still in flight is dropped.
            estimateBody = null
            binding.bottomLayout.pbLoader.gone()
            return
        }
        // The text of this call's body is compared with estimateBody in the observer, so only the
        // newest request's answer is shown. An older request whose body text differs is ignored.
        val body = orderJson()
        estimateBody = body.toString()
        binding.bottomLayout.pbLoader.visible()
        JobRepository().estimatePrice(body).observe(viewLifecycleOwner) { res ->
            if (res == null || estimateBody != body.toString()) return@observe
            binding.bottomLayout.pbLoader.gone()
            if (res.status != NetworkResponse.SUCCESS) {
                Toast.makeText(context, res.errorMessage ?: getString(R.string.internet_connection_problem), Toast.LENGTH_SHORT).show()
                return@observe
            }
            // Distance and the four prices are read as doubles and kept in the view model;
            // openSummary and optimize later read them back.
            val data = res.data as JsonObject
            viewModel.setOldEstimatePrice(data.get("distance").asDouble, data.get("normalPrice").asDouble, data.get("discount").asDouble,
                data.get("netPrice").asDouble, data.get("freeCredit").asDouble)
            estimated = true
            binding.bottomLayout.tvDistance.text = "${viewModel.oldDistance?.toFormatCurrency()} ${getString(R.string.km)}"
            binding.bottomLayout.netPrice.text = "฿${viewModel.oldNetPrice.toFormatCurrency()}"
        }
    }

    /**
     * The order as the summary, the estimate and create_job read it. The pay point is the one the
     * last summary kept.
     */
    private fun orderJson(start: LocalDateTime = LocalDateTime.now(), end: LocalDateTime? = null): JSONObject {
        val points = JSONArray()
        // cashFee is "Y" only at the index equal to the kept summary's payPoint. With no summary,
        // every point gets "N".
        locationAdapter.getPoints().forEachIndexed { i, p ->
            points.put(JSONObject().put("addressId", p.addressId).put("addressName", p.addressName ?: "").put("address", p.address ?: "")
                .put("contactName", p.contactName ?: "").put("contactPhone", p.contactPhone ?: "").put("floorNo", p.floorNo)
                .put("roomNo", p.roomNo).put("remark", p.remark).put("pickupType", p.pickupType).put("lat", p.lat).put("lng", p.lng)
                .put("cashFee", if (i == viewModel.orderSummary?.payPoint) "Y" else "N"))
        }
        val deliveryType = deliveryTypeAdapter.getSelectedDeliveryType()?.id
        // The login fields go in the body of every request. jobType repeats the delivery type id.
        return JSONObject().put("userName", User.getEmail()).put("password", User.getPassword()).put("facebookId", User.getFacebookId())
            .put("facebookTokenId", User.getFacebookToken()).put("channel", User.getChannel())
            .put("lang", LocaleManager.getLanguage(context)).put("locationList", points)
            .put("vehicleType", vehicleTypeAdapter.getSelectedVehicleType()?.id).put("deliveryType", deliveryType).put("jobType", deliveryType)
            .put("option", priceOptionAdapter.getSelectedJobOption().joinToString(",") { it.jobOptionId })
            .put("jobDate", start.toLocalDate().toString()).put("startTime", start.toLocalTime().toFormatHoursMinute())
            .put("finishTime", end?.toLocalTime()?.toFormatHoursMinute() ?: "").put("remark", viewModel.remark ?: "")
    }

    /**
     * Sends the route to API.API_OPTIMIZE. A shorter order is shown at once and offered with its
     * price; declining puts the points back as they were.
     */
    private fun optimize() {
        // Built on the main thread; callApi moves the network call to the IO dispatcher.
        val request = Request.Builder().url(API.getRealUrl(API.API_OPTIMIZE)).post(orderJson().toString().toRequestBody(API.M_JSON)).build()
        binding.bottomLayout.pbLoader.visible()
        viewLifecycleOwner.lifecycleScope.launch {
            val res = callApi(request)
            binding.bottomLayout.pbLoader.gone()
            // Set even on failure, so the button stays hidden after one attempt.
            optimizePerformed = true
            binding.btnOptimize.gone()
            if (res == null || res.optInt("responseCode") != 200) {
                Toast.makeText(context, res?.optString("responseDesc") ?: getString(R.string.internet_connection_problem), Toast.LENGTH_SHORT).show()
                return@launch
            }
            val newDistance = res.getDouble("distance")
            // Only a strictly shorter route is offered. For example, an old 12.4 km against a new
            // 12.4 km offers nothing, and with no old distance, 0.0 turns down every answer.
            if (newDistance >= (viewModel.oldDistance ?: 0.0)) return@launch
            val list = res.getJSONArray("locationList")
            // A copy of the current points is kept so that declining can put them back.
            viewModel.contactPointsBeforeOptimize = locationAdapter.getPoints().toMutableList()
            // Points are replaced before the dialog opens, so the new order is already on screen.
            locationAdapter.setPoints(List(list.length()) { Gson().fromJson(list.getJSONObject(it).toString(), ContactPoint::class.java) })
            OptimizeConfirmDialog(requireContext(), viewModel.oldDistance ?: 0.0, viewModel.oldNetPrice, newDistance, res.getDouble("netPrice"),
                { estimate() }, {
                    viewModel.contactPointsBeforeOptimize?.let { locationAdapter.setPoints(it) }
                    viewModel.contactPointsBeforeOptimize = null
                }).show()
        }
    }

    /**
     * Every point set and a delivery type priced; logged out, the form is kept and login opens,
     * its result going to the activity under request code REQ_LOG_IN.
     */
    private fun checkOrder(): Boolean {
        // The checks run in this order: empty point, login, then estimate. A failing check stops
        // the order and acts on its own.
        if (locationAdapter.isAnyPointEmpty()) {
            Toast.makeText(context, R.string.please_set_location_before_confirm, Toast.LENGTH_SHORT).show()
            return false
        }
        if (!User.isLoggedIn()) {
            saveState()
            activity?.startActivityForResult(Intent(context, LoginMainActivity::class.java), MenuActivity.REQ_LOG_IN)
            return false
        }
        // The user must tap again once the estimate started here has answered.
        if (!estimated) {
            estimate()
            return false
        }
        return true
    }

    private fun showTimePicker() {
        val picker = TimePickerDlg()
        picker.setFullScreen(true)
        picker.setOnActionListener(object : TimePickerDlg.OnActionListener {
            override fun onSubmit(view: View, selectDate: Date, startTime: Calendar, endTime: Calendar) {
                picker.dismiss()
                // The picked date is read in the device time zone. Only the hour and minute are
                // taken from each Calendar.
                val day = selectDate.toInstant().atZone(ZoneId.systemDefault()).toLocalDate()
                openSummary(day.atTime(startTime.get(Calendar.HOUR_OF_DAY), startTime.get(Calendar.MINUTE)),
                    day.atTime(endTime.get(Calendar.HOUR_OF_DAY), endTime.get(Calendar.MINUTE)))
            }

            override fun onCancel(view: View) {}
        })
        picker.show(childFragmentManager, null)
    }

    /**
     * A start of null orders now. The summary opens with the stored estimate; its promo box prices
     * the order again with the kept promo code.
     */
    private fun openSummary(start: LocalDateTime? = null, end: LocalDateTime? = null) {
        val begin = start ?: LocalDateTime.now()
        // An immediate order sends "now" as its start time, while begin still supplies today's
        // date.
        val order = orderJson(begin, end).apply { if (start == null) put("startTime", "now") }
        val promoAndPrice = PromoAndPrice().apply {
            normalPrice = viewModel.oldNormalPrice.formatCurrency(false)
            netPrice = viewModel.oldNetPrice.formatCurrency(false) + "฿"
            discount = viewModel.oldDiscount.formatCurrency(false)
            freeCredit = viewModel.oldDiscountFreeCredit.formatCurrency(false)
            distance = (viewModel.oldDistance ?: 0.0).formatCurrency(false)
            // A promo code in the order cache takes precedence over the one from the last summary.
            promo = ValteroApp.orderCache?.promoCode ?: viewModel.orderSummary?.promoCode ?: ""
        }
        // With no init data, the summary gets empty phone and remark lists.
        val init = sharedViewModel.getOrderInit()
        val summary = OrderSummaryDlg.newInstance(order.toString(), deliveryTypeAdapter.getSelectedDeliveryType(),
            vehicleTypeAdapter.getSelectedVehicleType(), ArrayList(priceOptionAdapter.getSelectedJobOption()), begin.toFormatDateDefault(),
            promoAndPrice, start == null, ArrayList(init?.confirmPhones ?: listOf()), ArrayList(init?.remarks ?: listOf()))
        summary.setFullScreen(true)
        // Answers from an earlier open are restored into the new dialog.
        viewModel.orderSummary?.let { summary.setInitDataSummary(it) }
        summary.setOnCancelClick { _, data ->
            viewModel.orderSummary = data
            data.remark?.let { viewModel.remark = it }
            summary.dismiss()
        }
        // The order, with its time, was built when the summary opened, so create uses the time
        // chosen then.
        summary.setOnSubmitClick { loading, data -> createJob(order, data, loading, summary) }
        summary.show(childFragmentManager, null)
    }

    /**
     * Posts the order with the summary's answers to API.CREATE_JOB; the new job's photos go up
     * before its detail opens.
     */
    private fun createJob(order: JSONObject, summary: ResponseOrderSummary, loading: ProgressDialog, dialog: OrderSummaryDlg) {
        val points = order.getJSONArray("locationList")
        // cashFee is written again from the submitted summary's payPoint, replacing what orderJson
        // set.
        for (i in 0 until points.length()) points.getJSONObject(i).put("cashFee", if (i == summary.payPoint) "Y" else "N")
        order.put("promoCode", summary.promoCode ?: "").put("confirmPhone", summary.confirmPhone).put("remark", summary.remark ?: "")
            .put("companyName", summary.companyName).put("companyAddress", summary.companyAddress).put("companyTaxId", summary.companyTaxId)
            .put("paymentType", User.getPaymentType())
        // Stored before the request, so a failed create keeps the answers for the next try.
        viewModel.orderSummary = summary
        summary.remark?.let { viewModel.remark = it }
        val request = Request.Builder().url(API.getRealUrl(API.CREATE_JOB)).post(order.toString().toRequestBody(API.M_JSON)).build()
        viewLifecycleOwner.lifecycleScope.launch {
            val res = callApi(request)
            // The loading dialog is dismissed on success and on failure alike.
            loading.dismiss()
            if (res == null || res.optInt("responseCode") != 200) {
                requireContext().createSimpleDialog(getString(R.string.error), res?.optString("responseDesc") ?: getString(R.string.internet_connection_problem),
                    getString(R.string.btn_ok)).show()
                return@launch
            }
            val jobId = res.getString("jobId")
            val host = requireActivity()
            // With no stored images, the job detail opens at once; otherwise it opens from the
            // upload's callback.
            val files = FileDirectory.loadImageList(host)
            if (files.isEmpty()) JobDetailActivityV2.startActivity(host, jobId, 0, true)
            else UploadToFirebaseService().initUpload(host, jobId, files) { JobDetailActivityV2.startActivity(host, jobId, 0, true) }
            // The summary is closed and the form reset right after the upload starts, without
            // waiting for it to finish.
            dialog.dismiss()
            onCreateJobSuccess()
        }
    }

    /**
     * The pickup is kept for the next order, which starts from it with no stops, options or
     * stored estimate.
     */
    private fun onCreateJobSuccess() {
        // The pickup is read before the form is reset.
        val pickup = locationAdapter.getPoint(0)
        LastLocationPref.from(requireContext()).setLastSaveLocation(Gson().toJson(pickup))
        ValteroApp.orderCache = null
        viewModel.clearDataWhenCreateJobSuccess()
        // The option list is pointed again at the delivery type that stays selected.
        deliveryTypeAdapter.getSelectedDeliveryType()?.let { priceOptionAdapter.selectJobType(it.id) }
        roundTrip = false
        locationAdapter.setRoundTrip(false)
        locationAdapter.setDefaultPoint(pickup)
        binding.btnOptimize.gone()
        // This reprices the route. With empty stops, estimate stops at its point check and leaves
        // the price blank.
        onPointsChange()
    }

    private suspend fun callApi(request: Request): JSONObject? = withContext(Dispatchers.IO) {
        // A network error, a null body (via !!) or text that is not JSON all come out as null,
        // which callers show as a connection problem.
        runCatching { JSONObject(OkHttpService.getClient().newCall(request).execute().body!!.string()) }.getOrNull()
    }

    companion object {
        /**
         * Job option ids, kept as strings, that mark a round trip.
         */
        private val ROUND_TRIP_OPTIONS = setOf("3", "4")
    }
}
