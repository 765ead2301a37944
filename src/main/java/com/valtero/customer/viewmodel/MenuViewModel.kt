package com.valtero.customer.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.valtero.customer.R
import com.valtero.customer.api.base.ResponseApi
import com.valtero.customer.model.NewsUnreadItem
import com.valtero.customer.model.ResChatUnread
import com.valtero.customer.model.ResGetPackageFullDay
import com.valtero.customer.model.ResOrderInit
import com.valtero.customer.model.State
import com.valtero.customer.repository.ChatRepository
import com.valtero.customer.repository.GeneralRepository
import com.valtero.customer.repository.JobRepository
import com.valtero.customer.repository.NewsRepository
import com.valtero.customer.services.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Shared by the menu screen and its fragments: the loading bar, the full-day packages, the order
 * suggestions (loaded once for a logged-in user) and the unread badges.
 */
class MenuViewModel(
    application: Application,
    private val generalRepository: GeneralRepository,
    private val chatRepository: ChatRepository,
    private val newsRepository: NewsRepository,
    @Suppress("UNUSED_PARAMETER") jobRepository: JobRepository
) : AndroidViewModel(application) {
    private val context: Context by lazy { getApplication<Application>().applicationContext }

    val loading = MutableLiveData(false)
    val packagesFullDay = MutableLiveData<List<ResGetPackageFullDay>>(listOf())
    private var orderInit: ResOrderInit? = null

    init {
        if (User.isLoggedIn()) viewModelScope.launch {
            generalRepository.getOrderInit(User.getUserId()).catch { Timber.e(it) }.collect { orderInit = it }
        }
    }

    fun getOrderInit(): ResOrderInit? = orderInit

    fun apiGetChatRead(): LiveData<State<ResChatUnread>> = load(chatRepository.getUnreadRoomStatus(User.getEmail()))

    fun apiGetNewsUnreadCount(): LiveData<State<ResponseApi<NewsUnreadItem>>> =
        load(newsRepository.getNewsUnreadCount(User.getUserId()))

    private fun <T> load(flow: Flow<T>): LiveData<State<T>> = liveData {
        flow.onStart { emit(State.loading()) }
            .catch {
                Timber.e(it)
                emit(State.error(context.getString(R.string.system_error)))
            }
            .collect { emit(State.success(it)) }
    }
}
