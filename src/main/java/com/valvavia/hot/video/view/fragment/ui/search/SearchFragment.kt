/*
 * Searches Instagram users by keyword and shows the public ones in a RecyclerView, with ad rows
 * mixed in at a configured interval, and puts a coin cost in front of video playback. A search
 * arrives through RxBus or search() and runs load(), which logs analytics, sends a count request
 * and then the user search. The search result flows through updateUi() into data, which the inner
 * SearchAdapter reads by type to pick a holder. Tapping a video row goes to fetchPlayUrl(), which
 * either opens PlayerActivity or shows a coin popup that dims the activity window until it is
 * dismissed. loadRecommendData() fills a separate recommendation popup the same way.
 */
package com.valvavia.hot.video.view.fragment.ui.search

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.AdTaskModel
import com.valvavia.hot.video.model.ChannelAccountBean
import com.valvavia.hot.video.model.Components
import com.valvavia.hot.video.model.CountBean
import com.valvavia.hot.video.model.FollowedBean
import com.valvavia.hot.video.model.InsUserModel
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.net.api.Api
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.CustomCacheManager
import com.valvavia.hot.video.utils.MD5Utils
import com.valvavia.hot.video.utils.NativeAdSource
import com.valvavia.hot.video.utils.TimeUtils
import com.valvavia.hot.video.utils.UdidUtils
import com.valvavia.hot.video.utils.ViewUtils
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.view.activity.PlayerActivity
import com.valvavia.hot.video.view.activity.RecommendPopupAdapter
import com.valvavia.hot.video.view.adapter.CommonAdViewHolder
import com.facebook.ads.Ad
import com.facebook.ads.AdChoicesView
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.ViewBinder
import com.trello.rxlifecycle2.android.FragmentEvent
import com.vidi.video.downloader.plus.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.android.synthetic.main.fragment_search.*

import okhttp3.ResponseBody

import org.json.JSONObject

/**
 * Acts as its own Facebook NativeAdListener, but those fragment-level callbacks only log. Ads in
 * the list get their own listener inside SearchAdapter.
 */
class SearchFragment : BaseSearchFragment(), NativeAdListener {

    /**
     * Found from rootView in initView(). It stays null until onViewCreated, because onCreate runs
     * before rootView is inflated. Both popups are anchored to it with showAtLocation.
     */
    internal var list: RecyclerView? = null
    private var rootView: View? = null
    private var dialog: Dialog? = null

    /**
     * Rows shown by SearchAdapter, which reads this field through the fragment on every call, so
     * replacing it in updateUi() changes what the adapter sees. Type 2 entries are ad
     * placeholders, types 4 and 5 are video rows, and any other type is a user row.
     */
    var data = CopyOnWriteArrayList<InsUserModel.UsersBean>()
    /**
     * True from the start of load() until the search ends. It is reset on an empty or failed
     * response and at the end of updateUi().
     */
    var startLoad = false

    /**
     * Cleared on every load(). pvData and ytbPassData also drive clearCache(), which cancels
     * CustomCacheManager work keyed by each entry's user.url.
     */
    private val ytbResults = ArrayList<Components>()
    private val ytbData = ArrayList<InsUserModel.UsersBean>()
    private val ytbPassData = ArrayList<InsUserModel.UsersBean>()
    private var pvData = ArrayList<InsUserModel.UsersBean>()
    private var adData = ArrayList<InsUserModel.UsersBean>()


    /**
     * RxBus hands strings posted under this tag to search() on the main thread, so load() may
     * touch views directly.
     */
    @Subscribe(tags = [Tag("SEARCHss")], thread = EventThread.MAIN_THREAD)
    fun searchAction(msg: String) {
        search(msg)
    }

    /**
     * Any string posted under this tag closes the host activity; the message content is ignored.
     */
    @Subscribe(tags = [Tag("svww")], thread = EventThread.MAIN_THREAD)
    fun showFollow(msg: String) {
        activity?.finish()
    }


    private var adapter: SearchAdapter? = null


    // banner ad
    private var nativeAdLayout: NativeAdLayout? = null
    private var nativeAd: NativeAd? = null
    private var adOptionsView: AdOptionsView? = null
    private var adChoicesContainer: LinearLayout? = null
    private var nativeAdMedia: MediaView? = null

    override fun getPageName(): String {
        return AD_PAGE
    }

