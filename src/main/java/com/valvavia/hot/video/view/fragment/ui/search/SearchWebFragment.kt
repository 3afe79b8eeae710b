/*
 * Hosts a web video search page whose download button saves a stream address resolved for the page
 * being viewed, and shows a native ad beside it. A search keyword, from search() or the "SEARCHss"
 * bus event, reloads the WebView with searchUrl plus the encoded keyword. A CommonWebClient
 * listener reports pages: on checkYtb a new page that YtbUtils accepts is resolved through
 * ExtractorHelper into currentUrl, and the button shakes. currentUrl is the shared state: it is
 * emptied for each new page or shake and filled by resolution or by the "UPDATE_URL" event, and an
 * empty value blocks downloading. Ads come from CommonConfig's "follow" slot, with one delayed
 * retry when the slot is empty, and are reloaded when the fragment becomes visible after a search.
 */
package com.valvavia.hot.video.view.fragment.ui.search

import android.Manifest
import android.animation.ObjectAnimator
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.valvavia.hot.video.utils.AnimateUtils
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.DownloadUtils
import com.valvavia.hot.video.utils.NativeAdSource
import com.valvavia.hot.video.utils.ThreadUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.ViewUtils
import com.valvavia.hot.video.utils.YtbUtils
import com.valvavia.hot.video.utils.newpipe.ExtractorHelper
import com.valvavia.hot.video.view.ProgressWebView
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.video.downloader.InJavaScriptLocalObj
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.vidi.video.downloader.plus.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import org.schabi.newpipe.extractor.stream.StreamInfo
import org.schabi.newpipe.extractor.stream.VideoStream
import org.schabi.newpipe.extractor.utils.ListHelper

open class SearchWebFragment : BaseSearchFragment() {

    /**
     * search() appends the keyword encoded with Uri.encode, so "cat videos" loads
     * ...&q=cat%20videos. initView loads this address bare as the start page, and the property is
     * open so a subclass can replace it.
     */
    open val searchUrl = "https://www.google.com/search?tbm=vid&q="

    private var param1: String? = null
    private var param2: String? = null

    /**
     * Created lazily by animateDownload and reused for every later shake; cancelled and cleared in
     * onDestroyView.
     */
    private var animate: ObjectAnimator? = null

    /**
     * Holds the pending stream resolution so onDestroyView can dispose it and its callbacks stop
     * once the view is gone.
     */
    private var streamDisposable: Disposable? = null

    /**
     * Direct media address the download button uses; empty means nothing is resolved yet, so a tap
     * only shows a toast.
     */
    var currentUrl = ""
    /**
     * Page address checkYtb last acted on; repeated reports for the same address are ignored, so
     * each page starts at most one resolution.
     */
    var lastYtbUrl = ""

    /**
     * Starts at -1; checkYtb sets 2 and shake stores whatever host value the client passes.
     */
    private var isYtbHost = -1

    /**
     * Limits loadAd to one delayed retry while the ad slot is empty; onFragmentVisibleChange
     * resets it before a fresh load.
     */
    private var hasLoadAd = false
    //是否需要重新拉取广告
    private var shouldLoadNewAd = false
    private var isVisibleToUser1 = false

