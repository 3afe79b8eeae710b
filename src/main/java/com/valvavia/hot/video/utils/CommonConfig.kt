/*
 * Holds the app-wide singleton that loads and hands out native ads from Facebook Audience Network,
 * MoPub and AdMob. It also runs the startup requests, tab-list loading, a rate-us counter and a
 * timed author crawl. Ad settings arrive through updateFbAds and updateMopubInfo, which build
 * per-page AdModel entries in adsManagerHashMap; fbIdManager and mopubIdManager let pages that use
 * the same placement id share one provider model. loadAdWithAdPage starts loads and the provider
 * listeners move each model's status. getAd reads that status to serve an ad, reload, retry after
 * a back-off, switch to MoPub or borrow a loaded ad from another page through getRandomAd. The
 * constructor restores the category list on a worker thread, and saveConfigData writes cageList to
 * the same private file for the next launch.
 */
package com.valvavia.hot.video.utils

import android.accounts.NetworkErrorException
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.LocaleList
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.valvavia.hot.video.App
import com.valvavia.hot.video.hack.NullStringToEmptyAdapterFactory
import com.valvavia.hot.video.model.AdModel
import com.valvavia.hot.video.model.AuthorData
import com.valvavia.hot.video.model.ChannelAccountBean
import com.valvavia.hot.video.model.Data
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.LoadModel
import com.valvavia.hot.video.model.SettingModel
import com.valvavia.hot.video.model.SettingsBean
import com.valvavia.hot.video.model.TabListIndexModel
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.config.Config
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.utils.log.SensorsLogUtils
import com.valvavia.hot.video.view.activity.LandingAdActivity
import com.facebook.ads.AdError
import com.facebook.ads.AudienceNetworkAds
import com.facebook.ads.NativeAdsManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.hwangjr.rxbus.RxBus
import com.mopub.nativeads.AdRendererRegistry
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.RequestParameters
import com.mopub.nativeads.ViewBinder
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.vidi.video.downloader.plus.R
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.EnumSet
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.text.Charsets
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The constructor is private, so the only instance is the companion's eagerly built one, and the
 * init block below runs once for it.
 */
class CommonConfig private constructor() {


    companion object {

        val TAG = "ad_config"

        @get:JvmName("instance")
        val instance: CommonConfig = CommonConfig()
        fun getInstance(): CommonConfig {
            return instance
        }
    }

    var recommendAuthors: ArrayList<ChannelAccountBean>? = ArrayList()

    var recommendHotVideos: ArrayList<ListDataBean.ItemListBean>? = ArrayList()

    //开关
    var switchOn: Boolean = false

    var coins: Int = 0
    /**
     * coins is the backing store and coin is a second view of it. Its accessors are renamed coin()
     * because the class also declares getCoin() and setCoin(Int) explicitly, which would otherwise
     * collide with the generated getter and setter.
     */
    var coin: Int
        @JvmName("coin") get() = coins
        @JvmName("coin") set(value) { coins = value }

    var msg = ""

    var rateUsBundleId = ""

    var currency: SettingModel.DataBean.UserBean.CurrencyBean? = null

    var currentTabPosition = 1

    var foryouOn: Boolean = false

    var cageList: ArrayList<TabListIndexModel.Category>? = null

    /**
     * Written only by loadTabListData, which replaces it with a non-empty itemList from a response
     * whose count is positive; other responses leave the previous list in place.
     */
    var videoList: ArrayList<ListDataBean.ItemListBean>? = null
        private set

    /**
     * Filled by restoreConfig on a worker thread, either from the bundled temp.json on first
     * launch or from the file written by saveConfigData; until that task finishes, readers on
     * other threads can still see null.
     */
    var originCageList: ArrayList<TabListIndexModel.Category>? = null
        private set

    private var isLandingPause = false

    var adIconClick: Boolean = false


    //点击广告的次数
    private var screenClickTimes = 0


    /**
     * Multiplier for each provider model's limit: limit = adNum * adShowMax. With adNum 3 and the
     * default 1, a loaded batch serves three ads before getAd requests a new one.
     */
    var adShowMax = 1
    var adWhenPlayDupCount = 4

    var shareMsg: String = ""
    private var disposable: Disposable? = null

    var landingMopubAd: NativeAd? = null
    var currentView: View? = null
        private set

    var isShowAnimation = false

    private var isFacebookInstalled = true
    var enableYTB = false

    /**
     * Compared directly with System.currentTimeMillis() in isShouldShowRateUs, so it holds an
     * epoch time in milliseconds; the default 0 means the time condition is met at once.
     */
    var rateUsAfterNHours: Long = 0
    /**
     * Every rateUsAfterSlideNum-th qualifying call of isShouldShowRateUs shows the prompt; because
     * it is used as a modulus, a value of 0 would throw ArithmeticException.
     */
    var rateUsAfterSlideNum = 4
    private var slideNum = 0

    var phVideoCoins = 30

    var landingAdModel: AdModel? = null

    /**
     * Built once in init with NullStringToEmptyAdapterFactory registered; restoreConfig and the
     * author crawl dereference it with !!.
     */
    var gson: Gson? = null
        private set
    var dbSwitch = false
    var adMobConfig = ArrayList<SettingsBean.DataBean.ConfigBean.AdSwitchBean>()
    var mopubConfig = ArrayList<SettingsBean.DataBean.ConfigBean.AdSwitchBean>()
    /**
     * One AdModel per ad page type such as forYou, searchResult or screen, keyed by the config
     * type; getAd, getRandomAd and loadAdWithAdPage read their state from here.
     */
    private val adsManagerHashMap = ConcurrentHashMap<String, AdModel?>()
    /**
     * Provider models keyed by placement id, so two page types configured with the same placement
     * share one FbModel and its NativeAdsManager; mopubIdManager plays the same role for MoPub.
     */
    private val fbIdManager = ConcurrentHashMap<String, AdModel.FbModel?>()
    private val mopubIdManager = ConcurrentHashMap<String, AdModel.MAdModel?>()
    private val gIdManager = ConcurrentHashMap<String, AdModel.GAdModel?>()
    /**
     * Facebook ad settings consumed by updateFbAds; while it is null, updateFbAds does nothing.
     */
    var adConfigList: ArrayList<SettingsBean.DataBean.ConfigBean.AdSwitchBean>? = null
    /**
     * Back-off after a listed failure code, in milliseconds: 5 * 60 * 1000 = 300000. A placement
     * that failed at time t is rebuilt by getAd only from t + 300000 on.
     */
    var retryLimitTime = 5 * 60 * 1000
    /**
     * AdMob unit id for the Google screen path, taken from the first placement of the screen
     * config in fetchFbAdItems.
     */
    private var screenAd = ""
    /**
     * Screen ad cadence: showScreenAd loads an ad when screenClickTimes is a multiple of this. It
     * is overwritten by the screen config's times, which must therefore be nonzero.
     */
    private var screenTimes = 4
    private var loadFbScreen = true
    /**
     * 5000 ms. In getAd's loading branches, crossing it only changes the debug message; the
     * getRandomAd fallback is returned either way.
     */
    private val loadingGapTime: Long = 5 * 1000
    /**
     * In-memory set behind isHasPlayYTPH and addYTPHUrl. It is not persisted, so it starts empty
     * with each new instance.
     */
    private val pvybUrlMap = HashSet<String>()
    var screenMopubAd: NativeAd? = null
        private set
    /**
     * Captured with System.nanoTime at construction, so it is only comparable with other nanoTime
     * readings, not with the currentTimeMillis values used elsewhere in this class.
     */
    var startTime: Long = System.nanoTime()
        private set
    /**
     * Google screen ad cached between shows; onAdClosed clears it, so the next eligible
     * showScreenAd requests a fresh one.
     */
    var screenInterstitialAd: UnifiedNativeAd? = null
    var screenFbAd: com.facebook.ads.NativeAd? = null
        private set
    /**
     * Screen size is read once in init and has a private setter, so nothing outside the
     * constructor refreshes it.
     */
    var width = 0
        private set
    var height = 0
        private set

