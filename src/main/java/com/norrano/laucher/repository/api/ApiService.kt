/*
 * Declares the HTTP contract the app uses to reach one backend, plus a factory that turns that
 * contract into a working client. Each method maps to one server path. Retrofit builds the request
 * from the annotations, sends form fields, query parameters or a multipart file, and decodes the
 * JSON reply with Gson into the named response class. Methods for a signed-in user take a token
 * string first and send it in a header named token. All methods are suspend, so callers run them
 * from a coroutine and get back either the decoded body or an exception.
 */
package com.norrano.laucher.repository.api

import com.norrano.appmarket.data.LoginResponse
import com.norrano.laucher.data.ActivityInfoResponse
import com.norrano.laucher.data.AttentionResponse
import com.norrano.laucher.data.BaseResponse
import com.norrano.laucher.data.CollectResponse
import com.norrano.laucher.data.DownLoadResponse
import com.norrano.laucher.data.JinPinResponse
import com.norrano.laucher.data.MeetInfoResponse
import com.norrano.laucher.data.OrderResponse
import com.norrano.laucher.data.PassWordResponse
import com.norrano.laucher.data.PersonResponse
import com.norrano.laucher.data.SendCodeResponse
import com.norrano.laucher.data.ShopResponse
import com.norrano.laucher.data.SponosorActivityResponse
import com.norrano.laucher.data.UpdateShopResponse
import com.norrano.laucher.data.UserBeanResponse
import com.norrano.laucher.repository.data.ConfDeployResponse
import com.norrano.laucher.repository.data.ConfListBean
import com.norrano.laucher.repository.data.HuoDongResponse

import java.util.concurrent.TimeUnit

import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Every path here starts with a slash, except the one in getJinPinList. A leading slash resolves
 * against the host root of the base URL, so the slash only matters if the base URL ever gains a
 * path segment.
 */
interface ApiService {
    /**
     * Sends the installed versionCode, packageName and device as form fields. The same path is
     * also declared by checkVersionForLogin, which decodes the reply into LoginResponse instead of
     * DownLoadResponse.
     */
    @POST("/api/version/update")
    @FormUrlEncoded
    suspend fun checkversion(@Field("versionCode") versionCode: String,
                             @Field("packageName") packageName: String,
                             @Field("device") device: String
    ): DownLoadResponse


    /**
     * No token header is sent, so this can run before any login. The event field is passed through
     * as given and is presumably matched on the server against the event later sent to login.
     */
    @POST("/api/sms/send")
    @FormUrlEncoded
    suspend fun sendCode(
        @Field("mobile") mobile: String,
        @Field("event") event: String,
        @Field("device_plat") device_plat: String
    ): SendCodeResponse

    /**
     * Password login for users with no token yet. The decoded LoginResponse is the only place in
     * this contract where a result could supply one.
     */
    @POST("/api/account/index/login")
    @FormUrlEncoded
    suspend fun loginUseAccount(
        @Field("username") username: String,
        @Field("password") password: String
    ): LoginResponse

    /**
     * Mobile login with a one-time code. It takes the mobile and event pair used in sendCode
     * together with the captcha that was received.
     */
    @POST("/api/account/index/mobilelogin")
    @FormUrlEncoded
    suspend fun login(
        @Field("mobile") mobile: String,
        @Field("event") event: String,
        @Field("captcha") captcha: String
    ): LoginResponse


    /**
     * Shares its path and fields with checkversion. Only the Kotlin return type differs, so Gson
     * maps the same JSON onto LoginResponse fields, and any field absent from the reply stays at
     * its default.
     */
    @POST("/api/version/update")
    @FormUrlEncoded
    suspend fun checkVersionForLogin(
        @Field("versionCode") versionCode: String,
        @Field("packageName") packageName: String,
        @Field("device") device: String
    ): LoginResponse

    /**
     * Every form field is required and non-null. Kotlin callers therefore pass an empty string,
     * not null, for a value they want to leave blank.
     */
    @POST("/api/homepage/center/add_activity")
    @FormUrlEncoded
    suspend fun addActivity(@Header("token") token: String,
        @Field("thumb") thumb: String,
        @Field("name") name: String,
        @Field("summary") summary: String,
        @Field("startTime") startTime: String,
        @Field("shop_id") shop_id: String,
        @Field("duration") duration: String
    ): BaseResponse

