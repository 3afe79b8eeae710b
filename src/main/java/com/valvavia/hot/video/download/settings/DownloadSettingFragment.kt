/*
 * Lets the user pick a video category and a count of 10, 20 or 30, then asks the presenter to
 * start a download once write-storage permission is held, and also hosts one banner ad slot. The
 * presenter is created in onCreate, views are bound in onViewCreated, and initView then sets the
 * default choices. The presenter calls back into this view to show a Facebook native ad in
 * native_ad_container, or a Google or MoPub ad in google_ad_container. One close view hides
 * whichever container was filled last. Ad checks run only while tab position 3 is current, and the
 * shouldCheckAd flag limits the visibility and bus-event paths to one check between them.
 */
package com.valvavia.hot.video.download.settings

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valvavia.hot.video.data.Injection
import com.valvavia.hot.video.model.TabListIndexModel
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.ViewUtils
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.view.fragment.BaseViewPagerFragment
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.ViewBinder
import com.tbruyelle.rxpermissions2.RxPermissions
import com.vidi.video.downloader.plus.R

import androidx.core.content.ContextCompat

import org.json.JSONObject


class DownloadSettingFragment : BaseViewPagerFragment(), SettingsContract.View {
    private var headerLayout: ConstraintLayout? = null
    private var img: ImageView? = null
    private var titleCategory: TextView? = null
    private var categoryList: RecyclerView? = null

    private var titleChannels: TextView? = null
    /**
     * Category passed to startDownload; stays null until initView picks a default, and while null
     * the go button does nothing.
     */
    var currentCategory: TabListIndexModel.Category? = null
    /**
     * Count passed to startDownload; initView sets it to 10 through performClick, and the number
     * buttons switch it to 20 or 30.
     */
    var currentNum: Int = 0
    private var numbers: LinearLayout? = null

    /**
     * Assigned in onCreate; any access before that throws UninitializedPropertyAccessException.
     */
    override lateinit var presenter: SettingsContract.Presenter
    private var text10: TextView? = null
    private var text20: TextView? = null
    private var text30: TextView? = null
    /**
     * Bound in onViewCreated; loadWithNativeAd returns early while it is null, and isShowingAd
     * reports false.
     */
    var nativeAdLayout: NativeAdLayout? = null
        private set
    /**
     * Shared by all three ad paths; each path replaces its click listener, so the last ad shown
     * decides which container a tap hides.
     */
    var close: View? = null
        private set
    /**
     * Created on first use by showLoadingUi and reused afterwards.
     */
    private var loadingView: Dialog? = null
    /**
     * Last inflated native ad view, kept so the next loadWithNativeAd can remove it first and the
     * container holds only one ad view.
     */
    private var facebookAdView: View? = null

