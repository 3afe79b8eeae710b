/*
 * Shows a two-column grid of products fetched from the server, a list of past orders, a
 * how-to-earn popup and one native ad slot. The fragment keeps its inflated view and its product
 * list in fields, so a recreated view rebinds the same layout and data; the list also survives
 * state loss through the saved bundle. Each time the view is created it binds the grid, requests
 * the first page, wires the navigation and logging clicks, may show a one-time welcome dialog and
 * asks the shared config for an ad. The ad object's runtime type picks a Facebook, Google or
 * MoPub-backed rendering path, each drawing into containers of the same layout.
 */
package com.valvavia.hot.video.view.fragment

import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.AwardOrderListBean
import com.valvavia.hot.video.model.ProductModel
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.NativeAdSource
import com.valvavia.hot.video.utils.SPUtils
import com.valvavia.hot.video.utils.ThreadUtils
import com.valvavia.hot.video.utils.ViewUtils
import com.valvavia.hot.video.utils.config.Config
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.view.adapter.HistoryOrderAdapter
import com.valvavia.hot.video.view.adapter.ProductListAdapter
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.ViewBinder
import com.vidi.video.downloader.plus.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_product_list.*
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONObject

class ProductListFragment : BaseJavisFragment() {

    private var param1: String? = null
    private var param2: String? = null

    /**
     * Inflated once and returned by every later onCreateView, so the views, with their adapters
     * and decorations, outlive the fragment's view being destroyed on the back stack.
     */
    private var rootView: View? = null
    /**
     * Set when the first ad lookup finds nothing, so only one delayed retry is ever scheduled.
     */
    private var hasLoadGoogleAd = false
    /**
     * Set once an ad object is obtained; later calls to loadAd, such as when the view is created
     * again, return at once.
     */
    private var hasLoadAd = false
    /**
     * Offset sent with PAGE_SIZE to getProductList.
     */
    private var startNumber = 0
    /**
     * Stops EvenItemDecoration from being added again when onViewCreated runs on the reused
     * rootView, where stacked decorations would double the gaps.
     */
    private var noAddItemDecoration = true
    private var SIZE = 5
    /**
     * Product list that backs the grid adapter and is written to the saved state bundle.
     */
    var data = ArrayList<ProductModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // A call made after the view was destroyed returns the earlier view instead of inflating a
        // new one.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_product_list, container, false)
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = list
        // With a saved bundle and no products held yet, the product list is replaced by the
        // saved one before the adapter is bound.
        if (this.data.isEmpty()) {
            this.data = (savedInstanceState?.getSerializable("product") ?: this.data) as ArrayList<ProductModel>
        }
        // A new adapter is built over the same data list each time, so products already held are
        // shown before loadList returns.
        recyclerView.adapter = ProductListAdapter(this.data)
        // The span count of 2 must match the column count given to EvenItemDecoration, or the
        // offsets fall on the wrong cells.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 2)

        if (noAddItemDecoration) {
            // 10 dp is converted to pixels with the application context and used both as the outer
            // margin and as the gap between columns.
            recyclerView.addItemDecoration(
                    EvenItemDecoration(
                            AutoSizeUtils.dp2px(App.instance, 10f),
                            2
                    )
            )
            noAddItemDecoration = false
        }

        // Fetches a page at offset startNumber every time the view is created.
        loadList()
        back.setOnClickListener {
            activity?.finish()
        }

        view_more_history.setOnClickListener {
            val bundle = Bundle()
            bundle.putString(
                    HistoryOrderFragment.ARG_TYPE,
                    HistoryOrderFragment.ARG_TYPE_HISTORY
            )
            // The history screen gets the first product's id only when the list is non-empty;
            // otherwise the bundle carries just the type.
            if (data.size > 0) {
                bundle.putString(HistoryOrderFragment.ARG_DATA, data[0].productId.toString())
            }
            findNavController().navigate(R.id.historyOrderFragment, bundle)
            // Logging runs after navigation; JSONObject.put can throw JSONException, so each log
            // block catches and prints the failure instead of crashing the click.
            val infoJson = JSONObject()
            try {
                infoJson.put(SensorsLogConst.EventKeys.CLICK_NAME, "myorder")
                infoJson.put(SensorsLogConst.EventKeys.CLICK_ACTION, "OPEN")
                infoJson.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "BUTTON")
                infoJson.put("page_url", "bet_home")
                SensorLogHandler.instance.handleClick(infoJson)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // The rules page takes the first product's id under its key ("prarms_data") for its "win cash now".
        rule.setOnClickListener {
            val bundle = Bundle()
            if (data.size > 0) {
                bundle.putString("prarms_data", data[0].productId.toString())
            }
            findNavController().navigate(R.id.action_productListFragment_to_introductionFragment2, bundle)
        }

        // The banner logs a redirect click and then shows the how-to-earn popup rather than
        // navigating.
        banner.setOnClickListener {
            val infoJson = JSONObject()
            try {
                infoJson.put(SensorsLogConst.EventKeys.CLICK_ACTION, "REDIRECT")
                infoJson.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "BANNER")
                infoJson.put("page_url", "bet_home")
                SensorLogHandler.instance.handleClick(infoJson)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            initHowToEarnPopu()
        }

        checkShowFreshDialog()
        loadAd()
    }

