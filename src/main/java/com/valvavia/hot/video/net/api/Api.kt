/*
 * Declares the Retrofit HTTP endpoints the app calls, each returning an RxJava 2 Observable of a
 * parsed model or of a raw ResponseBody. Methods with a fixed path hit routes under /api on the
 * Retrofit base URL. Methods taking @Url use an address the caller builds, so the same interface
 * can also reach hosts or paths chosen at runtime. GET methods send their arguments as query
 * parameters, and @FormUrlEncoded POST methods send them as form fields. The companion object
 * holds the server root, read once, and relative paths for settings, task and withdrawal routes.
 */
package com.valvavia.hot.video.net.api

import com.valvavia.hot.video.model.AdTaskModel
import com.valvavia.hot.video.model.AuthorDetailModel
import com.valvavia.hot.video.model.AuthorMsgListModel
import com.valvavia.hot.video.model.CommonResponse
import com.valvavia.hot.video.model.CountBean
import com.valvavia.hot.video.model.DailyCheckBean
import com.valvavia.hot.video.model.DetailRequest
import com.valvavia.hot.video.model.FollowedBean
import com.valvavia.hot.video.model.FreeBonus
import com.valvavia.hot.video.model.HotModel
import com.valvavia.hot.video.model.InsPageIndexModel
import com.valvavia.hot.video.model.InsQueryHashModel
import com.valvavia.hot.video.model.InsUserModel
import com.valvavia.hot.video.model.JsBean
import com.valvavia.hot.video.model.LikedListModel
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.LoadModel
import com.valvavia.hot.video.model.MyOrderListModel
import com.valvavia.hot.video.model.PeriodOrderListModel
import com.valvavia.hot.video.model.ProductHistoryAwardModel
import com.valvavia.hot.video.model.ProductListModel
import com.valvavia.hot.video.model.ProductModel
import com.valvavia.hot.video.model.ProgressBean
import com.valvavia.hot.video.model.RecommendModel
import com.valvavia.hot.video.model.SearchAuthorList
import com.valvavia.hot.video.model.SettingModel
import com.valvavia.hot.video.model.SettingsBean
import com.valvavia.hot.video.model.ShareTaskModel
import com.valvavia.hot.video.model.TabListBean
import com.valvavia.hot.video.model.TabListIndexModel
import com.valvavia.hot.video.model.TagListBean
import com.valvavia.hot.video.model.VimeoBean
import com.valvavia.hot.video.model.WithModel
import com.valvavia.hot.video.model.WithdrawBean
import com.valvavia.hot.video.model.WithdrawHistoryBean
import com.valvavia.hot.video.net.BaseInterceptor

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Retrofit builds the implementation at runtime from these annotations. No request runs until the
 * returned Observable is subscribed, and the Observable return type requires an RxJava 2 call
 * adapter registered on the Retrofit instance.
 */
interface Api {
    /**
     * Both values go in the query string; for example, id "abc" with vn 3 produces
     * ?clientId=abc&vn=3 on the fixed path.
     */
    @GET("/api/config/js")
    fun fetchJs(@Query("clientId") id: String, @Query("vn") vn: Int): Observable<JsBean>

    @GET("/api/v1/index/tab/home")
    fun getData(@Query("num") num: Int, @Query("page") page: Int): Observable<WithModel>

    @GET("/api/v1/index/tab/list")
    fun getTabList(): Observable<TabListBean>

    /**
     * Retrofit adds query parameters in declaration order, so the request carries page, clientId,
     * vc and num in that sequence.
     */
    @GET("/api/v1/index/tab/rec")
    fun getList(@Query("page") page: Int, @Query("clientId") clientId: String, @Query("vc") vc: Int, @Query("num") num: Int): Observable<ListDataBean>

    /**
     * Kotlin callers that omit authorId send "-1", because the default lives in the
     * Kotlin-generated helper, and Retrofit only ever sees the value actually passed.
     */
    @GET("/api/v1/follow/list/rec")
    fun getRecommend(@Query("itemType") itemType: String, @Query("authorId") authorId: String = "-1"): Observable<FollowedBean>

    /**
     * url may be absolute or relative to the base URL, and page and num are appended to any query
     * string it already has; for example, "/x?type=a" with page 2 and num 10 becomes
     * /x?type=a&page=2&num=10.
     */
    @GET
    fun getTabData(@Url url: String, @Query("page") page: Int, @Query("num") num: Int): Observable<ListDataBean>

    @GET("/api/v1/index/tab/category/list")
    fun fetchTabListIndex(): Observable<TabListIndexModel>

    @Streaming
    @GET()
    fun fetchVideoInfo(@Url url: String): Observable<ResponseBody>

    /**
     * Gson reads the profile page JSON into InsPageIndexModel.
     */
    @GET()
    fun getInsDetail(@Url url: String): Observable<InsPageIndexModel>