    /**
     * initView() finds nothing here because rootView is only set in onCreateView; onViewCreated
     * repeats the lookup. times is read once per fragment instance and fixes the ad spacing that
     * updateUi() uses.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        times = CommonConfig.getInstance().getSearchFrequency()


        // Failures in page-show analytics are caught and printed, so they do not stop fragment
        // creation.
        try {
            SensorLogHandler.getInstance().handlePageShow(getPageName())
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Needs a non-null container, whose context inflates the layout. attachToRoot is false because
     * the fragment manager attaches the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = LayoutInflater.from(container!!.context).inflate(R.layout.fragment_search, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        list = rootView?.findViewById(R.id.list)
    }

    fun search(key: String) {
        load(key)
    }

    /**
     * Starts a new search. The analytics call and the count request are fire-and-forget, and the
     * search result is delivered later on the main thread. The cache cancel and list resets at the
     * end run synchronously before that result arrives, so the previous search's state is gone by
     * the time updateUi() runs.
     */
    fun load(key: String) {
        // Reads the synthetic view reference, so load() needs the fragment's view to exist. The
        // Google container is hidden for every new search.
        var googleAdContainer: FrameLayout = google_ad_container
        googleAdContainer.visibility = View.GONE

        startLoad = true
        val properties = JSONObject()
        try {
            properties.put(SensorsLogConst.EventKeys.CLICK_NAME, key)
            properties.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "INPUT_BOX")
            properties.put(SensorsLogConst.EventKeys.CLICK_ACTION, "SEARCH")
            properties.put("page_url", "search")
            properties.put("source_channel", "INSTAGRAM")
            SensorLogHandler.getInstance().handleClick(properties)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Counts the search on the server. The result is ignored and errors are only printed;
        // bindToLifecycle drops the callback if the fragment goes away first.
        ApiManager.getApi()
                .countSearch("search", key, UdidUtils.getUdid())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle<CountBean>())
                .subscribe({ }, { t -> t.printStackTrace() })

