/*
 * Holds the driver rating screen's values and turns three repository requests (rating a job,
 * blocking a driver, adding a favorite driver) into LiveData streams of State. Each method builds
 * its own liveData block that collects the repository Flow. It emits loading when collection
 * starts, success for each response, and a generic localized error after logging any exception.
 * The var fields are plain state the UI sets and reads; none of these methods read them.
 */
package com.valtero.customer.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.valtero.customer.R
import com.valtero.customer.api.base.BaseResponse
import com.valtero.customer.model.ReqAddFavoriteDriver
import com.valtero.customer.model.ReqBlockDriver
import com.valtero.customer.model.ReqJobRating
import com.valtero.customer.model.State
import com.valtero.customer.repository.JobRepository
import com.valtero.customer.repository.UserRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import timber.log.Timber

class DriverRatingViewModel(
    application: Application,
    private val jobRepository: JobRepository,
    private val userRepository: UserRepository,
) :
    AndroidViewModel(application) {
    /**
     * Uses the application context so the error text lookup is not tied to any Activity.
     */
    private val context: Context by lazy { getApplication<Application>().applicationContext }

    var rateNumber: Int = 0
    var desc: String = ""
    var jobId: String = ""
    var driverId: String = ""
    var driverName: String = ""
    var driverPromptPay: String = ""
    var comment: String = ""

    /**
     * Each call returns a new LiveData, and the block runs once it is observed, so calling again
     * sends the request again.
     */
    fun apiJobRating(req: ReqJobRating): LiveData<State<BaseResponse>> = liveData {
        jobRepository.jobRating(req)
            .onStart {
                emit(State.loading())
            }
            .catch {
                Timber.e(it)
                emit(State.error(context.getString(R.string.system_error)))
            }
            .collect {
                emit(State.success(it))
            }
    }

    /**
     * Same loading, success and error pattern as apiJobRating.
     */
    fun apiBlockDriver(req: ReqBlockDriver): LiveData<State<BaseResponse>> = liveData {
        userRepository.blockDriver(req)
            .onStart {
                emit(State.loading())
            }
            .catch {
                Timber.e(it)
                emit(State.error(context.getString(R.string.system_error)))
            }
            .collect {
                emit(State.success(it))
            }
    }

    /**
     * Same pattern again; only the repository call differs.
     */
    fun apiAddFavoriteDriver(req: ReqAddFavoriteDriver): LiveData<State<BaseResponse>> = liveData {
        userRepository.addFavoriteDriver(req)
            .onStart {
                emit(State.loading())
            }
            .catch {
                Timber.e(it)
                emit(State.error(context.getString(R.string.system_error)))
            }
            .collect {
                emit(State.success(it))
            }
    }
}
