package com.valtero.customer.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.valtero.customer.R
import com.valtero.customer.api.base.BaseResponse
import com.valtero.customer.model.ReqPostUserPdpa
import com.valtero.customer.model.State
import com.valtero.customer.repository.UserRepository

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

import timber.log.Timber

class PdpaViewModel(application: Application, private val userRepository: UserRepository)
    : AndroidViewModel(application) {

    private val context: Context by lazy {
        getApplication<Application>().applicationContext
    }

    /**
     * Sends the user's PDPA request and reports loading, success or error through a new LiveData
     * on every call, following the same flow-collecting pattern as the news detail model.
     */
    fun apiPostUserPdpa(reqPostUserPdpa: ReqPostUserPdpa): LiveData<State<BaseResponse>> = liveData {
        userRepository.postUserPdpa(reqPostUserPdpa)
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