        // The dialog appears only while the fragment is marked visible. hideLoading() is called on
        // every outcome below.
        showLoading()
        ApiManager.getApi()
                .searchIns("https://www.instagram.com/web/search/topsearch/?context=blended&include_reel=true", key)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle<InsUserModel>())
                .subscribe(object : Consumer<InsUserModel> {
                    override fun accept(t: InsUserModel) {
                        // When the time check for this key passes, a watch-reward task request is
                        // sent along with handling the results.
                        if (TimeUtils.checkTime("23fsf")) {
                            requestWatchReward("2")
                        }
                        // A null or empty users list leaves the current rows in place and only
                        // clears startLoad. A non-empty list hides nativeAdLayout, empties data
                        // and rebuilds the rows.
                        if (t.users != null && t.users.size > 0) {
                            nativeAdLayout?.visibility = View.GONE
                            data.clear()
                            updateUi(t.users)
                        } else {
                            startLoad = false
                        }
                        hideLoading()
                    }
                }, object : Consumer<Throwable> {
                    // Network or parse errors leave the previous rows on screen and only end the
                    // loading state.
                    override fun accept(t: Throwable) {
                        t.printStackTrace()
                        startLoad = false
                        hideLoading()
                    }
                })

        // Cancels cache work for the previous result's video rows before their lists are cleared.
        // Doing it after the clears would leave no urls to cancel.
        clearCache()

        pvData.clear()
        ytbData.clear()
        ytbResults.clear()
        ytbPassData.clear()
        // Both counters restart at zero for each search.
        totalYtb = 0

        currentYtb = 0
    }

    /**
     * Cancels by user.url for every entry in pvData and ytbPassData, and leaves both lists
     * unchanged.
     */
    private fun clearCache() {
        pvData.forEach {
            CustomCacheManager.instance().cancel(it.user.url)
        }
        ytbPassData.forEach {
            CustomCacheManager.instance().cancel(it.user.url)
        }
    }

    /**
     * Leaving the screen stops any pending cache work for video rows.
     */
    override fun onStop() {
        super.onStop()
        clearCache()
    }


    /**
     * Maps each entry's model type to one of four view types. The TYPE_ numbers are only internal
     * view-type ids; they are separate from the model codes 2, 4 and 5 they are chosen from.
     */
    inner class SearchAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val fragment get() = this@SearchFragment
        private val TYPE_AD = 22
        private val TYPE_PP = 23
        private val TYPE_YTB = 32
        private val TYPE_NORMAL = 222


        /**
         * TYPE_PP and TYPE_YTB both inflate item_pvideo into a PvViewHolder, and onBindViewHolder
         * tells them apart by the entry's type. Ad rows use CommonAdViewHolder and every other row
         * uses SearchHolder.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val holder : RecyclerView.ViewHolder
            if(viewType == TYPE_PP) {
                holder = PvViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_pvideo, parent, false))
            }else if (viewType == TYPE_AD){
                holder = CommonAdViewHolder(LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.list_item_ad_common_type, parent, false))
            }else if (viewType == TYPE_YTB){
                holder = PvViewHolder(LayoutInflater
                        .from(parent.context)
                        .inflate(R.layout.item_pvideo, parent, false))
            }else{
                holder = SearchHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_search, parent, false))
            }
            return holder
        }

        /**
         * Reads the entry at adapterPosition into a local that shadows the fragment's data list.
         * Ad rows ask CommonConfig for the ad stored under AD_PAGE_RESULT and choose how to render
         * it by its runtime class. Other rows bind user or video fields and log a card-show event.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            var data = data[holder.adapterPosition]

            if (holder is CommonAdViewHolder) {
                // The ad can be a Facebook NativeAd, a Google UnifiedNativeAd or a MoPub
                // NativeAdSource. A null ad or any other type collapses the row to zero height, so
                // it takes no space but still occupies an adapter slot.
                val ad = CommonConfig.getInstance().getAd(AD_PAGE_RESULT)
                when (ad) {
                    null -> {
                        holder.itemView.visibility = View.GONE
                        holder.itemView.layoutParams.height = 0
                    }
                    is NativeAd -> {
                        // An invalidated Facebook ad returns without touching the row, so a
                        // recycled holder keeps whatever visibility and content it last had.
                        if (ad.isAdInvalidated) {
                            return
                        }

                        try {
                            var jsonObject = JSONObject()
                            jsonObject.put("page_url", "search_result")
                            jsonObject.put("ad_local", "search_result_banner_advertisement")
                            jsonObject.put("card_type", "banner_advertisement")
                            // The bind position is logged as the card index, and the click
                            // listener below captures the same value.
                            jsonObject.put("card_index", position)
                            jsonObject.put("source_channel", "facebook")
                            SensorLogHandler.getInstance().handleCardShow(jsonObject)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // Replaces any listener on this ad so that clicks are logged with this
                        // row's position. The other callbacks are left empty.
                        ad.setAdListener(object : NativeAdListener {
                            override fun onMediaDownloaded(ad: Ad) {
                            }

                            override fun onError(ad: Ad, adError: AdError) {
                            }

                            override fun onAdLoaded(ad: Ad) {
                            }

                            override fun onAdClicked(ad: Ad) {
                                try {
                                    val jsonObject = JSONObject()
                                    jsonObject.put("page_url", "search_result")
                                    jsonObject.put("ad_local", "search_result_banner_advertisement")
                                    jsonObject.put("card_type", "banner_advertisement")
                                    jsonObject.put("card_index", position)
                                    jsonObject.put("source_channel", "facebook")
                                    SensorLogHandler.getInstance().handleClick(jsonObject)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            override fun onLoggingImpression(ad: Ad) {
                            }
                        })

                        // Only the Facebook container is shown. The other two are hidden because
                        // the same holder may have shown another network's ad before.
                        holder.itemView.visibility = View.VISIBLE
                        holder.fbContainer.visibility = View.VISIBLE
                        holder.googleContainer.visibility = View.GONE
                        holder.mopubContainer.visibility = View.GONE
                        holder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

                        // Add adChoices icon
                        holder.adChoicesContainer.removeAllViews()
                        holder.contentView.visibility = View.VISIBLE
                        holder.tvAdTitle.text = ad.advertiserName
                        holder.tvAdBody.text = ad.adBodyText
                        holder.tvAdSocialContext.text = ad.adSocialContext
                        holder.tvAdSponsoredLabel.text = ad.sponsoredTranslation
                        holder.btnAdCallToAction.text = ad.adCallToAction
                        holder.btnAdCallToAction.visibility = if (ad.hasCallToAction()) View.VISIBLE else View.INVISIBLE

                        // Because the container was cleared just above and the view is inserted at
                        // index 0, a rebound holder ends up with exactly one choices view.
                        val adChoicesView = AdChoicesView(context, ad as NativeAdBase, true)
                        holder.adChoicesContainer.addView(adChoicesView, 0)

                        // Register clickable view
                        val clickableViews = ArrayList<View>()
                        // With the icon setting on, the icon, texts and media are all clickable;
                        // otherwise only the call-to-action button is. mvAdMedia must be non-null
                        // when the setting is on.
                        if (CommonConfig.getInstance().adIconEnable()) {
                            clickableViews.add(holder.ivAdIcon)
                            clickableViews.add(holder.tvAdTitle)
                            clickableViews.add(holder.tvAdSocialContext)
                            clickableViews.add(holder.tvAdBody)
                            clickableViews.add(holder.mvAdMedia!!)
                        }
                        clickableViews.add(holder.btnAdCallToAction)
                        // Registers the whole row as the ad view, with ivAdIcon as the icon.
                        // Clicks go through the ad SDK to the listener set above.
                        ad.registerViewForInteraction(holder.itemView, holder.ivAdIcon, clickableViews)
                    }
                    is UnifiedNativeAd -> {
                        try {
                            var jsonObject = JSONObject()
                            jsonObject.put("page_url", "search_result")
                            jsonObject.put("ad_local", "search_result_banner_advertisement")
                            jsonObject.put("card_type", "banner_advertisement")
                            jsonObject.put("card_index", position)
                            jsonObject.put("source_channel", "google")
                            SensorLogHandler.getInstance().handleCardShow(jsonObject)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        holder.itemView.visibility = View.VISIBLE
                        holder.googleContainer.visibility = View.VISIBLE
                        holder.mopubContainer.visibility = View.GONE
                        holder.fbContainer.visibility = View.GONE
                        holder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        // Filling the Google ad views is handed to ViewUtils with this holder.
                        ViewUtils.initSearchTypeGoogleViewHolder(holder, ad)
                    }
                    is NativeAdSource -> {
                        // MoPub needs a renderer registered under the searchResult key, and the
                        // row collapses without one. dequeueAd() may return null when no ad is
                        // ready, which also collapses the row.
                        val renderer = CommonConfig.getInstance().getMopubRenderer("searchResult")
                        if (renderer == null) {
                            holder.itemView.visibility = View.GONE
                            holder.itemView.layoutParams.height = 0
                            return
                        }
                        ad.registerAdRenderer(renderer)
                        val nativeAd = ad.dequeueAd()
                        if (nativeAd != null) {
                            holder.itemView.visibility = View.VISIBLE
                            holder.fbContainer.visibility = View.GONE
                            holder.googleContainer.visibility = View.GONE
                            holder.mopubContainer.visibility = View.VISIBLE
                            holder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            // AdapterHelper with start 0 and interval 2 builds the ad view. A null
                            // convertView and parent are passed, so no old view is reused, and the
                            // container is emptied first so views do not stack up.
                            val adapterHelper = AdapterHelper(holder.itemView.context!!, 0, 2)
                            val adView = adapterHelper.getAdView(null, null, nativeAd, ViewBinder.Builder(0).build())
                            holder.mopubContainer.removeAllViews()
                            holder.mopubContainer.addView(adView)
                        } else {
                            holder.itemView.visibility = View.GONE
                            holder.itemView.layoutParams.height = 0
                        }
                    }
                    else -> {
                        holder.itemView.visibility = View.GONE
                        holder.itemView.layoutParams.height = 0
                    }
                }
            }else{
                // User rows log a card show, then fill in the handle and full name. The follow
                // text is set again on every bind because holders are recycled.
                if (holder is SearchHolder){
                    var properties = JSONObject()
                    try {
                        properties.put(SensorsLogConst.EventKeys.CLICK_NAME, data.user.username)
                        properties.put("source_channel", "INSTAGRAM")
                        properties.put("page_url", "search")
                        SensorLogHandler.getInstance().handleCardShow(properties)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    var searchHolder: SearchHolder = holder
                    searchHolder.desc.text = "@${data.user.username}"
                    searchHolder.nickName.text = data.user.full_name
                    searchHolder.follow.text = "+Follow"
                    searchHolder.follow.setOnClickListener(com.valvavia.hot.video.view.fragment.ui.search.FollowClickListener(this, holder, data))
                    searchHolder.icon.setOnClickListener(AuthorClickListener(this, data))
                    // Loaded through the App instance rather than the fragment, with a 300 ms
                    // cross-fade and R.drawable.ha shown on error.
                    Glide.with(App.getInstance())
                            .load(data.user.profile_pic_url)
                            .transition(DrawableTransitionOptions.withCrossFade(300))
                            .apply(RequestOptions.errorOf(R.drawable.ha))
                            .into(searchHolder.icon!!)
                    // Tapping the message area posts the @handle on the post_direct RxBus tag.
                    searchHolder.msg.setOnClickListener(MsgClickListener(data))
                } else if (holder is PvViewHolder) {
                    if (data.type == 4) { //ph
                        var user = data.user
                        // Joins views, duration and hdThumbnail into one line. For example, views
                        // 120 and duration 5:03 give "120views,5:03 " followed by hdThumbnail.
                        val formatStr = "${user.views}views,${user.durationStr} ${user.hdThumbnail}"
                        holder.date.text = formatStr
                        holder.title.text = user.title
                        Glide.with(App.getInstance()).load(user.cover).into(holder.thumb)

                        // The two buttons pass codes 3 and 4 to fetchPlayUrl(). These codes only
                        // choose which analytics event is logged before the shared play path.
                        holder.views.setOnClickListener(ViewsClickListener(user))
                        holder.play.setOnClickListener(PlayClickListener(user))

                        var properties = JSONObject()
                        try {
                            properties.put(SensorsLogConst.EventKeys.CLICK_NAME, data.user.username)
                            properties.put("source_channel", "PORNHUB")
                            properties.put("page_url", "search")
                            properties.put("author_name", user.title)
                            SensorLogHandler.getInstance().handleCardShow(properties)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }else{
                        // Type 5 is checked against the fragment's list at the bind position.
                        // These rows show the byline on the date line and use codes 2 and 1 for
                        // play and views.
                        if (this@SearchFragment.data[position].type == 5){ //ytb
                            var user = data.user
                            holder.date.text = user.byline
                            holder.title.text = user.title
                            Glide.with(App.getInstance()).load(user.cover).into(holder.thumb)

                            holder.views.setOnClickListener(YtbViewsClickListener(user))
                            holder.play.setOnClickListener(YtbPlayClickListener(user))

                            var properties = JSONObject()
                            try {
                                properties.put(SensorsLogConst.EventKeys.CLICK_NAME, data.user.username)
                                properties.put("source_channel", "YOUTUBE")
                                properties.put("page_url", "search")
                                properties.put("author_name", user.title)
                                SensorLogHandler.getInstance().handleCardShow(properties)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }

        /**
         * Counts the fragment's current list, ad placeholders included.
         */
        override fun getItemCount(): Int {
            return data.size
        }

        /**
         * Model type 2 marks the placeholders inserted by updateUi(). Unknown types fall back to
         * the user-row layout.
         */
        override fun getItemViewType(position: Int): Int {
            return when (data[position].type) {
                2 -> TYPE_AD
                4 -> TYPE_PP
                5 -> TYPE_YTB
                else -> TYPE_NORMAL
            }

        }
    }

    /**
     * Views of item_search, looked up once per holder.
     */
    inner class SearchHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val follow: Button = itemView.findViewById<Button>(R.id.follow)
        val nickName: TextView = itemView.findViewById<TextView>(R.id.nick_name)
        val icon: ImageView = itemView.findViewById<ImageView>(R.id.icon)
        val desc: TextView = itemView.findViewById<TextView>(R.id.desc)
        val msg: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.msg)

    }

    /**
     * Shared by both video types. views is the msg area and play is the follow button of
     * item_pvideo.
     */
    inner class PvViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val thumb: ImageView = v.findViewById(R.id.thumb)
        val title: TextView = v.findViewById(R.id.title)
        val date: TextView = v.findViewById(R.id.date)
        val views: View = v.findViewById(R.id.msg)
        val play: Button = v.findViewById(R.id.follow)
    }

    /**
     * Marks the row as following and stores the follow flag in CommonConfig. It then shows a toast
     * and requests recommendations, which may open a popup.
     */
    private inner class FollowClickListener(private val holder: RecyclerView.ViewHolder, private val data: InsUserModel.UsersBean) : View.OnClickListener {

        override fun onClick(v: View) {
            var followBtn:Button = holder.itemView.findViewById<Button>(R.id.follow)
            followBtn.text = "+ Following"
            CommonConfig.getInstance().followUs(true)
            Toast.makeText(context, "@${data.user.username} Following will help us remove ads", Toast.LENGTH_SHORT).show()
            loadRecommendData()
        }
    }


    /**
     * Keeps only public users, then puts an ad placeholder before every times-th user, starting at
     * index 0. With times 3 and 7 public users the rows are ad,u0,u1,u2,ad,u3,u4,u5,ad,u6, which
     * is 10 rows. times must be non-zero, because i % 0 throws ArithmeticException.
     */
    private fun updateUi(newData: ArrayList<InsUserModel.UsersBean>) {
        Log.d("search_", "add data")
        var userDatas = ArrayList<InsUserModel.UsersBean>()
        for(i in 0 until newData.size){
            if (!newData[i].user.isIs_private){
                userDatas.add(newData[i])
            }
        }

        adData = ArrayList()
        for(i in 0 until userDatas.size){
            if(i % times == 0){
                adData.add(InsUserModel.UsersBean(2))
            }
            adData.add(userDatas[i])
        }

        // Copied into a new CopyOnWriteArrayList, replacing the list that load() emptied.
        data = CopyOnWriteArrayList(adData)

        // A new adapter and layout manager are set for each result instead of notifying the old
        // adapter, and the list jumps back to the top.
        adapter = SearchAdapter()
        list?.adapter = adapter
        list?.layoutManager = LinearLayoutManager(context)
        list?.scrollToPosition(0)

        startLoad = false
    }

    /**
     * Ad spacing taken from getSearchFrequency() in onCreate().
     */
    private var times = 0
    private var totalYtb = 0

    private var currentYtb = 0


    /**
     * Each of these four listeners keeps one UserBean and calls fetchPlayUrl() with a fixed code:
     * 3, 1, 4 and 2, in the order they appear.
     */
    private inner class ViewsClickListener(private val data: InsUserModel.UsersBean.UserBean) : View.OnClickListener {
        override fun onClick(v: View) {
            fetchPlayUrl(data, 3)
        }
    }

    private inner class YtbViewsClickListener(private val data: InsUserModel.UsersBean.UserBean) : View.OnClickListener {
        override fun onClick(v: View) {
            fetchPlayUrl(data, 1)
        }
    }

    private inner class PlayClickListener(private val data: InsUserModel.UsersBean.UserBean) : View.OnClickListener {
        override fun onClick(v: View) {
            fetchPlayUrl(data, 4)
        }
    }

    private inner class YtbPlayClickListener(private val data: InsUserModel.UsersBean.UserBean) : View.OnClickListener {
        override fun onClick(v: View) {
            fetchPlayUrl(data, 2)
        }
    }


    private inner class MsgClickListener(private val data: InsUserModel.UsersBean) : View.OnClickListener {
        override fun onClick(v: View) {
            RxBus.get().post("post_direct", "@${data.user.username}")
        }
    }

    /**
     * Logs a click event chosen by type, then either plays the video or asks for coins. Codes 1
     * and 2 are logged as avatar redirects and codes 3 and 4 as play buttons, each with its own
     * source channel label. Any other type skips logging but still reaches the play check.
     */
    internal fun fetchPlayUrl(itemsBean: InsUserModel.UsersBean.UserBean, type: Int) {

        when(type){
            1 ->{
                var properties = JSONObject()
                try {
                    properties.put(SensorsLogConst.EventKeys.CLICK_NAME, itemsBean.title)
                    properties.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "AVATOR")
                    properties.put(SensorsLogConst.EventKeys.CLICK_ACTION, "REDIRECT")
                    properties.put("author_name", itemsBean.title)
                    properties.put("source_channel", "PORNHUB")
                    properties.put("page_url", "search")
                    SensorLogHandler.getInstance().handleClick(properties)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            2 ->{
                var properties = JSONObject()
                try {
                    properties.put(SensorsLogConst.EventKeys.CLICK_NAME, itemsBean.title)
                    properties.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "AVATOR")
                    properties.put(SensorsLogConst.EventKeys.CLICK_ACTION, "REDIRECT")
                    properties.put("author_name", itemsBean.title)
                    properties.put("source_channel", "YOUTUBE")
                    properties.put("page_url", "search")
                    SensorLogHandler.getInstance().handleClick(properties)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            3 ->{
                var properties = JSONObject()
                try {
                    properties.put(SensorsLogConst.EventKeys.CLICK_NAME, "play")
                    properties.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "BUTTON")
                    properties.put(SensorsLogConst.EventKeys.CLICK_ACTION, "PLAY")
                    properties.put("author_name", itemsBean.title)
                    properties.put("source_channel", "PORNHUB")
                    properties.put("page_url", "search")
                    SensorLogHandler.getInstance().handleClick(properties)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            4 ->{
                var properties = JSONObject()
                try {
                    properties.put(SensorsLogConst.EventKeys.CLICK_NAME, "play")
                    properties.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "BUTTON")
                    properties.put(SensorsLogConst.EventKeys.CLICK_ACTION, "PLAY")
                    properties.put("author_name", itemsBean.title)
                    properties.put("source_channel", "YOUTUBE")
                    properties.put("page_url", "search")
                    SensorLogHandler.getInstance().handleClick(properties)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // A title already paid for is stored in CommonConfig, and it plays at once with the
        // UserBean passed as the URL extra.
        if (CommonConfig.getInstance().isHasPlayYTPH(itemsBean.title)) {
            val intent = Intent(context, PlayerActivity::class.java)
            intent.putExtra("URL", itemsBean)
            startActivity(intent)
        } else {
            // The popup is built once. Each call rewrites its texts and its OK action for the
            // current coin state.
            initQuestionPopu()

            // A balance equal to the cost counts as enough; for example, 50 coins pays for a
            // 50-coin video. Both branches dim the window before showing, and the popup's dismiss
            // listener undoes the dimming.
            if (CommonConfig.getInstance().coin >= CommonConfig.getInstance().phVideoCoins) {
                initEnoughCoin(itemsBean)
                darkWindow()
                questionPopu?.showAtLocation(list, Gravity.CENTER, 0, 0)
            } else {
                initNotEnoughCoin()
                darkWindow()
                questionPopu?.showAtLocation(list, Gravity.CENTER, 0, 0)
            }
        }
    }

    /**
     * Set by initQuestionPopu(). They stay null until the popup exists, which is why they are
     * accessed with safe calls.
     */
    private var popupTitle: TextView? = null
    private var popupDesc: TextView? = null
    private var btnOk: Button? = null
    private var btnCancel: Button? = null
    /**
     * Shows the cost and offers Get Coins, which posts on the sgws tag, closes the host activity
     * and dismisses the popup. This listener replaces the plain dismiss set when the popup was
     * created.
     */
    private fun initNotEnoughCoin() {
        popupTitle?.text = "Insufficient coins"
        popupDesc?.text = "This Video will cost ${CommonConfig.getInstance().phVideoCoins} coins. \nDo Tasks to get more free coins"
        btnCancel?.text = "Cancel"
        btnCancel?.visibility = View.VISIBLE
        btnOk?.text = "Get Coins"
        btnOk?.setOnClickListener({
            RxBus.get().post("sgws","sdf")
            activity?.finish()
            questionPopu?.dismiss()
        })
    }

    /**
     * OK records the title as paid before sending the consume request, then opens the player
     * without waiting for the server reply. Cancel is hidden, so the only choice offered is to pay
     * or close the popup.
     */
    private fun initEnoughCoin(url: InsUserModel.UsersBean.UserBean) {
        popupTitle?.text = "Watch Videos"
        popupDesc?.text = "This Video will cost ${CommonConfig.getInstance().phVideoCoins} coins"
        btnCancel?.visibility = View.GONE
        btnOk?.text = "OK"
        btnOk?.setOnClickListener({
            CommonConfig.getInstance().addYTPHUrl(url.title)
            ApiManager.getApi().consume(CommonConfig.getInstance().phVideoCoins)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(EnoughCoinConsumer, EnoughCoinErrorConsumer)
            val intent = Intent(context, PlayerActivity::class.java)
            intent.putExtra("URL", url)
            startActivity(intent)
            questionPopu?.dismiss()
        })
    }

    private var questionPopu: PopupWindow? = null
    /**
     * The fourth PopupWindow argument makes the popup focusable. Outside touches do not dismiss
     * it, and it gets a transparent background drawable. Dismissing it by any path restores the
     * window through resetWindow().
     */
    private fun initQuestionPopu() {
        if (questionPopu == null) {
            val contentView = LayoutInflater.from(context).inflate(R.layout.popu_cost_coins_py, null)
            questionPopu = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

            popupTitle = contentView.findViewById<TextView>(R.id.title)
            popupDesc = contentView.findViewById<TextView>(R.id.desc)

            btnOk = contentView.findViewById<Button>(R.id.ok)
            btnOk?.setOnClickListener {
                questionPopu!!.dismiss()
            }

            btnCancel = contentView.findViewById<Button>(R.id.cancel)
            btnCancel?.setOnClickListener {
                questionPopu?.dismiss()
            }

            questionPopu!!.isOutsideTouchable = false
            questionPopu!!.setOnDismissListener { this@SearchFragment.resetWindow() }
            questionPopu!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    /**
     * Lowers the whole activity window's alpha to 0.3 and sets the dim flag. Every call needs a
     * matching resetWindow(), which the popups provide through their dismiss listeners.
     */
    fun darkWindow() {
        val lp = activity?.window?.attributes
        lp?.alpha = 0.3f
        activity?.window?.attributes = lp
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    /**
     * Restores full alpha and clears the dim flag. It does nothing once the fragment has no
     * activity.
     */
    fun resetWindow() {
        val lp = activity?.window?.attributes
        lp?.alpha = 1.0f
        activity?.window?.attributes = lp
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    override fun onAdLoaded(ad: Ad) {

    }

    override fun onError(ad: Ad, adError: AdError) {
        Log.d(TAG, "onError: " + adError.errorMessage)
    }

    override fun onAdClicked(ad: Ad) {
        Log.d(TAG, "onAdClicked: ")
    }

    override fun onLoggingImpression(ad: Ad) {
        Log.d(TAG, "onLoggingImpression")
    }

    /**
     * Logs only when the callback is for the ad held in nativeAd.
     */
    override fun onMediaDownloaded(ad: Ad) {
        if (nativeAd === ad) {
            Log.d(TAG, "onMediaDownloaded")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Dismisses the loading dialog and releases the Facebook views and ad held by the fragment,
     * then runs the base teardown.
     */
    override fun onDestroy() {
        dialog?.dismiss()
        adChoicesContainer = null
        nativeAdLayout = null
        adOptionsView = null
        if (nativeAdMedia != null) {
            nativeAdMedia?.destroy()
        }
        if (nativeAd != null) {
            nativeAd?.unregisterView()
            nativeAd?.destroy()
        }
        super.onDestroy()
    }

    /**
     * Recommendation popup state, built lazily by showRecommendPopup(). recommendListData is
     * replaced on each non-empty response and cleared when the popup's button closes it.
     */
    private var recommendPopu: PopupWindow? = null
    var recommendListData = ArrayList<ChannelAccountBean>()
    private var recommendList: RecyclerView? = null
    private var recommendAdapter: RecommendPopupAdapter? = null
    /**
     * Requests recommended authors. The subscription ends at DESTROY_VIEW, so no popup is shown
     * after the view is gone, and null or empty lists are ignored.
     */
    internal fun loadRecommendData() {
        ApiManager.getApi()
                .getRecommend("author")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent<FollowedBean>(FragmentEvent.DESTROY_VIEW))
                .subscribe(object : Consumer<FollowedBean> {
                    override fun accept(t: FollowedBean?) {
                        if (t?.itemList != null && t.itemList.size > 0){
                            recommendListData = ArrayList(t.itemList)
                            showRecommendPopup()
                        }
                    }
                }, { t -> t.printStackTrace() })
    }

    /**
     * Creates the popup once, then needs at least three entries. With one or two entries the popup
     * is built but not shown. Each show gets a new RecommendPopupAdapter over the current list.
     */
    private fun showRecommendPopup() {
        if (recommendPopu == null) {
            val contentView = LayoutInflater.from(context).inflate(R.layout.popu_recommend, null)
            recommendPopu = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)

            contentView.findViewById<View>(R.id.ok).setOnClickListener {
                recommendPopu!!.dismiss()
                recommendListData.clear()
            }

            recommendList = contentView.findViewById(R.id.recommend_list)

            recommendPopu!!.isOutsideTouchable = false
            recommendPopu!!.setOnDismissListener { this@SearchFragment.resetWindow() }
            recommendPopu!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        if (recommendListData.size < 3) {
            return
        }

        recommendAdapter = RecommendPopupAdapter(context!!, recommendListData)
        recommendList?.adapter = recommendAdapter
        recommendList?.layoutManager = LinearLayoutManager(context)

        // The window is dimmed before the checks. If the popup is already showing, the method
        // returns and the window stays dimmed. Any exception, including the NullPointerException
        // thrown for a missing popup, restores the window.
        try {
            darkWindow()
            if (recommendPopu?.isShowing == null) throw NullPointerException()
            if (recommendPopu?.isShowing!!) return
            recommendPopu?.showAtLocation(list, Gravity.CENTER, 0, 0)
        } catch (e: Exception) {
            resetWindow()
            return
        }

    }

    /**
     * Tracks the visibility reported through the base class. showLoading() only shows the dialog
     * while this is true.
     */
    private var isVisibleToUser1 = false
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        super.onFragmentVisibleChange(isVisible)
        isVisibleToUser1 = isVisible
    }

    /**
     * The dialog is created once through ViewUtils and reused on later searches.
     */
    fun showLoading() {
        if (!isVisibleToUser1) return
        if (dialog == null) dialog = ViewUtils.showLoadingDialog(context!!, "", true)
        dialog!!.show()
    }

    /**
     * hide() keeps the dialog for reuse; it is only dismissed in onDestroy().
     */
    fun hideLoading() {
        if (dialog != null) {
            dialog?.hide()
        }
    }

    /**
     * Each call uses a fresh random UUID as the request id. auth is an MD5 over the device id, a
     * string resource, that UUID and a fixed suffix. If hashing throws IOException, auth keeps its
     * initial value and the request is still sent.
     */
    fun requestWatchReward(type: String) {
        val cachedUUID = UUID.randomUUID()
        var auth = ""
        try {
            auth = MD5Utils.md5Digest(UdidUtils.getUdid() + getString(R.string.hel_name)+ cachedUUID + "42")!!
        } catch (e: IOException) {
            e.printStackTrace()
        }

        ApiManager.getApi()
                .adTask(Api.API_ + Api.AD_TASK, cachedUUID.toString(), auth)
                .compose(bindToLifecycle<AdTaskModel>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(WatchRewardObserver())
    }

    /**
     * AD_PAGE names the page in analytics. AD_PAGE_RESULT is the key passed to getAd() for list
     * ads, and it can only be changed from inside this class.
     */
    companion object {

        private var TAG = "search_fragment"
        private const val AD_PAGE = "search"
        private const val SIZE = 20

        var AD_PAGE_RESULT = "searchResult"
            private set
    }

}
