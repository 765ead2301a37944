/*
 * Wraps JobRepository's job calls as LiveData of State objects for a job-detail screen and
 * supplies a realtime driver-location LiveData. Each api method turns a repository flow into a
 * liveData builder: it emits loading when collection starts, then success for each value, or one
 * error holding a localized message if the flow throws. The builder runs only while the returned
 * LiveData has an active observer. The tracking LiveData is cached in a field, so repeated calls
 * share one instance.
 */
package com.valtero.customer.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.google.firebase.database.FirebaseDatabase
import com.valtero.customer.R
import com.valtero.customer.ValteroApp
import com.valtero.customer.api.base.BaseResponse
import com.valtero.customer.livedata.TrackingDriverLiveData
import com.valtero.customer.model.LatLngItem
import com.valtero.customer.model.ReqCancelFixedDriver
import com.valtero.customer.model.ReqJobDetail
import com.valtero.customer.model.ResCancelFixedDriver
import com.valtero.customer.model.ResJobDetail
import com.valtero.customer.model.State
import com.valtero.customer.repository.JobRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import timber.log.Timber

class JobDetailViewModel(application: Application, private val jobRepository: JobRepository) : AndroidViewModel(application) {
    /**
     * Uses the application context, which outlives screens, so error-message lookups need no
     * Activity.
     */
    private val context: Context by lazy {
        getApplication<Application>().applicationContext
    }

    /**
     * Filled by getDriverTracking; public and mutable, so callers can also replace or clear it.
     */
    var trackingDriverLiveData: TrackingDriverLiveData? = null

    /**
     * These start empty and nothing in this class assigns them; callers set and read them.
     */
    var driverId = ""
    var driverName = ""
    var driverPromptPay = ""
    var driverVehicleType = ""

    /**
     * Each call builds a new LiveData and sends a new request; nothing is cached between calls.
     */
    fun apiJobDetail(req: ReqJobDetail): LiveData<State<ResJobDetail>> = liveData {
        jobRepository.jobDetail(req)
            .onStart { emit(State.loading()) }
            .catch { error ->
                Timber.e(error)
                // catch sees only exceptions from upstream, meaning the repository flow and
                // onStart. After it emits this error the flow completes, so no success follows.
                emit(State.error(context.getString(R.string.system_error)))
            }
            .collect { data ->
                emit(State.success(data))
            }
    }

    fun apiCancelJob(req: ReqJobDetail): LiveData<State<BaseResponse>> = liveData {
        jobRepository.cancelJob(req)
            .onStart { emit(State.loading()) }
            .catch { error ->
                Timber.e(error)
                emit(State.error(context.getString(R.string.system_error)))
            }
            .collect { data ->
                emit(State.success(data))
            }
    }

    //fixed job
    fun apiPostPoneJobTime(req: ReqCancelFixedDriver): LiveData<State<ResCancelFixedDriver>> = liveData {
        jobRepository.postPoneJobTime(req)
            .onStart { emit(State.loading()) }
            .catch { error ->
                Timber.e(error)
                emit(State.error(context.getString(R.string.system_error)))
            }
            .collect { data ->
                emit(State.success(data))
            }
    }

    fun apiCancelFixed(req: ReqCancelFixedDriver): LiveData<State<ResCancelFixedDriver>> = liveData {
        jobRepository.cancelFixed(req)
            .onStart { emit(State.loading()) }
            .catch { error ->
                Timber.e(error)
                emit(State.error(context.getString(R.string.system_error)))
            }
            .collect { data ->
                emit(State.success(data))
            }
    }

    //realtime
    fun getDriverTracking(valteroId: String): LiveData<LatLngItem> {
        // Decides between first-time creation and reuse; reuse never rebuilds the database
        // reference.
        if (trackingDriverLiveData == null) {
            // Built only on the first call, so valteroId is read only then; later calls reuse this
            // instance whatever id they pass.
            val databaseReference = FirebaseDatabase.getInstance().getReference(ValteroApp.app.getRealTimeDBName(context) + "/tracking")
                .child(valteroId)

            trackingDriverLiveData = TrackingDriverLiveData(databaseReference)
        } else {
            // An existing instance is asked to refresh rather than being recreated.
            trackingDriverLiveData?.refresh()
        }

        // The field is non-null here because the first branch assigns it and the second runs only
        // when it was already set.
        return trackingDriverLiveData!!
    }
}
