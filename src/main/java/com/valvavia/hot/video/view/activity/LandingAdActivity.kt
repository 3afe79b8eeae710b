/*
 * Shows one preloaded full-screen ad and then closes itself. The intent extra ARG_AD_TYPE picks a
 * Facebook, Google or MoPub renderer, and each renderer pulls its ad from CommonConfig. onCreate
 * must bind the close view before initData runs, and initData must start the fallback timer before
 * initAd runs, because the renderers force-unwrap both. When a renderer places an ad and jump has
 * not run yet, it swaps the hidden fallback timer for a visible countdown and wires close and skip
 * to jump. If no ad is placed and the renderer does not call jump, the fallback timer ends the
 * page after about five seconds.
 */
package com.valvavia.hot.video.view.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.valvavia.hot.video.BaseActivity
import com.valvavia.hot.video.R.id.google_ad_container
import com.valvavia.hot.video.R.id.skip
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.ViewUtils
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.facebook.ads.AdIconView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.ViewBinder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.vidi.video.downloader.plus.R
import org.json.JSONObject

class LandingAdActivity : BaseActivity() {

    /**
     * Holds the raw extra. An empty or blank value makes initAd finish the page without trying any
     * ad network.
     */
    private var adType = ""
    /**
     * Bound by initView. Every renderer force-unwraps it, so it must be looked up before initData
     * runs. During a countdown it shows the seconds left, and a click exits through jump.
     */
    var close: TextView? = null

    /**
     * Starts as the silent fallback from initTimer and is later replaced by a renderer's visible
     * countdown. Renderers cancel the old timer before reassigning it, so only one timer drives
     * the exit.
     */
    private var timer: CountDownTimer? = null
    /**
     * Filled only by inflateAd. Together with adView and adChoicesContainer, it holds the Facebook
     * ad's views for the life of the page.
     */
    private var nativeAdLayout: NativeAdLayout? = null
    private var adView: RelativeLayout? = null
    private var adChoicesContainer: LinearLayout? = null
    /**
     * Set to true only by showFbScreenAd, before it calls inflateFbAd. inflateAd reads it to
     * choose between the screen and landing click-area settings.
     */
    private var isScreen = false