    override fun getPageName(): String {
        return "download_setting"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // context!! relies on the fragment already being attached, which is true by the time
        // onCreate runs.
        presenter =
            SettingsPresenter(Injection.provideSettingRepository(context!!), this)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each id must exist in fragment_download_settings with this view type, otherwise the
        // non-null cast throws.
        headerLayout = view.findViewById<View>(R.id.header_layout) as ConstraintLayout
        img = view.findViewById<View>(R.id.img) as ImageView
        titleCategory = view.findViewById<View>(R.id.title_category) as TextView
        categoryList = view.findViewById<View>(R.id.category_list) as RecyclerView
        titleChannels = view.findViewById<View>(R.id.title_channels) as TextView
        nativeAdLayout = view.findViewById(R.id.native_ad_container)
        close = view.findViewById(R.id.close)
        numbers = view.findViewById<View>(R.id.numbers) as LinearLayout
        text10 = view.findViewById<View>(R.id.text_10) as TextView
        text20 = view.findViewById<View>(R.id.text_20) as TextView
        text30 = view.findViewById<View>(R.id.text_30) as TextView
        // With no category chosen the tap does nothing. If write-storage permission is missing, it
        // is requested and the download starts only when granted. Otherwise the download starts at
        // once.
        view.findViewById<View>(R.id.go).setOnClickListener {
            currentCategory?.let {
                if (ContextCompat.checkSelfPermission(
                        context!!,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // The request is asynchronous, so startDownload runs inside the subscriber,
                    // and return@let stops the code from starting a download before the user
                    // answers.
                    RxPermissions(this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe {
                            if (it) {
                                presenter.startDownload(currentNum, currentCategory!!)
                            } else {
                                ToastUtils.show("We need storage permission～")
                            }
                        }
                    return@let
                }

                presenter.startDownload(currentNum, currentCategory!!)
            }
        }

        initView()
    }

    private fun initView() {
        // When the shared list is null, no adapter is set and currentCategory stays null, so the
        // go button does nothing.
        val categoryList = CommonConfig.getInstance().originCageList

        categoryList?.let { _categoryList ->
            val adapter = SettingCategoryAdapter(_categoryList,
                object : SettingsCategoryListener {
                    override fun onClickCategory(category: TabListIndexModel.Category) {
                        currentCategory = category
                    }
                })

            this.categoryList?.setAdapter(adapter)
            this.categoryList?.setLayoutManager(
                LinearLayoutManager(
                    context,
                    RecyclerView.HORIZONTAL,
                    false
                )
            )
            // Index 1 is highlighted in the adapter and also stored in currentCategory, so the
            // second entry is the default until the user taps another one.
            adapter.currentPosition = 1
            adapter.notifyDataSetChanged()
            currentCategory = CommonConfig.getInstance().originCageList?.get(1)
        }

        // Each number button stores its value, gives itself the yellow background with black text,
        // and resets the other two to the bordered style with white text. The three listeners
        // differ only in which button is selected.
        text10?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                currentNum = 10
                text10?.setBackgroundResource(R.drawable.yellow_corner_2)
                text10?.setTextColor(Color.BLACK)

                text20?.setBackgroundResource(R.drawable.bg_5_corner_with_border)
                text20?.setTextColor(Color.WHITE)

                text30?.setBackgroundResource(R.drawable.bg_5_corner_with_border)
                text30?.setTextColor(Color.WHITE)
            }
        })

        text20?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                currentNum = 20
                text20?.setBackgroundResource(R.drawable.yellow_corner_2)
                text20?.setTextColor(Color.BLACK)

                text10?.setBackgroundResource(R.drawable.bg_5_corner_with_border)
                text10?.setTextColor(Color.WHITE)

