/*
 * Shows one product's draw period, lets the user place a bet paid in coins, and fills a native ad
 * slot. onViewCreated reads the product and period ids from the arguments, starts loadDetail and
 * loadAd; the detail response goes to updateUi, which stores it in model, switches views by prize
 * status and wires the bet button. showBetPopu derives maxBuy from model and coins, and its submit
 * path orders, deducts coins, broadcasts the balance, then refreshes coins and reloads the detail.
 * model must be set by updateUi before either popup opens, since both read it with !!, and
 * darkWindow is always undone by a popup's dismiss listener calling resetWindow.
 */
package com.valvavia.hot.video.view.fragment

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.AwardOrderListBean
import com.valvavia.hot.video.model.CommonResponse
import com.valvavia.hot.video.model.ProductModel
import com.valvavia.hot.video.model.SettingModel
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.net.api.Api
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.NativeAdSource
import com.valvavia.hot.video.utils.ThreadUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.ViewUtils
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.view.adapter.BetAdapter
import com.valvavia.hot.video.view.adapter.OrderListAdapter
import com.valvavia.hot.video.view.adapter.ProductPeriodAdapter
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.hwangjr.rxbus.RxBus
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.ViewBinder
import com.vidi.video.downloader.plus.R

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

import me.jessyan.autosize.utils.AutoSizeUtils

import org.json.JSONObject

class ProductDetailFragment : BaseJavisFragment() {

    /**
     * Bundle keys callers use to pass the product and period ids into this fragment.
     */
    companion object {
        val ARG_PRODUCT_ID = "productId"
        val ARG_PERIOD_ID = "periodId"
    }
    /**
     * Latest detail from loadDetail; showBetPopu and its text watcher read coinsPerTime,
     * limitTimes, betTimes and remainTimes from it with !!, so they need updateUi to have run
     * first.
     */
    private var model: ProductModel? = null
    private var productId: String? = null
    private var periodId: String? = null

