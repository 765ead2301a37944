/*
 * Turns two repository Flows into LiveData of State for observers: promotions for the user's
 * channel, and full-day packages fetched with the stored email, password and user group. In each,
 * the Flow is collected inside a liveData block, results are emitted as success, and any upstream
 * exception is logged and replaced by a generic error string.
 */
package com.valtero.customer.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.valtero.customer.R
import com.valtero.customer.model.ResGetPackageFullDay
import com.valtero.customer.model.ResPromotion
import com.valtero.customer.model.State
import com.valtero.customer.repository.GeneralRepository
import com.valtero.customer.repository.JobRepository
import com.valtero.customer.services.User
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import timber.log.Timber

class MainHomeViewModel(
    application: Application,
    private val generalRepository: GeneralRepository,
    private val jobRepository: JobRepository
) : AndroidViewModel(application) {
    /**
     * Lazy, so the context is only resolved when an error message is first built.
     */
    private val context: Context by lazy { getApplication<Application>().applicationContext }
    /********************************************************** API **********************************************************/
    fun apiGetPromotion(): LiveData<State<ResPromotion>> = liveData {
        generalRepository
            .getPromotion(User.getChannel())
            .onStart {
                // Observers see loading before either a result or an error arrives.
                emit(State.loading())
            }.catch { e -> // catch from onStart, map, flowOn, ...
                Timber.e(e)
                emit(State.error(context.getString(R.string.system_error)))
            }
            .collect {
                emit(State.success(it))
            }
    }
    fun apiGetPackagesFullDay(): LiveData<State<List<ResGetPackageFullDay>>> = liveData{
        jobRepository
            .getPackagesFullDay(User.getEmail(), User.getPassword(), User.getUserGroup())
            .onStart {
            }.catch { e -> // catch from onStart, map, flowOn, ...
                Timber.e(e)
                emit(State.error(context.getString(R.string.system_error)))
            }
            .collect {
                emit(State.success(it))
            }
    }
}