    /**
     * Updates a shop by shop_id. Logo and thumb are plain strings, so an image must already be
     * uploaded, for example with uploadImage, and its reference passed here.
     */
    @POST("/api/shop/shop/edit")
    @FormUrlEncoded
    suspend fun editShop(
        @Header("token") token: String,
        @Field("name") name: String,
        @Field("logo") logo: String,
        @Field("shop_id") shop_id: String,
        @Field("intro") intro: String
        , @Field("thumb") thumb: String
    ): BaseResponse

    /**
     * Sent as a GET, so ids travels in the query string rather than in a request body.
     */
    @GET("/api/order/confirm/order")
    suspend fun confirmOrder(
        @Header("token") token: String,
        @Query("ids") ids: String
    ): BaseResponse

    /**
     * Applies one status value to the given ids. If ids holds more than one id, the caller joins
     * them into a single string, because the field is sent exactly as given.
     */
    @POST("/api/shop/courses/operate")
    @FormUrlEncoded
    suspend fun coursesOperate(
        @Header("token") token: String,
        @Field("ids") ids: String,
        @Field("status") status: String

    ): BaseResponse

    @POST("/api/homepage/center/edit_activity")
    @FormUrlEncoded
    suspend fun editActivity(
        @Header("token") token: String,
        @Field("ids") ids: String,
        @Field("thumb") thumb: String,
        @Field("name") name: String,
        @Field("summary") summary: String,
        @Field("startTime") startTime: String,
        @Field("shop_id") shop_id: String,
        @Field("duration") duration: String

    ): BaseResponse
    /**
     * Takes no token and no paging, so it returns whatever the server gives for an anonymous
     * request.
     */
    @GET("api/activity/activity/list")
    suspend fun getJinPinList(
    ): JinPinResponse

    /**
     * In this and the other paged calls, the Kotlin parameter page is sent under the query key
     * per_page, with limit as its own key. For example, page 2 with limit 10 becomes
     * per_page=2&limit=10.
     */
    @GET("/api/activity/activity/end_activity")
    suspend fun getEndActivity(@Header("token") token: String,
                               @Query("per_page") page: Int,
                               @Query("limit") limit: Int,
                               @Query("shop_id") shop_id: String,
                               @Query("storeId") storeId: String
    ): HuoDongResponse

    /**
     * Paged like the other list calls, but the reply decodes into ShopResponse.
     */
    @GET("/api/shop/courses/all_shop")
    suspend fun getAllShop(@Header("token") token: String,
        @Query("per_page") page: Int,
        @Query("limit") limit: Int
    ): ShopResponse

    /**
     * Uses the same path as getShopClassListById, but sends only the token and paging. The
     * shop_id, storeId and role_type filters are left out of the query entirely.
     */
    @GET("/api/activity/activity/begin_activity")
    suspend fun getBeginList(@Header("token") token: String,
        @Query("per_page") page: Int,
        @Query("limit") limit: Int
    ): HuoDongResponse
    /**
     * Looks up configuration for one conference by conf_id. The reply decodes into
     * ConfDeployResponse from the repository data package.
     */
    @GET("/api/conference/config")
    suspend fun getConfig(@Header("token") token: String,
                            @Query("conf_id") conf_id: String
    ): ConfDeployResponse

    /**
     * Paged list keyed only by the caller's token.
     */
    @GET("/api/homepage/follow/list")
    suspend fun getAttentionList(@Header("token") token: String,
                     @Query("per_page") page: Int,
                     @Query("limit") limit: Int
    ): AttentionResponse

    @GET("/api/activity/activity/recommand_activity")
    suspend fun getRecommandList(@Header("token") token: String,
                     @Query("per_page") page: Int,
                     @Query("limit") limit: Int
    ): HuoDongResponse

    @GET("/api/homepage/center/address_list")
    suspend fun getAddressList(@Header("token") token: String,
                     @Query("per_page") page: Int,
                     @Query("limit") limit: Int
    ): UserBeanResponse
    /**
     * The lookup key is self_conf in a GET query. Compare getConfDetail2, which posts cid and
     * advice to a different path but decodes into the same MeetInfoResponse.
     */
    @GET("/api/conference/conf_detail")
    suspend fun getConfDetail(@Header("token") token: String,
                     @Query("self_conf") self_conf: String
    ): MeetInfoResponse

