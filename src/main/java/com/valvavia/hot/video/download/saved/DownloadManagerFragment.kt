/*
 * Shows the saved downloads as a two-column grid and passes every tap and bus event to the
 * presenter, which calls back into the View methods here to fill, add to or refresh the list and
 * to show ads. The presenter is created in onCreate, and onViewCreated then wires the views and
 * asks it to refresh, load data and report a page show, in that order. Data is saved through the
 * presenter both in onPause and when the page becomes hidden. Ads are requested at most once per
 * instance, guarded by shouldCheckAd from three entry points that all require the current tab
 * position to equal 3.
 */
package com.valvavia.hot.video.download.saved

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valvavia.hot.video.App
import com.valvavia.hot.video.data.Injection
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.DownloadUtils
import com.valvavia.hot.video.utils.ThreadUtils
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.view.activity.ImageDetailActivity
import com.valvavia.hot.video.view.activity.PlayVideoActivity
import com.valvavia.hot.video.view.adapter.ProgressAdapter
import com.valvavia.hot.video.view.fragment.BaseViewPagerFragment
import com.valvavia.hot.video.view.fragment.ProductListFragment
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.NativeAd
import com.mopub.nativeads.ViewBinder
import com.vidi.video.downloader.plus.R

import me.jessyan.autosize.utils.AutoSizeUtils

import org.json.JSONObject

class DownloadManagerFragment : BaseViewPagerFragment(), DownloadContract.View  {

    var recyclerView: RecyclerView? = null
    var adapter: ProgressAdapter? = null

    /**
     * Assigned in onCreate. A bus event or callback that reaches the presenter before then throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: DownloadContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // context!! throws if the fragment is not attached. onCreate runs only after attachment.
        presenter = DownloadPresenter(
            Injection.provideDownloadRepository(context!!),
            this
        )

    }

    private var rootView: View? = null

    private var hasAddItem = false

    /**
     * The adapter gets this same list at construction. Later setData calls pass it fresh copies
     * instead.
     */
    private val data = ArrayList<DownloadBean>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated view is kept across view destruction, so a fragment coming back reuses the
        // same hierarchy, including any ad views added to it before.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_download, container, false)
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Same object as the view parameter, since onCreateView returned it.
        initView(rootView!!)

