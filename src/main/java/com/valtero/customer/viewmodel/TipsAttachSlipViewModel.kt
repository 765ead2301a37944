/*
 * Wraps the repository's slip upload in LiveData for a screen, mapping its progress to State
 * values: loading when collection starts, success for each result, or a generic error message
 * after logging a failure.
 */
package com.valtero.customer.viewmodel

import android.app.Application
import android.content.Context
import android.net.Uri

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.valtero.customer.R
import com.valtero.customer.model.ReqUploadSlip
import com.valtero.customer.model.ResUploadSlip
import com.valtero.customer.model.State
import com.valtero.customer.repository.JobRepository

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

import timber.log.Timber

class TipsAttachSlipViewModel constructor(
    application: Application,
    private val jobRepository: JobRepository
) : AndroidViewModel(application) {

    /**
     * Lazy, so the application context is fetched only when the error branch needs a string.
     */
    private val context: Context by lazy {
        getApplication<Application>().applicationContext
    }

    var uri: Uri? = null
    var filePath: String? = null

    var jobId: String = ""
    var driverId: String = ""


    /**
     * Each call returns a new LiveData that collects the flow once it is observed; a thrown error
     * ends it after one error state.
     */
    fun apiUploadSlip(req: ReqUploadSlip): LiveData<State<ResUploadSlip>> = liveData {
        jobRepository.uploadSlip(req)
            .onStart {
                emit(State.loading())
            }.catch {
                Timber.e(it)
                emit(
                    State.error(
                        context.getString(R.string.system_error)
                    )
                )
            }.collect {
                emit(State.success(it))
            }
    }
}
