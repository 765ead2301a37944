/*
 * Fetches one news item's detail for the current user and hands it to the screen as a LiveData of
 * loading, success or error states. apiNewsDetail collects the repository flow inside a liveData
 * block: loading is emitted before the request starts, each result is wrapped as success, and any
 * failure is logged and turned into the generic system error text.
 */
package com.valtero.customer.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData

import com.valtero.customer.R
import com.valtero.customer.api.base.ResponseApi
import com.valtero.customer.model.News
import com.valtero.customer.model.State
import com.valtero.customer.repository.NewsRepository
import com.valtero.customer.services.User

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

import timber.log.Timber

class NewsDetailV2ViewModel(application: Application, private val newsRepository: NewsRepository)
    : AndroidViewModel(application) {

    /**
     * Resolved lazily, so the application context is first read when an error message needs it.
     */
    private val context: Context by lazy {
        getApplication<Application>().applicationContext
    }

    /**
     * The mutable holders newsId and news are not read or written by the code here.
     */
    var newsId: String? = null

    var news: News? = null

    fun apiNewsDetail(newsId: String): LiveData<State<ResponseApi<News>>> = liveData {
        newsRepository.getNewsDetail(User.getUserId(), newsId)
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