    private var fbLandingClickArea = ""
    private var fbScreenClickArea = ""
    private var mopubScreenId = ""
    var enablePH = false

    /**
     * Period in seconds between author ticks in loadAuthorMsg. It is read when the interval is
     * created, so changing it does not affect a loop that is already running.
     */
    var fetchIntervals: Long = 300

    /**
     * load() only posts restoreConfig to a worker; that task reads gson, so it is posted once gson
     * is assigned.
     */
    init {
        isFacebookInstalled = (SystemUtil.checkAppInstalled(App.instance, "com.facebook.lite")
                ||
                SystemUtil.checkAppInstalled(App.instance, "com.facebook.katana"))


        width = SystemUtil.getScreenWidth(App.instance)
        height = SystemUtil.getScreenHeight(App.instance)

        gson = GsonBuilder()
            .registerTypeAdapterFactory(NullStringToEmptyAdapterFactory<Any>())
            .create()
        load()
        JsUtil.init()

        // Defaults until updateFbAds or fetchFbAdItems copies clickAreaType from the config;
        // mopubScreenId keeps its default until a MoPub screen config reaches fetchMopubItem.
        fbLandingClickArea = "b"
        fbScreenClickArea = "b"
        mopubScreenId = "-1"

    }


    /**
     * Serves the full-screen ad either from the Facebook screen page or from a Google AdLoader. It
     * then opens LandingAdActivity with the matching ad type and logs a card show tagged with
     * adPage.
     */
    fun loadScreenAd(adPage: String) {
        if (loadFbScreen) {
            // getAd can return a Facebook NativeAd, a MoPub result, a NativeAdSource from
            // getRandomAd, or null. Only a Facebook NativeAd is shown here; anything else is
            // dropped without a retry.
            val ad = getAd("screen")
            if (ad is com.facebook.ads.NativeAd) {
                screenFbAd = ad
                val currentActivity = App.instance.currentActivity
                run {
                    // When no activity is available, the ad stays in screenFbAd but nothing is
                    // started or logged.
                    val activity = currentActivity?.get()
                    if (null != activity) {
                        val i = Intent(activity, LandingAdActivity::class.java)
                        i.putExtra(LandingAdActivity.ARG_AD_TYPE, LandingAdActivity.FB_SCREEN)
                        activity.startActivity(i)
                        val jsonObject = JSONObject()
                        try {
                            jsonObject.put("page_url", "video_list")
                            jsonObject.put("page_url_parameter", adPage)
                            jsonObject.put("ad_local", "video_list_screen_advertisement")
                            jsonObject.put("card_type", "screen_advertisement")
                            jsonObject.put("source_channel", "facebook")
                            SensorLogHandler.getInstance().handleCardShow(jsonObject)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } else {
            // A cached Google ad is reused instead of sending another request; otherwise a loader
            // is built for the screenAd unit id set by fetchFbAdItems.
            if (null == screenInterstitialAd) {
                val builder = AdLoader.Builder(App.instance, screenAd)
                // The ad is cached before showGoogleScreenAd runs, so it is already in
                // screenInterstitialAd when LandingAdActivity is started.
                builder.forUnifiedNativeAd { unifiedNativeAd ->
                    screenInterstitialAd = unifiedNativeAd
                    ToastUtils.debugShow("screen success")
                    showGoogleScreenAd(adPage)
                }
                val adListener = object : AdListener() {
                    // A failed load only shows a debug toast; screenInterstitialAd stays null, so
                    // the next eligible call tries again.
                    override fun onAdFailedToLoad(i: Int) {
                        ToastUtils.debugShow("screen failed")
                    }

                    override fun onAdClicked() {
                        super.onAdClicked()
                        val jsonObject6 = JSONObject()
                        try {
                            jsonObject6.put("page_url", "video_list")
                            jsonObject6.put("page_url_parameter", adPage)
                            jsonObject6.put("ad_local", "video_list_screen_advertisement")
                            jsonObject6.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "ADVERTISE_CARD")
                            jsonObject6.put("card_type", "screen_advertisement")
                            jsonObject6.put("source_channel", "google")

                            SensorLogHandler.getInstance().handleClick(jsonObject6)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    override fun onAdClosed() {
                        super.onAdClosed()
                        screenInterstitialAd = null
                        Log.d("test_ad_config", "pageurl$adPage")
                    }
                }
                builder.withAdListener(adListener).withNativeAdOptions(
                    NativeAdOptions.Builder().build()
                ).build().loadAd(AdRequest.Builder().build())
            } else {
                showGoogleScreenAd(adPage)
            }
        }
    }

    /**
     * Same launch and card-show logging as the Facebook path, but with GE_SCREEN and
     * source_channel google. If no activity is available, nothing happens.
     */
    private fun showGoogleScreenAd(adPage: String) {
        val currentActivity = App.instance.currentActivity
        run {
            val activity = currentActivity?.get()
            if (null != activity) {
                val i = Intent(activity, LandingAdActivity::class.java)
                i.putExtra(LandingAdActivity.ARG_AD_TYPE, LandingAdActivity.GE_SCREEN)
                activity.startActivity(i)
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("page_url", "video_list")
                    jsonObject.put("page_url_parameter", adPage)
                    jsonObject.put("ad_local", "video_list_screen_advertisement")
                    jsonObject.put("card_type", "screen_advertisement")
                    jsonObject.put("source_channel", "google")
                    SensorLogHandler.getInstance().handleCardShow(jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Counts every call and loads a screen ad when the count before incrementing is a multiple of
     * screenTimes. With screenTimes 4 and a fresh counter, calls 1, 5 and 9 load (counts 0, 4 and
     * 8) and the other calls only increment; initScreenTimes resets the count.
     */
    fun showScreenAd(adPage: String) {
        ToastUtils.debugShow("times:$screenClickTimes")
        if (screenClickTimes % screenTimes == 0) {
            screenClickTimes++
            loadScreenAd(adPage)
        } else {
            screenClickTimes++
        }
    }


    /**
     * Collects the pages whose Facebook manager reports loaded or whose MoPub model has an ad
     * source, then picks one at random. It returns that page's next Facebook NativeAd, or else its
     * NativeAdSource itself, so callers get mixed types. An empty pool returns null.
     */
    fun getRandomAd(): Any? {
        logThrowable()
        val keys = adsManagerHashMap.keys

        val list = keys.toList()
        val l = arrayListOf<AdModel>()
        for (i in list) {
            if (adsManagerHashMap[i]?.fbModel?.adsManager?.isLoaded!!) {
                l.add(adsManagerHashMap[i] ?: throw NullPointerException())
            } else if (adsManagerHashMap[i]?.mopubModel?.adSource != null) {
                l.add(adsManagerHashMap[i] ?: throw NullPointerException())
            }
        }
        if (l.size > 0) {
            val random = l.random()
            // For a picked model that has both providers, Facebook wins whenever its manager is
            // loaded.
            if (random.fbModel != null && random.fbModel?.adsManager != null && random.fbModel?.adsManager?.isLoaded!!) {
                return random.fbModel?.adsManager?.nextNativeAd()
            } else if (random.mopubModel != null && random.mopubModel?.adSource != null) {
                return random.mopubModel!!.adSource
            }
            return null
        }
        return null
    }


    /**
     * Looks up the page's AdModel and acts on the provider model's status. Loaded (24) hands out
     * the next ad and counts it against limit. Loading (23) and unlisted states borrow through
     * getRandomAd. Not loaded (2) starts a load and returns null. Failed (22) retries, switches to
     * MoPub or borrows, depending on the error code and elapsed time. A page without an AdModel
     * returns null.
     */
    fun getAd(adPage: String): Any? {

        ToastUtils.debugShow("getAd$adPage")
        Log.e(TAG + "getAd", "getAd:" + adPage)
        logThrowable()
        val currentTime = System.currentTimeMillis()
        val adModel = adsManagerHashMap[adPage]
        if (adModel != null) {
            adModel.currentAd = 111
            when (adModel.currentAd) {
                -1 -> {
                    loadAdWithAdPage(adPage)
                }
                111 -> {
                    val bean = adModel.fbModel
                    when (bean.status) {

                        //加载失败
                        22 -> {
                            when (bean.failedCode) {
                                // These Facebook error codes get the time-based retry; any other
                                // code goes straight to the MoPub or getRandomAd fallback in the
                                // else branch.
                                1001, 1000, 2002, 2001, 1002, 2000 -> {

                                    //限流错误
                                    if (currentTime - bean.failedTime >= retryLimitTime) {
                                        //超过五分钟重试拉取
                                        Log.e(TAG, "contains in failed 2,$adPage")
                                        // Once retryLimitTime has passed since failedTime, the
                                        // manager is rebuilt with the stored listener, marked
                                        // loading (23) and number is reset to 1; this call still
                                        // returns null. Example: failed at t and called at t +
                                        // 120000 gives 120000 < 300000, so the else branch runs
                                        // instead.
                                        bean.adsManager = NativeAdsManager(
                                            App.instance,
                                            bean.placement, bean.adNum
                                        )
                                        bean.startLoadTime = System.currentTimeMillis()
                                        bean.adsManager!!.setListener(bean.listener)
                                        bean.status = 23
                                        bean.adsManager!!.loadAds()
                                        bean.number = 1
                                        showLoadingMessage("limited:" + bean.placement)
                                    } else {
                                        showMsg(
                                            "fail code:" + bean.failedCode
                                                    + ",times:" + (currentTime - bean.failedTime)
                                        )
                                        // When a MoPub model exists, the page is switched to the
                                        // 333 branch and a MoPub load is requested; the current
                                        // call returns null rather than borrowing an ad.
                                        if (adModel.mopubModel != null) {
                                            adModel.currentAd = 333
                                            showMsg("fail fb and start load mopub")
                                            loadAdWithAdPage(adModel.adType)
                                            return null

                                        }
                                        return getRandomAd()
                                    }
                                    return null
                                }
                                else -> {
                                    Log.e(TAG, "contains in failed 5,$adPage")
                                    if (adModel.mopubModel != null) {
                                        adModel.currentAd = 333
                                        Log.e(TAG, "contains in failed 5 and load mopub,$adPage")
                                        loadAdWithAdPage(adModel.adType)
                                    } else {
                                        return getRandomAd()
                                    }
                                    return null
                                }
                            }
                        }

                        //未加载
                        2 -> {
                            loadAdWithAdPage(adPage)
                            return null
                        }

                        //加载中
                        23 -> {
                            Log.e(TAG, "contains in loading ")
                            // A missing startLoadTime counts as 0, which only makes the gap large
                            // enough to change the message.
                            if (currentTime - (adModel.fbModel?.startLoadTime
                                    ?: 0) >= loadingGapTime
                            ) {
                                showMsg("5s,load random ad")
                            }
                            return getRandomAd()
                        }

                        //加载成功
                        24 -> {
                            if (bean.adsManager != null) {
                                if (bean.adsManager!!.isLoaded) {
                                    Log.e(TAG, "getNativeAdManager ,$adPage")
                                    // The next ad is taken before the limit check, so the ad that
                                    // reaches the limit is still returned while a new load starts.
                                    val nextNativeAd = bean.adsManager!!.nextNativeAd()

                                    showMsg("版位" + bean.placement + ",当前:" + bean.number + ",limit:" + bean.limit)
                                    // With limit 3, serving at number 1 and 2 raises it to 2 and
                                    // 3. Serving at number 3 meets the limit, resets number to 1
                                    // and creates and loads a new NativeAdsManager with the stored
                                    // listener.
                                    if (bean.number >= bean.limit) {
                                        bean.startLoadTime = System.currentTimeMillis()
                                        bean.number = 1
                                        val nativeAdsManager = NativeAdsManager(
                                            App.instance,
                                            bean.placement,
                                            bean.adNum
                                        )
                                        nativeAdsManager.setListener(bean.listener)
                                        nativeAdsManager.loadAds()
                                        showLoadingMessage("reload:" + bean.placement)
                                    } else {
                                        bean.number += 1
                                        showMsg("$adPage" + "number+1")

                                    }
                                    return nextNativeAd
                                } else {
                                    return getRandomAd()
                                }
                            }
                            return getRandomAd()
                        }
                        else -> {
                            return getRandomAd()
                        }
                    }
                }
                // Apart from status 2, which starts a load, the listed statuses return null; any
                // other status falls through to the final return null.
                222 -> {
                    when (adModel.adMobModel.status) {

                        //加载失败
                        22 -> {

                            return null
                        }
                        2 -> {
                            loadAdWithAdPage(adPage)
                            return null
                        }
                        23 -> {
                            return null
                        }
                        24 -> {
                            return null
                        }
                    }
                }
                333 -> {
                    val mopubModel = adModel.mopubModel
                    when (mopubModel.status) {

                        //加载失败
                        22 -> {

                            // These MoPub error codes get the same time-based retry as the
                            // Facebook branch; other codes borrow through getRandomAd.
                            when (mopubModel.failedCode) {
                                NativeErrorCode.EMPTY_AD_RESPONSE, NativeErrorCode.INVALID_RESPONSE,
                                NativeErrorCode.IMAGE_DOWNLOAD_FAILURE,
                                NativeErrorCode.INVALID_REQUEST_URL,
                                NativeErrorCode.UNEXPECTED_RESPONSE_CODE,
                                NativeErrorCode.SERVER_ERROR_RESPONSE_CODE,
                                NativeErrorCode.CONNECTION_ERROR,
                                NativeErrorCode.UNSPECIFIED -> {
                                    if (currentTime - mopubModel.failedTime >= retryLimitTime) {
                                        //超过五分钟重试拉取
                                        Log.e(TAG, "contains mopub in failed 2,$adPage")
                                        // The retry builds a fresh NativeAdSource sized to adNum,
                                        // resets status to 23 and number to 1, and calls
                                        // loadAdWithAdPage with the page's adType; this call
                                        // returns null.
                                        mopubModel.adSource = NativeAdSource(
                                            ArrayList(mopubModel.adNum),
                                            mopubModel.adNum, Handler(), AdRendererRegistry()
                                        )
                                        mopubModel.startLoadTime = System.currentTimeMillis()
                                        mopubModel.adSource!!.setAdSourceListener(
                                            object : NativeAdSource.AdSourceListener {
                                                override fun onAdsAvailable() {}
                                            }
                                        )
                                        mopubModel.status = 23
                                        mopubModel.number = 1
                                        loadAdWithAdPage(adModel.adType)
                                        showLoadingMessage("start load mopub:" + mopubModel.placement)

                                    } else {
                                        showMsg(
                                            "fail mopub code:" + mopubModel.failedCode.toString()
                                                    + ",times:" + (currentTime - mopubModel.failedTime)
                                        )
                                        return getRandomAd()
                                    }
                                    return null
                                }
                                else -> {
                                    Log.e(TAG, " mopub contains in failed 5,$adPage")
                                    return getRandomAd()
                                }
                            }
                        }

                        //未加载
                        2 -> {
                            loadAdWithAdPage(adPage)
                            return null
                        }

                        //加载中
                        23 -> {
                            Log.e(TAG, "contains in loading ")
                            if (currentTime - (adModel.mopubModel?.startLoadTime
                                    ?: 0) >= loadingGapTime
                            ) {
                                showMsg("5s,load random ad")
                            }
                            return getRandomAd()
                        }

                        //加载成功
                        24 -> {
                            if (mopubModel.adSource != null) {
                                Log.e(TAG, "getNativeAdSource ,$adPage")
                                // dequeueAd runs before the limit check, so the ad that reaches
                                // the limit is still returned. At the limit the source is replaced
                                // and a reload is requested through loadAdWithAdPage.
                                val dequeueAd = mopubModel.adSource!!.dequeueAd()

                                showMsg("版位" + mopubModel.placement + ",当前:" + mopubModel.number + ",limit:" + mopubModel.limit)
                                if (mopubModel.number >= mopubModel.limit) {
                                    mopubModel.startLoadTime = System.currentTimeMillis()
                                    mopubModel.number = 1
                                    mopubModel.adSource = NativeAdSource(
                                        ArrayList(mopubModel.adNum),
                                        mopubModel.adNum, Handler(), AdRendererRegistry()
                                    )
                                    mopubModel.startLoadTime = System.currentTimeMillis()
                                    mopubModel.adSource!!.setAdSourceListener(
                                        object : NativeAdSource.AdSourceListener {
                                            override fun onAdsAvailable() {}
                                        }
                                    )
                                    mopubModel.status = 23
                                    mopubModel.number = 1
                                    loadAdWithAdPage(adPage)
                                    showLoadingMessage("reload:" + mopubModel.placement)
                                } else {
                                    mopubModel.number += 1
                                    showMsg("$adPage mopub number+1")

                                }
                                return dequeueAd
                            } else {
                                return getRandomAd()
                            }
                        }
                        else -> {
                            return getRandomAd()
                        }
                    }
                }
                else -> {
                }
            }
        }
        return null
    }

    /**
     * Scans the keys comparing with ==, which is String equality in Kotlin, so the answer matches
     * map.containsKey(key).
     */
    fun <T> isContainsKey(map: ConcurrentHashMap<String, T?>, key: String): Boolean {
        for (nextKey in map.keys) {
            if (nextKey == key) {
                return true
            }
        }
        return false
    }

    /**
     * Records that the user followed the account that SearchFragment recommends.
     */
    fun followUs(follow: Boolean) {
        SPUtils.getInstance().put("followUs", follow, true)
    }

    /**
     * getCoin and setCoin read and write coins, the same field behind the coin property.
     */
    fun getCoin(): Int {
        return coins
    }

    fun setCoin(coin: Int) {
        this.coins = coin
    }


    /**
     * Debug helpers: each logs under TAG (warn, info and error level respectively) and also passes
     * the text to ToastUtils.debugShow.
     */
    private fun showLoadingMessage(message: String) {
        ToastUtils.debugShow("load  $message ad")
        Log.w(TAG, "load $message ad")
    }

    private fun showSuccessMessage(message: String) {
        Log.i(TAG, "${message}success")
        ToastUtils.debugShow("$message success")
    }

    private fun showFailedMessage(message: String, failedCode: String) {
        Log.e(TAG, "${message}failed,$failedCode")
        ToastUtils.debugShow("${message}failed,$failedCode")
    }

    fun getFbLandingClickArea(): String? {
        return fbLandingClickArea
    }

    fun getFbScreenClickArea(): String? {
        return fbScreenClickArea
    }

    fun pauseLanding() {
        isLandingPause = true
    }

    private fun load() {
        ThreadUtils.postOnWorker { restoreConfig() }
    }

    fun adIconEnable(): Boolean {
        return adIconClick
    }

    /**
     * Builds a country-language id from the first user locale: LocaleList on API 24 and above, the
     * default Locale below. For English in the United States the id is US-en. With Play services
     * available it only logs the id on a worker thread; otherwise it shows the result code as a
     * debug toast.
     */
    private fun initFCM() {
        val locale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList.getDefault()[0]
        } else {
            Locale.getDefault()
        }
        val country = locale.country
        val language = locale.language
        val id = "$country-$language"
        Log.d(
            "fcm",
            "initFCM: id " + SPUtils.getInstance()
                .getString(Config.Const.INSTANCE_ID, "")
        )
        val checkResult = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(App.instance)
        ToastUtils.debugShow("fcm $checkResult")
        if (checkResult == ConnectionResult.SUCCESS) {
            ThreadUtils.postOnWorker {
                Log.d("fcm", "initFCM: region $id, country $country, language $language")
            }
        } else {
            ToastUtils.debugShow("gp service error:$checkResult")
        }
    }

    /**
     * The index request is started first. It runs asynchronously, so the SDK initializations that
     * follow do not wait for its result.
     */
    fun initConfig() {

        loadIndexData()
        initFCM()
        SensorsLogUtils.init(App.instance)
        SensorLogHandler.getInstance().handleLaunch()
        UMConfigure.init(App.instance, UMConfigure.DEVICE_TYPE_PHONE, null)
        MobclickAgent.setCatchUncaughtExceptions(true)
        AudienceNetworkAds.initialize(App.instance)
    }


    /**
     * Logs the request timing and result, and hands the LoadModel to LoadIndexDataConsumer.
     */
    @SuppressLint("CheckResult")
    private fun loadIndexData() {
        // The start time is kept in a one-element array so that both callbacks and the consumers
        // receive the same captured value.
        val startTime = longArrayOf(System.currentTimeMillis())

        ApiManager.api.load()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { data: LoadModel ->
                    LoadIndexDataConsumer(this, startTime).accept(data)
                    // The duration is measured after LoadIndexDataConsumer has run, so it includes
                    // that consumer's own work; the error path measures after
                    // LoadIndexErrorConsumer in the same way.
                    val end = System.currentTimeMillis() - startTime[0]
                    val jsonObject = JSONObject()
                    try {
                        jsonObject.put("page_on", "index")
                        jsonObject.put("duration_time", end.toString())
                        jsonObject.put(SensorsLogConst.EventKeys.TASK_RESULT, "success")
                        SensorLogHandler.getInstance().handleTask(
                            SensorsLogConst.Tasks.BEHAVIOR_REQUEST_TIME,
                            jsonObject
                        )
                    } catch (e: JSONException) {
                    }
                },
                { e: Throwable ->
                    LoadIndexErrorConsumer(startTime).accept(e)
                    val end = System.currentTimeMillis() - startTime[0]
                    val jsonObject = JSONObject()

                    try {
                        var errorMsg = e.message
                        // Messages longer than 150 characters are cut to their first 150 before
                        // logging; a null or empty message leaves fail_reason out.
                        if (!TextUtils.isEmpty(errorMsg)) {
                            if (errorMsg!!.length > 150) {
                                errorMsg = errorMsg.substring(0, 150)
                            }
                            jsonObject.put("fail_reason", errorMsg)
                        }
                        jsonObject.put("page_on", "index")
                        jsonObject.put("duration_time", end.toString())
                        jsonObject.put(SensorsLogConst.EventKeys.TASK_RESULT, "fail")
                        SensorLogHandler.getInstance().handleTask(
                            SensorsLogConst.Tasks.BEHAVIOR_REQUEST_TIME,
                            jsonObject
                        )
                    } catch (e1: JSONException) {
                    }
                }
            )
    }

    fun updateAdMobInfo() {

    }

    /**
     * Walks adConfigList in order. An enabled startPage entry with placements only stores its
     * first placement under Config.AD_LAND and its clickAreaType. Every other entry goes to
     * fetchFbAdItems, including a disabled or empty startPage entry, so each of those needs at
     * least one placement for placements[0].
     */
    fun updateFbAds() {
        if (adConfigList != null) {
            for (i in adConfigList!!.indices) {
                if ("startPage" == adConfigList!![i].type && adConfigList!![i].isIfShow) {
                    if (adConfigList!![i].placements.size > 0) {

                        SPUtils.getInstance()
                            .put(Config.AD_LAND, adConfigList!![i].placements[0], true)
                        Log.e(TAG, "update landing:" + adConfigList!![i].placements[0])

                        fbLandingClickArea = adConfigList!![i].clickAreaType


                        continue

                    }
                }
                fetchFbAdItems(adConfigList!![i])
            }
        }
    }

    /**
     * Same split as updateFbAds, but over mopubConfig, storing the landing placement under
     * Config.M_AD_LAND. Run it after updateFbAds for the same types: fetchMopubItem adds to the
     * AdModel stored for a type, while fetchFbAdItems replaces it.
     */
    fun updateMopubInfo() {
        for (i in mopubConfig.indices) {
            if ("startPage" == mopubConfig[i].type && mopubConfig[i].isIfShow) {
                if (mopubConfig[i].placements.size > 0) {

                    SPUtils.getInstance()
                        .put(Config.M_AD_LAND, mopubConfig[i].placements[0], true)
                    Log.e(TAG, "update  mopub landing:" + mopubConfig[i].placements[0])
                    continue

                }
            }
            fetchMopubItem(mopubConfig[i])
        }
    }

    /**
     * A screen entry only records its first placement in mopubScreenId and creates no model. Other
     * entries reuse the page's stored AdModel or create one, attach the MAdModel for the placement
     * as mopubModel, and store the AdModel back under the type.
     */
    private fun fetchMopubItem(it: SettingsBean.DataBean.ConfigBean.AdSwitchBean) {
        if ("screen" == it.type) {
            mopubScreenId = it.placements[0]

            return
        }
        val adId = it.placements[0]
        var adLoadModel = adsManagerHashMap[it.type]
        if (adLoadModel == null) {
            adLoadModel = AdModel()
            adLoadModel.adType = it.type
        }


        if (!isContainsKey(
                mopubIdManager,
                adId
            )
        ) {
            // On the first use of a placement, limit becomes adNum * adShowMax and a
            // NativeAdSource sized to adNum is created. Listeners then move status to 24 on load
            // or 22 on failure; a successful load also sets the page's currentAd to 333.
            val mAdModel = AdModel.MAdModel(it)
            mAdModel.limit = mAdModel.adNum * adShowMax

            val mAdSource = NativeAdSource(
                ArrayList(mAdModel.adNum), mAdModel.adNum, Handler(), AdRendererRegistry()
            )
            mAdModel.setNetworkListener(object : MoPubNative.MoPubNativeNetworkListener {
                override fun onNativeLoad(nativeAd: NativeAd) {
                    mAdModel.status = 24
                    showSuccessMessage(it.type)
                    adLoadModel.currentAd = 333
                    logAdLoaded(mAdModel.startLoadTime, adId)

                }

                // The failure time and code recorded here drive getAd's MoPub retry decision; a
                // null errorCode is stored as null.
                override fun onNativeFail(errorCode: NativeErrorCode?) {
                    mAdModel.status = 22
                    mAdModel.failedTime = System.currentTimeMillis()
                    mAdModel.failedCode = errorCode
                    showFailedMessage(it.type, "" + errorCode?.name + errorCode?.intCode)
                    logAdError(mAdModel.startLoadTime, adId)
                }
            })

            mAdModel.adSource = mAdSource
            // getMopubRenderer returns null for unlisted types, and the !! then throws. Non-screen
            // MoPub config types must therefore be forYou, follow, searchResult or search.
            val rendererRegistry =
                getMopubRenderer(it.type)!!
            mAdSource.registerAdRenderer(rendererRegistry)
            mAdModel.setAdRenderer(rendererRegistry)

            // The requested assets correspond to the title, text, icon, main image and
            // call-to-action views bound in getMopubRenderer.
            val desiredAssets: EnumSet<RequestParameters.NativeAdAsset> = EnumSet.of(
                RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT
            )
            val requestParameters = RequestParameters.Builder()
                .desiredAssets(desiredAssets)
                .build()
            mAdModel.adRequestParams = requestParameters


            mAdSource.setAdSourceListener(object : NativeAdSource.AdSourceListener {
                override fun onAdsAvailable() {}
            })
            // Status 2 with number 1 marks the model as not loaded; no request is sent until getAd
            // or loadAdWithAdPage runs for the page.
            mAdModel.status = 2
            mAdModel.number = 1
            adLoadModel.mopubModel = mAdModel
            mAdModel.adType = it.type
            mAdModel.placement = (adId)
            mAdModel.perTimes = it.times
            mopubIdManager[adId] = mAdModel
        } else {
            // If the placement was already seen, the existing MAdModel is shared as it is, and
            // this entry's settings are not applied to it.
            val mAdModel = mopubIdManager[adId]
            if (mAdModel != null) {
                adLoadModel.mopubModel =
                    mAdModel
            }
        }

        // Storing the AdModel back keeps a fbModel set earlier by fetchFbAdItems for this type
        // next to the new mopubModel.
        adsManagerHashMap[it.type!!] = adLoadModel
    }

    /**
     * Returns a new renderer on each call. forYou and follow bind list_item_mopub_foryou;
     * searchResult, search and screen bind land_ad_mopub, all with the same view ids. Any other
     * type gets null.
     */
    fun getMopubRenderer(type: String): MoPubStaticNativeAdRenderer? {
        when (type) {
            "forYou" -> {
                return MoPubStaticNativeAdRenderer(
                    ViewBinder.Builder(R.layout.list_item_mopub_foryou)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build()
                )
            }
            "follow" -> {
                return MoPubStaticNativeAdRenderer(
                    ViewBinder.Builder(R.layout.list_item_mopub_foryou)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build()
                )
            }
            "searchResult" -> {
                return MoPubStaticNativeAdRenderer(
                    ViewBinder.Builder(R.layout.land_ad_mopub)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build()
                )
            }

            "search" -> {
                return MoPubStaticNativeAdRenderer(
                    ViewBinder.Builder(R.layout.land_ad_mopub)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build()
                )
            }
            "screen" -> {
                return MoPubStaticNativeAdRenderer(
                    ViewBinder.Builder(R.layout.land_ad_mopub)
                        .titleId(R.id.native_title)
                        .textId(R.id.native_text)
                        .mainImageId(R.id.native_main_image)
                        .iconImageId(R.id.native_icon_image)
                        .callToActionId(R.id.native_cta)
                        .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                        .build()
                )
            }
            else -> {
            }
        }
        return null
    }

    fun checkLoadAd() {

    }

    /**
     * A screen entry also sets screenAd, screenTimes and fbScreenClickArea, then still gets a
     * model like any other type. On first sight of a placement, an FbModel with its own
     * NativeAdsManager is created; later entries with that placement share it from fbIdManager,
     * with only perTimes updated.
     */
    private fun fetchFbAdItems(it: SettingsBean.DataBean.ConfigBean.AdSwitchBean) {
        if ("screen" == it.type) {
            screenAd = it.placements[0]
            screenTimes = it.times
            fbScreenClickArea = it.clickAreaType

        }
        val adId = it.placements[0]
        val adModel = AdModel()
        if (!isContainsKey(
                fbIdManager,
                adId
            )
        ) {
            val fbModel = AdModel.FbModel(it)
            fbModel.limit = fbModel.adNum * adShowMax
            val nativeAdsManager = NativeAdsManager(
                App.instance,
                fbModel.placement, fbModel.adNum
            )
            // loadAdWithAdPage treats -1 as the Facebook branch, so the first load for this page
            // goes to this manager.
            adModel.currentAd = -1
            // The listener is kept on fbModel so that getAd can attach the same one to managers it
            // rebuilds. It captures this call's adModel, so a load sets currentAd only on that
            // AdModel.
            fbModel.setListener(object : NativeAdsManager.Listener {
                override fun onAdsLoaded() {

                    fbModel.status = 24
                    showSuccessMessage(it.type)
                    adModel.currentAd = 111
                    logAdLoaded(fbModel.startLoadTime, adId)
                    // A loaded screen placement goes straight on to loadScreenAd, which pulls an
                    // ad through getAd and opens LandingAdActivity.
                    if ("screen" == it.type) {
                        loadScreenAd("screen")
                    }
                }

                override fun onAdError(adError: AdError?) {
                    // failedCode selects getAd's failure branch and failedTime starts its
                    // retryLimitTime window.
                    fbModel.status = 22
                    fbModel.failedTime = System.currentTimeMillis()
                    fbModel.failedCode = adError?.errorCode ?: throw NullPointerException()
                    showFailedMessage(
                        it.type,
                        "" + adError?.errorMessage + adError?.errorCode
                    )
                    logAdError(fbModel.startLoadTime, adId)
                }

            })
            fbModel.adsManager = nativeAdsManager
            nativeAdsManager.setListener(fbModel.listener)
            // Status 2 with number 1: nothing is requested until loadAdWithAdPage or getAd runs
            // for the page.
            fbModel.status = 2
            fbModel.number = 1
            adModel.fbModel = fbModel
            fbModel.adType = it.type
            fbModel.placement = adId
            fbModel.perTimes = it.times
            fbIdManager[adId] = fbModel
        } else {
            val fbModel = fbIdManager[adId]
            if (fbModel != null) {
                adModel.fbModel =
                    fbModel

                val bean = adModel.fbModel as AdModel.FbModel
                bean.perTimes = it.times


            }
        }

        // A new AdModel is stored under the type on every call, replacing any mopubModel that an
        // earlier fetchMopubItem attached for it.
        adsManagerHashMap[it.type!!] = adModel

    }


    /**
     * Starts a load for the page's current provider unless that model is already loading (23), so
     * repeated calls do not stack requests. currentAd 111, -1 and 0 load the Facebook manager and
     * set currentAd to 111. 333 loads the MoPub source with the stored placement and request
     * params, and 222 only marks the status. A page without an AdModel is ignored.
     */
    fun loadAdWithAdPage(adPage: String) {

        val adModel = adsManagerHashMap[adPage] ?: return
        when (adModel.currentAd) {
            111, -1, 0 -> {
                val bean = adModel.fbModel
                if (bean.status != 23) {
                    showMsg("load fb:" + adPage)
                    adModel.currentAd = 111
                    bean.adsManager?.loadAds()
                    bean.status = 23
                }
            }
            333 -> {
                val bean = adModel.mopubModel
                if (bean.status != 23) {
                    showMsg("load mopub:" + adPage)
                    bean.adSource?.loadAds(
                        App.instance,
                        adModel.mopubModel!!.placement, adModel.mopubModel!!.adRequestParams
                    )

                    bean.status = 23
                }
            }

            222 -> {
                val googleAd = adModel.adMobModel

                if (googleAd.status != 23) {
                    googleAd.status = 23
                }

            }
        }

    }

    /**
     * Requests one tab's list from ApiManager.BASE_URL plus the category url, passing 0 and type
     * as the other arguments. Every successful response posts "2" on the RxBus tag wvsds before
     * its contents are checked. Errors log the duration and up to 150 characters of the message.
     */
    fun loadTabListData(which: Int, cage: TabListIndexModel.Category, type: Int) {

        val startTime = longArrayOf(System.currentTimeMillis())

        ApiManager.api.getTabData(ApiManager.BASE_URL + cage.url, 0, type)

            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ListDataBean> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(data: ListDataBean) {
                    val end = System.currentTimeMillis() - startTime[0]
                    RxBus.get().post("wvsds", "2")
                    if (data.count > 0) {
                        if (data.itemList != null && data.itemList.isNotEmpty()) {
                            videoList = data.itemList
                            if (data.itemList[0].originPlayUrl != null) {
                                // Only the first item's play URL is handed to CustomCacheManager,
                                // and only when it is non-null.
                                CustomCacheManager.instance().cacheUrl(
                                    App.instance,
                                    data.itemList[0].originPlayUrl,
                                    null
                                )
                            }
                        }
                    }

                    val jsonObject = JSONObject()
                    try {
                        jsonObject.put("duration_time", end.toString())
                        jsonObject.put(SensorsLogConst.EventKeys.TASK_RESULT, "success")
                        SensorLogHandler.getInstance().handleTask(
                            SensorsLogConst.Tasks.VIDEO_REQUEST_TIME,
                            jsonObject
                        )
                    } catch (e: JSONException) {
                    }
                }

                override fun onError(e: Throwable) {
                    val end = System.currentTimeMillis() - startTime[0]

                    val jsonObject = JSONObject()

                    try {
                        var errorMsg = e.message
                        if (!TextUtils.isEmpty(errorMsg)) {
                            if (errorMsg?.length!! > 150) {
                                errorMsg = errorMsg.substring(0, 150)
                            }
                            jsonObject.put("fail_reason", errorMsg)
                        }
                        jsonObject.put("duration_time", end.toString())
                        jsonObject.put(SensorsLogConst.EventKeys.TASK_RESULT, "fail")
                        SensorLogHandler.getInstance().handleTask(
                            SensorsLogConst.Tasks.VIDEO_REQUEST_TIME,
                            jsonObject
                        )
                    } catch (e1: JSONException) {
                    }
                }

                override fun onComplete() {}
            })
    }

    /**
     * Runs on a worker thread through load(). On first launch, when NEW_USER_CONFIG is not yet
     * set, it parses the bundled temp.json array element by element into originCageList. Later
     * launches replace originCageList with the list deserialized from the private file
     * temp/ss.abc.
     */
    private fun restoreConfig() {
        if (!SPUtils.getInstance().getBoolean(Config.NEW_USER_CONFIG, false)) {
            // The flag is written before the asset is read, so if reading or parsing throws, the
            // exception is swallowed and later launches still take the file branch; elements
            // parsed before the failure stay in the list.
            SPUtils.getInstance().put(Config.NEW_USER_CONFIG, true, true)
            try {
                val inputStream = App.instance.assets.open("temp.json")
                val sb = inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
                Log.d("config", sb)
                val jArray = JSONArray(sb)

                if (originCageList == null) {
                    originCageList = ArrayList()
                }
                for (i in 0 until jArray.length()) {
                    originCageList?.add(
                        gson!!.fromJson(
                            jArray.get(i).toString(),
                            TabListIndexModel.Category::class.java
                        )
                    )
                }
            } catch (e: IOException) {
            } catch (e: Exception) {
            }
        } else {
            try {
                val privateFile = FileUtil.getPrivateFile(App.instance, "temp", "ss.abc")
                if (privateFile != null) {
                    // If the file cannot be opened or read, the exception is swallowed and
                    // originCageList keeps its previous value, which is null on a fresh instance.
                    val stream = ObjectInputStream(FileInputStream(privateFile))
                    originCageList = stream.use { it.readObject() } as ArrayList<TabListIndexModel.Category>
                }
            } catch (e: IOException) {
            } catch (e: ClassNotFoundException) {
            }
        }
    }

    /**
     * Serializes cageList, not originCageList, with Java object serialization into the file that
     * restoreConfig reads, so the next launch restores what cageList held at save time. A
     * non-serializable element makes writeObject throw an IOException, which is printed.
     */
    fun saveConfigData() {
        try {
            val privateFile = FileUtil.getPrivateFile(App.instance, "temp", "ss.abc")

            if (privateFile != null) {
                if (!privateFile.exists()) {
                    privateFile.createNewFile()
                }
            }

            val stream = ObjectOutputStream(FileOutputStream(privateFile))
            stream.writeObject(cageList)
            stream.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * True when the page has an AdModel whose Facebook manager reports loaded; a page with no
     * entry in adsManagerHashMap gives false.
     */
    fun isManagerEnable(mAd: String?): Boolean {
        if (isContainsKey(
                adsManagerHashMap,
                mAd ?: throw NullPointerException()
            )
        ) {
            return adsManagerHashMap[mAd]?.fbModel?.adsManager?.isLoaded
                ?: throw NullPointerException()
        }
        return false
    }

    fun isGoogleAdLoaderEnable(mAd: String?): Boolean {
        adsManagerHashMap[mAd]?.adMobModel?.googleAd
        return false
    }

    fun getCommonAdEnable(mAd: String?): Boolean {
        return isManagerEnable(mAd) || isGoogleAdLoaderEnable(mAd)
    }


    /**
     * Returns the perTimes of the searchResult Facebook model, copied from the config's times, or
     * 6 when that page has no Facebook model yet.
     */
    fun getSearchFrequency(): Int {
        val bean = adsManagerHashMap["searchResult"]?.fbModel
        return bean?.perTimes ?: 6
    }

    private var hasLoadForYou = false

    /**
     * One-shot guard: the flag is set before loading, so every later call returns at once, even if
     * forYou had no AdModel and nothing was loaded.
     */
    fun firstLoadForyou() {
        if (hasLoadForYou) {
            return
        }
        hasLoadForYou = true
        loadAdWithAdPage("forYou")
    }


    fun getAuthorList(): LinkedList<Data>? {
        return authorList
    }

    /**
     * Queue for the author crawl: loadAuthorList appends each fetched list, and each request takes
     * one entry from the head.
     */
    private var authorList: LinkedList<Data>? = LinkedList()


    /**
     * Starts the author loop at most once, because disposable is assigned only here. intervalRange
     * emits 60 ticks, the first after 5 seconds and then one every fetchIntervals seconds; with
     * the default 300 the last tick comes at 5 + 59 * 300 = 17705 seconds. Each tick parses one
     * queued author, or fetches a new list when the queue is empty.
     */
    fun loadAuthorMsg() {
        if (disposable == null) {
            disposable = Observable.intervalRange(
                0, 60, 5, fetchIntervals, TimeUnit.SECONDS
            ).map {
                if (authorList != null && authorList!!.size > 0) {
                    try {
                        parseAuthor()
                    } catch (throwable: Throwable) {
                        // A throw while parseAuthor is setting up is printed here, so one bad tick
                        // does not end the interval; failures inside its request go to its own
                        // error consumer.
                        throwable.printStackTrace()
                    }
                } else {
                    loadAuthorList()
                }
            }.take(60).subscribe { }
        }
    }

    /**
     * Both branches add the returned entries, poll one, fetch its detail and post the parsed account
     * as its crawl data; later entries are consumed one per tick by parseAuthor.
     */
    private fun loadAuthorList() {
        //读取ins作者列表
        ApiManager.api.fetchAuthorList("http://api.example/api/third/account/data")
            .flatMap { authorMsgListModel ->
                return@flatMap if (null != authorMsgListModel.data) {
                    // Entries are queued before poll, so when the queue was empty the first
                    // fetched author is handled within this same request.
                    authorList?.addAll(authorMsgListModel.data)
                    val poll = authorList!!.poll()
                    poll?.let {
                        ApiManager.api.getInsDetail(it.link)
                            .flatMap {

                                // A response without a ProfilePage throws NetworkErrorException,
                                // which ends this chain; the outer subscriber only prints it.
                                if (!(null != it && null != it.entry_data && null != it.entry_data!!.ProfilePage && it.entry_data!!.ProfilePage.size > 0)) {
                                    throw (NetworkErrorException())
                                }
                                Observable.create<ChannelAccountBean> { emitter ->
                                    if (null != it.entry_data && null != it.entry_data!!.ProfilePage && it.entry_data!!.ProfilePage.size > 0) {
                                        val entry_data = it.entry_data
                                        // Only the first ProfilePage entry is read; its user
                                        // fields fill the ChannelAccountBean, which is tagged with
                                        // sourceChannel ins.
                                        val user = entry_data!!.ProfilePage[0].graphql.user
                                        val channelAccountBean = ChannelAccountBean()
                                        channelAccountBean.avatarUrl = user.profile_pic_url
                                        channelAccountBean.bio = user.biography
                                        channelAccountBean.followCount = user.edge_followed_by.count
                                        channelAccountBean.title = user.full_name
                                        channelAccountBean.sourceChannel = "ins"
                                        channelAccountBean.sourceChannelBanner = user.external_url
                                        channelAccountBean.id = user.id.toInt()
                                        emitter.onNext(channelAccountBean)
                                    }
                                }
                            }
                            .flatMap { bean -> AuthorDataSendFunction.apply(AuthorData(gson!!.toJson(bean), it.authorId)) }
                            .observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                    }
                } else {
                    // With null data nothing is added, so this only handles an author left over in
                    // the queue. If the queue is empty, poll gives null and the elvis operator
                    // below turns the result into an empty Observable.
                    authorMsgListModel.data?.let { authorList?.addAll(it) }
                    val data = authorList!!.poll()

                    data?.let {

                        ApiManager.api.getInsDetail(it.link)
                            .flatMap {
                                if (!(null != it && null != it.entry_data && null != it.entry_data!!.ProfilePage && it.entry_data!!.ProfilePage.size > 0)) {
                                    throw (NetworkErrorException())
                                }
                                Observable.create<ChannelAccountBean> { emitter ->
                                    if (null != it.entry_data && null != it.entry_data!!.ProfilePage && it.entry_data!!.ProfilePage.size > 0) {
                                        val entry_data = it.entry_data
                                        val user = entry_data!!.ProfilePage[0].graphql.user
                                        val channelAccountBean = ChannelAccountBean()
                                        channelAccountBean.avatarUrl = user.profile_pic_url
                                        channelAccountBean.bio = user.biography
                                        channelAccountBean.followCount = user.edge_followed_by.count
                                        channelAccountBean.title = user.full_name
                                        channelAccountBean.sourceChannel = "ins"
                                        channelAccountBean.sourceChannelBanner = user.external_url
                                        channelAccountBean.id = user.id.toInt()
                                        emitter.onNext(channelAccountBean)
                                    }
                                }
                            }
                            .flatMap { bean -> AuthorDataSendFunction.apply(AuthorData(gson!!.toJson(bean), it.authorId)) }
                            .observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                    }
                } ?: Observable.empty()

            }
            .flatMap { emitter ->
                Observable.create(ObservableOnSubscribe<ChannelAccountBean> {
                }).observeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
            }
            .observeOn(Schedulers.io())
            .subscribeOn(Schedulers.io())
            .subscribe({ }, { it.printStackTrace() })
    }

    /**
     * Takes the head of authorList and posts its parsed account as crawl data; on an empty list poll
     * gives null and nothing is requested.
     */
    private fun parseAuthor() {

        //解析ins url

        val poll = authorList!!.poll()

        poll?.let {

            // Uses the same profile check and mapping as loadAuthorList. The author is already
            // removed by poll, so a failed request drops it from the queue.
            ApiManager.api.getInsDetail(it.link).flatMap {
                if (!(null != it && null != it.entry_data && null != it.entry_data!!.ProfilePage && it.entry_data!!.ProfilePage.size > 0)) {
                    throw (NetworkErrorException())
                }
                Observable.create<ChannelAccountBean> { emitter ->
                    if (null != it.entry_data && null != it.entry_data!!.ProfilePage && it.entry_data!!.ProfilePage.size > 0) {
                        val entry_data = it.entry_data
                        val user = entry_data!!.ProfilePage[0].graphql.user
                        val channelAccountBean = ChannelAccountBean()
                        channelAccountBean.avatarUrl = user.profile_pic_url
                        channelAccountBean.bio = user.biography
                        channelAccountBean.followCount = user.edge_followed_by.count
                        channelAccountBean.title = user.full_name
                        channelAccountBean.sourceChannel = "ins"
                        channelAccountBean.sourceChannelBanner = user.external_url
                        channelAccountBean.id = user.id.toInt()
                        emitter.onNext(channelAccountBean)
                    }
                }.observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
            }
                .flatMap { emitter ->
                    AuthorDataSendFunction.apply(AuthorData(gson!!.toJson(emitter), poll.authorId))
                }
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .subscribe(ParseAuthorLogConsumer, ParseAuthorErrorConsumer)
        }
    }


    /**
     * Resets the showScreenAd counter to 0, so the next showScreenAd call loads a screen ad.
     */
    fun initScreenTimes() {
        screenClickTimes = 0
    }

    /**
     * duration_time is the number of milliseconds since the model's startLoadTime and ad_id
     * carries the placement; ad_location is set to startPage for every placement.
     */
    private fun logAdError(startLoadTime: Long, adId: String) {
        val endError = System.currentTimeMillis() - startLoadTime
        val jsonObject = JSONObject()
        try {
            jsonObject.put("duration_time", endError)
            jsonObject.put("ad_location", "startPage")
            jsonObject.put("ad_id", adId)
            jsonObject.put("task_result", "fail")
            SensorLogHandler.getInstance()
                .handleTask(SensorsLogConst.Tasks.AD_REQUEST_TIME, jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Success counterpart of logAdError, sent under the same task with the same fields.
     */
    private fun logAdLoaded(startLoadTime: Long, adId: String) {
        val endSuccess = System.currentTimeMillis() - startLoadTime
        val jsonObject = JSONObject()
        try {
            jsonObject.put("duration_time", endSuccess)
            jsonObject.put("ad_id", adId)
            jsonObject.put("ad_location", "startPage")
            jsonObject.put("task_result", "success")
            SensorLogHandler.getInstance()
                .handleTask(SensorsLogConst.Tasks.AD_REQUEST_TIME, jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the message through ToastUtils.debugShow and logs it at error level under TAG; getAd
     * and loadAdWithAdPage use it for status messages.
     */
    fun showMsg(message: String) {
        ToastUtils.debugShow(message)
        Log.e(TAG, message)
    }

    /**
     * Calls made before rateUsAfterNHours are not counted. After that time each call counts a
     * slide, and every rateUsAfterSlideNum-th one shows the prompt. With 4, the fourth qualifying
     * call posts SHOW_RATE on RxBus, sets hasShowRateUs and persists Config.SHOW_RATE_US, so no
     * later call or launch shows it again.
     */
    fun isShouldShowRateUs() {
        if (hasShowRateUs) return
        if (System.currentTimeMillis() >= rateUsAfterNHours) {

            slideNum++
            if (slideNum % rateUsAfterSlideNum == 0) {
                hasShowRateUs = true
                SPUtils.getInstance().put(Config.SHOW_RATE_US, true, true)
                RxBus.get().post("SHOW_RATE", "")
            }
        }
    }

    /**
     * Read from SPUtils during construction, so a prompt shown in an earlier launch makes
     * isShouldShowRateUs return at once.
     */
    private var hasShowRateUs = SPUtils.getInstance().getBoolean(Config.SHOW_RATE_US, false)

    fun isHasPlayYTPH(url: String): Boolean {
        return pvybUrlMap.contains(url)
    }

    fun addYTPHUrl(url: String) {
        pvybUrlMap.add(url)
    }

    private fun logThrowable() {}
}