    /**
     * Shows the welcome dialog only while the NEW_SHOW_BET preference is still at its default of
     * true; the flag is cleared before the dialog is shown, so it appears once however the dialog
     * is closed.
     */
    private fun checkShowFreshDialog() {
        if (SPUtils.instance.getBoolean(Config.NEW_SHOW_BET, true)) {
            SPUtils.instance.put(Config.NEW_SHOW_BET, false)
            ViewUtils.showTextDialog(
                    context!!,
                    "In LuckyBet shop, you can use your free coins  to win prizes. \n\nTry to win a favorite prize now!\n",
                    "Welcome to LuckyBet",
                    true
            ).show()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The whole product list is stored as a Serializable under "product", the key read back in
        // onViewCreated.
        outState.putSerializable("product", this.data)
        Log.d("sssave", "sssave")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The saved product list is applied in onViewCreated, before the adapter is bound.
        Log.d("sssave", "onActivityCreated")
    }

    /**
     * Asks CommonConfig for the ad stored under "duobao" and renders it by runtime type. If none
     * is ready the first time, it retries once after 5000 ms, and only if the fragment still has a
     * view; a second miss returns with no further retry. An object matching none of the branches
     * is ignored, yet hasLoadAd still blocks later attempts.
     */
    private fun loadAd() {
        if (hasLoadAd) {
            return
        }
        val ad = CommonConfig.instance.getAd("duobao")
        if (ad == null) {
            if (!hasLoadGoogleAd) {
                hasLoadGoogleAd = true
                ThreadUtils.postDelayOnUI({ if (view != null) loadAd() }, 5000)
            }
            return
        }
        hasLoadAd = true
        when {
            ad is NativeAd -> loadWithNativeAd(ad)
            ad is UnifiedNativeAd -> {
                // The Google ad view is inflated without a parent, logged as a card show, filled
                // by ViewUtils and placed in google_ad_container after clearing it, so the
                // container holds just this ad.
                val adView = LayoutInflater.from(context)
                        .inflate(
                                R.layout.ad_unified_search_type,
                                null
                        ) as UnifiedNativeAdView
                val infoJson = JSONObject()
                try {
                    infoJson.put("page_url", "detail")
                    infoJson.put("ad_local", "detail_banner_advertisement")
                    infoJson.put("card_type", "banner_advertisement")
                    infoJson.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "ADVERTISE_CARD")
                    infoJson.put("source_channel", "google")
                    SensorLogHandler.instance.handleCardShow(infoJson)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                ViewUtils.populateUnifiedNativeAdView(ad, adView)
                google_ad_container.removeAllViews()
                google_ad_container.addView(adView)
                google_ad_container.visibility = View.VISIBLE
            }
            ad is NativeAdSource -> {
                // The MoPub path needs the renderer registered under "searchResult"; without one
                // the method returns and nothing is shown, though hasLoadAd is already true. A
                // null from dequeueAd likewise leaves the layout unchanged.
                val debim = CommonConfig.instance.getMopubRenderer("searchResult") ?: return
                ad.registerAdRenderer(debim)
                val nativeAd: com.mopub.nativeads.NativeAd? =
                        ad.dequeueAd()
                if (nativeAd != null) {
                    showMopubAdView(nativeAd)
                }
            }
        }
    }

    /**
     * Builds the MoPub view through AdapterHelper with an empty ViewBinder and appends it to
     * google_ad_container, the same container the Google path uses, then makes ad_layout and the
     * container visible.
     */
    private fun showMopubAdView(ad: com.mopub.nativeads.NativeAd) {
        ad_layout?.visibility = View.VISIBLE
        val adView =
                AdapterHelper(context!!, 0, 2).getAdView(
                        null,
                        null,
                        ad,
                        ViewBinder.Builder(0).build()
                )
        google_ad_container.addView(adView)
        google_ad_container.visibility = View.VISIBLE
    }

    /**
     * Renders a Facebook NativeAd in native_ad_container. It stops for a null or invalidated ad
     * and when the synthetic lookup of the container gives null; otherwise it logs a card show,
     * attaches a listener that only reports clicks, unregisters any earlier view binding and
     * inflates the ad layout.
     */
    private fun loadWithNativeAd(ad: NativeAd?) {
        if (ad == null || ad.isAdInvalidated) {
            return
        }
        if (native_ad_container == null) {
            // The ad container is not available
            return
        }
        val infoJson = JSONObject()
        try {
            infoJson.put("page_url", "detail")
            infoJson.put("ad_local", "detail_banner_advertisement")
            infoJson.put("card_type", "banner_advertisement")
            infoJson.put("source_channel", "facebook")
            SensorLogHandler.instance.handleCardShow(infoJson)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ad.setAdListener(object : NativeAdListener {
            override fun onAdLoaded(ad: Ad?) {

            }

            override fun onError(ad: Ad?, adError: AdError?) {

            }

            override fun onAdClicked(ad: Ad?) {
                val infoJson = JSONObject()
                try {
                    infoJson.put("page_url", "detail")
                    infoJson.put("ad_local", "detail_banner_advertisement")
                    infoJson.put("card_type", "banner_advertisement")
                    infoJson.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "ADVERTISE_CARD")
                    infoJson.put("source_channel", "facebook")
                    SensorLogHandler.instance.handleClick(infoJson)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onLoggingImpression(ad: Ad?) {

            }

            override fun onMediaDownloaded(p0: Ad?) {

            }

        })

        // Unregister last ad
        ad.unregisterView()

        // Show the ad layout and inflate the ad view.
        ad_layout?.visibility = View.VISIBLE
        inflateAd(ad)
    }

    /**
     * Inflates list_item_ad_search into native_ad_container, fills its texts from the ad and
     * registers the views for clicks. When CommonConfig.adIconEnable() is false only the
     * call-to-action button is clickable; when true the icon, title, social context, body and
     * media are clickable too. The button stays in the layout but turns INVISIBLE when the ad has
     * no call to action.
     */
    private fun inflateAd(nativeAd: NativeAd) {
        native_ad_container!!.visibility =
                View.VISIBLE

        // Add the Ad view into the ad container.
        val inflater = LayoutInflater.from(context)
        // Inflate the Ad view.
        val adView = inflater.inflate(
                R.layout.list_item_ad_search, native_ad_container, false
        )
        native_ad_container!!.addView(adView)

        // Add the AdOptionsView
        val adChoicesContainer = adView!!.findViewById(R.id.ad_choices_container) as LinearLayout
        if (adChoicesContainer != null) {
            val adOptionsView = AdOptionsView(
                    context, nativeAd, native_ad_container
            )
            adChoicesContainer.removeAllViews()
            adChoicesContainer.addView(adOptionsView, 0)
        }

        // Create native UI using the ad metadata.
        val nativeAdIcon = adView.findViewById<MediaView>(R.id.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdMedia = adView.findViewById<MediaView>(R.id.native_ad_media)
        val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
        val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)

        // Set the Text.
        nativeAdSocialContext.text = nativeAd.adSocialContext
        nativeAdCallToAction.text = nativeAd.adCallToAction
        nativeAdCallToAction.visibility =
                if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText

        // Create a list of clickable views
        val clickableViews: MutableList<View> = java.util.ArrayList()
        if (CommonConfig.instance.adIconEnable()) {
            clickableViews.add(nativeAdIcon)
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdSocialContext)
            clickableViews.add(nativeAdBody)
            clickableViews.add(nativeAdMedia!!)
        }
        clickableViews.add(nativeAdCallToAction)

        // Register the clickable views for interaction.
        nativeAd.registerViewForInteraction(
                native_ad_container, nativeAdMedia, nativeAdIcon, clickableViews
        )
    }

    /**
     * Created on the first banner click and reused for every later one.
     */
    private var fresherPopu: PopupWindow? = null

    /**
     * Builds the popup lazily with WRAP_CONTENT size and focusable set to true, so it takes focus
     * while shown; outside touches are not marked as dismissing it and a transparent background is
     * set. Its OK button dismisses it and logs a how_to_earn click. Each call shows it centred,
     * using the list view to reach the window.
     */
    private fun initHowToEarnPopu() {
        if (fresherPopu == null) {
            val inflate = LayoutInflater.from(context).inflate(R.layout.popu_how_to_earn, null)
            val findViewById = inflate.findViewById<View>(R.id.ok)
            fresherPopu = PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            findViewById.setOnClickListener {
                fresherPopu?.dismiss()
                val infoJson = JSONObject()
                try {
                    infoJson.put(SensorsLogConst.EventKeys.CLICK_NAME, "how_to_earn")
                    infoJson.put(SensorsLogConst.EventKeys.CLICK_ACTION, "REDIRECT")
                    infoJson.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "BUTTON")
                    infoJson.put("task_name", "how_to_earn")
                    infoJson.put("page_url", "bet_home")
                    SensorLogHandler.instance.handleClick(infoJson)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            fresherPopu!!.isOutsideTouchable = false
            fresherPopu!!.setOnDismissListener { }
            fresherPopu!!.setBackgroundDrawable(ColorDrawable(0))
        }
        fresherPopu!!.showAtLocation(
                list,
                Gravity.CENTER,
                0,
                0
        )
    }

    /**
     * Fills history_list from the orders returned with the products. A non-empty list gets a new
     * HistoryOrderAdapter and a vertical LinearLayoutManager and shows the buttons row; an empty
     * list hides that row and leaves any earlier adapter in place.
     */
    private fun updateUI(data: ArrayList<AwardOrderListBean>) {
        if (data.size > 0) {
            history_list.adapter =
                    HistoryOrderAdapter(
                            data,
                            2
                    )
            history_list?.layoutManager =
                    LinearLayoutManager(context)
            buttons.visibility = View.VISIBLE
        } else {
            buttons.visibility = View.GONE
        }
    }

    /**
     * Requests PAGE_SIZE products from offset startNumber on the IO scheduler and handles the
     * reply on the main thread; bindToLifecycle ties the subscription to the fragment's lifecycle.
     * A non-empty item list goes to the grid, its orders go to updateUI and the grid is shown. An
     * empty item list shows the empty view only when the fragment holds no products, so restored
     * data stays on screen. A null item list changes nothing, and errors are only printed.
     */
    private fun loadList() {
        ApiManager.api.getProductList(PAGE_SIZE, startNumber)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if ((it.itemList?.size ?: 0) > 0) {
                        updateUi(it.itemList!!)
                        updateUI(ArrayList(it.orders))
                        showData()
                    } else if (it.itemList?.size == 0 && this@ProductListFragment.data.size == 0) {
                        showEmpty()
                    }
                }, {
                    it.printStackTrace()
                })
    }

    private fun showEmpty() {
        empty.visibility = View.VISIBLE
        list.visibility = View.GONE
    }

    private fun showData() {
        empty.visibility = View.GONE
        list.visibility = View.VISIBLE
    }

    /**
     * Hands the new products to the grid's ProductListAdapter through addProducts; nothing happens
     * while the grid has no adapter.
     */
    private fun updateUi(list: ArrayList<ProductModel>) {
        val rv = this.list
        val adapter = rv.adapter
        if (adapter != null) {
            (adapter as ProductListAdapter).addProducts(list)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Page size sent to getProductList with the startNumber offset.
         */
        private var PAGE_SIZE = 15
    }


    /**
     * Spreads horizontal space so every cell in a row gets the same total offset, with outer
     * margins and inner gaps both equal to space; rows after the first also get space above them.
     */
    class EvenItemDecoration(private val space: Int, private val column: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
        ) {
            val itemPosition = parent.getChildAdapterPosition(view)
            // Each cell's share is space*(column+1)/column. With space 30 and 2 columns, the share
            // is 45: column 0 gets left 30 and right 15, column 1 gets left 15 and right 30,
            // giving 30 at each edge and 15+15 between. With space 11, integer division gives 16
            // and the last right edge is 10.
            val mDecorationWidth = space * (column + 1) / column
            val itemModel = itemPosition % column
            outRect.left = space * (itemModel + 1) - itemModel * mDecorationWidth
            outRect.right =
                    mDecorationWidth * (1 + itemModel) - (itemModel + 1) * space
            if (itemPosition >= column) {
                outRect.top = space
            }
        }
    }
}