    /**
     * The search text is appended as the query parameter to the caller-supplied url, after any
     * parameters that url already contains.
     */
    @GET
    fun searchIns(@Url url: String, @Query("query") query: String): Observable<InsUserModel>

    /**
     * Takes the complete next-page address, so any paging values must already be encoded into url.
     */
    @GET()
    fun searchInsNextPage(@Url url: String): Observable<InsQueryHashModel>

    /**
     * Streams the body in the same way as fetchVideoInfo, and the caller must close the returned
     * body.
     */
    @Streaming
    @GET()
    fun downloadPicFromNet(@Url url: String): Observable<ResponseBody>

    /**
     * Fields are sent as application/x-www-form-urlencoded. The target path comes from url even
     * though it is declared last, and authorId travels as its decimal text.
     */
    @FormUrlEncoded
    @POST
    fun sendMsg(@Field("clientId") clientId: String, @Field("authorId") authorId: Int, @Field("data") data: String, @Url url: String): Observable<CommonResponse>

    @FormUrlEncoded
    @POST("/api/v1/device/token/refresh")
    fun refreshToken(@Field("token") token: String, @Field("clientId") clientId: String): Observable<CommonResponse>

    /**
     * The argument named clientId is sent under the form name "checksum", and taskId goes out as
     * "id".
     */
    @FormUrlEncoded
    @POST
    fun adTask(@Url url: String, @Field("id") taskId: String, @Field("checksum") clientId: String): Observable<AdTaskModel>

    @FormUrlEncoded
    @POST("/api/third/video/library")
    fun addVideo(@Field("clientId") clientId: String,
                 @Field("videoId") videoId: Int,
                 @Field("library") library: String,
                 @Field("cate") cate: String): Observable<CountBean>

    @FormUrlEncoded
    @POST("/api/v1/follow/add")
    fun follow(@Field("itemType") itemType: String,
               @Field("clientId") clientId: String,
               @Field("itemId") itemId: Int): Observable<CommonResponse>

    /**
     * Unlike follow, this sends a free-form data string and a uniqueKey under a channel, with no
     * numeric itemId.
     */
    @FormUrlEncoded
    @POST("/api/v1/follow/addMockFollow")
    fun followSearch(@Field("channel") channel: String,
                     @Field("clientId") clientId: String,
                     @Field("data") dataStr: String,
                     @Field("uniqueKey") key: String): Observable<CommonResponse>

    @FormUrlEncoded
    @POST("/api/v1/follow/cancel")
    fun cancelFollow(@Field("itemType") itemType: String,
                     @Field("clientId") clientId: String,
                     @Field("itemId") itemId: Int): Observable<CommonResponse>

    /**
     * videoId is converted to text with toString, so a Long 42 is sent as "42" while a Double 42.0
     * is sent as "42.0".
     */
    @FormUrlEncoded
    @POST("/api/v1/consumption/count")
    fun count(@Field("videoId") videoId: Number,
              @Field("name") name: String,
              @Field("action") action: String,
              @Field("clientId") clientId: String): Observable<CountBean>

    /**
     * Posts to the same route as count, but with no videoId or action field, only name, query and
     * clientId.
     */
    @FormUrlEncoded
    @POST("/api/v1/consumption/count")
    fun countSearch(@Field("name") name: String,
                    @Field("query") query: String,
                    @Field("clientId") clientId: String): Observable<CountBean>

    @FormUrlEncoded
    @POST("/api/third/video/list")
    fun searchAuthorList(@Field("clientId") clientId: String,
                         @Field("channel") channel: String,
                         @Field("url") url: String): Observable<SearchAuthorList>

    @GET
    fun fetchAuthorList(@Url url: String): Observable<AuthorMsgListModel>

    @GET
    fun getDetail(@Url detailUrl: String): Observable<DetailRequest>

    @GET
    fun getVimeoMsg(@Url detailUrl: String): Observable<VimeoBean>

    @GET("/api/v1/follow/videoList")
    fun getFollow(@Query("num") num: Int, @Query("start") start: Int): Observable<ListDataBean>

    @GET("/api/v1/consumption/list")
    fun getLiked(@Query("type") type: String, @Query("start") start: Int, @Query("num") num: Int): Observable<LikedListModel>

    @GET("/api/v1/search/related")
    fun fetchHot(@Query("channel") channelList: String, @Query("num") num: Int): Observable<HotModel>

    /**
     * The itemType query value comes from the parameter named channelList.
     */
    @GET("/api/v1/follow/list")
    fun fetchFollowed(@Query("itemType") channelList: String, @Query("start") start: Int, @Query("num") num: Int): Observable<FollowedBean>

    /**
     * The userId argument is sent as the uniqueKey query parameter.
     */
    @GET("/api/v1/author/info")
    fun getOriginAuthorInfo(@Query("uniqueKey") userId: String, @Query("channel") channel: String): Observable<AuthorDetailModel>

