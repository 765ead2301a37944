/*
 * Loads wallet transactions page by page for a chosen date range and gives each request to the
 * screen as LiveData of loading, error or success states. The page counter and date bounds are
 * kept in the view model. selectFilter resets paging and sets the range, nextPage moves to the
 * next page, and setFinishedLoadAll marks the end when a page comes back short.
 */
package com.valtero.customer.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.valtero.customer.R
import com.valtero.customer.model.ReqWalletTransaction
import com.valtero.customer.model.ResWalletTransaction
import com.valtero.customer.model.State
import com.valtero.customer.repository.WalletRepository
import com.valtero.customer.services.User
import com.valtero.customer.utils.LocaleManager

import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

import timber.log.Timber

class WalletTransactionViewModel(
    application: Application,
    private val repo: WalletRepository
) : AndroidViewModel(application) {

    private var page = 0
    private val limit = 20
    private var startDate: LocalDate? = null
    private var toDate: LocalDate? = null
    /**
     * Becomes true once a page returns fewer than limit items, and is reset only by clearPage.
     */
    var finishedLoadAll = false
    private val context: Context by lazy { getApplication<Application>().applicationContext }

    fun apiGetTransaction(): LiveData<State<ResWalletTransaction>> = liveData {
        val lang = LocaleManager.getLanguage(context)
        // Page and dates are read when the liveData block starts, so changing them later does not
        // affect a request already made.
        val req = ReqWalletTransaction(
            limit = limit,
            page = page,
            lang = lang,
            fromDate = startDate,
            toDate = toDate
        )
        repo.getWalletTransaction(User.getEmail(), User.getPassword(), req)
            .onStart {
                emit(State.loading())
            }
            .catch {
                Timber.e(it)
                // The exception is only logged, and the observer sees a generic localized message.
                emit(State.error(context.getString(R.string.system_error)))
            }
            .collect {
                emit(State.success(it))
            }
    }

    fun clearPage() {
        page = 0
        finishedLoadAll = false
    }

    fun nextPage() {
        page++
    }

    fun isFirstPage() = (page == 0)

    fun setFinishedLoadAll(size: Int) {
        // With limit 20, a page of 12 items ends paging, but a page of exactly 20 leaves it open,
        // so one more request may return an empty page.
        if (size < limit) {
            finishedLoadAll = true
        }
    }

    fun selectFilter(position: Int) {
        clearPage()
        val today = LocalDate.now()

        /*Today,Yesterday,This Month,Last Month*/
        when (position) {
            0 -> {
                startDate = today
                toDate = today
            }
            1 -> {
                startDate = today.minusDays(1)
                toDate = today.minusDays(1)
            }
            2 -> {
                startDate = today.withDayOfMonth(1)
                toDate = today.with(TemporalAdjusters.lastDayOfMonth())
            }
            3 -> {
                // In January, minusMonths crosses the year, giving 1 to 31 December of the
                // previous year.
                startDate = today.minusMonths(1).withDayOfMonth(1)
                toDate = today.minusMonths(1).with(TemporalAdjusters.lastDayOfMonth())
            }
            else -> {
                startDate = null
                toDate = null
            }
        }
    }
}
