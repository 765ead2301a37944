/*
 * Turns splash-screen network calls into LiveData streams of loading, success and error states.
 * Each method wraps a repository Flow in a liveData builder. It emits loading when collection
 * starts, success for each value the flow yields, and an error state with a string resource
 * message if the flow throws. The builder runs only while the returned LiveData has an active
 * observer, and each call builds a new LiveData.
 */
package com.valtero.customer.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.valtero.customer.R
import com.valtero.customer.model.BaseResponse
import com.valtero.customer.model.ReqLaunchApp
import com.valtero.customer.model.ReqLogin
import com.valtero.customer.model.ResLogin
import com.valtero.customer.model.State
import com.valtero.customer.repository.GeneralRepository
import com.valtero.customer.repository.UserRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import okhttp3.ResponseBody
import timber.log.Timber

class SplashViewModel(
    application: Application,
    private val generalRepository: GeneralRepository,
    private val userRepository: UserRepository
) : AndroidViewModel(application) {
    /**
     * Resolved lazily, on first use, so the application is only looked up when an error message is
     * first built.
     */
    private val context: Context by lazy { getApplication<Application>().applicationContext }

    fun apiLaunchApp(req: ReqLaunchApp): LiveData<State<String>> = liveData {
        generalRepository.launchApp(req)
            .onStart { emit(State.loading()) }
            .catch {
                // The throwable is logged before being replaced by a generic message, so its
                // detail reaches only the log.
                Timber.e(it)
                // Launch and initial-data failures show system_error whatever the exception type,
                // while the version check and login below show error_timeout.
                emit(State.error(context.getString(R.string.system_error)))
            }
            .collect { emit(State.success(it)) }
    }

    fun apiInitialDataV2(): LiveData<State<ResponseBody>> = liveData {
        generalRepository.initialDataV2()
            .onStart { emit(State.loading()) }
            .catch {
                Timber.e(it)
                emit(State.error(context.getString(R.string.system_error)))
            }
            .collect { emit(State.success(it)) }
    }

    fun apiCheckSupportAppVersion(): LiveData<State<BaseResponse<Unit>>> = liveData {
        generalRepository.checkSupportAppVersion()
            .onStart { emit(State.loading()) }
            .catch {
                Timber.e(it)
                emit(State.error(context.getString(R.string.error_timeout)))
            }
            .collect { emit(State.success(it)) }
    }

    /**
     * Login runs through the user repository rather than the general one but follows the same
     * loading, success and error pattern.
     */
    fun apiLogin(req: ReqLogin): LiveData<State<ResLogin>> = liveData {
        userRepository.login(req)
            .onStart { emit(State.loading()) }
            .catch {
                Timber.e(it)
                emit(State.error(context.getString(R.string.error_timeout)))
            }
            .collect { emit(State.success(it)) }
    }
}
