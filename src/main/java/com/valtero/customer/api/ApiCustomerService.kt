/*
 * Declares the customer backend's HTTP endpoints as Retrofit suspend functions. Retrofit generates
 * the implementation, and HttpClient.customerService binds it to a base URL, a Gson converter and
 * a shared OkHttp client. Each path has no leading slash, so it is resolved against that base URL,
 * and the same declarations serve both the full root and the shortened root. Gson serializes the
 * request bodies and decodes responses into the declared model types. Because no method returns a
 * Retrofit Response wrapper, a non-2xx status surfaces as an exception thrown from the suspending
 * call rather than as a returned value.
 */
package com.valtero.customer.api

import com.valtero.customer.api.base.BaseResponse
import com.valtero.customer.api.base.ResponseApi
import com.valtero.customer.model.BaseResponseV2
import com.valtero.customer.model.News
import com.valtero.customer.model.NewsUnreadItem
import com.valtero.customer.model.ReqAddFavoriteDriver
import com.valtero.customer.model.ReqBlockDriver
import com.valtero.customer.model.ReqCancelFixedDriver
import com.valtero.customer.model.ReqCheckSupportAppVersion
import com.valtero.customer.model.ReqCreateJobFullDay
import com.valtero.customer.model.ReqCreatedJob
import com.valtero.customer.model.ReqCreditLimit
import com.valtero.customer.model.ReqGenQrCode
import com.valtero.customer.model.ReqJobDetail
import com.valtero.customer.model.ReqJobRating
import com.valtero.customer.model.ReqLaunchApp
import com.valtero.customer.model.ReqLogin
import com.valtero.customer.model.ReqPostUserPdpa
import com.valtero.customer.model.ReqPostUserSetting
import com.valtero.customer.model.ReqPriceOptionV3
import com.valtero.customer.model.ReqRemoveSlip
import com.valtero.customer.model.ReqUploadSlip
import com.valtero.customer.model.ReqUserTier
import com.valtero.customer.model.ReqWalletPackagePay
import com.valtero.customer.model.ReqWalletRedeem
import com.valtero.customer.model.ReqWalletTransaction
import com.valtero.customer.model.ResCancelFixedDriver
import com.valtero.customer.model.ResCreateJobFullDay
import com.valtero.customer.model.ResCreditLimit
import com.valtero.customer.model.ResGenQrCode
import com.valtero.customer.model.ResGetPackageFullDay
import com.valtero.customer.model.ResGetUserSetting
import com.valtero.customer.model.ResGetWalletInfo
import com.valtero.customer.model.ResGetWalletPackages
import com.valtero.customer.model.ResJobDetail
import com.valtero.customer.model.ResLogin
import com.valtero.customer.model.ResOrderInit
import com.valtero.customer.model.ResPriceOptionV3
import com.valtero.customer.model.ResPromotion
import com.valtero.customer.model.ResUploadSlip
import com.valtero.customer.model.ResUserTier
import com.valtero.customer.model.ResUserTierPromotion
import com.valtero.customer.model.ResWalletPackagePay
import com.valtero.customer.model.ResWalletRedeem
import com.valtero.customer.model.ResWalletTransaction
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiCustomerService {
    @POST("v2/login")
    suspend fun login(
        @Body req: ReqLogin
    ): ResLogin

    /**
     * Returns the raw ResponseBody, so no converter runs and the caller must read and parse the
     * stream itself; the body can only be consumed once.
     */
    @GET("init_data_v2")
    suspend fun initialDataV2(): ResponseBody

    /**
     * Takes the same request and response types as getPriceOptionV4; the two differ only in their
     * path.
     */
    @POST("v3/price_option")
    suspend fun getPriceOption(
        @Body req: ReqPriceOptionV3
    ): List<ResPriceOptionV3>

    @POST("v4/price_option/lat_lng")
    suspend fun getPriceOptionV4(
        @Body req: ReqPriceOptionV3
    ): List<ResPriceOptionV3>

    @POST("v3/job/cancel-fixed")
    suspend fun cancelFixed(
        @Body req: ReqCancelFixedDriver
    ): ResCancelFixedDriver

    @POST("add_favorite_driver")
    suspend fun addFavoriteDriver(
        @Body req: ReqAddFavoriteDriver
    ): BaseResponse

    @POST("add_block_driver")
    suspend fun blockDriver(
        @Body req: ReqBlockDriver
    ): BaseResponse

    @POST("launch_app")
    suspend fun launchApp(
        @Body req: ReqLaunchApp
    ): String

    /**
     * Fully qualified because the imported name BaseResponse refers to the non-generic type in
     * api.base; this is the generic model class, parameterized here with Unit.
     */
    @POST("check_support_app_version")
    suspend fun checkSupportAppVersion(
        @Body req: ReqCheckSupportAppVersion
    ): com.valtero.customer.model.BaseResponse<Unit>

    @POST("slip/upload")
    suspend fun uploadSlip(
        @Body req: ReqUploadSlip
    ): ResUploadSlip

    @POST("slip/remove")
    suspend fun removeSlip(
        @Body req: ReqRemoveSlip
    ): BaseResponse

    /**
     * Wraps ResCreateJobFullDay in BaseResponseV2, whereas createJobFullDay returns that same
     * model unwrapped.
     */
    @POST("job/created")
    suspend fun createdJob(
        @Body req: ReqCreatedJob
    ): BaseResponseV2<ResCreateJobFullDay>

    @POST("cancel_created_job")
    suspend fun cancelJob(
        @Body req: ReqJobDetail
    ): BaseResponse

    @POST("job_rating")
    suspend fun jobRating(
        @Body req: ReqJobRating
    ): BaseResponse

    @POST("job_detail")
    suspend fun jobDetail(
        @Body req: ReqJobDetail
    ): ResJobDetail

    @POST("user/setting")
    suspend fun postUserSetting(
        @Body req: ReqPostUserSetting
    ): ReqPostUserSetting

    /**
     * userId fills the {user_id} path segment and lang is appended as a query parameter; for
     * example, userId 42 with lang "en" requests user/setting/42?lang=en.
     */
    @GET("user/setting/{user_id}")
    suspend fun getUserSetting(
        @Path("user_id") userId: Int,
        @Query("lang") lang: String
    ): ResGetUserSetting

    @POST("pdpa/customer")
    suspend fun postUserPdpa(
        @Body req: ReqPostUserPdpa
    ): BaseResponse

    @POST("user_tier")
    suspend fun getUserTier(
        @Body req: ReqUserTier
    ): ResUserTier

    /**
     * Fully qualified for the same name clash as checkSupportAppVersion, and the payload is a list
     * of tier promotions.
     */
    @POST("user_tier/promotions")
    suspend fun getUserTierPromotion(
        @Body req: ReqUserTier
    ): com.valtero.customer.model.BaseResponse<List<ResUserTierPromotion>>

    /**
     * Retrofit substitutes channel into the path and URL-encodes it as a path segment.
     */
    @GET("promotion/{channel}")
    suspend fun getPromotion(
        @Path("channel") channel: String
    ): ResPromotion

    /**
     * Username and Password travel as HTTP headers on every call; the other wallet methods,
     * createJobFullDay and getPackagesFullDay, take the same header pair.
     */
    @GET("wallet/info")
    suspend fun getWalletInfo(
        @Header("Username") username: String,
        @Header("Password") password: String
    ): ResGetWalletInfo

    @POST("wallet/history")
    suspend fun getWalletTransaction(
        @Header("Username") username: String,
        @Header("Password") password: String,
        @Body req: ReqWalletTransaction
    ): ResWalletTransaction

    /**
     * Shares its request and response types with genQrCodeInvoice, so the path alone decides
     * whether the QR code is generated for the wallet or for an invoice.
     */
    @POST("payment/wallet/qr/generate")
    suspend fun genQrCodeWallet(
        @Body req: ReqGenQrCode
    ): BaseResponseV2<ResGenQrCode>

    @POST("payment/invoice/qr/generate")
    suspend fun genQrCodeInvoice(
        @Body req: ReqGenQrCode
    ): BaseResponseV2<ResGenQrCode>

    @POST("wallet/redeem")
    suspend fun walletRedeem(
        @Header("Username") username: String,
        @Header("Password") password: String,
        @Body req: ReqWalletRedeem
    ): ResWalletRedeem

    /**
     * Returns ResCreateJobFullDay directly and, unlike createdJob, takes the Username and Password
     * headers.
     */
    @POST("fullday/api/v1/create_job")
    suspend fun createJobFullDay(
        @Header("Username") username: String,
        @Header("Password") password: String,
        @Body req: ReqCreateJobFullDay
    ): ResCreateJobFullDay

    @POST("wallet/packages/pay")
    suspend fun walletPackagePay(
        @Header("Username") username: String,
        @Header("Password") password: String,
        @Body req: ReqWalletPackagePay
    ): ResWalletPackagePay

    @GET("wallet/packages")
    suspend fun getWalletPackages(
        @Header("Username") username: String,
        @Header("Password") password: String
    ): ResGetWalletPackages

    /**
     * userGroupId is a String here, while the user ids in other methods are Int; it is substituted
     * into the {user_group_id} path segment, and the response is a bare list.
     */
    @GET("fullday/api/v1/packages/{user_group_id}")
    suspend fun getPackagesFullDay(
        @Header("Username") username: String,
        @Header("Password") password: String,
        @Path("user_group_id") userGroupId: String
    ): List<ResGetPackageFullDay>

    /**
     * Reuses the request and response types of cancelFixed, so postponing a job sends the same
     * body shape as cancelling a fixed driver.
     */
    @POST("v3/job/postpone")
    suspend fun postPoneJobTime(
        @Body req: ReqCancelFixedDriver
    ): ResCancelFixedDriver

    @POST("v2/company/credit-limit")
    suspend fun getCreditLimit(
        @Body req: ReqCreditLimit
    ): ResCreditLimit

    @GET("order/init/{user_id}")
    suspend fun getOrderInit(
        @Path("user_id") userId: Int
    ): ResOrderInit

    /**
     * Both arguments go into the query string, for example user_id=7&news_type=x, and the result
     * is a bare list, while the detail and unread-count calls below are wrapped in ResponseApi.
     */
    @GET("v2/news")
    suspend fun getNewsList(
        @Query("user_id") userId: Int,
        @Query("news_type") newsType: String
    ): List<News>

    @GET("v2/news/{news_id}")
    suspend fun getNewsDetail(
        @Path("news_id") newsId: String,
        @Query("user_id") userId: Int
    ): ResponseApi<News>

    @GET("v2/news/unread/count")
    suspend fun getNewsUnreadCount(
        @Query("user_id") userId: Int
    ): ResponseApi<NewsUnreadItem>
}
