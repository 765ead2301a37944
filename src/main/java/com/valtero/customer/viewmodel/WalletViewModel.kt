/*
 * Loads wallet info using the stored user's email and password and exposes it as LiveData of
 * State. Observers get loading first, then success for each value the repository flow emits, or a
 * localized error message if it fails.
 */
package com.valtero.customer.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.valtero.customer.R
import com.valtero.customer.model.ResGetWalletInfo
import com.valtero.customer.model.State
import com.valtero.customer.repository.WalletRepository
import com.valtero.customer.services.User

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

import timber.log.Timber

class WalletViewModel(
    application: Application,
    private val repo: WalletRepository,
) : AndroidViewModel(application) {

    private val context: Context by lazy { getApplication<Application>().applicationContext }

    fun apiGetWalletInfo(): LiveData<State<ResGetWalletInfo>> = liveData {
        val email = User.getEmail()
        val password = User.getPassword()

        repo.getWalletInfo(
            username = email,
            password = password
        ).onStart {
                // onStart emits before the repository flow is collected, so loading always
                // precedes any result or error.
                emit(State.loading())
            }.catch { error ->
                Timber.e(error)
                // The raw error is only logged; the UI receives just the generic system error
                // string.
                emit(State.error(context.getString(R.string.system_error)))
            }.collect { res ->
                emit(State.success(res))
            }
    }

}