    @GET("/api/v1/author/videoList")
    fun getAuthorList(@Query("authorId") authorId: String, @Query("start") start: Int, @Query("num") num: Int): Observable<ListDataBean>

    @GET
    fun fetchSetting(@Url url: String): Observable<SettingModel>

    @GET
    fun fetchProgress(@Url url: String): Observable<ProgressBean>

    @GET
    fun fetFreeBonus(@Url url: String): Observable<FreeBonus>

    @GET
    fun dailyCheck(@Url url: String): Observable<DailyCheckBean>

    @GET("/api/v1/index/tab/tag/list")
    fun loadRecommendTagList(): Observable<TagListBean>

    /**
     * shareSource is appended as the source query parameter to whatever url the caller supplies.
     */
    @GET
    fun shareTask(@Url url: String,
                  @Query("source") shareSource: String): Observable<ShareTaskModel>


    @GET("/api/v1/index/tab/tag/video")
    fun loadTagVideos(@Query("start") start: Int,
                      @Query("tagId") tagId: Int,
                      @Query("num") num: Int): Observable<ListDataBean>

    @GET("/api/v1/index/tab/video/top")
    fun loadTopVideos(@Query("start") start: Int,
                      @Query("type") type: String,
                      @Query("num") num: Int): Observable<ListDataBean>

    @GET("/api/v1/index/tab/load")
    fun load(): Observable<LoadModel>

    @GET("/api/v1/index/tab/hot")
    fun loadTopData(): Observable<RecommendModel>

    @FormUrlEncoded
    @POST("/api/v1/duobao/coin/consume")
    fun consume(@Field("num") num: Int): Observable<CommonResponse>

    @GET("/api/v1/duobao/product/award/list")
    fun getProductHistoryList(@Query("productId") productId: String,
                              @Query("num") num: Int,
                              @Query("start") start: Int): Observable<ProductHistoryAwardModel>

    @GET("/api/v1/duobao/period/order/list")
    fun getPeriodOrderList(@Query("periodId") periodId: String): Observable<PeriodOrderListModel>

    @GET("/api/v1/duobao/order/list")
    fun getMyOrderList(@Query("start") start: Int,
                       @Query("num") num: Int): Observable<MyOrderListModel>

    @GET("/api/v1/duobao/period/list")
    fun getProductList(@Query("num") num: Int,
                       @Query("start") start: Int): Observable<ProductListModel>

    @GET("/api/v1/duobao/period/detail")
    fun getProductDetailWithPeriod(@Query("periodId") periodId: String,
                                   @Query("productId") productId: String): Observable<ProductModel>

    /**
     * productId and the amount argument, sent under the name times, both travel in the query
     * string of this GET.
     */
    @GET("/api/v1/duobao/order/add")
    fun orderProduct(@Query("productId") productId: String,
                     @Query("times") amount: Int): Observable<CommonResponse>

    /**
     * The key argument is sent as the status query parameter.
     */
    @GET("/api/v1/push/calcStatus")
    fun sendPushResult(@Query("uniqueId") uniqueId: String,
                       @Query("status") key: String): Observable<CommonResponse>

    @FormUrlEncoded
    @POST
    fun withdraw(@Url url: String,
                 @Field("email") email: String,
                 @Field("multiple") multiple: String): Observable<WithdrawBean>

    @GET
    fun fetchWithDrawHistory(@Url url: String): Observable<WithdrawHistoryBean>

    /**
     * When desc is null, Retrofit skips that field, so the form carries only clientId and videoId.
     */
    @FormUrlEncoded
    @POST("/api/third/video/failed")
    fun reportError(@Field("clientId") clientId: String,
                    @Field("videoId") videoId: Int,
                    @Field("desc") desc: String?): Observable<CountBean>

    @GET("/api/v1/device/load")
    fun start(): Observable<SettingsBean>

    @GET
    fun loadVideos(@Url url: String): Observable<ListDataBean>

    companion object {
        // Evaluated once, when the companion is initialised. If BaseInterceptor.SERVER is null at
        // that moment, the built-in default host is used. Because the result is stored in a val,
        // later changes to SERVER are not picked up.
        val API_ = BaseInterceptor.SERVER ?: "https://api.backend.example"
        // Holds exactly the same string as API_.
        val API = API_
        // These paths start with /v1 rather than the /api/v1 used in the annotations above. Each
        // begins with a slash, so resolving one against a base URL replaces that base URL's whole
        // path.
        val SETTING = "/v1/settings"
        //抖币任务
        private const val FREE_COINS = "/v1/task/free_coins"
        //抖币任务
        val DAILY_CHECK = "/v1/task/daily_check_in"
        //抖币进度
        val DAILY_CHECK_PROGRESS = "/v1/task/daily_check_in/progress"
        private const val WITHDRAW_HISTORY = "/v1/withdrawal/history"
        val WITHDRAW = "/v1/withdrawal"
        private const val SHARE_TASK = "/v1/task/share"
        val AD_TASK = "/v1/task/ad"
    }
}
