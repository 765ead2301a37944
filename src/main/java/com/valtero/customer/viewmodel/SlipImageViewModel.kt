/*
 * Turns a repository request that removes a slip into LiveData of loading, error and success
 * states, and holds job and driver strings that callers set. Each call to apiRemoveSlip builds a
 * new LiveData stream.
 */
package com.valtero.customer.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.valtero.customer.R
import com.valtero.customer.api.base.BaseResponse
import com.valtero.customer.model.ReqRemoveSlip
import com.valtero.customer.model.State
import com.valtero.customer.repository.JobRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import timber.log.Timber

class SlipImageViewModel(application: Application, private val jobRepository: JobRepository) :
    AndroidViewModel(application) {

    private val context by lazy { application.applicationContext }


    var jobId: String = ""
    var driverId: String = ""
    var driverName: String = ""

    /**
     * The liveData block runs once the result gains an active observer, so the request starts on
     * observation, not on the call.
     */
    fun apiRemoveSlip(req: ReqRemoveSlip): LiveData<State<BaseResponse>> = liveData {
        jobRepository.removeSlip(req)
            .onStart {
                emit(State.loading())
            }
            .catch {
                Timber.e(it)
                // Only upstream failures land here; the cause is logged and a generic message is
                // shown.
                emit(State.error(context.getString(R.string.system_error)))
            }
            .collect {
                emit(State.success(it))
            }
    }

}