    /**
     * The order matters: the layout, then initView, then initData. initData may render an ad at
     * once, and that ad needs close to be bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_landing_ad)
        initView()
        initData()
    }

    private fun initData() {
        // Must run before initAd, because every renderer calls timer!!.cancel(), which would throw
        // while timer is still null.
        initTimer()
        SensorLogHandler.getInstance().handlePageShow("landing_ad")
        initAd()
    }

    private fun initAd() {
        // A missing extra becomes an empty string. isNullOrBlank then also rejects values that
        // contain only whitespace.
        adType = intent.getStringExtra(ARG_AD_TYPE) ?: ""
        if (adType.isNullOrBlank()) {
            finish()
            return
        }

        // The three landing branches log the same card-show event and differ only in
        // source_channel. The screen branches below do no show logging here.
        if (adType == FB_LANDING) {//展示 fb landing ad
            ToastUtils.debugShow("show page ad")
            AD_PAGE = "startPage"
            // If a put throws, the catch only prints the stack trace and skips the event. The ad
            // render after the try still runs.
            val inparam = JSONObject()
            try {
                inparam.put("ad_local", "landing_screen_advertisement")
                inparam.put("card_type", "screen_advertisement")
                inparam.put("page_url", "landing")
                inparam.put("source_channel", "facebook")
                SensorLogHandler.getInstance().handleCardShow(inparam)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // The string argument is ignored by loadAd.
            loadAd("s")
        } else if (adType == GE_LANDING) {
            ToastUtils.debugShow("show page ad")
            val inparam = JSONObject()
            try {
                inparam.put("ad_local", "landing_screen_advertisement")
                inparam.put("card_type", "screen_advertisement")
                inparam.put("page_url", "landing")
                inparam.put("source_channel", "google")
                SensorLogHandler.getInstance().handleCardShow(inparam)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            showGoogleAd("s")
        } else if (adType == MOPUB_LANDING) {
            ToastUtils.debugShow("show mopub page ad")
            val inparam = JSONObject()
            try {
                inparam.put("ad_local", "landing_screen_advertisement")
                inparam.put("card_type", "screen_advertisement")
                inparam.put("page_url", "landing")
                inparam.put("source_channel", "mopub")
                SensorLogHandler.getInstance().handleCardShow(inparam)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            showMopubAd()
        } else if (adType == FB_SCREEN) {
            ToastUtils.debugShow("show page ad")
            showFbScreenAd()
        } else if (adType == MOPUB_SCREEN) {
            ToastUtils.debugShow("show mopub screen ad")
            showMopubScreenAd()
        } else if (adType == GE_SCREEN) {
            ToastUtils.debugShow("show page ad")
            showGoogleAdWithModel()
        }

    }

    /**
     * Renders CommonConfig's landingMopubAd into google_ad_container through MoPub's
     * AdapterHelper. A null ad returns quietly and leaves the fallback timer to end the page.
     */
    private fun showMopubAd() {


        val nativeAd: NativeAd? = CommonConfig.getInstance().landingMopubAd
        if (nativeAd == null) {
            return

        } else {
            val adapterHelper =
                AdapterHelper(this@LandingAdActivity, 0, 2)
            val viewBinder = ViewBinder.Builder(0).build()
            val view: View = adapterHelper.getAdView(
                null,
                null,
                nativeAd,
                viewBinder
            )

            // The container is cleared first so an earlier ad view is not stacked under the new
            // one. The safe calls skip all three steps if the container is absent.
            findViewById<FrameLayout>(google_ad_container)?.removeAllViews()
            findViewById<FrameLayout>(google_ad_container)?.addView(view)
            findViewById<FrameLayout>(google_ad_container)?.visibility = View.VISIBLE


            // If jump already ran, for example because the fallback fired, no countdown is started
            // on a finishing activity.
            if (!hasFinish) {
                close!!.visibility = View.VISIBLE
                close!!.setOnClickListener(object : View.OnClickListener {
                    @SensorsDataInstrumented
                    override fun onClick(v: View?) {
                        jump()
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    }
                })
                findViewById<TextView>(skip).visibility = View.VISIBLE
                findViewById<TextView>(skip).setOnClickListener(object : View.OnClickListener {
                    @SensorsDataInstrumented
                    override fun onClick(v: View?) {
                        jump()
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    }
                })
                // The fallback must be cancelled here. Otherwise its onFinish, with stopTime still
                // false, would call jump about five seconds after the page opened, cutting the ad
                // short.
                timer!!.cancel()
                // The extra millisecond keeps the first tick at 4001/1000 = 4, so the label reads
                // "4s ", "3s ", "2s ", "1s " and then "0s" when jump runs.
                timer = object : CountDownTimer(4001, 1000) {
                    @SuppressLint("SetTextI18n")
                    override fun onTick(millisUntilFinished: Long) {
                        // Integer division truncates, so 2999 ms left shows as "2s ".
                        close!!.text = (millisUntilFinished / 1000).toString() + "s "
                        Log.d("millisUntilFinished", "onTick: $millisUntilFinished")
                    }

                    override fun onFinish() {
                        close!!.text = "0s"
                        jump()
                    }
                }
                timer!!.start()
            }
        }
    }

    private fun initView() {
        close = findViewById(R.id.close)
    }