    /**
     * Both steps are posted rather than run inline: the visibility switch through ThreadUtils with
     * zero delay, and loadUrl on the WebView's own queue. If the view is gone nothing loads, but
     * shouldLoadNewAd is still set so the next showing of the fragment fetches a new ad.
     */
    fun search(keyword: String){
        ThreadUtils.postDelayOnUI(object :Runnable{
            override fun run() {
                view?.findViewById<EditText>(R.id.edittext)?.visibility = View.GONE
                view?.findViewById<ProgressWebView>(R.id.webview)?.visibility = View.VISIBLE
            }
        },0)
        view?.findViewById<ProgressWebView>(R.id.webview)?.apply {
            post(object :Runnable{
                override fun run() {
                    view?.findViewById<ProgressWebView>(R.id.webview)?.loadUrl(searchUrl + Uri.encode(keyword))
                }
            })
        }
        shouldLoadNewAd = true
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_search_web, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * The ad is loaded directly here, and shouldLoadNewAd is cleared because this load already
     * covers any search made before the first showing.
     */
    override fun onFragmentFirstVisible() {
        loadAd()
        shouldLoadNewAd = false
        super.onFragmentFirstVisible()
    }

    fun setYtbHost(ytbHost :Int){
        isYtbHost = ytbHost
    }

    /**
     * Called from onViewCreated, so requireView is valid. It wires the client listener, the
     * WebView settings, the start page, the "java_obj" script bridge and the download button.
     */
    private fun initView() {
        var client = CommonWebClient()
        client.setListener(object : CommonWebClient.LoadListener {
            override fun url(url: String) {
            }

            // The page address is read inside a WebView post so it reflects the loaded page. Work
            // goes on only for a new address that YtbUtils.isYtbVideo accepts (any result but
            // "-1") and that openYtbVideo declines. The button then shakes after 100 ms, and it
            // shakes again when resolution succeeds.
            override fun checkYtb() {
                setYtbHost(2)
                view?.findViewById<ProgressWebView>(R.id.webview)?.apply {
                    post(object : Runnable {
                        override fun run() {
                            val url = view?.findViewById<ProgressWebView>(R.id.webview)?.url
                            Log.d("web_url:", url)
                            if (lastYtbUrl != url) {
                                // Emptied first, so a tap during resolution shows "Resolving url
                                // ..." instead of downloading the previous page's stream.
                                currentUrl = ""
                                lastYtbUrl = url ?: ""
                                if (YtbUtils.isYtbVideo(lastYtbUrl) != "-1" && !openYtbVideo(lastYtbUrl)) {
                                    ThreadUtils.postDelayOnUI(object : Runnable {
                                        override fun run() {
                                            animateDownload()
                                        }
                                    }, 100)
                                    ThreadUtils.postOnWorker(object : Runnable {
                                        override fun run() {
                                            try {
                                                // Resolution subscribes on the io scheduler and
                                                // delivers on the main thread, so currentUrl and the
                                                // animation are only changed on the main thread; the
                                                // Disposable is stored for onDestroyView.
                                                streamDisposable = ExtractorHelper.getStreamInfo(0, url, true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<StreamInfo> {
                                                        override fun accept(result: StreamInfo) {
                                                            if (result.videoStreams != null && !result.videoStreams.isEmpty()) {
                                                                // ListHelper picks an index into videoStreams, and
                                                                // that stream's url becomes currentUrl. A null or
                                                                // empty list leaves currentUrl empty, so the button
                                                                // stays in its resolving state.
                                                                val defaultResolutionIndex = ListHelper.getDefaultResolutionIndex(context, result.videoStreams)
                                                                currentUrl =  (result.videoStreams.get(defaultResolutionIndex) as VideoStream).url
                                                                ThreadUtils.postDelayOnUI(object : Runnable {
                                                                    override fun run() {
                                                                        animateDownload()
                                                                    }
                                                                }, 100)
                                                            }
                                                        }

                                                    },object : Consumer<Throwable> {
                                                        // Failure only shows a toast; currentUrl stays
                                                        // empty, so later taps keep reporting that the url
                                                        // is still resolving.
                                                        override fun accept(throwable: Throwable) {
                                                            throwable.printStackTrace()
                                                            ToastUtils.show("Resolving url failed")
                                                        }

                                                    })
                                            } catch (e: Throwable) {
                                                e.printStackTrace()
                                            }
                                        }
                                    })
                                }
                            }
                        }
                    })
                }
            }

            override fun refresh(toString: String) {

            }

            // currentUrl is emptied, so downloading waits until setUrl or a later resolution
            // supplies an address.
            override fun shake(host: Int) {
                setYtbHost(host)
                currentUrl = ""
                animateDownload()
            }
        })
        // JavaScript must be on for the "java_obj" interface added below to be reachable from page
        // scripts; pages cannot open windows on their own.
        requireView().findViewById<ProgressWebView>(R.id.webview)!!.settings.javaScriptEnabled = true
        requireView().findViewById<ProgressWebView>(R.id.webview)!!.settings.setJavaScriptCanOpenWindowsAutomatically(false)
        requireView().findViewById<ProgressWebView>(R.id.webview)!!.webViewClient = client
        requireView().findViewById<ProgressWebView>(R.id.webview)!!.settings.domStorageEnabled = true
        requireView().findViewById<ProgressWebView>(R.id.webview)!!.loadUrl(searchUrl)
        requireView().findViewById<ProgressWebView>(R.id.webview)!!.addJavascriptInterface(InJavaScriptLocalObj(),"java_obj")
        view?.findViewById<ImageView?>(R.id.download)?.setOnClickListener {
            // With write permission missing, this tap only requests it (request code 2020), so the
            // download starts on a later tap once permission is held.
            if (ContextCompat.checkSelfPermission(context!!, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity!!, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 2020)
            } else {
                // downloadUrl decides by currentUrl, not by the page address passed here.
                downloadUrl(requireView().findViewById<ProgressWebView>(R.id.webview)!!.url!!)
            }
        }
    }

    /**
     * Whether this tab opens a YouTube video its page reaches itself; the web tab offers its download instead.
     */
    internal open fun openYtbVideo(url: String) = false

    /**
     * The first call builds the shake animator for the download button with AnimateUtils, and
     * later calls start the same instance again.
     */
    internal fun animateDownload(){
        if(animate==null){
            animate = AnimateUtils.shakeKeyframe(requireView().findViewById<ImageView>(R.id.download)!!,20,1000);
        }
        animate?.start()
    }

    /**
     * RxBus delivers keywords posted under "SEARCHss" on the main thread and runs them as a
     * search.
     */
    @Subscribe(tags = [Tag("SEARCHss")], thread = EventThread.MAIN_THREAD)
    fun searchAction(keyword: String) {
        search(keyword)
    }

    /**
     * An address published under "UPDATE_URL" replaces currentUrl directly and shakes the button
     * to show it can be downloaded.
     */
    @Subscribe(tags = [Tag("UPDATE_URL")], thread = EventThread.MAIN_THREAD)
    fun setUrl(url: String) {
        currentUrl = url
        animateDownload()
    }

    /**
     * Stops any page still loading when the fragment stops; onResume and onPause below pass the
     * lifecycle on to the WebView.
     */
    override fun onStop() {
        super.onStop()
        view?.findViewById<ProgressWebView>(R.id.webview)?.stopLoading()
    }

    override fun onResume() {
        super.onResume()

        view?.findViewById<ProgressWebView>(R.id.webview)?.onResume()
    }

    override fun onPause() {
        super.onPause()
        view?.findViewById<ProgressWebView>(R.id.webview)?.onPause()
    }

    /**
     * The cached "follow" ad is rendered according to its type: a Facebook NativeAd into
     * native_ad_container, a Google UnifiedNativeAd into google_ad_container, or a NativeAdSource
     * through the "searchResult" renderer and dequeueAd. When the slot is empty, one retry runs
     * after 5000 ms, and only if the view still exists.
     */
    private fun loadAd(){
        var nativeAd = CommonConfig.getInstance().getAd("follow")
        if(nativeAd!=null){
            if(nativeAd is NativeAd){
                loadWithNativeAd(nativeAd as NativeAd)
            }else if(nativeAd is UnifiedNativeAd){
                val unifiedNativeAdView =
                    LayoutInflater.from(context).inflate(R.layout.ad_unified_search_type, null) as UnifiedNativeAdView
                ViewUtils.populateUnifiedNativeAdView(
                    (nativeAd as UnifiedNativeAd)!!,
                    unifiedNativeAdView as UnifiedNativeAdView
                )
                // Old children are removed first so a reload replaces the previous ad instead of
                // stacking a second one.
                requireView().findViewById<FrameLayout>(R.id.google_ad_container)!!.removeAllViews()
                requireView().findViewById<FrameLayout>(R.id.google_ad_container)!!.addView(unifiedNativeAdView)
                requireView().findViewById<FrameLayout>(R.id.google_ad_container)!!.visibility = View.VISIBLE

            }else if(nativeAd is NativeAdSource){
                var adapterHelper = CommonConfig.getInstance().getMopubRenderer("searchResult")
                if(adapterHelper!=null){
                    (nativeAd as NativeAdSource).registerAdRenderer(adapterHelper)
                    (nativeAd as NativeAdSource).dequeueAd()
                }
            }
        }else if(!hasLoadAd){
            hasLoadAd = true
            ThreadUtils.postDelayOnUI(object :Runnable{
                override fun run() {
                    if (view != null) {
                        loadAd()
                    }
                }
            },5000)
        }
    }
    /**
     * An invalidated ad is skipped. unregisterView releases any earlier binding before the ad is
     * bound to the freshly inflated list_item_ad_search layout. The close button hides both the
     * container and itself.
     */
    fun loadWithNativeAd(nativeAd: NativeAd) {
        if (nativeAd.isAdInvalidated) {
            return
        }
        nativeAd!!.unregisterView()
        val nativeAdLayout = view?.findViewById<NativeAdLayout>(R.id.native_ad_container) ?: throw NullPointerException()
        nativeAdLayout!!.setVisibility(View.VISIBLE)
        view?.findViewById<ImageView>(R.id.close)?.visibility = View.VISIBLE
        view?.findViewById<ImageView>(R.id.close)?.setOnClickListener {
            view?.findViewById<NativeAdLayout>(R.id.native_ad_container)!!.setVisibility(View.GONE)
            view?.findViewById<ImageView>(R.id.close)?.visibility = View.GONE
        }
        // Inflate the Ad view.
        val inflater = LayoutInflater.from(context)

        val adView = inflater.inflate(
            R.layout.list_item_ad_search,
            view?.findViewById<NativeAdLayout>(R.id.native_ad_container),
            false
        )
        val nativeAdLayout1 = view?.findViewById<NativeAdLayout>(R.id.native_ad_container) ?: throw NullPointerException()
        nativeAdLayout1!!.removeAllViews()
        nativeAdLayout1!!.addView(adView)

        // Create native UI using the ad metadata.
        val adOptionsContainer =
            adView.findViewById<LinearLayout>(R.id.ad_choices_container) as LinearLayout
        if (adOptionsContainer != null) {
            val adOptionsView = AdOptionsView(
                context ?: throw NullPointerException(),
                nativeAd,
                view?.findViewById<NativeAdLayout>(R.id.native_ad_container)
            )
            adOptionsContainer!!.removeAllViews()
            adOptionsContainer!!.addView(adOptionsView, 0)
        }

        val nativeAdIcon = adView.findViewById<MediaView>(R.id.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
        val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)
        val nativeAdMedia: MediaView = adView.findViewById<MediaView>(R.id.native_ad_media)
        // Set the Text.
        nativeAdSocialContext!!.setText(nativeAd.getAdSocialContext())
        nativeAdCallToAction!!.setText(nativeAd.getAdCallToAction())
        nativeAdCallToAction!!.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle!!.setText(nativeAd.getAdvertiserName())
        nativeAdBody!!.setText(nativeAd.getAdBodyText())
        // Register the Title and CTA button to listen for clicks.
        val clickableViews = ArrayList<View>()

        // With adIconEnable, the icon, title, social context, body and media all take clicks;
        // otherwise only the call-to-action button does.
        if(CommonConfig.getInstance().adIconEnable()){
            clickableViews.add(nativeAdIcon)
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdSocialContext)
            clickableViews.add(nativeAdBody)
            clickableViews.add(nativeAdMedia)
        }

        clickableViews.add(nativeAdCallToAction)
        nativeAd.registerViewForInteraction(view?.findViewById<NativeAdLayout>(R.id.native_ad_container),nativeAdMedia,nativeAdIcon,clickableViews)

    }

