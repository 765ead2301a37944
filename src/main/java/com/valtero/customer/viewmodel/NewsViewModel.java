/*
 * Forwards news list, news detail and unread-news requests to one repository built in the
 * constructor, and returns the repository's LiveData unchanged. When the view model is cleared, it
 * asks the repository to cancel the list and unread-list loads.
 */
package com.valtero.customer.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.valtero.customer.api.NetworkResponse;
import com.valtero.customer.api.base.ResponseApi;
import com.valtero.customer.api.repository.NewsRepository;
import com.valtero.customer.model.News;
import com.valtero.customer.model.NewsUnreadItem;

import java.util.List;

public class NewsViewModel extends ViewModel {

    private final NewsRepository repository;

    public NewsViewModel() {
        repository = new NewsRepository();
    }

    public LiveData<NetworkResponse<List<News>>> getNewsList(String type, int page) {
        return repository.newsList(type, page);
    }

    public LiveData<NetworkResponse<ResponseApi<News>>> getNewsDetail(String newsId, int userId) {
        return repository.newsDetail(newsId, userId);
    }

    public LiveData<NetworkResponse<ResponseApi<NewsUnreadItem>>> getNewsUnreadList(int page) {
        return repository.getNewsUnreadList(page);
    }

    @Override
    protected void onCleared() {
        // The list and unread-list requests are the only ones that get a cancel call here, so a
        // detail request is left to complete on its own.
        super.onCleared();
        repository.cancelNewsList();
        repository.cancelNewsUnreadList();
    }
}