    /**
     * Stamped by initTimer when the fallback countdown starts.
     */
    private var currentTime: Long = 0
    /**
     * Set only by jump. It stops the fallback's onFinish from finishing the page a second time.
     */
    private var stopTime = false
    /**
     * Creates the silent fallback that guarantees an exit when no renderer replaces it.
     */
    private fun initTimer() {
        currentTime = System.currentTimeMillis()
        // Fallback: leave the page if no ad takes over the countdown
        timer = object : CountDownTimer(5001, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
            }

            // The stopTime check lets an earlier exit through jump win. A fallback that is still
            // running then does nothing when it ends.
            override fun onFinish() {
                if (!stopTime) {
                    jump()
                }
            }
        }
        timer!!.start()
    }

    /**
     * Handles only a Facebook NativeAd in screenFbAd. Null or any other type shows nothing and
     * falls back to the timer. An invalidated ad exits at once through jump.
     */
    fun showFbScreenAd() {
        val screenFbAd: com.facebook.ads.Ad? = CommonConfig.getInstance()?.screenFbAd
        if (screenFbAd is com.facebook.ads.NativeAd) {
            if (screenFbAd.isAdInvalidated) {//Fb广告已经销毁了（废弃）
                jump()
            } else {
                // Must be set before inflateFbAd, because inflateAd reads it to pick the screen
                // click-area setting.
                isScreen = true
                inflateFbAd(screenFbAd)
            }
        }

    }

    /**
     * Handles only a MoPub NativeAd in screenMopubAd. Null or another type leaves the fallback
     * timer in charge, and a destroyed ad exits through jump.
     */
    fun showMopubScreenAd() {
        val screenMopubAd: Any? = CommonConfig.getInstance()?.screenMopubAd
        if (screenMopubAd is NativeAd) {
            if (screenMopubAd.isDestroyed) {//重要， 销毁过空对象 Mopub NativeAd object has been destroyed
                jump()
            } else {
                inflateMopubAd(screenMopubAd)
            }
        }


    }

    /**
     * The ignore parameter is unused. The Facebook path runs only when landingAdModel exists and
     * its currentAd matches. Every other case goes to showGoogleAd.
     */
    fun loadAd(ignore: String) {
        if (CommonConfig.getInstance().landingAdModel != null && CommonConfig.getInstance().landingAdModel!!.currentAd == 111) {//111是FB
            val adsManager = CommonConfig.getInstance().landingAdModel?.fbModel?.adsManager
            // The safe calls give a null ad when the model or adsManager is missing. That case is
            // handled like an invalidated ad, by exiting through jump.
            val nativeAd = adsManager?.nextNativeAd()
            if (nativeAd == null || nativeAd.isAdInvalidated) {
                jump()
            } else {
                inflateFbAd(nativeAd)
            }
        } else {
            // The Google landing path adds no view in this class and starts no countdown, so the
            // fallback timer keeps running.
            showGoogleAd("s")
        }
    }

    /**
     * Fills the Facebook layout through inflateAd, then applies the same guarded close, skip and
     * 4-second countdown as the other renderers.
     */
    private fun inflateFbAd(nativeAd: com.facebook.ads.NativeAd) {
        inflateAd(nativeAd)
        if (!hasFinish) {
            close!!.visibility = View.VISIBLE
            close!!.setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View?) {
                    jump()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
            findViewById<TextView>(skip).visibility = View.VISIBLE
            findViewById<TextView>(skip).setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View?) {
                    jump()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
            timer!!.cancel()
            timer = object : CountDownTimer(4001, 1000) {
                @SuppressLint("SetTextI18n")
                override fun onTick(millisUntilFinished: Long) {
                    close!!.text = (millisUntilFinished / 1000).toString() + "s "
                    Log.d("millisUntilFinished", "onTick: $millisUntilFinished")
                }

                override fun onFinish() {
                    close!!.text = "0s"
                    jump()
                }
            }
            timer!!.start()
        }
    }

    /**
     * Renders a MoPub screen ad. Unlike showMopubAd, it also attaches an event listener whose
     * click handler logs an advertise-card click with page_url "screen".
     */
    private fun inflateMopubAd(nativeAd: NativeAd) {
        nativeAd.setMoPubNativeEventListener(object : NativeAd.MoPubNativeEventListener {
            // Impressions are not reported from here.
            override fun onImpression(p0: View?) {

            }

            @SensorsDataInstrumented
            override fun onClick(p0: View?) {
                val inparam = JSONObject()
                // A JSON failure prints the stack trace and drops the click event. The auto-track
                // call after the try still runs.
                try {
                    inparam.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "ADVERTISE_CARD")
                    inparam.put("ad_local", "landing_screen_advertisement")
                    inparam.put("card_type", "screen_advertisement")
                    inparam.put("page_url", "screen")
                    inparam.put("source_channel", "mopub")
                    SensorLogHandler.getInstance().handleClick(inparam)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(p0)
            }
        })
        val adapterHelper = AdapterHelper(this@LandingAdActivity, 0, 2)
        val viewBinder = ViewBinder.Builder(0).build()
        val adView = adapterHelper.getAdView(null, null, nativeAd, viewBinder)
        // The container is cleared before adding so views do not stack, and the safe calls skip
        // the steps if it is absent.
        findViewById<FrameLayout>(google_ad_container)?.removeAllViews()
        findViewById<FrameLayout>(google_ad_container)?.addView(adView)
        findViewById<FrameLayout>(google_ad_container)?.visibility = View.VISIBLE
        if (!hasFinish) {
            close!!.visibility = View.VISIBLE
            close!!.setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View?) {
                    jump()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
            findViewById<TextView>(skip).visibility = View.VISIBLE
            findViewById<TextView>(skip).setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View?) {
                    jump()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
            timer!!.cancel()
            // This countdown is one second longer than the other renderers' countdowns. 5001 ms
            // gives ticks labelled "5s " down to "1s ", then "0s" and jump.
            timer = object : CountDownTimer(5001, 1000) {
                @SuppressLint("SetTextI18n")
                override fun onTick(millisUntilFinished: Long) {
                    close!!.text = (millisUntilFinished / 1000).toString() + "s "
                    Log.d("millisUntilFinished", "onTick: $millisUntilFinished")
                }

                override fun onFinish() {
                    close!!.text = "0s"
                    jump()
                }
            }
            timer!!.start()
        }
    }

    /**
     * Only asks adMobModel to fetch or show its Google ad. The ignore parameter is unused, and a
     * missing model makes the call a no-op.
     */
    fun showGoogleAd(ignore: String) {
        CommonConfig.getInstance().landingAdModel?.adMobModel?.getGoogleAd()
    }

    /**
     * Renders screenInterstitialAd, populated by ViewUtils into an inflated UnifiedNativeAdView.
     * Without that ad it exits at once through jump.
     */
    fun showGoogleAdWithModel() {
        if (CommonConfig.getInstance().screenInterstitialAd == null) {
            jump()
            return
        }

        // Inflate a layout and add it to the parent ViewGroup.
        val adView = LayoutInflater.from(this)
                .inflate(R.layout.google_ad_unit, null) as UnifiedNativeAdView

        // Fill the ad view with the assets of the screen ad.
        ViewUtils.populateUnifiedNativeAdView(CommonConfig.getInstance().screenInterstitialAd!!, adView)

        // There are no safe calls here, unlike the MoPub paths, so google_ad_container must exist
        // in activity_landing_ad.
        findViewById<FrameLayout>(google_ad_container).removeAllViews()
        findViewById<FrameLayout>(google_ad_container).addView(adView)
        findViewById<FrameLayout>(google_ad_container).visibility = View.VISIBLE
        if (!hasFinish) {
            close!!.visibility = View.VISIBLE
            close!!.setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View?) {
                    jump()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
            findViewById<TextView>(skip).visibility = View.VISIBLE
            findViewById<TextView>(skip).setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(v: View?) {
                    jump()
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                }
            })
            timer!!.cancel()
            timer = object : CountDownTimer(4001, 1000) {
                @SuppressLint("SetTextI18n")
                override fun onTick(millisUntilFinished: Long) {
                    // The label has no trailing space, unlike the other countdowns, so it reads
                    // "4s" through "1s".
                    close!!.text = (millisUntilFinished / 1000).toString() + "s"
                    Log.d("millisUntilFinished", "onTick: $millisUntilFinished")
                }

                override fun onFinish() {
                    close!!.text = "0s"
                    jump()
                }
            }
            timer!!.start()
        }
    }


    /**
     * Set only by jump. Renderers check it so they never start a countdown once the exit has
     * begun.
     */
    private var hasFinish = false
    /**
     * Every planned exit except the blank-type case goes through here. Setting both flags before
     * finish makes a pending fallback and any later renderer stand down.
     */
    fun jump() {
        hasFinish = true
        stopTime = true
        finish()
    }


    private fun inflateAd(nativeAd: com.facebook.ads.NativeAd) {
        // Detaches the ad from any views it was registered with before, so
        // registerViewForInteraction below applies only to this layout.
        nativeAd.unregisterView()

        // Add the Ad view into the ad container.
        nativeAdLayout = findViewById(R.id.native_ad_container)
        // The container may stay hidden until an ad is shown, so it is made visible before the ad
        // view is added.
        nativeAdLayout!!.visibility = View.VISIBLE
        val inflater = LayoutInflater.from(this)
        // Inflate the Ad view.
        adView = inflater.inflate(R.layout.land_ad, nativeAdLayout, false) as RelativeLayout
        nativeAdLayout!!.addView(adView)

        // Add the AdOptionsView
        adChoicesContainer = findViewById<View>(R.id.ad_choices_container) as LinearLayout
        val adOptionsView: AdOptionsView = AdOptionsView(this, nativeAd, nativeAdLayout)
        // The choices container is cleared first, so the options view added at index 0 is its only
        // child.
        adChoicesContainer!!.removeAllViews()
        adChoicesContainer!!.addView(adOptionsView, 0)

        // Create native UI using the ad metadata.
        val nativeAdIcon: AdIconView = adView!!.findViewById(R.id.native_ad_icon)
        val nativeAdTitle: TextView = adView!!.findViewById(R.id.native_ad_title)
        val nativeAdMedia: MediaView = adView!!.findViewById(R.id.native_ad_media)
        val nativeAdSocialContext: TextView = adView!!.findViewById(R.id.native_ad_social_context)
        val nativeAdBody: TextView = adView!!.findViewById(R.id.native_ad_body)
        val sponsoredLabel: TextView = adView!!.findViewById(R.id.native_ad_sponsored_label)
        val nativeAdCallToAction: Button = adView!!.findViewById(R.id.native_ad_call_to_action)

        // Set the Text.
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        nativeAdSocialContext.text = nativeAd.adSocialContext
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // the ad has no call to action.
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.text = nativeAd.adCallToAction
        sponsoredLabel.text = nativeAd.sponsoredTranslation

        // Register the views configured as click area to listen for clicks.
        val clickableViews: MutableList<View> = ArrayList()
        // The click-area setting grows the clickable set step by step. "b" gives the button; "bt"
        // adds the title; "bti" adds the icon; "all" adds the media. For example, "bt" yields
        // [call to action, title], and any unknown value falls back to the button alone.
        if (!isScreen) {
            when (CommonConfig.getInstance().getFbLandingClickArea()) {
                "b" -> {
                    clickableViews.add(nativeAdCallToAction)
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
                "all" -> {
                    clickableViews.add(nativeAdCallToAction)
                    clickableViews.add(nativeAdTitle)
                    clickableViews.add(nativeAdIcon)
                    clickableViews.add(nativeAdMedia)
                }
                else -> {
                    clickableViews.add(nativeAdCallToAction)
                }
            }
        } else {
            // Uses the same mapping as the landing branch but reads a separate setting for screen
            // ads, so the two placements can differ.
            when (CommonConfig.getInstance().getFbScreenClickArea()) {
                "b" -> {
                    clickableViews.add(nativeAdCallToAction)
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
                "all" -> {
                    clickableViews.add(nativeAdCallToAction)
                    clickableViews.add(nativeAdTitle)
                    clickableViews.add(nativeAdIcon)
                    clickableViews.add(nativeAdMedia)
                }
                else -> {
                    clickableViews.add(nativeAdCallToAction)
                }
            }
        }


        // Register the Ad view and clickable views with the native ad instance.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews
        )

    }

    /**
     * initAd compares these strings with the ARG_AD_TYPE extra. Callers must pass one of these six
     * ad types for an ad to be shown.
     */
    companion object {
        val ARG_AD_TYPE = "arg_ad_type"
        val FB_LANDING = "fb_landing_ad"
        val FB_SCREEN = "fb_screen_ad"
        val MOPUB_LANDING = "mopub_landing_ad"
        private val MOPUB_SCREEN = "mopub_screen_ad"
        private val GE_LANDING = "ge_landing_ad"
        val GE_SCREEN = "ge_screen_ad"
        private const val GE_INTERSTITIAL = "ge_interstitial_ad"
        private const val TAG = "LandingAdActivity"
        private var AD_PAGE = "startPage"
    }
}