    /**
     * Downloads currentUrl, the address resolved earlier or received through UPDATE_URL. An empty
     * value means resolution has not finished, so only a toast is shown.
     */
    private fun downloadUrl(url: String) {
        if (currentUrl!!.isEmpty()) {
            ToastUtils.show("Resolving  url ...")
            return
        } else {
            ToastUtils.show("Start downloading...")
            DownloadUtils.getInstance().downloadOtherVideo(currentUrl)
        }
    }

    /**
     * Goes back in the WebView history when it can; otherwise it pauses the WebView and returns
     * false so the caller can handle back itself. The view must exist, or a NullPointerException
     * is thrown.
     */
    fun canGoBack() : Boolean{
        val canGoBack = view?.findViewById<ProgressWebView>(R.id.webview)?.canGoBack() ?: throw NullPointerException()
        if(canGoBack){
            view?.findViewById<ProgressWebView>(R.id.webview)?.goBack()
        }else{
            view?.findViewById<ProgressWebView>(R.id.webview)?.onPause()
        }
        return canGoBack
    }

    /**
     * After a search, each showing resets hasLoadAd and loads a new ad. shouldLoadNewAd is not
     * cleared here, so every later showing reloads the ad as well.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        isVisibleToUser1 = isVisible
        if(isVisibleToUser1 && shouldLoadNewAd){
            hasLoadAd = false
            loadAd()
        }
    }

    override fun getPageName(): String {
        return "search_web"
    }

    /**
     * The subscription is disposed and the animator cancelled before super, so neither outlives
     * the destroyed view.
     */
    override fun onDestroyView() {
        streamDisposable?.dispose()
        streamDisposable = null
        animate?.cancel()
        animate = null
        super.onDestroyView()
    }

    companion object
}