                text30?.setBackgroundResource(R.drawable.bg_5_corner_with_border)
                text30?.setTextColor(Color.WHITE)
            }
        })

        text30?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                currentNum = 30
                text30?.setBackgroundResource(R.drawable.yellow_corner_2)
                text30?.setTextColor(Color.BLACK)

                text20?.setBackgroundResource(R.drawable.bg_5_corner_with_border)
                text20?.setTextColor(Color.WHITE)

                text10?.setBackgroundResource(R.drawable.bg_5_corner_with_border)
                text10?.setTextColor(Color.WHITE)
            }
        })



        // Runs the text10 listener, so the screen opens with 10 selected and currentNum set to 10.
        text10?.performClick()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val v =
            inflater.inflate(R.layout.fragment_download_settings, container, false)
        return v
    }


    /**
     * Ignores an invalidated ad and returns when there is no container. unregisterView runs first
     * so the ad can be bound to a newly inflated view. A card-show event is then logged, a click
     * logger is attached, the container and close button are made visible, and list_item_ad_search
     * is inflated and filled.
     */
    override fun loadWithNativeAd(nativeAd: NativeAd) {
        if (nativeAd.isAdInvalidated) {
            return
        }
        if (nativeAdLayout == null) {
            return
        }
        nativeAd.unregisterView()
        // put can throw JSONException; it is caught and printed, so a logging failure never stops
        // the ad from showing.
        val jsonObject = JSONObject()
        try {
            jsonObject.put("page_url", "download")
            jsonObject.put("page_url_parameter", "settings")
            jsonObject.put(
                "ad_local",
                "download_banner_advertisement"
            )
            jsonObject.put(
                "card_type",
                "banner_advertisement"
            )
            jsonObject.put("source_channel", "facebook")
            SensorLogHandler.getInstance().handleCardShow(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Only onAdClicked does anything. It logs the same fields as the show event plus the click
        // element ADVERTISE_CARD.
        nativeAd.setAdListener(object : NativeAdListener {

            override fun onLoggingImpression(ad: Ad) {
            }

            override fun onMediaDownloaded(ad: Ad) {
            }

            override fun onError(ad: Ad, error: AdError) {

            }

            override fun onAdLoaded(ad: Ad) {

            }

            override fun onAdClicked(ad: Ad) {
                val jsonObject = JSONObject()
                try {
                    jsonObject.put("page_url", "download")
                    jsonObject.put("page_url_parameter", "settings")
                    jsonObject.put(
                        "ad_local",
                        "download_banner_advertisement"
                    )
                    jsonObject.put(
                        "card_type",
                        "banner_advertisement"
                    )
                    jsonObject.put(
                        SensorsLogConst.EventKeys.CLICK_ELEMENT,
                        "ADVERTISE_CARD"
                    )
                    jsonObject.put("source_channel", "facebook")
                    SensorLogHandler.getInstance().handleClick(jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        })
        nativeAdLayout!!.visibility = View.VISIBLE
        if (close != null) {
            close!!.visibility = View.VISIBLE
        }

        // This listener hides only the native container, replacing any listener set by the Google
        // or MoPub paths.
        close?.setOnClickListener {
            nativeAdLayout!!.visibility = View.GONE
            if (close != null) {
                close!!.visibility = View.GONE
            }
        }

        val adView = LayoutInflater.from(context)
            .inflate(R.layout.list_item_ad_search, nativeAdLayout, false)

        // Removing the previous ad view keeps repeated loads from stacking views in the container.
        facebookAdView?.let { nativeAdLayout!!.removeView(it) }
        nativeAdLayout!!.addView(adView)
        facebookAdView = adView

        // Add the AdChoices icon
        val adChoicesContainer: LinearLayout? = adView.findViewById(R.id.ad_choices_container)
        // The AdChoices container is optional in the layout. It is cleared before the icon is
        // added, so repeated loads keep a single icon.
        if (adChoicesContainer != null) {
            val adOptionsView = AdOptionsView(context!!, nativeAd, nativeAdLayout)
            adChoicesContainer.removeAllViews()
            adChoicesContainer.addView(adOptionsView, 0)
        }

        val nativeAdIcon = adView.findViewById<MediaView>(R.id.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
        val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)
        val nativeAdMedia = adView.findViewById<MediaView>(R.id.native_ad_media)
        nativeAdSocialContext.text = nativeAd.adSocialContext
        nativeAdCallToAction.text = nativeAd.adCallToAction
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.visibility =
            if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText
        // When adIconEnable is true, the icon, texts and media all respond to taps. Otherwise only
        // the call-to-action button is clickable.
        val clickableViews = java.util.ArrayList<View>()
        if (CommonConfig.getInstance().adIconEnable()) {
            clickableViews.add(nativeAdIcon)
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdSocialContext)
            clickableViews.add(nativeAdBody)
            clickableViews.add(nativeAdMedia)
        }
        // The call-to-action button is always clickable, and the list is passed to
        // registerViewForInteraction below.
        clickableViews.add(nativeAdCallToAction)
        // Register the clickable views for ad interaction.
        nativeAd.registerViewForInteraction(nativeAdLayout, nativeAdMedia, nativeAdIcon, clickableViews)
    }

    /**
     * True when either container is visible. The Google container is checked only when
     * nativeAdLayout is not null.
     */
    override fun isShowingAd(): Boolean {
        if (nativeAdLayout != null && ((nativeAdLayout!!.visibility == View.VISIBLE)
                    || (view?.findViewById<FrameLayout>(R.id.google_ad_container)?.visibility == View.VISIBLE))
        ) {
            return true
        }
        return false
    }

    /**
     * Adds the view to google_ad_container without clearing it first, then shows the container and
     * close button. A tap on close hides only that container.
     */
    override fun showGoogleAd(adView: UnifiedNativeAdView) {
        view?.findViewById<FrameLayout>(R.id.google_ad_container)?.addView(adView)
        view?.findViewById<FrameLayout>(R.id.google_ad_container)?.visibility = View.VISIBLE
        close?.visibility = View.VISIBLE
        close?.setOnClickListener {
            view?.findViewById<FrameLayout>(R.id.google_ad_container)?.visibility = View.GONE
            close?.visibility = View.GONE
        }
    }

    /**
     * Checks for an ad on first visibility when tab 3 is current. This path does not read or clear
     * shouldCheckAd.
     */
    override fun onFragmentFirstVisible() {
        if (CommonConfig.getInstance().currentTabPosition == 3) {
            presenter.checkAd()
        }
    }

    /**
     * Does nothing without a context. Otherwise it builds the MoPub ad view with AdapterHelper and
     * a ViewBinder, and handles the container and close button the same way as showGoogleAd.
     */
    override fun showMopubAdView(nativeAd: com.mopub.nativeads.NativeAd) {
        context?.let {
            val nativeAdRenderer = AdapterHelper(it, 0, 2)
                .getAdView(
                    null,
                    null,
                    nativeAd,
                    ViewBinder.Builder(0).build()
                )
            view?.findViewById<FrameLayout>(R.id.google_ad_container)?.addView(nativeAdRenderer)
            view?.findViewById<FrameLayout>(R.id.google_ad_container)?.visibility = View.VISIBLE
            close?.visibility = View.VISIBLE
            close?.setOnClickListener {
                view?.findViewById<FrameLayout>(R.id.google_ad_container)?.visibility = View.GONE
                close?.visibility = View.GONE
            }

        }
    }


    /**
     * Cleared by whichever of onFragmentVisibleChange or loadAdWithRx calls checkAd first, so
     * those two paths check at most once per instance.
     */
    private var shouldCheckAd = true
    override fun onFragmentVisibleChange(visible: Boolean) {
        if (visible && CommonConfig.getInstance().currentTabPosition == 3 && shouldCheckAd) {
            shouldCheckAd = false
            presenter.checkAd()
        }

        // The page-show event is logged on every change to visible, whatever tab is current.
        if (visible) {
            // 上报日志
            SensorLogHandler.getInstance()
                .handlePageShow("download_setting")
        }
    }

    override fun showStartDownloadingUi() {
        ToastUtils.showCenter("Start Downloading")
    }

    /**
     * Receives SHOW_DOWNLOAD_AD events on the main thread and ignores the string payload. It
     * checks for an ad only when the fragment is visible, tab 3 is current and no check has run
     * yet.
     */
    @Subscribe(
        tags = [Tag("SHOW_DOWNLOAD_AD")],
        thread = EventThread.MAIN_THREAD
    )
    fun loadAdWithRx(adStr: String) {
        if (isFragmentVisible() && CommonConfig.getInstance().currentTabPosition == 3 && shouldCheckAd) {
            shouldCheckAd = false
            presenter.checkAd()
        }
    }

    override fun showErrorUi() {
        ToastUtils.showCenter("Download failed, please try again")
    }

    /**
     * Builds the dialog once with an empty message and shows it; later calls only show it again.
     */
    override fun showLoadingUi() {
        if (loadingView == null) {
            loadingView = ViewUtils.showLoadingDialog(context!!, "", true)
        }
        loadingView?.show()
    }

    /**
     * No-op when the dialog was never created.
     */
    override fun hideLoadingUi() {
        loadingView?.dismiss()
    }

    companion object {
        /**
         * Sets an empty arguments bundle; the fragment reads none.
         */
        fun newInstance(): DownloadSettingFragment {
            val args = Bundle()
            val fragment = DownloadSettingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
