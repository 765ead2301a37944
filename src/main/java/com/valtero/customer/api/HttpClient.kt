/*
 * Builds Retrofit services for the customer and chat backends and picks each base URL through
 * getRealUrl, so demo mode points calls at the demo servers. Both factory methods share one lazily
 * created OkHttpClient with 60-second timeouts and one Gson instance with LocalDateTime and
 * LocalDate adapters. Each call still builds a fresh Retrofit and service proxy. Demo mode is read
 * from User only when a service is created, so a service obtained earlier keeps its earlier base
 * URL.
 */
package com.valtero.customer.api

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valtero.customer.services.User
import com.valtero.customer.utils.LocalDateTimeTypeAdapter
import com.valtero.customer.utils.LocalDateTypeAdapter
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class HttpClient {

    /**
     * Created on first use and then shared by every service this instance builds, so the
     * connection pool and timeouts are common to all of them.
     */
    private val okHttpClient: OkHttpClient by lazy {
        getClient()
    }

    private val gson: Gson by lazy {
        GsonBuilder()
            .registerTypeAdapter(LocalDateTime::class.java, LocalDateTimeTypeAdapter())
            .registerTypeAdapter(LocalDate::class.java, LocalDateTypeAdapter())
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            .create()
    }

    fun customerService(
        shortUrl: Boolean = false
    ): ApiCustomerService {
        // With shortUrl set, "api/" is removed after getRealUrl has run, so a root ending in
        // courier_api_prod/api/ becomes courier_api_prod/ and the demo root courier_api_dev/api/
        // is shortened the same way.
        val realUrl = if (shortUrl) {
            getRealUrl(API_CUSTOMER).replace("api/", "")
        } else {
            getRealUrl(API_CUSTOMER)
        }

        return Retrofit
            .Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .baseUrl(realUrl)
            .build()
            .create(ApiCustomerService::class.java)
    }

    fun chatService(): ApiChatService {
        val realUrl = getRealUrl(API_CHAT)

        return Retrofit
            .Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .baseUrl(realUrl)
            .build()
            .create(ApiChatService::class.java)
    }

    private fun getClient(): OkHttpClient {
        val client = OkHttpClient.Builder()
        client.connectTimeout(60, TimeUnit.SECONDS)
        client.writeTimeout(60, TimeUnit.SECONDS)
        client.readTimeout(60, TimeUnit.SECONDS)
        return client.build()
    }

    companion object {
        const val SUCCESS = 200
        const val SUCCESS_CODE = "200"

        private const val API_CUSTOMER = "https://www.courier.example/courier_api_prod/api/"
        private const val API_CUSTOMER2 = "https://www.courier.example/"
        private const val API_CUSTOMER_DEMO = "https://www.courier.example/courier_api_dev/api/"
        private const val API_CUSTOMER2_DEMO = "https://www.courier.example/"
        private const val API_CHAT = "https://chat.courier.example/"
        private const val API_CHAT_DEMO = "https://chatdev.courier.example/"

        // In demo mode, swaps production base URLs for their demo counterparts
        @JvmStatic
        fun getRealUrl(url: String): String {
            return if (User.isValteroDemo()) {
                // API_CUSTOMER is tested before API_CUSTOMER2 because API_CUSTOMER2 is a prefix of
                // it; in the other order, a production customer URL would take the second branch
                // and never be switched to the dev path.
                if (url.contains(API_CUSTOMER)) {
                    url.replace(API_CUSTOMER, API_CUSTOMER_DEMO)
                } else if (url.contains(API_CUSTOMER2)){
                    url.replace(API_CUSTOMER2, API_CUSTOMER2_DEMO)
                } else if (url.contains(API_CHAT)){
                    url.replace(API_CHAT, API_CHAT_DEMO)
                } else {
                    url
                }
            } else {
                url
            }
        }
    }
}
