/*
 * Fetches the signed-in user's credit limit and reports each request's progress as LiveData. It
 * also keeps the latest result in a StateFlow, which decides whether the limit is shown. Only
 * successful emissions replace that value, so a failed call keeps the previous data.
 */
package com.valtero.customer.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.valtero.customer.R
import com.valtero.customer.model.CreditLimitData
import com.valtero.customer.model.ResCreditLimit
import com.valtero.customer.model.State
import com.valtero.customer.repository.CompanyRepository
import com.valtero.customer.services.User

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

import timber.log.Timber

class CreditLimitViewModel(
    application: Application,
    private val companyRepository: CompanyRepository
) : AndroidViewModel(application) {

    private val context: Context by lazy { getApplication<Application>().applicationContext }

    private val _creditLimitData = MutableStateFlow<CreditLimitData?>(null)
    val creditLimitData: StateFlow<CreditLimitData?> = _creditLimitData.asStateFlow()

    /**
     * True only when data exists, the limit is above zero and invoicing is enabled, so a limit of
     * 0.0 hides it; isInvoiceEnable is read again only when creditLimitData emits.
     */
    val shouldShowCreditLimit: Flow<Boolean> = creditLimitData.map {
        it != null && it.creditLimit > 0.0 && User.isInvoiceEnable()
    }

    /**
     * Each call builds a new LiveData, and its request starts once that LiveData is observed.
     */
    fun apiGetCreditLimit(): LiveData<State<ResCreditLimit>> = liveData {
        val email = User.getEmail()
        val password = User.getPassword()
        companyRepository.getCreditLimit(email, password)
            .onStart { emit(State.loading()) }
            .catch { e ->
                Timber.e(e)
                emit(State.error(context.getString(R.string.system_error)))
            }
            .collect {
                _creditLimitData.value = it.data
                emit(State.success(it))
            }
    }
}