    private var contentView: View? = null
    private var betList: RecyclerView? = null
    private var betTimes: TextView? = null
    /**
     * Limits loadAd to a single delayed retry: the first call that finds no cached ad sets this
     * and schedules one more call, and any later empty result simply stops.
     */
    private var hasLoadGoogleAd: Boolean = false
    private var nativeAdLayout: NativeAdLayout? = null
    /**
     * Local coin balance, seeded from CommonConfig in onViewCreated, lowered after a successful
     * order and then overwritten by the server value in refreshCoins.
     */
    private var coins = 0
    /**
     * Popup listing an order's bet numbers; built on first use in showBetNumberPopu and reused
     * afterwards.
     */
    var betNumberPopu: PopupWindow? = null
        private set
    /**
     * Bet-entry popup; built once in showBetPopu, and its labels are refilled on every show.
     */
    private var betPopu: PopupWindow? = null
    private var tip: TextView? = null
    private var tip2: TextView? = null
    var coinsNum: TextView? = null
        private set
    var editText: EditText? = null
        private set
    private var yourNum: TextView? = null
    private var remain_coins: TextView? = null
    /**
     * Re-entry guard for the text watcher: setText inside afterTextChanged calls the watcher
     * again, and that nested call sees true, clears it and returns without clamping twice.
     */
    private var isChange: Boolean = false
    /**
     * Most times the user may buy in one order, recomputed on every showBetPopu and used both to
     * clamp typed input and to validate the submit.
     */
    private var maxBuy = 0
    /**
     * Both id fields are assigned again in onViewCreated before anything reads them, so the values
     * loadDetail sends come from there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            periodId = it.getString(ARG_PRODUCT_ID)
            productId = it.getString(ARG_PERIOD_ID)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return layoutInflater.inflate(R.layout.fragment_product_detail, container, false)
    }

    /**
     * Order matters: page-show event, back and ad-close handlers, then the stored balance is read
     * and broadcast before the detail request and the ad load start.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SensorLogHandler.getInstance().handlePageShow("bet_detail")
        requireView().findViewById<ImageView>(R.id.back).setOnClickListener {
            findNavController().navigateUp()
        }

        nativeAdLayout = view.findViewById(R.id.native_ad_container)
        // The close icon is shown at once so the user can hide the whole ad container even before
        // an ad fills it.
        view.findViewById<View>(R.id.close).run {
            visibility = View.VISIBLE
        }
        view.findViewById<View>(R.id.close).setOnClickListener {
            requireView().findViewById<LinearLayout?>(R.id.ad_container)?.run {
                visibility = View.GONE
            }
        }
        coins = CommonConfig.getInstance().getCoin()
        // Publishes the current balance as a string on the RxBus tag so other subscribers show the
        // same number this page starts from.
        RxBus.get().post("wer23", coins.toString())
        productId = arguments?.getString(ARG_PRODUCT_ID)

        periodId = arguments?.getString(ARG_PERIOD_ID)
       // A missing period id is sent as "0".
       loadDetail(periodId?:"0")

        loadAd()
    }

    /**
     * Shows the past-winner list in a vertical RecyclerView backed by ProductPeriodAdapter over a
     * copy of the list, or hides the history group when the list is empty.
     */
    private fun updateHistoryUi(list : List<AwardOrderListBean>) {
        if (list.isNotEmpty()) {
            val historyGroup = requireView().findViewById<Group>(R.id.history_id_group)
            historyGroup.visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.history_list).run {
                layoutManager = LinearLayoutManager(this@ProductDetailFragment.context)
                adapter = ProductPeriodAdapter(ArrayList(list), 1)
            }
        } else {
            requireView().findViewById<Group>(R.id.history_id_group).visibility = View.GONE
        }
    }

    /**
     * Takes the ad cached in CommonConfig under the "duobao" key and renders it by runtime type: a
     * Facebook NativeAd through loadWithNativeAd, a Google UnifiedNativeAd inflated into
     * google_ad_container, or a NativeAdSource through the MoPub renderer. Objects of any other
     * type are ignored. With nothing cached, one retry is scheduled 5000 ms later.
     */
    private fun loadAd() {
        val nativeAd0 = CommonConfig.getInstance().getAd("duobao")
        if (nativeAd0 == null) {
            if (!hasLoadGoogleAd) {
                this.hasLoadGoogleAd = true
                ThreadUtils.postDelayOnUI({
                    // The retry can fire after the user has left; checking view first keeps
                    // requireView inside loadAd from throwing on a destroyed view.
                    if (view != null) {
                        loadAd()
                    }
                }, 5000)
            }
        } else {
            if (nativeAd0 is NativeAd) {
                loadWithNativeAd(nativeAd0 as NativeAd)
            } else if (nativeAd0 is com.google.android.gms.ads.formats.UnifiedNativeAd) {
                val adView = LayoutInflater.from(context).inflate(
                    R.layout.ad_unified_search_type,
                    null
                ) as UnifiedNativeAdView
                // JSONObject.put declares JSONException, so building the analytics event is
                // wrapped and a failure only skips the log.
                try {
                    val jsonObject = JSONObject().apply {
                        put("page_url", "detail")
                        put("ad_local", "detail_banner_advertisement")
                        put("card_type", "banner_advertisement")
                        put(
                            SensorsLogConst.EventKeys.CLICK_ELEMENT,
                            "ADVERTISE_CARD"
                        )
                        put("source_channel", "google")
                    }

                    SensorLogHandler.getInstance().handleClick(jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                ViewUtils.populateUnifiedNativeAdView(
                    nativeAd0 as com.google.android.gms.ads.formats.UnifiedNativeAd,
                    adView
                )

                // Clearing the container first keeps repeated loadAd calls from stacking several
                // ad views.
                requireView().findViewById<FrameLayout>(R.id.google_ad_container).removeAllViews()
                requireView().findViewById<FrameLayout>(R.id.google_ad_container).addView(adView)
                requireView().findViewById<FrameLayout>(R.id.google_ad_container)
                    .run { visibility = View.VISIBLE }
            } else if (nativeAd0 is NativeAdSource) {
                // The renderer must be registered on the source before dequeueAd; without a
                // renderer, or when dequeueAd returns null, nothing is shown.
                val mRenderer =
                    CommonConfig.getInstance().getMopubRenderer("searchResult")
                if (mRenderer != null) {
                    nativeAd0.registerAdRenderer(mRenderer)
                    nativeAd0.dequeueAd()?.run {
                        showMopubAdView(this)
                    }
                }
            }
        }
    }

    /**
     * Builds a MoPub ad view through AdapterHelper with null convertView and parent, so a new view
     * is created, and adds it to google_ad_container. mAdapterHelper!! throws when the fragment
     * has no context. The close listener set here replaces the one from onViewCreated and also
     * hides the close icon itself.
     */
    private fun showMopubAdView(ad: com.mopub.nativeads.NativeAd) {
        val mAdapterHelper = context?.run {
            AdapterHelper(this, 0, 2)
        }
        val mLayoutPlacer = mAdapterHelper!!.getAdView(
            null,
            null,
            ad,
            ViewBinder.Builder(0).build()
        )

        requireView().findViewById<FrameLayout>(R.id.google_ad_container).addView(mLayoutPlacer)
        requireView().findViewById<FrameLayout>(R.id.google_ad_container)
            .run { visibility = View.VISIBLE }
        requireView().findViewById<ImageView>(R.id.close)?.run { visibility = View.VISIBLE }
        requireView().findViewById<ImageView>(R.id.close)?.setOnClickListener{
            requireView().findViewById<LinearLayout?>(R.id.ad_container)!!.apply {
                visibility = View.GONE
            }
            requireView().findViewById<ImageView>(R.id.close)?.run { visibility = View.GONE }
        }
    }

    /**
     * Skips null or invalidated ads and returns when the layout was never found, logs a card-show
     * event, and installs a listener whose only active callback logs clicks.
     */
    private fun loadWithNativeAd(ad: com.facebook.ads.NativeAd?) {
        if (ad == null || ad.isAdInvalidated) {
            return
        }

        nativeAdLayout ?: return
        try {
            val jsonObject = JSONObject().apply {
                put("page_url", "detail")
                put("ad_local", "detail_banner_advertisement")
                put("card_type", "banner_advertisement")
                put("source_channel", "facebook")
            }

            SensorLogHandler.getInstance().handleCardShow(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Set a listener to get notified on changes or when the user interact with the ad.
        ad.setAdListener(object : NativeAdListener {

            override fun onMediaDownloaded(ad: Ad) {
            }

            override fun onError(ad: Ad, adError: AdError) {
                // Ad error callback
            }

            override fun onAdLoaded(ad: Ad) {
            }

            override fun onAdClicked(ad: Ad) {
                try {
                    val jsonObject = JSONObject().apply {
                        put("page_url", "detail")
                        put("ad_local", "detail_banner_advertisement")
                        put("card_type", "banner_advertisement")
                        put(
                            SensorsLogConst.EventKeys.CLICK_ELEMENT,
                            "ADVERTISE_CARD"
                        )
                        put("source_channel", "facebook")
                    }

                    SensorLogHandler.getInstance().handleClick(jsonObject)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onLoggingImpression(ad: Ad) {
                // Ad impression logged callback
            }
        })

        // Detaches the ad from any views it was registered with earlier, because inflateAd
        // registers it again with newly inflated views.
        ad.unregisterView()
        inflateAd(ad)
    }

    /**
     * Inflates list_item_ad_search into nativeAdLayout, puts an AdOptionsView at index 0 of the
     * choices container, copies the ad's texts and registers the views for interaction.
     */
    private fun inflateAd(nativeAd: com.facebook.ads.NativeAd) {
        nativeAdLayout!!.visibility = View.VISIBLE
        // Add the Ad view into the ad container.
        val inflater = LayoutInflater.from(context)
        val adView =
            inflater.inflate(R.layout.list_item_ad_search, nativeAdLayout, false)
        nativeAdLayout!!.addView(adView)

        // Add the AdChoices icon
        val adChoicesContainer: LinearLayout = adView!!.findViewById(R.id.ad_choices_container)

        adChoicesContainer.let {
            val adChoicesView = AdOptionsView(context, nativeAd, nativeAdLayout)
            it.removeAllViews()
            it.addView(adChoicesView, 0)
        }

        // Create native UI using the ad metadata.
        val nativeAdIcon = adView.findViewById<MediaView>(R.id.native_ad_icon)
        val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdBody = adView.findViewById<TextView>(R.id.native_ad_body)
        val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)
        val nativeAdMedia = adView.findViewById<MediaView>(R.id.native_ad_media)

        // Set the Text.
        nativeAdSocialContext.text = nativeAd.adSocialContext
        nativeAdCallToAction.text = nativeAd.adCallToAction
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText

        // Register the clickable views.
        val clickableViews: MutableList<View> = ArrayList()
        // The call-to-action button is always clickable; icon, title, social context, body and
        // media join it only when CommonConfig.adIconEnable() is true.
        if (CommonConfig.getInstance().adIconEnable()) {
            clickableViews.add(nativeAdIcon)
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdSocialContext)
            clickableViews.add(nativeAdBody)
            clickableViews.add(nativeAdMedia)
        }
        clickableViews.add(nativeAdCallToAction)

        nativeAd?.registerViewForInteraction(nativeAdLayout, nativeAdMedia, nativeAdIcon, clickableViews)
    }

    /**
     * Fetches the detail for productId and the given period, bound to the fragment lifecycle, run
     * on the io scheduler and delivered on the main thread; nothing is sent while productId is
     * null. "0" is passed by the bet button and as the default.
     */
    private fun loadDetail(periodId:String) {
        if (productId != null) {
            ApiManager.getApi().getProductDetailWithPeriod(
                periodId,
                productId!!
            ).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    updateUi(it)
                    // Storing the returned id means later reloads, such as the one after a
                    // successful bet, ask for the period actually shown rather than "0".
                    this.periodId = it.id.toString()

                }, { t: Throwable? -> t?.printStackTrace() })

        }
    }

    /**
     * Fills every section from one response and rebinds the bet and history buttons, so it can run
     * again after each reload.
     */
    private fun updateUi(it: ProductModel) {
        model = it
        requireView().findViewById<AppCompatTextView>(R.id.title).text = it.productName

        if (it.showType != null) {
            // "coin" and "dollar" share the same banner; any other showType leaves the thumbnail
            // as it was.
            when (it.showType) {
                "coin" -> requireView().findViewById<ImageView>(R.id.thumb)
                    .setImageResource(R.drawable.aaabanner)
                "iphone" -> requireView().findViewById<ImageView>(R.id.thumb)
                    .setImageResource(R.drawable.iphone)
                "dollar" -> requireView().findViewById<ImageView>(R.id.thumb)
                    .setImageResource(R.drawable.aaabanner)
            }
        }

        requireView().findViewById<AppCompatTextView>(R.id.desc).text = it.productDesc
        requireView().findViewById<AppCompatTextView>(R.id.desc2).text = "${model?.coinsPerTime}coins/time, max bet betTimes:${it.limitTimes}"
        requireView().findViewById<AppCompatTextView>(R.id.price)?.run {
            text = "Draw No. ${it.index}"
        }
        // Percent sold, multiplied before dividing so integer math keeps precision: totalTimes 200
        // and remainTimes 50 give 150 * 100 / 200 = 75. This assumes totalTimes is above zero.
        requireView().findViewById<ProgressBar>(R.id.progress).progress = (it.totalTimes - it.remainTimes) * 100 / it.totalTimes
        // LOSE shows the award block with the lose label and lucky number, PROCESSING shows the
        // progress totals, WIN and AWARDED show the award image and status; any other value leaves
        // these views as they were.
        when (it.myPrizeStatus) {
            "LOSE" -> {
                requireView().findViewById<ConstraintLayout>(R.id.award_layout).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.award_img).visibility = View.GONE
                requireView().findViewById<Group>(R.id.progress_group).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.award_status).text = it.myPrizeStatus
                requireView().findViewById<TextView>(R.id.award_status).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.award_status_lose).text = it.myPrizeStatus
                requireView().findViewById<TextView>(R.id.award_status_lose).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.award_num).text = "Lucky No. ${it.awardNumber}"
            }
            "PROCESSING" -> {
                requireView().findViewById<TextView>(R.id.award_status_lose).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.award_img).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.award_layout).visibility = View.GONE
                requireView().findViewById<Group>(R.id.progress_group).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.total_required).text = "Total required:${it.totalTimes}"
                requireView().findViewById<TextView>(R.id.left).text = "Remain:${it.remainTimes}"
            }
            "WIN", "AWARDED" -> {
                requireView().findViewById<ConstraintLayout>(R.id.award_layout).visibility = View.VISIBLE
                requireView().findViewById<ImageView>(R.id.award_img).visibility = View.VISIBLE
                requireView().findViewById<Group>(R.id.progress_group).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.award_status).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.award_status).text = it.myPrizeStatus
                requireView().findViewById<TextView>(R.id.award_status_lose).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.award_num).text = "Lucky No. ${it.awardNumber}"
            }
        }

        if (it.awardOrderList.size > 0) {
            requireView().findViewById<Group>(R.id.history_id_group).visibility = View.VISIBLE
           updateHistoryUi(it.awardOrderList)
        } else {
            requireView().findViewById<Group>(R.id.history_id_group).run { visibility = View.GONE }
        }

        // With orders, the list and its column headers show; without, only the not-involved text
        // shows. order_group is visible in both cases.
        if (it.myOrderList.size > 0) {
            requireView().findViewById<Group>(R.id.order_group).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.order_list).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.times).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.date).visibility = View.VISIBLE
            requireView().findViewById<AppCompatTextView>(R.id.not_involved_in).visibility = View.GONE
            updateOrderList(it.myOrderList)

        } else {
            requireView().findViewById<RecyclerView>(R.id.order_list).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.times).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.date).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.not_involved_in).visibility = View.VISIBLE
            requireView().findViewById<Group>(R.id.order_group).visibility = View.VISIBLE
        }

        // Logs the click, then opens the bet popup only while model.status is PROCESSING;
        // otherwise it reloads the detail with period "0".
        requireView().findViewById<TextView>(R.id.bet_button).setOnClickListener {
            try {
                val jsonObject = JSONObject().apply {
                    put(SensorsLogConst.EventKeys.CLICK_NAME, "bet_now")
                    put(SensorsLogConst.EventKeys.CLICK_ACTION, "OPEN")
                    put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "BUTTON")
                    put("page_url", "bet_detail")
                }
                SensorLogHandler.getInstance().handleClick(jsonObject)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            if (model?.status == "PROCESSING") {
                showBetPopu()
            } else {
                loadDetail("0")
            }
        }

        // Opens the history screen in product-history mode for this productId.
        requireView().findViewById<TextView>(com.valvavia.hot.video.R.id.view_more_history).setOnClickListener {
            val arg = Bundle()
            arg.putString(HistoryOrderFragment.ARG_TYPE, HistoryOrderFragment.ARG_TYPE_PRODUCT_HISTORY)
            arg.putString(HistoryOrderFragment.ARG_DATA, productId)
            findNavController().navigate(R.id.historyOrderFragment, arg)
        }
    }

    /**
     * Lists the user's own orders; tapping a row passes that order to showBetNumberPopu.
     */
    private fun updateOrderList(list: java.util.ArrayList<AwardOrderListBean>) {
        requireView().findViewById<RecyclerView>(R.id.order_list).run {
            layoutManager = LinearLayoutManager(this@ProductDetailFragment.context)
            val bet = OrderListAdapter(list)
            bet.setListener(object: OrderListAdapter.ClickDetail{
                override fun click(numbers: AwardOrderListBean) {
                    showBetNumberPopu(numbers)
                }

            })
            adapter = bet
        }
    }

    /**
     * Builds the numbers popup once: a 3-column grid, an ok button that dismisses it,
     * outside-touch dismissal and a dismiss listener that calls resetWindow. Every call then swaps
     * in the given order's numbers and times, dims the window and centers the popup over the
     * title.
     */
    private fun showBetNumberPopu(bean: AwardOrderListBean) {
        if (betNumberPopu == null) {
            val contentView =
                LayoutInflater.from(App.getInstance()).inflate(
                    R.layout.popu_bet_bumbers,
                    null
                )
            betList = contentView.findViewById(R.id.enough_money_layout)
            betTimes = contentView.findViewById(R.id.times)
            betList?.layoutManager = GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false)
            contentView.findViewById<View>(R.id.ok).setOnClickListener {
                betNumberPopu?.run {
                    this.dismiss()
                }
            }
            betNumberPopu = PopupWindow(
                contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            )
            betNumberPopu!!.isOutsideTouchable = true
            betNumberPopu!!.setOnDismissListener(PopupWindow.OnDismissListener{
                resetWindow()
            })
            // A fully transparent background drawable, so only the inflated layout is visible.
            betNumberPopu!!.setBackgroundDrawable(ColorDrawable(0x00000000))
        }
        betList?.adapter = BetAdapter(bean.numbers)
        betTimes?.run { text = "${bean!!.participateTimes}" }
        darkWindow()
        betNumberPopu?.run {
            this.showAtLocation(
                requireView().findViewById<AppCompatTextView>(R.id.title),
                Gravity.CENTER,
                0,
                0
            )
        }

    }

    /**
     * Refuses with a dialog when the bet limit is reached or coins cannot cover one bet, then sets
     * maxBuy to the smallest of limitTimes - betTimes, coins / coinsPerTime and remainTimes.
     * Example: limit 10 with 3 bet gives 7, 250 coins at 50 each gives 5, remainTimes 20, so
     * maxBuy is 5.
     */
    private fun showBetPopu() {
        if (model?.limitTimes!! <= model?.betTimes!!) {
            ViewUtils.showTextDialog(context!!, "exceed max betTimes:"+model?.limitTimes.toString(), true).show()
            return
        }
        if (coins < model?.coinsPerTime!!) {
            ViewUtils.showTextDialog(context!!, "Not enough coins", true).show()
            return
        }
        maxBuy = Math.min(model?.limitTimes!! - model?.betTimes!!, Math.min((coins/model?.coinsPerTime!!), model?.remainTimes!!))
        if (betPopu == null) {
            contentView = LayoutInflater.from(context).inflate(
                R.layout.popu_buy_product, null)
            editText = contentView?.findViewById(R.id.buy_number_et)
            // Clamps typed input to maxBuy and updates the cost: with maxBuy 5 and coinsPerTime
            // 50, typing 9 becomes "5", cost shows 250 and the cursor moves to the end. Empty text
            // shows a cost of 0.
            editText?.addTextChangedListener(object: TextWatcher{
                override fun afterTextChanged(s: Editable?) {
                    if (isChange) {
                        isChange = false
                        return
                    }
                    isChange = true
                    if (!TextUtils.isEmpty(s)) {
                        val n = Integer.parseInt(s.toString())
                        var m = n
                        if (n > maxBuy) {
                            m = maxBuy
                        }
                        editText?.setText("${m}")
                        coinsNum?.run { this.text = (model?.coinsPerTime!! * (m)).toString() }
                        editText?.run {
                            this.text?.let { text ->
                                editText?.setSelection(text.length)
                            }
                        }
                        isChange = false
                    } else {
                        coinsNum?.run { this.text = (model?.coinsPerTime!! * (0)).toString() }
                        isChange = false
                    }
                }
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })

            tip = contentView?.findViewById(R.id.tip)
            tip2 = contentView?.findViewById(R.id.tip2)
            coinsNum = contentView?.findViewById(R.id.cost_num)
            yourNum = contentView?.findViewById(R.id.all_coins)
            remain_coins = contentView?.findViewById(R.id.remain_coins)

            // Logs the submit, then accepts only non-blank input from 1 to maxBuy; anything else
            // gets a toast naming the maximum.
            contentView?.findViewById<View?>(R.id.ok)?.setOnClickListener {
                try {
                    val jsonObject = JSONObject().apply {
                        put(SensorsLogConst.EventKeys.CLICK_NAME, "submit")
                        put(SensorsLogConst.EventKeys.CLICK_ACTION, "SUBMIT")
                        put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "BUTTON")
                        put("task_name", "bet_pop")
                    }
                    SensorLogHandler.getInstance().handleClick(jsonObject)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
                if (editText != null && editText?.text != null && editText?.text.isNullOrEmpty()?.not()!! && editText?.text?.isBlank()!!.not()) {
                    val n = Integer.parseInt(editText?.text.toString())
                    if (1 <= n && maxBuy >= n) {
                        ApiManager.getApi().orderProduct(
                            productId!!,
                            n
                        ).compose(bindToLifecycle()).subscribeOn(
                            Schedulers.io()).observeOn(
                            AndroidSchedulers.mainThread()).subscribe(
                            { t: CommonResponse? ->
                                if (t?.code == 0) {
                                    ViewUtils.showTextDialog(context!!,
                                        "",
                                        "Bet Success", true).show()
                                    coins -= n * model?.coinsPerTime!!
                                    RxBus.get().post("wer23", coins.toString())

                                    refreshCoins()
                                loadDetail(periodId?:"0")
                                    // Clearing the text runs the watcher's empty branch, resetting
                                    // the cost to 0 for the next opening.
                                    editText?.setText("")
                                    betPopu!!.dismiss()
                                } else if (t?.code == -1) {
                                    ViewUtils.showTextDialog(
                                        context!!,
                                        "${t.msg}",
                                        true
                                    ).show()
                                }
                            },
                            { t: Throwable? -> t?.printStackTrace() })

                    }else{
                        ToastUtils.show("Your max bet betTimes is ${maxBuy}")
                    }
                }
            }
            // Width is 375 dp converted to pixels by AutoSizeUtils; focusable true lets the edit
            // text receive keyboard input.
            betPopu = PopupWindow(
                contentView,
                AutoSizeUtils.dp2px(context, 375f),
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            )

            betPopu!!.setOnDismissListener(PopupWindow.OnDismissListener{
                resetWindow()
            })
            // Outside touches do not close this popup, so only a successful order dismisses it.
            betPopu!!.isOutsideTouchable = false
            betPopu!!.setBackgroundDrawable(ColorDrawable(0x00000000))

        }

        // Refreshes the labels from model and coins; setText(maxBuy) runs the watcher, which sets
        // the cost to the same maxBuy * coinsPerTime.
        if (model != null) {
            tip2?.run { this.text = "max bet betTimes: $maxBuy" }
            tip?.apply { this.text = "${model?.coinsPerTime} coins/time" }
            coinsNum?.run { this.text = (maxBuy * (model?.coinsPerTime!!)).toString() }
            yourNum?.run { this.text = coins.toString() }
            remain_coins?.run { this.text = model?.remainTimes.toString() }
            editText?.setText("${maxBuy}")
            darkWindow()
            betPopu!!.showAtLocation(requireView().findViewById<ImageView>(R.id.thumb),
                Gravity.CENTER,
                0,
                0)

            // Show the soft keyboard once the popup is attached
            betPopu!!.contentView.post{
                val inputMethodManager =
                    activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                betPopu!!.isFocusable = true

                editText?.isFocusable = true //获取焦点
                editText?.requestFocus() //获取焦点

                inputMethodManager.showSoftInput(editText, 0)
            }
        }
    }

    /**
     * Reads the server settings and, when code is 0 with data, replaces coins with the user's
     * balance, broadcasts it and saves it to CommonConfig so the next page start reads it. Errors
     * are ignored; user?.coins!! throws when the user object is absent.
     */
    private fun refreshCoins() {
        ApiManager.getApi().fetchSetting(Api.API_ + Api.SETTING).compose(
            bindToLifecycle()).subscribeOn(
            Schedulers.io()).observeOn(
            AndroidSchedulers.mainThread()).subscribe(object : Observer<SettingModel> {
            override fun onComplete() {}
            override fun onError(e: Throwable) {}
            override fun onNext(settingModel: SettingModel) {
                if (settingModel.getCode() == 0 && settingModel.getData() != null) {
                    coins = settingModel.data?.user?.coins!!
                    RxBus.get().post("wer23", coins.toString())
                    ToastUtils.debugShow("updateProgress" + coins)
                    CommonConfig.getInstance().setCoin(coins)
                }
            }

            override fun onSubscribe(d: Disposable) {}
        })
    }

    /**
     * Lowers the whole activity window's alpha to 0.3 and sets the dim flag while a popup shows;
     * resetWindow, called from both popups' dismiss listeners, restores alpha 1 and clears the
     * flag.
     */
    private fun darkWindow() {
        val params = activity?.window?.attributes
        params?.run {
            alpha = 0.3f
            activity?.window?.attributes = this
            activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }

    }

    private fun resetWindow() {
        val params = activity?.window?.attributes
        params?.run {
            alpha = 1f
            activity?.window?.attributes = this
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    /**
     * Only delegates; popups and delayed ad retries are not cleaned up here.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