        // Runs only after initView, because the presenter's callbacks write into adapter and
        // recyclerView.
        presenter.refresh()
        presenter.initData()
        presenter.pageShow()

    }


    /**
     * One close button serves both the native ad layout and the Google/MoPub container. Whichever
     * ad was shown last sets its click listener.
     */
    var close: View? = null
        private set
    var nativeAdLayout: NativeAdLayout? = null
        private set

    fun initView(rootView: View) {
        close = rootView.findViewById(R.id.close)

        nativeAdLayout = rootView.findViewById(R.id.native_ad_container)


        // Each listener method forwards to the presenter unchanged. clickDownload also passes on
        // the callback it was given.
        adapter = ProgressAdapter(
            data,
            object: ProgressAdapter.DownloadItemListener {
                override fun clickDelete(bean: DownloadBean) {
                    presenter.deleteTask(bean)
                }

                override fun clickDownload(bean: DownloadBean, callback: DownloadUtils.DownloadCallback) {
                    presenter.downloadTask(bean, callback)
                }

                override fun clickPause(bean: DownloadBean) {
                    presenter.pauseTask(bean)
                }

                override fun clickImage(bean: DownloadBean) {
                    presenter.clickImage(bean)
                }

                override fun clickVideo(bean: DownloadBean) {
                    presenter.clickVideo(bean)
                }
            }
        )

        recyclerView = rootView.findViewById(R.id.recycler_view)
        // Two columns, scrolling vertically, not reversed.
        val layoutManager = GridLayoutManager(
            context!!,
            2,
            GridLayoutManager.VERTICAL,
            false
        )

        recyclerView?.layoutManager = layoutManager
        // initView runs again on the cached view, and every added decoration applies its own
        // offsets. The flag keeps the 15dp spacing decoration from being added more than once.
        if (recyclerView != null && !hasAddItem) {
            recyclerView?.addItemDecoration(
                ProductListFragment.EvenItemDecoration(
                    AutoSizeUtils.dp2px(
                        App.getInstance(),
                        15f
                    ),
                    2
                )
            )

            hasAddItem = true
        }

        // A new adapter is set on each initView, replacing the one from a previous view creation.
        recyclerView?.adapter = adapter

        // Tapping the tip ends the page through the presenter, which reaches finishView.
        rootView.findViewById<View>(R.id.tip).setOnClickListener {
            presenter.finish()
        }

    }



    override fun isShowingAd(): Boolean {
        // Looks only at the native ad layout. A Google or MoPub ad in its own container does not
        // count as showing.
        return nativeAdLayout != null && nativeAdLayout!!.visibility == View.VISIBLE
    }

    /**
     * Becoming hidden saves data. Becoming visible logs the page and redraws rows. An ad check
     * happens only while shouldCheckAd is still true.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        if (!isVisible) {
            presenter.saveData()
        }

        if (isVisible) {
            SensorLogHandler.getInstance().handlePageShow("download_saved")
            // The rows show their downloads as they are now: leaving the page paused the running ones.
            adapter?.notifyDataSetChanged()
        }

        if (isVisible && CommonConfig.getInstance().currentTabPosition == 3 && shouldCheckAd) {
            // Cleared before the request so that later visibility changes or bus events do not
            // request again.
            shouldCheckAd = false
            presenter.checkAd()
        }
    }

    /**
     * Hiding through close only sets the container to GONE. The ad view stays attached.
     */
    override fun showGoogleAd(adView: View) {
        requireView().findViewById<FrameLayout>(R.id.google_ad_container).addView(adView)
        requireView().findViewById<FrameLayout>(R.id.google_ad_container).visibility = View.VISIBLE

        close?.visibility = View.VISIBLE
        close?.setOnClickListener {
            requireView().findViewById<FrameLayout>(R.id.google_ad_container).visibility = View.GONE
            close?.visibility = View.GONE
        }
    }

    override fun showMopubAdView(nativeAd: NativeAd) {
        // Skipped entirely when detached, so no ad is shown and the close button is left as it
        // was.
        if (context != null) {
            val mAdViewHelper = AdapterHelper(context!!, 0, 2)

            val moPubAdRenderer = ViewBinder.Builder(0)
                .build()
            // The view is added to the same container used for Google ads, with the same close
            // handling.
            val adView = mAdViewHelper.getAdView(null, null, nativeAd, moPubAdRenderer)
            requireView().findViewById<FrameLayout>(R.id.google_ad_container).addView(adView)
            requireView().findViewById<FrameLayout>(R.id.google_ad_container).visibility = View.VISIBLE
            close?.visibility = View.VISIBLE
            close?.setOnClickListener {
                requireView().findViewById<FrameLayout>(R.id.google_ad_container).visibility = View.GONE
                close?.visibility = View.GONE
            }
        }
    }

    /**
     * Shared by onFragmentFirstVisible, onFragmentVisibleChange and loadAdWithRx. Once false, no
     * further checkAd call is made.
     */
    private var shouldCheckAd = true

    override fun onFragmentFirstVisible() {

        // When the tab position is not 3, the flag stays true so a later visibility change or
        // SHOW_DOWNLOAD_AD event can still request the ad.
        if (CommonConfig.getInstance().currentTabPosition == 3) {
            presenter.checkAd()
            shouldCheckAd = false
        }
    }

    override fun showTasks(tasks: MutableList<DownloadBean>) {
        // Wrapped in ThreadUtils.postOnUI, unlike addTask and updateTask, which touch views
        // directly.
        ThreadUtils.postOnUI {
            // The copy keeps later changes to the caller's list from reaching the adapter's data.
            adapter?.setData(ArrayList(tasks))
            view?.findViewById<LinearLayout>(R.id.download_tips)?.visibility = View.GONE
            recyclerView?.visibility = View.VISIBLE
            recyclerView?.adapter = adapter
        }
    }

    /**
     * Clears the grid and shows the tips panel. Tapping the panel ends the page the same way the
     * tip view does.
     */
    override fun showNoTask() {
        ThreadUtils.postOnUI {

            adapter?.setData(ArrayList())
            recyclerView?.adapter = adapter

            view?.findViewById<LinearLayout>(R.id.download_tips)?.visibility = View.VISIBLE
            view?.findViewById<LinearLayout>(R.id.download_tips)?.setOnClickListener {
                presenter.finish()
            }

            recyclerView?.visibility = View.GONE
        }
    }

    override fun showImageDetailUI(bean: DownloadBean) {
        val intent = Intent(context, ImageDetailActivity::class.java)
        // Only the cover value is passed on, under IMAGE_EXTRA.
        intent.putExtra(ImageDetailActivity.IMAGE_EXTRA, bean.cover)
        startActivity(intent)
    }

    override fun showVideoDetailUI(bean: DownloadBean) {
        val intent = Intent(context, PlayVideoActivity::class.java)
        // The id goes as a String under the key "data". The receiving screen must read it as a
        // string.
        intent.putExtra("data", bean.id.toString())
        startActivity(intent)
    }


    override fun loadWithNativeAd(nativeAd: com.facebook.ads.NativeAd) {
        // Invalidated ads and a missing layout both return before anything is logged or shown.
        if (nativeAd.isAdInvalidated) {
            return
        }

        if (nativeAdLayout == null) {
            return
        }

        // Clears any earlier interaction registration before the ad is bound to new views.
        nativeAd.unregisterView()

        // Logs a card impression. A JSON failure is printed and does not stop the ad from showing.
        val jsonObject = JSONObject()

        try {
            jsonObject.put("page_url", "download")
            jsonObject.put("page_url_parameter", "manager")
            jsonObject.put("ad_local", "download_banner_advertisement")
            jsonObject.put("card_type", "banner_advertisement")
            jsonObject.put("source_channel", "facebook")
            SensorLogHandler.getInstance().handleCardShow(jsonObject)
        } catch (e : Exception){
            e.printStackTrace()
        }

        nativeAd.setAdListener(object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad?) {
            }

            override fun onLoggingImpression(ad: Ad?) {
            }

            override fun onAdLoaded(ad: Ad?) {
            }

            override fun onError(ad: Ad?, adError: AdError?) {
            }

            // Same fields as the impression log, plus CLICK_ELEMENT, sent through handleClick.
            override fun onAdClicked(ad: Ad?) {
                val jsonObject = JSONObject()

                try {
                    jsonObject.put("page_url", "download")
                    jsonObject.put("page_url_parameter", "manager")
                    jsonObject.put("ad_local", "download_banner_advertisement")
                    jsonObject.put("card_type", "banner_advertisement")
                    jsonObject.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "ADVERTISE_CARD")
                    jsonObject.put("source_channel", "facebook")
                    SensorLogHandler.getInstance().handleClick(jsonObject)
                } catch (e : Exception){
                    e.printStackTrace()
                }
            }

        })

        nativeAdLayout!!.visibility = View.VISIBLE

        close?.visibility = View.VISIBLE
        close?.setOnClickListener {
            // Hides the layout without removing the ad view or unregistering the ad.
            nativeAdLayout!!.visibility = View.GONE
            close?.visibility = View.GONE
        }

        // Inflated with attachToRoot false and then added explicitly. Each call adds another child
        // to nativeAdLayout.
        val adView = LayoutInflater.from(context)
            .inflate(
                R.layout.list_item_ad_search,
                nativeAdLayout,
                false
            )


        nativeAdLayout!!.addView(adView)

        // Add the AdChoices icon
        val adChoicesContainer = adView.findViewById<View>(R.id.ad_choices_container) as LinearLayout
        if (adChoicesContainer != null) {
            val adOptionsView =
                AdOptionsView(context!!, nativeAd, nativeAdLayout)
            adChoicesContainer.removeAllViews()
            adChoicesContainer.addView(adOptionsView, 0)
        }

        // Create native UI using the ad metadata.
        val nativeAdIcon =
            adView.findViewById<View>(R.id.native_ad_icon) as MediaView
        val nativeAdTitle = adView.findViewById<View>(R.id.native_ad_title) as TextView
        val nativeAdBody = adView.findViewById<View>(R.id.native_ad_body) as TextView
        val nativeAdSocialContext =
            adView.findViewById<View>(R.id.native_ad_social_context) as TextView
        val nativeAdCallToAction = adView.findViewById<View>(R.id.native_ad_call_to_action) as Button
        val nativeAdMedia = adView.findViewById<View>(R.id.native_ad_media) as MediaView

        // Set the Text.
        nativeAdSocialContext.text = nativeAd.adSocialContext
        nativeAdCallToAction.text = nativeAd.adCallToAction
        // INVISIBLE keeps the button's space in the layout when there is no call to action.
        nativeAdCallToAction.visibility =
            if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText

        // Create a list of clickable views
        val clickableViews: MutableList<View> = ArrayList()

        // When adIconEnable is true, the whole card is clickable. Otherwise only the
        // call-to-action button is registered.
        if (CommonConfig.getInstance().adIconEnable()) {
            clickableViews.add(nativeAdIcon)
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdSocialContext)
            clickableViews.add(nativeAdBody)
            clickableViews.add(nativeAdMedia)
        }

        clickableViews.add(nativeAdCallToAction)

        // Register the clickable views to listen for clicks.
        nativeAd.registerViewForInteraction(nativeAdLayout, nativeAdMedia, nativeAdIcon, clickableViews)

    }

    companion object {

        private const val AD_PAGE = "authorDetail"

        /**
         * Arguments is an empty Bundle. Nothing reads from it in this class.
         */
        fun newInstance(): DownloadManagerFragment {
            val args = Bundle()
            val fragment = DownloadManagerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun finishView() {
        // Leaving the page is done by posting "SHOW_FORYOU" with payload "s" on RxBus.
        RxBus.get().post("SHOW_FORYOU", "s")
    }

    @Subscribe(
        tags = [Tag(
            "UPDATE_PROGRESS"
        )], thread = EventThread.MAIN_THREAD
    )
    /**
     * Delivered on the main thread for "UPDATE_PROGRESS". The row changes only if the presenter
     * calls back addTask or updateTask.
     */
    fun updateTask1(bean: DownloadBean) {
        presenter.addTask(bean)
    }

    override fun updateTask(bean: DownloadBean) {
        // Refreshes by id alone. Other fields of bean are not passed to the adapter.
        adapter?.update(bean.id)
    }

    @Subscribe(
        tags = [Tag(
            "UPDATE_STATUS"
        )], thread = EventThread.MAIN_THREAD
    )
    /**
     * Delivered on the main thread for "UPDATE_STATUS" and passed to the presenter.
     */
    fun updateStatus(bean: DownloadBean) {
        presenter.updateTask(bean)
    }

    override fun addTask(bean: DownloadBean) {
        // Hides the empty-state tips so that a first added row appears instead of the panel.
        view?.findViewById<LinearLayout>(R.id.download_tips)?.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE
        adapter?.addTask(bean)
    }

    @Subscribe(
        tags = [Tag(
            "SHOW_DOWNLOAD_AD"
        )], thread = EventThread.MAIN_THREAD
    )
    fun loadAdWithRx(s: String) {
        // Same gate as the visibility path, plus isFragmentVisible. The string payload is ignored.
        if (isFragmentVisible() && CommonConfig.getInstance().currentTabPosition == 3 && shouldCheckAd) {
            shouldCheckAd = false
            presenter.checkAd()
        }
    }

    override fun onPause() {
        super.onPause()
        // Also saves on pause, so hiding and then pausing can save twice in a row.
        presenter.saveData()
    }




    override fun getPageName(): String {
        return "download"
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
