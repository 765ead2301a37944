/*
 * Exposes loading and saving of user settings to the UI as LiveData streams of State. Each call
 * starts a fresh liveData block that picks "th" or "en" from the current locale and collects a
 * UserRepository flow. It emits loading when collection starts, then one success per item
 * received, or an error after logging. Nothing is cached, so every call issues its own request.
 */
package com.valtero.customer.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.valtero.customer.R
import com.valtero.customer.model.ReqPostUserSetting
import com.valtero.customer.model.ResGetUserSetting
import com.valtero.customer.model.State
import com.valtero.customer.repository.UserRepository
import com.valtero.customer.services.User
import com.valtero.customer.utils.LocaleManager
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import timber.log.Timber

class GeneralSettingViewModel(application: Application, private val userRepository: UserRepository) :
    AndroidViewModel(application) {
    /**
     * Resolved on first use from the Application, so no Activity context is held.
     */
    private val context: Context by lazy { getApplication<Application>().applicationContext }

    fun apiGetUserSetting(): LiveData<State<ResGetUserSetting>> = liveData {
        // Any locale other than Thai falls back to "en".
        val language = if (LocaleManager.isThaiLanguage(context)) "th" else "en"

        userRepository.getUserSetting(User.getUserId(), language).onStart {
            emit(State.loading())
        }.catch {
            Timber.e(it)
            emit(State.error(context.getString(R.string.system_error)))
        }.collect {
            emit(State.success(it))
        }
    }

    /**
     * Builds the request from the stored User credentials plus the caller's key-value pairs.
     */
    fun apiPostUserSetting(values: Map<String, String>): LiveData<State<ReqPostUserSetting>> = liveData {
        // The fifth constructor parameter keeps its default value
        val resPostSetting = ReqPostUserSetting(User.getEmail(),
                User.getPassword(),
                User.getFacebookId(),
                User.getFacebookToken(),
                userId = User.getUserId(),
                lang = if (LocaleManager.isThaiLanguage(context)) "th" else "en",
                values = values)
        userRepository.postUserSetting(resPostSetting).onStart {
            emit(State.loading())
        }.catch {
            Timber.e(it)
            emit(State.error(context.getString(R.string.system_error)))
        }.collect {
            emit(State.success(it))
        }
    }
}
