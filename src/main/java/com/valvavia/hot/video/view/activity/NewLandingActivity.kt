/*
 * Runs a launch screen that records page-show analytics, reads deep-link query parameters and
 * starts a 5-second countdown to the home screen, while requesting a Facebook native ad and
 * falling back to MoPub on error. An ad that loads while the screen is still up is shown inline,
 * and the hidden countdown is replaced by a visible skip timer of 4 seconds for Facebook or 3 for
 * MoPub. An ad that loads after the screen has finished is handed to LandingAdActivity instead,
 * started from whichever activity is current. Only jump() starts HomeActivity; it is guarded by
 * hasFinish and hasClickAd, and it can be reached from timers, skip controls, RxBus events or
 * onResume after an ad click.
 */
package com.valvavia.hot.video.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.valvavia.hot.video.App
import com.valvavia.hot.video.BaseActivity
import com.valvavia.hot.video.home.HomeActivity
import com.valvavia.hot.video.model.AdModel
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.LogUtils
import com.valvavia.hot.video.utils.SPUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.config.Config
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeAdsManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.MoPubNative
import com.mopub.nativeads.MoPubStaticNativeAdRenderer
import com.mopub.nativeads.NativeErrorCode
import com.mopub.nativeads.ViewBinder
import com.vidi.video.downloader.plus.R

import org.json.JSONException
import org.json.JSONObject

class NewLandingActivity : BaseActivity() {
    /**
     * Assigned first in initTimer during onCreate, then replaced by the visible ad countdown;
     * onStop cancels it and onRestart starts it again.
     */
    lateinit var timer: CountDownTimer
    lateinit var close: TextView
    /**
     * Its extras are copied into the home intent by jump before the deep-link values are added.
     */
    private val videoData = Bundle()
    /**
     * Stays empty when the screen is opened without a URI; a URI without a tab parameter gives
     * "forYou".
     */
    private var tabIndex = ""
    /**
     * These three ids keep -1 when absent and are forwarded to HomeActivity as int extras.
     */
    private var authorId = -1
    private var periodId = -1
    private var productId = -1

    private var customIntent: Intent? = null

    /**
     * Set once by jump. Ad callbacks that arrive after it is true open LandingAdActivity rather
     * than drawing into this screen.
     */
    private var hasFinish = false;
    /**
     * Set by jump so that the first countdown's onFinish does not call jump again.
     */
    private var stopTime = false
    /**
     * Set by either network's impression callback; newJump only navigates once this is true.
     */
    private var hasLogImpression = false
    /**
     * While true, jump returns at once, so a timer that expires while the user is in the ad's
     * target does not leave; onResume clears it and navigates.
     */
    private var hasClickAd: Boolean = false
    private var currentTime: Long = 0
    private var animationView: LottieAnimationView? = null
    lateinit var closeLayout: View

    private lateinit var animation_layout: RelativeLayout

    private var adView: RelativeLayout? = null
    private var adChoicesContainer: LinearLayout? = null
    private var nativeAdLayout: NativeAdLayout? = null
    private var mNativeAd: NativeAd? = null
    private fun initAnimate() {
    }

    /**
     * Order matters: views must be looked up before initData, and initData creates the timer that
     * ad callbacks later cancel without checking whether it exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_landing)
        customIntent = Intent(this, HomeActivity::class.java)
        initView()
        initData()
        // 初始化config
        CommonConfig.instance.initScreenTimes()
        CommonConfig.instance.initConfig()
        loadFirstAd()
    }

    /**
     * Starts the default countdown, logs page_show to both analytics sinks, then parses the launch
     * URI. For example "?authorId=12&periodId=abc" gives authorId 12, periodId -1, productId -1
     * and tabIndex "forYou".
     */
    private fun initData() {
        initTimer()
        SensorLogHandler.instance.handlePageShow("landing")
        val params = Bundle()
        params.putString("page_url", "landing")
        FirebaseAnalytics.getInstance(this).logEvent("page_show", params)
        val data = intent
        if (data != null) {
            Log.d("test_ad", "" + data)
        }
        val intent = intent
        val uri = intent.data
        if (uri != null) {
            LogUtils.logOpen(uri)
            val authorId = uri.getQueryParameter("authorId")
            // A missing authorId gives -1, and so does a value that is not an integer. The same
            // applies to periodId and productId.
            this.authorId = authorId?.toIntOrNull() ?: -1
            val tab = uri.getQueryParameter("tab")
            tabIndex = tab ?: "forYou"
            val periodId = uri.getQueryParameter("periodId")
            this.periodId = periodId?.toIntOrNull() ?: -1
            val productId = uri.getQueryParameter("productId")
            this.productId = productId?.toIntOrNull() ?: -1
        }

    }

