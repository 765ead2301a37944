/*
 * Wraps two user-tier repository calls as LiveData of State, built with the liveData coroutine
 * builder. Each call returns a new LiveData whose flow emits loading on start, success for each
 * collected item, or a localized system error after logging the exception. The tier and promotions
 * holders are kept for views, and neither request method writes to them.
 */
package com.valtero.customer.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import com.valtero.customer.R
import com.valtero.customer.model.BaseResponse
import com.valtero.customer.model.ReqUserTier
import com.valtero.customer.model.ResUserTier
import com.valtero.customer.model.ResUserTierPromotion
import com.valtero.customer.model.State
import com.valtero.customer.repository.UserRepository
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import timber.log.Timber

class TierViewModel(
    application: Application,
    private val userRepository: UserRepository
) : AndroidViewModel(application) {
    /**
     * Resolved on first use, and only needed to read the error string.
     */
    private val context: Context by lazy { getApplication<Application>().applicationContext }

    val tier: MutableLiveData<String> by lazy { MutableLiveData() }
    /**
     * Starts as an empty list so observers never get null. Being a var, reassigning it leaves
     * earlier observers on the old instance.
     */
    var promotions = MutableLiveData<List<ResUserTierPromotion>>(emptyList())


    fun apiGetUserTier(req: ReqUserTier): LiveData<State<ResUserTier>> {

        return liveData {

            userRepository.getUserTier(req)
                .onStart {
                    emit(State.loading())
                }
                .catch { exception ->
                    Timber.e(exception)
                    // The catch only sees failures from the repository flow and onStart, not from
                    // the collect below.
                    emit(State.error(context.getString(R.string.system_error)))
                }
                .collect{ result ->
                    emit(State.success(result))
                }
        }
    }
    /**
     * Follows the same loading, error and success sequence as apiGetUserTier, but the success
     * value stays wrapped in BaseResponse.
     */
    fun apiGetTierPromotion(req: ReqUserTier): LiveData<State<BaseResponse<List<ResUserTierPromotion>>>> {

        return liveData {

            userRepository.getUserTierPromotion(req)
                .onStart {
                    emit(State.loading())
                }
                .catch { exception ->
                    Timber.e(exception)
                    emit(State.error(context.getString(R.string.system_error)))
                }
                .collect{ result ->
                    emit(State.success(result))
                }
        }
    }

}
