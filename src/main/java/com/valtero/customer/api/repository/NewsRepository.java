package com.valtero.customer.api.repository;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtero.customer.api.CallApi;
import com.valtero.customer.api.NetworkResponse;
import com.valtero.customer.api.base.ResponseApi;
import com.valtero.customer.model.News;
import com.valtero.customer.model.NewsUnreadItem;
import com.valtero.customer.utils.ValteroLog;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class NewsRepository {

    private static final String TAG = "NewsRepository";
    /**
     * These hold the latest call handles for the cancel methods. Starting a new request replaces
     * the earlier handle, so the earlier call can no longer be cancelled here.
     */
    private Call callNewsList;
    private Call callNewsUnreadList;

    public NewsRepository() {
    }

    public MutableLiveData<NetworkResponse<List<News>>> newsList(String type, int page) {
        final MutableLiveData<NetworkResponse<List<News>>> liveData = new MutableLiveData<>();
        callNewsList = CallApi.call(null).getNewsList(type, page, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures post dataError here, not noInternet.
                liveData.postValue(NetworkResponse.dataError());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A missing body becomes an empty string before parsing.
                String responseStringBody = response.body() != null ? response.body().string() : "";
                ValteroLog.d(TAG, "Res news list : " + responseStringBody);
                Gson gson = new Gson();
                // The body is expected to be a bare JSON array of News with no envelope. Success
                // is posted for any HTTP status that delivers a body.
                List<News> list = gson.fromJson(responseStringBody, new TypeToken<List<News>>() {
                }.getType());
                liveData.postValue(NetworkResponse.success(list));
            }
        });
        return liveData;
    }

    /**
     * This cancels only the most recent newsList call, and does nothing if none was started. A
     * cancelled call reaches onFailure, so its LiveData still receives dataError.
     */
    public void cancelNewsList() {
        if (callNewsList != null)
            callNewsList.cancel();
    }

    public MutableLiveData<NetworkResponse<ResponseApi<News>>> newsDetail(String newsId, int userId) {
        final MutableLiveData<NetworkResponse<ResponseApi<News>>> liveData = new MutableLiveData<>();
        CallApi.call(null).getNewsDetail(newsId, userId, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                liveData.postValue(NetworkResponse.dataError());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStringBody = response.body() != null ? response.body().string() : "";
                ValteroLog.d(TAG, "Res news detail : " + responseStringBody);
                liveData.postValue(NetworkResponse.success(new Gson().fromJson(responseStringBody,
                        new TypeToken<ResponseApi<News>>() {
                        }.getType())));
            }
        });
        return liveData;
    }

    public MutableLiveData<NetworkResponse<ResponseApi<NewsUnreadItem>>> getNewsUnreadList(int limit) {
        final MutableLiveData<NetworkResponse<ResponseApi<NewsUnreadItem>>> liveData = new MutableLiveData<>();
        callNewsUnreadList = CallApi.call(null).getUnreadNews(limit, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                liveData.postValue(NetworkResponse.dataError());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String responseStringBody = response.body() != null ? response.body().string() : "";
                ValteroLog.d(TAG, "Res news unread list : " + responseStringBody);
                Gson gson = new Gson();
                // This reply is wrapped in the ResponseApi envelope. The TypeToken keeps the
                // generic NewsUnreadItem type for Gson.
                ResponseApi<NewsUnreadItem> newsUnreadItem = gson.fromJson(responseStringBody, new TypeToken<ResponseApi<NewsUnreadItem>>() {
                }.getType());
                liveData.postValue(NetworkResponse.success(newsUnreadItem));

            }
        });
        return liveData;
    }

    public void cancelNewsUnreadList() {
        if (callNewsUnreadList != null)
            callNewsUnreadList.cancel();
    }
}
