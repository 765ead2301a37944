/*
 * Holds the state of a full-day job summary screen and exposes two job-creation requests as
 * LiveData. Each request collects a repository flow inside a liveData builder. It emits loading
 * first, then success for each value, or a localized system-error message if the flow throws.
 */
package com.valtero.customer.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.valtero.customer.R
import com.valtero.customer.model.BaseResponseV2
import com.valtero.customer.model.FullDaySummaryFirst
import com.valtero.customer.model.ReqCreateJobFullDay
import com.valtero.customer.model.ReqCreatedJob
import com.valtero.customer.model.ResCreateJobFullDay
import com.valtero.customer.model.State
import com.valtero.customer.repository.JobRepository

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

import timber.log.Timber

class FullDaySummaryViewModel(application: Application, private val jobRepository: JobRepository) :
    AndroidViewModel(application) {

    var scrollToEnd = false

    /**
     * Must be assigned before it is first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var fullDaySummary: FullDaySummaryFirst
    var remark = ""
    var absolutePathImage: String? = null


    /**
     * Uses the application context, so string lookups in the error branches keep no reference to
     * an Activity.
     */
    private val context: Context by lazy { getApplication<Application>().applicationContext }

    fun apiCreateJobFullDay(
        username: String,
        password: String,
        req: ReqCreateJobFullDay
    ): LiveData<State<ResCreateJobFullDay>> = liveData {
        jobRepository.createJobFullDay(username, password, req)
            .onStart {
                emit(State.loading())
            }
            .catch {
                // catch handles only errors from the repository flow and onStart, not errors
                // thrown inside collect.
                Timber.e(it)
                emit(State.error(context.getString(R.string.system_error)))
            }
            .collect {
                emit(State.success(it))
            }
    }

    /**
     * Follows the same loading, error and success sequence without credentials, and returns the
     * result wrapped in BaseResponseV2.
     */
    fun apiCreatedJob(req: ReqCreatedJob): LiveData<State<BaseResponseV2<ResCreateJobFullDay>>> = liveData {
        jobRepository.createdJob(req)
            .onStart { emit(State.loading()) }
            .catch { e ->
                Timber.e(e)
                emit(State.error(context.getString(R.string.system_error)))
            }
            .collect { emit(State.success(it)) }
    }
}
