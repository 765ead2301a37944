/*
 * Exposes three wallet requests to the UI as LiveData of State: fetching top-up packages, paying
 * for a package with a token, and redeeming. Each method reads the stored email and password,
 * calls the matching repository flow, emits loading when the flow starts and success for each
 * collected value. Any failure is logged and turned into one generic localized error message.
 * Every call builds a new LiveData, so each call starts its own request.
 */
package com.valtero.customer.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.valtero.customer.R
import com.valtero.customer.model.ReqWalletPackagePay
import com.valtero.customer.model.ReqWalletRedeem
import com.valtero.customer.model.ResGetWalletPackages
import com.valtero.customer.model.ResWalletPackagePay
import com.valtero.customer.model.ResWalletRedeem
import com.valtero.customer.model.State
import com.valtero.customer.repository.WalletRepository
import com.valtero.customer.services.User

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

import timber.log.Timber

class WalletTopUpViewModel(application: Application, private val repo: WalletRepository): AndroidViewModel(application) {
    /**
     * Resolved on first use; here it only serves to look up the error string.
     */
    private val context: Context by lazy { getApplication<Application>().applicationContext }
    var needReloadApi = false

    // "لیست پکیج‌ها" گرفتن از سرور
    fun apiWalletPackages(): LiveData<State<ResGetWalletPackages>> = liveData {
        // Credentials are read when the liveData block runs, so they reflect the current user at
        // that moment.
        val email = User.getEmail()
        val password = User.getPassword()
        repo.getWalletPackages(email, password).onStart {
            emit(State.loading())
        }.catch {
            Timber.e(it)
            // catch only sees failures from the repository flow and onStart, not from the collect
            // block; after it runs the flow ends, so no success follows.
            emit(State.error(context.getString(R.string.system_error)))
        }.collect {
            emit(State.success(it))
        }
    }

    // پرداخت "پکیج‌های شارژ کیف‌پول"
    fun apiWalletPackagePay(token: String): LiveData<State<ResWalletPackagePay>> = liveData {
        val email = User.getEmail()
        val password = User.getPassword()
        // The token is the only field sent in the payment request body.
        val req = ReqWalletPackagePay(token)
        repo.walletPackagePay(email, password, req).onStart {
            emit(State.loading())
        }.catch {
            Timber.e(it)
            emit(State.error(context.getString(R.string.system_error)))
        }.collect {
            emit(State.success(it))
        }
    }

    // درخواست "ریدیم کیف‌پول"
    fun apiWalletRedeem(req: ReqWalletRedeem): LiveData<State<ResWalletRedeem>> = liveData {
        val email = User.getEmail()
        val password = User.getPassword()
        repo.walletRedeem(email, password, req).onStart {
            emit(State.loading())
        }.catch {
            Timber.e(it)
            emit(State.error(context.getString(R.string.system_error)))
        }.collect {
            emit(State.success(it))
        }
    }
}