    /**
     * Reads the Facebook placement from preferences. If it is empty, no ad is requested and no
     * MoPub fallback runs, so only the 5-second countdown leads away.
     */
    private fun loadFirstAd() {
        val adPosition = SPUtils.instance.getString(Config.AD_LAND, "YOUR_FB_PLACEMENT_ID")
        if (TextUtils.isEmpty(adPosition)) {
            return
        }
        ToastUtils.debugShow("load fb landing")
        loadLandingFbAd(adPosition!!)
    }

    companion object {
        private val TAG =
            NewLandingActivity::class.java.simpleName
        private val AD_PAGE = "startPage"
    }

    /**
     * Reports a failed request with its elapsed time; a request started at 1000 ms that fails at
     * 1800 ms sends duration_time 800.
     */
    private fun logAdError(currentTime: Long, adPosition: String) {
        val duration = System.currentTimeMillis() - currentTime
        val json = JSONObject()
        try {
            json.put("duration_time", duration)
            json.put("ad_location", AD_PAGE)
            json.put("ad_id", adPosition)
            json.put("task_result", "fail")
            SensorLogHandler.instance
                .handleTask(SensorsLogConst.Tasks.AD_REQUEST_TIME, json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same report as logAdError but marked success; currentTime is the request start captured in
     * loadLandingFbAd.
     */
    private fun logAdLoaded(currentTime: Long, adPosition: String) {
        val duration = System.currentTimeMillis() - currentTime
        val json = JSONObject()
        try {
            json.put("duration_time", duration)
            json.put("ad_id", adPosition)
            json.put("ad_location", AD_PAGE)
            json.put("task_result", "success")
            SensorLogHandler.instance
                .handleTask(SensorsLogConst.Tasks.AD_REQUEST_TIME, json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests one Facebook native ad and publishes the AdModel through CommonConfig, so
     * LandingAdActivity can reach the loaded manager if the ad arrives late.
     */
    private fun loadLandingFbAd(adPosition: String) {
        val adModel = AdModel()
        adModel.fbModel = AdModel.FbModel()
        adModel.fbModel?.placement = adPosition
        adModel.fbModel?.adType = "startPage"
        CommonConfig.instance.landingAdModel = adModel
        val mNativeAdsManager = NativeAdsManager(App.instance, adPosition, 1)
        val currentTime = System.currentTimeMillis()
        mNativeAdsManager.setListener(object : NativeAdsManager.Listener {


            override fun onAdsLoaded() {
                Log.e("ad_config", "landing_success")
                logAdLoaded(currentTime, adPosition)
                // Load stores 111 here and error stores -1, so the shared model records the
                // outcome of the request.
                adModel.currentAd = 111
                adModel.fbModel?.adsManager = mNativeAdsManager
                // Late arrival: the landing screen is already gone, so the ad is shown in its own
                // activity. When no current activity is recorded, the ad is dropped silently.
                if (hasFinish) {
                    val activity = App.instance.currentActivity?.get() ?: return
                    val intent = Intent(activity, LandingAdActivity::class.java)
                    intent.putExtra(LandingAdActivity.ARG_AD_TYPE, LandingAdActivity.FB_LANDING)
                    activity.startActivity(intent)
                } else {
                    // Still on screen: the single requested ad is taken from the manager and
                    // rendered inline.
                    val mNativeAd = mNativeAdsManager.nextNativeAd()
                    configLandingAd(mNativeAd)
                }
            }


            // On failure the MoPub unit id is read from preferences and requested instead; that
            // request only proceeds when initMopubSuccess is true.
            override fun onAdError(adError: AdError?) {
                Log.e("ad_config", "landing_error")
                adModel.currentAd = -1
                showFailedMessage(AD_PAGE, "${adError?.errorMessage}${adError?.errorCode}")
                logAdError(currentTime, adPosition)
                val adMopub =
                    SPUtils.instance.getString(
                        Config.M_AD_LAND,
                        "YOUR_MOPUB_AD_UNIT_ID")
                loadMopubLandingAd(adMopub!!)
            }
        })
        // This replacement FbModel is the one stored in CommonConfig at the end; it carries the
        // placement and the manager that the success callback reads.
        val fbModel = AdModel.FbModel()
        fbModel.placement = adPosition
        fbModel.adsManager = mNativeAdsManager
        adModel.fbModel = fbModel
        showLoadingMessage(AD_PAGE)
        mNativeAdsManager.loadAds()
        CommonConfig.instance.landingAdModel = adModel
    }

    /**
     * Starts false; loadMopubLandingAd does nothing while it stays false.
     */
    private var initMopubSuccess = false

    /**
     * Builds a binder from land_ad_mopub view ids and a static renderer, then asks MoPub for one
     * native ad whose load callback mirrors the Facebook path.
     */
    private fun loadMopubLandingAd(adPosition: String) {
        if (!initMopubSuccess) return
        showLoadingMessage("mopub_landing")
        val viewBinder = ViewBinder.Builder(R.layout.land_ad_mopub)
            .titleId(R.id.native_title)
            .textId(R.id.native_text)
            .mainImageId(R.id.native_main_image)
            .iconImageId(R.id.native_icon_image)
            .callToActionId(R.id.native_cta)
            .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
            .addExtra("sponsoredtext", R.id.sponsored_text)
            .addExtra("sponsoredimage", R.id.sponsored_image)
            .build()
        val renderer = MoPubStaticNativeAdRenderer(viewBinder)
        val moPubNative = MoPubNative(this, adPosition,
            object : MoPubNative.MoPubNativeNetworkListener {
                // Late arrival stores the ad in CommonConfig.landingMopubAd for LandingAdActivity
                // to read; otherwise the skip controls are shown and the ad is inflated here.
                override fun onNativeLoad(nativeAd: com.mopub.nativeads.NativeAd) {
                    if (hasFinish) {
                        CommonConfig.instance.landingMopubAd = nativeAd
                        val activity = App.instance.currentActivity?.get() ?: return
                        val intent = Intent(activity, LandingAdActivity::class.java)
                        intent.putExtra(LandingAdActivity.ARG_AD_TYPE, LandingAdActivity.MOPUB_LANDING)
                        activity.startActivity(intent)
                    } else {
                        close.visibility = View.VISIBLE
                        closeLayout.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.skip).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.skip).setOnClickListener { jump() }
                        close.setOnClickListener { jump() }
                        closeLayout.setOnClickListener { jump() }
                        // If no timer exists yet, the skip controls still appear but no visible
                        // countdown starts.
                        if (::timer.isInitialized) {
                            timer.cancel()
                            // With 3001 ms the first tick shows 3001 / 1000 = 3, so the label
                            // starts at "3s". Integer division then gives 2s and 1s before
                            // onFinish writes "0s" and leaves.
                            timer = object : CountDownTimer(3000 + 1, 1000) {
                                @SuppressLint("SetTextI18n")
                                override fun onTick(millisUntilFinished: Long) {
                                    close.text = "${millisUntilFinished / 1000}s"
                                    Log.d("millisUntilFinished", "onTick: $millisUntilFinished")
                                }

                                override fun onFinish() {
                                    close.text = "0s"
                                    jump()
                                }
                            }.start()
                        }
                        inflateMopubAd(nativeAd)
                    }
                }
                override fun onNativeFail(errorCode: NativeErrorCode) {
                    showFailedMessage("mopubLanding",
                        errorCode.intCode.toString() + errorCode.name)
                }
            })
        moPubNative.registerAdRenderer(renderer)
        moPubNative.makeRequest()
    }

    /**
     * The event listener sets the same impression and click flags used by the Facebook path.
     * AdapterHelper builds the view through the renderer registered on the request, and the view
     * is added only if google_ad_container exists in the layout.
     */
    internal fun inflateMopubAd(nativeAd: com.mopub.nativeads.NativeAd) {
        val moPubNativeEventListener = object : com.mopub.nativeads.NativeAd.MoPubNativeEventListener {
            override fun onImpression(view: View) {
                hasLogImpression = true
            }

            override fun onClick(view: View) {
                setHasClickAd(true)
            }
        }
        val adapterHelper =
            AdapterHelper(this@NewLandingActivity, 0, 2)
        val adView = adapterHelper.getAdView(null,
            null,
            nativeAd,
            ViewBinder.Builder(0).build())
        nativeAd.setMoPubNativeEventListener(moPubNativeEventListener)
        if (findViewById<FrameLayout>(R.id.google_ad_container) != null) {
            findViewById<FrameLayout>(R.id.google_ad_container).addView(adView)
        }
    }

    /**
     * Debug toast plus a warning log; it has no effect on control flow.
     */
    private fun showLoadingMessage(adPosition: String) {
        ToastUtils.debugShow("load  $adPosition ad")
        Log.w(CommonConfig.TAG, "load $adPosition ad")
    }

    /**
     * Logs and shows a debug toast with the position name joined to the network's error text.
     */
    internal fun showFailedMessage(adPosition: String, failMessage: String) {
        Log.e(CommonConfig.TAG, "$adPosition" + "failed,$failMessage")
        ToastUtils.debugShow(adPosition + "failed," + failMessage)
    }

    /**
     * Looks up the close controls that both ad paths later reveal, and fills landing_title from
     * the landing_str format with the app name when that view exists.
     */
    private fun initView() {
        close = findViewById(R.id.close)
        closeLayout = findViewById(R.id.close_layout)
        animation_layout = findViewById(R.id.animation_layout)
        val formart = getString(R.string.landing_str)
        val landingTitle = findViewById<TextView>(R.id.landing_title)
        landingTitle?.let {
            val appName = "Popa Pro"
            val format = String.format(formart, appName)
            landingTitle.text = format
        }
        initAnimate()
    }

    /**
     * Default 5001 ms countdown with no visible label; currentTime marks the start used for the
     * landing-duration report.
     */
    private fun initTimer() {
        currentTime = System.currentTimeMillis()
        timer = object : CountDownTimer(5000 + 1, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // 不展示倒计时
            }

            override fun onFinish() {
                animationView?.pauseAnimation()
                animationView?.cancelAnimation()
                animationView?.removeAllAnimatorListeners()
                // If jump already ran, stopTime is true and this expiry does nothing more.
                if (!stopTime) {
                    jump()
                }
            }
        }
        timer.start()
    }

     /**
      * Called from both ad networks' click callbacks; the flag holds back jump until onResume.
      */
     fun setHasClickAd(flag: Boolean) {
        hasClickAd = flag
    }

    /**
     * Hides the launch animation, draws the Facebook ad, and wires its listener: a click logs an
     * ADVERTISE_CARD event and sets hasClickAd.
     */
    private fun configLandingAd(nativeAd: NativeAd) {
        animation_layout.visibility = View.GONE
        inflateAd(nativeAd)
        nativeAdLayout?.setOnClickListener {
            Log.d("ad_config_view", "click_ad")
        }
        nativeAd.setAdListener(object : NativeAdListener {

            override fun onError(p0: Ad?, p1: AdError?) {

            }

            override fun onLoggingImpression(ad: Ad?) {
                hasLogImpression = true
            }


            override fun onAdClicked(ad: Ad?) {
                Log.d("ad_config", "click_ad")
                val json = JSONObject()
                try {
                    json.put(SensorsLogConst.EventKeys.CLICK_ELEMENT,
                        "ADVERTISE_CARD")
                    json.put("ad_local", "landing_screen_advertisement")
                    json.put("card_type", "screen_advertisement")
                    json.put("page_url", "landing")
                    json.put("source_channel", "facebook")
                    SensorLogHandler.instance.handleClick(json)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                setHasClickAd(true)
            }

            override fun onMediaDownloaded(ad: Ad?) {
            }

            override fun onAdLoaded(ad: Ad?) {
            }

        })
        if (!hasFinish) {
            close.visibility = View.VISIBLE
            closeLayout.visibility = View.VISIBLE
            findViewById<TextView>(R.id.skip).visibility = View.VISIBLE
            findViewById<TextView>(R.id.skip).setOnClickListener { jump() }
            close.setOnClickListener { jump() }
            closeLayout.setOnClickListener { jump() }
            timer.cancel()
            // Replaces the 5-second timer. 4001 ms makes the first label "4s", counting down to
            // "1s", and onFinish shows "0s" and calls jump.
            timer = object : CountDownTimer(4000 + 1, 1000) {
                @SuppressLint("SetTextI18n")
                override fun onTick(millisUntilFinished: Long) {
                    close.text = "${millisUntilFinished / 1000}s"
                    Log.d("millisUntilFinished", "onTick: $millisUntilFinished")
                }

                override fun onFinish() {
                    close.text = "0s"
                    jump()
                }
            }.start()
        }
    }

    /**
     * 收到跳转通知时, 广告已 impression 则跳转
     */
    @Subscribe(tags = [Tag("wvsds")], thread = EventThread.MAIN_THREAD)
    fun newJump(content: String) {
        // Without a recorded impression the event is ignored, and the running countdown still
        // decides when to leave.
        if (hasLogImpression) {
            jump()
        }
    }

    @Subscribe(tags = [Tag("2fs2")], thread = EventThread.MAIN_THREAD)
    fun showGoogleAd(content: String) {
        CommonConfig.instance.landingAdModel?.adMobModel?.let {
            it.googleAd
            throw NullPointerException()
        }
    }

    /**
     * 收到通知后立即跳转
     */
    @Subscribe(tags = [Tag("AD_JUMP")], thread = EventThread.MAIN_THREAD)
    fun adJump(content: String) {
        // Still subject to jump's guards, so it has no effect after finishing or while an ad click
        // is pending.
        jump()
    }



    /**
     * After an ad click the user comes back here. The flag must be cleared before jump, because
     * jump returns early while hasClickAd is true.
     */
    override fun onResume() {
        super.onResume()
        if (hasClickAd) {
            hasClickAd = false
            jump()
            return
        }
    }

    /**
     * The two guards make this run at most once and never while an ad click is pending. It stops
     * the animation, packs the deep-link values, reports how long the screen was up, then starts
     * HomeActivity and finishes.
     */
    fun jump() {
        if (hasClickAd) return
        if (hasFinish) return
        hasFinish = true
        animationView?.pauseAnimation()
        animationView?.cancelAnimation()
        animationView?.removeAllAnimatorListeners()
        stopTime = true
        customIntent?.putExtras(videoData)
        customIntent?.putExtra("tabIndex", tabIndex)
        customIntent?.putExtra("authorId", authorId)
        customIntent?.putExtra("periodId", periodId)
        customIntent?.putExtra("productId", productId)
        val time = System.currentTimeMillis()
        val jsonObject = JSONObject()
        try {
            // Elapsed milliseconds since initTimer, sent as a string; a start at 10000 ms and a
            // jump at 14200 ms report "4200".
            jsonObject.put("duration_time", (time - currentTime).toString())
            jsonObject.put("page_url", "landing")
            SensorLogHandler.instance
                .handleTask(SensorsLogConst.Tasks.LANDING_DURATION, jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        startActivity(customIntent)
        finish()

    }

    /**
     * Logs a card-show event, keeps the ad so onStop can destroy it, and detaches it from any
     * earlier views before rendering. It then inflates land_ad into native_ad_container, adds the
     * AdChoices view and fills the text fields.
     */
    private fun inflateAd(nativeAd: NativeAd) {

        val json = JSONObject()
        try {
            json.put("ad_local", "landing_screen_advertisement")
            json.put("card_type", "screen_advertisement")
            json.put("page_url", "landing")
            json.put("source_channel", "facebook")
            SensorLogHandler.instance.handleCardShow(json)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mNativeAd = nativeAd
        nativeAd.unregisterView()

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById<View>(R.id.native_ad_container) as NativeAdLayout
        nativeAdLayout?.visibility = View.VISIBLE
        val inflater = LayoutInflater.from(this)
        // Inflate the Ad view.
        adView = inflater.inflate(R.layout.land_ad, nativeAdLayout, false) as RelativeLayout
        nativeAdLayout?.addView(adView)

        // Add the AdChoices icon
        adChoicesContainer = findViewById<View>(R.id.ad_choices_container) as LinearLayout
        val adChoicesView = AdOptionsView(this, nativeAd, nativeAdLayout)
        adChoicesContainer?.removeAllViews()
        adChoicesContainer?.addView(adChoicesView, 0)

        // Create native UI using the ad metadata.
        val nativeAdIcon = adView!!.findViewById<AdIconView>(R.id.native_ad_icon)
        val nativeAdTitle = adView!!.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdMedia = adView!!.findViewById<MediaView>(R.id.native_ad_media)
        val nativeAdSocialContext = adView!!.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdBody = adView!!.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel = adView!!.findViewById<TextView>(R.id.native_ad_sponsored_label)
        val nativeAdCallToAction = adView!!.findViewById<Button>(R.id.native_ad_call_to_action)

        // Set the Text.
        nativeAdTitle!!.text = nativeAd.advertiserName
        nativeAdBody!!.text = nativeAd.adBodyText
        nativeAdSocialContext!!.text = nativeAd.adSocialContext
        nativeAdCallToAction!!.visibility =
            if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.text = nativeAd.adCallToAction
        sponsoredLabel!!.text = nativeAd.sponsoredTranslation

        // Create a list of clickable views
        val clickableViews: MutableList<View> = ArrayList()
        val fbLandingClickArea = CommonConfig.instance.getFbLandingClickArea()
        // The configured click area decides which views respond: "b" gives the button only, "bt"
        // adds the title, "bti" adds the icon, and "all" adds the media. Any other value falls
        // back to the button alone.
        when (fbLandingClickArea) {
            "b" ->clickableViews.add(nativeAdCallToAction)
            "all" -> {
                clickableViews.add(nativeAdCallToAction)
                clickableViews.add(nativeAdTitle)
                clickableViews.add(nativeAdIcon)
                clickableViews.add(nativeAdMedia)
            }
            "bt" -> {
                clickableViews.add(nativeAdCallToAction)
                clickableViews.add(nativeAdTitle)
            }
            "bti" -> {
                clickableViews.add(nativeAdCallToAction)
                clickableViews.add(nativeAdTitle)
                clickableViews.add(nativeAdIcon)
            }
            else -> {
                clickableViews.add(nativeAdCallToAction)
            }
        }

        // Register the clickable views to listen for clicks.
        nativeAd.registerViewForInteraction(
            adView,
            nativeAdMedia,
            nativeAdIcon,
            clickableViews)
    }

    /**
     * Tells CommonConfig the landing screen is pausing before the framework pause runs.
     */
    override fun onPause() {
        CommonConfig.instance.pauseLanding()
        super.onPause()
    }

    /**
     * start() begins the current timer again from its full length, not from the time left. A
     * pending ad click is left to onResume, which runs after this.
     */
    override fun onRestart() {
        super.onRestart()
        if (!hasFinish && !hasClickAd && ::timer.isInitialized) {
            timer.start()
        }
    }

    /**
     * Stopping cancels the countdown and destroys the Facebook ad, clearing the reference so it is
     * not destroyed twice.
     */
    override fun onStop() {
        super.onStop()
        if (::timer.isInitialized) {
            timer.cancel()
        }
        mNativeAd?.destroy()
        mNativeAd = null
        animationView?.removeAllAnimatorListeners()
        animationView?.cancelAnimation()
    }
}