    /**
     * Posts cid and advice as form fields and reuses MeetInfoResponse for the reply.
     */
    @POST("/api/conference/info")
    @FormUrlEncoded
    suspend fun getConfDetail2(@Header("token") token: String,
                              @Field("cid") cid: String,
                              @Field("advice") advice: String
    ): MeetInfoResponse

    /**
     * Toggles a follow on uid. The operation to apply is picked by the ftype value, which is
     * passed through unchanged. The reply decodes into PassWordResponse.
     */
    @POST("/api/homepage/follow/operate")
    @FormUrlEncoded
    suspend fun followOperate(
        @Header("token") token: String,
        @Field("uid") uid: String,
        @Field("ftype") ftype: String

    ): PassWordResponse
    @GET("/api/activity/activity/detail")
    suspend fun getActivityDetail(@Header("token") token: String,
                               @Query("ids") ids: String
    ): ActivityInfoResponse

    @POST("/api/homepage/collect/operate")
    @FormUrlEncoded
    suspend fun collectOperate(
        @Header("token") token: String,
        @Field("id") id: String,
        @Field("ctype") ctype: String

    ): PassWordResponse
    /**
     * Same query shape as getHomePageList, including the tag filter, but a different path.
     */
    @GET("/api/homepage/center/publish")
    suspend fun getHomeJVBanList(@Header("token") token: String,
                         @Query("per_page") page: Int,
                         @Query("limit") limit: Int,
                         @Query("tag") tag: Int
    ): HuoDongResponse
    @GET("/api/homepage/collect/list")
    suspend fun getCollectList(@Header("token") token: String,
                                 @Query("per_page") page: Int,
                                 @Query("limit") limit: Int
    ): CollectResponse


    @GET("/api/homepage/center/list")
    suspend fun getHomePageList(@Header("token") token: String,
                                 @Query("per_page") page: Int,
                                 @Query("limit") limit: Int,
                                 @Query("tag") tag: Int
    ): HuoDongResponse

    /**
     * Lists items for the given uid, not for the token's own user, while still sending the token.
     */
    @GET("/api/homepage/account/list")
    suspend fun getJVBListById(@Header("token") token: String,
                                @Query("per_page") page: Int,
                                @Query("limit") limit: Int,
                                @Query("uid") uid: String
    ): HuoDongResponse

    /**
     * Adds role_type on top of the shop_id and storeId filters. Its path is shared with
     * getBeginList.
     */
    @GET("/api/activity/activity/begin_activity")
    suspend fun getShopClassListById(@Header("token") token: String,
                               @Query("per_page") page: Int,
                               @Query("limit") limit: Int,
                               @Query("shop_id") shop_id: String,
                                @Query("storeId") storeId: String,
                                @Query("role_type") role_type: String
    ): HuoDongResponse


    @GET("/api/activity/video/new_video")
    suspend fun getNewVideoList(@Header("token") token: String,
                                @Query("per_page") page: Int,
                                @Query("limit") limit: Int,
                                @Query("shop_id") shop_id: String,
                                @Query("storeId") storeId: String
    ): HuoDongResponse
    @GET("/api/activity/activity/new_activity")
    suspend fun getNewList(@Header("token") token: String,
                     @Query("per_page") page: Int,
                     @Query("limit") limit: Int
    ): HuoDongResponse

    /**
     * The Kotlin parameter tag is sent under the query key state. For example, tag 1 becomes
     * state=1.
     */
    @GET("/api/homepage/order/list")
    suspend fun getOrderList(@Header("token") token: String,
                     @Query("per_page") page: Int,
                     @Query("limit") limit: Int
        ,@Query("state") tag: Int
    ): OrderResponse

    @GET("/api/homepage/account/sponosor_activity")
    suspend fun getSponosorList(@Header("token") token: String,
                     @Query("per_page") page: Int,
                     @Query("limit") limit: Int
    ): SponosorActivityResponse

    @GET("/api/homepage/account/index")
    suspend fun getPersonInfo(@Header("token") token: String,
                                  @Query("uid") uid: String
    ): PersonResponse

    @GET("/api/order/join/activity")
    suspend fun joinMeet(@Header("token") token: String,
                         @Query("ids") ids: String
    ): BaseResponse
    /**
     * Several Kotlin parameter names differ from their wire keys: start_time is sent as startTime,
     * stop_time as stopTime, normal_password as normalPassword, and main_passsword as
     * mainPassword. All flags and times are sent as strings, in whatever format the caller
     * supplies.
     */
    @POST("/api/conference/create")
    @FormUrlEncoded
    suspend fun createMeet(
        @Header("token") token: String,
        @Field("name") name: String,
        @Field("detail") detail: String,
        @Field("startTime") start_time: String,
        @Field("stopTime") stop_time: String,
        @Field("normalPassword") normal_password: String,
        @Field("mainPassword") main_passsword: String,
        @Field("repeat") repeat: String,
        @Field("mainAudio") mainAudio: String,
        @Field("mainVideo") mainVideo: String,
        @Field("participantVideo") participantVideo: String,
        @Field("participantAudio") participantAudio: String,
        @Field("confMode") confMode: String,
        @Field("confdoc") confdoc: String,
    ): BaseResponse


    /**
     * Deletes the conference identified by cid.
     */
    @POST("/api/conference/del")
    @FormUrlEncoded
    suspend fun delMeet(
        @Header("token") token: String,
        @Field("cid") cid: String,
    ): BaseResponse
    /**
     * Adds a member by mobile with the nickname shown for them.
     */
    @POST("/api/homepage/account/add_members")
    @FormUrlEncoded
    suspend fun addMember(
        @Header("token") token: String,
        @Field("mobile") mobile: String,
        @Field("nickname") nickname: String,
    ): BaseResponse


    /**
     * Unlike the GET lists above, paging here is posted as limit and offset strings. For example,
     * limit "20" with offset "40" asks for the third page of 20.
     */
    @POST("/api/conference/all")
    @FormUrlEncoded
    suspend fun allConference(
        @Header("token") token: String,
        @Field("limit") limit: String,
        @Field("offset") offset: String,
    ): ConfListBean
    /**
     * Needs no token; the captcha from sendCode stands in for it. Both password and
     * confirm_password are sent as given, leaving the comparison to the caller or the server.
     */
    @POST("/api/account/index/resetpwd")
    @FormUrlEncoded
    suspend fun resetpassword(
        @Field("mobile") mobile: String,
        @Field("password") password: String,
        @Field("confirm_password") confirm_password: String,
        @Field("captcha") captcha: String,
    ): PassWordResponse

    /**
     * Sends nickname, newpassword and avatar together as one form, so each call sets all three
     * fields.
     */
    @POST("/api/account/index/profile")
    @FormUrlEncoded
    suspend fun updateAccount(
        @Header("token") token: String,
        @Field("nickname") nickname: String,
        @Field("newpassword") newpassword: String,
        @Field("avatar") avatar: String,
    ): BaseResponse

    @Multipart
    @POST("/api/common/upload")
    suspend fun uploadImage(
        @Header("token") token: String, @Part file: MultipartBody.Part
    ): UpdateShopResponse

    /**
     * Factory for the only way this contract is turned into a live client.
     */
    companion object {
        /**
         * Default host, used whenever the api.base.url system property is unset.
         */
        private const val BASE_URL = "https://www.learning-portal.example"
        /**
         * Each call builds a new OkHttpClient and Retrofit proxy. Two calls therefore share no
         * connection pool, and callers that want one pool keep a single instance.
         */
        fun create(): ApiService {
            // Request and response lines only, so tokens and passwords stay out of the log
            val logger =
                HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }

            // Only the connect timeout is set, to 15000 ms, which is 15 s. Read and write timeouts
            // keep OkHttp's defaults, and the logger runs as an application interceptor around
            // every call.
            val client = OkHttpClient.Builder()
                .addInterceptor(logger)
                .retryOnConnectionFailure(true)
                .connectTimeout(15000, TimeUnit.MILLISECONDS)
                .build()
            // The base URL is read once per create() call, so changing the property afterwards
            // does not affect existing instances. Gson decodes the suspend methods' bodies; the
            // RxJava2 adapter would only matter for methods returning Rx types.
            return Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", BASE_URL))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService::class.java)
        }
    }


}
