/*
 * Shows one author's profile header and a two-column grid of their posts, with a banner ad above
 * it. The EXTRA_FLAG intent extra picks the mode. Flags 20 and 21 page through
 * ApiManager.getAuthorList by numeric author id into data, loading more as the grid scrolls. Flag
 * 22 fills the header from a serialized user object and hands the post fetch to
 * LoadNewAuthorRunnable on a worker thread; its results come back through updateFirstPage or
 * showNodata into data2. onCreate runs initView, loadAd, initData and initFollow in that order,
 * and initFollow depends on the flag that initData reads. The adapter chooses between data and
 * data2 by flag every time it counts or binds.
 */
package com.valvavia.hot.video.view.activity

import android.app.Dialog
import android.content.pm.ActivityInfo
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.valvavia.hot.video.model.ChannelAccountBean
import com.valvavia.hot.video.model.InsQueryHashModel
import com.valvavia.hot.video.model.InsUserModel
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.AnimateUtils
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.NativeAdSource
import com.valvavia.hot.video.utils.SPUtils
import com.valvavia.hot.video.utils.SystemUtil
import com.valvavia.hot.video.utils.ThreadUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.UdidUtils
import com.valvavia.hot.video.utils.ViewUtils
import com.valvavia.hot.video.utils.config.Config
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.ViewBinder
import com.trello.rxlifecycle2.components.RxActivity
import com.vidi.video.downloader.plus.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_author_detail.*

import org.json.JSONArray
import org.json.JSONObject

/**
 * Extends RxActivity so every request can use bindToLifecycle, which disposes its subscription
 * when the activity's lifecycle ends.
 */
class AuthorDetailActivity : RxActivity() {

    private var adChoicesContainer: LinearLayout? = null
    private var adOptionsView: AdOptionsView? = null
    private var nativeAdLayout: NativeAdLayout? = null
    /**
     * Saved in loadWithNativeAd before the orientation is locked, and written back in onDestroy.
     */
    private var originalScreenOrientationFlag = 0

    internal var swipeRefresh: SwipeRefreshLayout? = null
    private var list: RecyclerView? = null
    private var adapter: AuthorDetailAdapter? = null
    /**
     * Posts for flags 20 and 21. A refresh replaces the whole list, and paging appends to it.
     */
    internal var data = ArrayList<ListDataBean.ItemListBean>()
    /**
     * Posts for flag 22, appended once by updateFirstPage.
     */
    internal var data2 = ArrayList<InsQueryHashModel.DataBean.UserBean.EdgeOwnerToTimelineMediaBean.EdgesBeanXXX>()
    private var name: TextView? = null
    private var desc: TextView? = null
    internal var icon: ImageView? = null
    private var nativeAdMedia: MediaView? = null
    /**
     * Lets loadAd schedule at most one delayed retry when no ad is ready.
     */
    private var hasLoadGoogleAd = false
    private var userName: String? = null
    var recommendPopu: PopupWindow? = null
        private set
    private var recommendAdapter: RecommendPopupAdapter? = null
    private var recommendList: RecyclerView? = null
    var recommendListData: ArrayList<ChannelAccountBean>? = ArrayList()
    private var adView: View? = null

    companion object {
        val EXTRA_ID = "WFSXOSFJKSEF"
        private const val EXTRA_DATA = "wfwfw"
        val EXTRA_HEAD = "sdfw2sfs"
        val EXTRA_LINK = "WFSXOSFJKsfsfsSEF"
        val EXTRA_USER_NAME = "2ers"
        /**
         * Page size sent with every getAuthorList call.
         */
        private var SIZE = 20
        /**
         * Placement key passed to CommonConfig.getAd.
         */
        private var AD_PAGE = "follow"
        val EXTRA_FLAG = "sfsdfssf"
        private val TAG = AuthorDetailActivity::class.java.simpleName
        val EXTRA_USER = "sgwsdsd"
    }

    /**
     * Offset for the next getAuthorList call. It grows by each page's item count and goes back to
     * 0 on refresh.
     */
    private var start = 0
    /**
     * Set while a paging request is in flight so that scroll events do not start a second one.
     * Cleared on both success and error.
     */
    private var hasLoad = false
    /**
     * Stops paging after an empty page, once the offset reaches 80, or as soon as the flag-22
     * first page is shown.
     */
    private var hasNodata = false
    /**
     * Makes updateUi fill the header from the first page's author only once.
     */
    private var hasSet = false
    internal var id = 0
    private var flag = 0
    private var link: String? = null
    private var head: String? = null
    private var dialog: Dialog? = null
    /**
     * Makes the follow-button shake play only once per screen.
     */
    private var hasShowFollow = false
    internal var isFollowed = false
    private var layoutmanager: GridLayoutManager? = null
    internal var follow :Button? = null
    private var usersBean: InsUserModel.UsersBean? = null
    internal var profileUrl :String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_author_detail)
        initView()
        loadAd()
        initData()
        initFollow()
    }

    /**
     * Flag 22 wires the follow click here. For other flags the follow click is wired later, in
     * updateUi, once the author is known, and this method only adds the scroll listener for shake
     * and paging.
     */
    private fun initFollow() {
        if(flag==22){
            follow!!.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // The button label doubles as the followed state, so a second tap sends
                    // neither the log event nor the request.
                    if(follow?.text=="Followed")
                        return
                    val logObject = JSONObject()
                    try {
                        logObject.put(SensorsLogConst.EventKeys.CLICK_NAME, "follow")
                        logObject.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "BUTTON")
                        logObject.put(SensorsLogConst.EventKeys.CLICK_ACTION, "FOLLOW")
                        logObject.put("source_channel", "instagram")
                        logObject.put("page_url", "detail")
                        // If data2 is still empty this throws inside the try. The exception is
                        // printed, the log event is skipped, and the follow request still goes
                        // out.
                        logObject.put("author_id",data2[0].node.owner.id)
                        SensorLogHandler.getInstance().handleClick(logObject)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    showLoading()
                    // The body is the string form of jsonStr. FollowConsumer and
                    // FollowErrorConsumer receive this activity to handle the outcome.
                    ApiManager.getApi().followSearch("INSTAGRAM",UdidUtils.getUdid(),jsonStr.toString(),userName?:"")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(bindToLifecycle())
                        .subscribe(FollowConsumer<Any>(this@AuthorDetailActivity),FollowErrorConsumer<Any>(this@AuthorDetailActivity))
                }
            })
        }else{
            list!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Stays -1 until a layout manager has been set, which happens only after the
                    // first page arrives.
                    val value = layoutmanager?.findLastVisibleItemPosition() ?: -1
                    // Shakes the follow button once the last visible position passes 6 (the eighth
                    // item), if the author is not already followed.
                    if (!hasShowFollow && !isFollowed && value > 6) {
                        showAnimation()
                        hasShowFollow = true
                    }

                    if (value == -1) return
                    // Loads more only when the last item is visible. With 20 items, position 18
                    // gives 20 <= 20 and returns, while position 19 gives 21 and loads.
                    if (value + 2 <= data.size) return
                    if (hasNodata) return
                    if (hasLoad) return
                    hasLoad = true
                    load(id.toString())
                }
            })
        }

    }

    /**
     * Tap timestamps for the hidden icon gesture. index is the next slot to fill.
     */
    private var mHits = LongArray(10)
    private var index = 0

    private fun initData() {
        // Defaults to 20 when the extra is absent.
        flag = intent.getIntExtra(EXTRA_FLAG, 20)
        link = intent.getStringExtra(EXTRA_LINK)
        head = intent.getStringExtra(EXTRA_HEAD)
        userName = intent.getStringExtra(EXTRA_USER_NAME)
        when (flag) {
            21, 20 -> {
                // Falls back to the authorId query parameter of a deep-link URI. A missing or
                // non-numeric value leaves -1.
                id = intent.getIntExtra(EXTRA_ID, -1)
                if (id == -1) {
                    val data = intent.data
                    if (data != null) {
                        id = data.getQueryParameter("authorId")?.toIntOrNull() ?: -1
                    }
                }
                if (id != -1) {
                    start = 0
                    // initView runs a second time here, finding the same views again and
                    // reattaching their listeners before the first page loads.
                    initView()
                    load(id.toString())
                } else {
                    // Without a usable id the screen closes at once.
                    ToastUtils.show("Some thing went wrong")
                    finish()
                }
            }
            22 -> {
                // For this mode the whole header comes from the passed user object, with no
                // network call.
                usersBean = intent.extras!!.getSerializable(EXTRA_USER)as InsUserModel.UsersBean
                if(usersBean!=null){
                    name!!.text = usersBean!!.user.full_name
                    authorName = usersBean!!.user.username
                    desc!!.text =usersBean!!.user.byline
                    profileUrl = usersBean!!.user.profile_pic_url
                    Glide.with(this)
                        .load(usersBean!!.user.profile_pic_url)
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .apply(RequestOptions.bitmapTransform(CircleCrop()).error(R.drawable.ha))
                        .into(icon!!)
                    // Starts the worker-thread fetch whose results arrive through updateFirstPage
                    // or showNodata.
                    loadNewAuthor(usersBean!!.user.username)
                    // Kept for the debug copy in onDisplaySettingButton.
                    currentUserName = usersBean!!.user.username
                    val logObject = JSONObject()
                    try {
                        logObject.put("page_url","detail")
                        logObject.put("page_url_parameter",usersBean!!.user.username)
                        logObject.put("source_channel","INSTAGRAM")
                        SensorLogHandler.getInstance().handlePageShow(logObject)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // Runs for every flag, including the path that has just called finish.
        CommonConfig.getInstance().showScreenAd("author")
    }

    /**
     * Creates the dialog once and reuses it. hideLoading only hides it, so it can be shown again,
     * and onDestroy dismisses it.
     */
    fun showLoading() {
        if (dialog == null)
            dialog = ViewUtils.showLoadingDialog(this, "", true)
        dialog!!.show()
    }

    fun hideLoading() {
        dialog?.hide()
    }

    private fun initView() {
        swipeRefresh = findViewById(R.id.swip_refresh)
        swipeRefresh!!.setOnRefreshListener { refresh() }
        list = findViewById(R.id.list)
        findViewById<View>(R.id.back).setOnClickListener {
            finish()
        }
        name = findViewById(R.id.name)
        desc = findViewById(R.id.desc)
        icon = findViewById(R.id.icon)
        follow = findViewById(R.id.follow)
        // Registered as a shared listener object rather than a new lambda.
        findViewById<View>(R.id.dedede).setOnClickListener(TrackClickListener)
        // Taps on the avatar feed the hidden debug gesture.
        icon!!.setOnClickListener {
            onDisplaySettingButton()
        }
        // head may be null here. The error drawable then shows until updateUi loads the author's
        // avatar, which it does only when head is empty.
        Glide.with(this)
            .load(head)
            .transition(DrawableTransitionOptions.withCrossFade(300))
            .apply(RequestOptions.bitmapTransform(CircleCrop()).error(R.drawable.ha))
            .into(icon!!)
    }

    private fun showAnimation() {
        AnimateUtils.startShakeByPropertyAnim(
            follow, 0.75f, 1.25f, 30f,700
        )
    }

    /**
     * Tells updateUi to replace data instead of appending to it. Cleared after the posted UI
     * update runs.
     */
    var refresh = false

    private fun refresh() {
        // data2 is filled once, so a flag-22 pull only shows the spinner for 1500 ms without
        // reloading.
        if(flag==22){
            refresh = true
            swipeRefresh!!.isRefreshing = true
            swipeRefresh!!.postDelayed({
                swipeRefresh!!.isRefreshing = false
            }, 1500)
        }else{
            refresh = true
            // Resetting the offset and the end marker restarts paging from the first page.
            start = 0
            hasNodata = false
            load(id.toString())
        }
    }

    /**
     * Fetches SIZE items starting at start. With this chain the request still runs on the io
     * scheduler and results arrive on the main thread.
     */
    private fun load(authorId: String) {
        swipeRefresh!!.isRefreshing = true
        val observable = ApiManager.getApi()
            .getAuthorList(authorId, start, SIZE)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .compose(bindToLifecycle<ListDataBean>())
        observable.subscribe({
            hasLoad = false
            // An empty or missing page marks the end of the list and leaves the grid unchanged.
            if (it.itemList == null || it.itemList.size == 0) {
                hasNodata = true
                swipeRefresh!!.isRefreshing = false
                return@subscribe
            } else {
                val size = it.itemList!!.size
                // Four full pages of 20 bring start to 80, which ends paging even if the server
                // has more.
                start += size
                updateUi(it.itemList!!)
                if (start >= 80) {
                    hasNodata = true
                }
            }
            swipeRefresh!!.isRefreshing = false
        }, {
            // Clearing hasLoad lets the next scroll event retry the same offset.
            swipeRefresh!!.isRefreshing = false
            hasLoad = false
        })
    }

    private var currentUserName: String? = null
    /**
     * The runnable receives this activity and the user name. The result callbacks post to the UI
     * thread themselves, so they are safe to call from the worker.
     */
    private fun loadNewAuthor(userName: String) {
        swipeRefresh!!.isRefreshing = true
        ThreadUtils.postOnWorker(LoadNewAuthorRunnable(this,userName))
    }

    /**
     * Its string form is the body of the flag-22 follow request.
     */
    var jsonStr = JSONObject()
    internal var authorName = ""
    var json = ""

    /**
     * Called from the worker thread. It builds the adapter and the two-column grid, then sets
     * hasNodata so the flag-22 grid never pages. Any exception inside the posted block is
     * swallowed.
     */
    fun updateFirstPage(data: InsQueryHashModel.DataBean.UserBean.EdgeOwnerToTimelineMediaBean){
        ThreadUtils.postOnUI{
            try {
                adapter = AuthorDetailAdapter()
                data2.addAll(data.edges)
                list?.adapter = adapter
                layoutmanager = GridLayoutManager(this,2)
                list?.layoutManager = layoutmanager
                hasNodata = true
            }catch (e:Exception){

            }
        }
    }

    /**
     * Hides the whole refresh layout, list included, in favour of the empty-state view.
     */
    fun showNodata(){
        ThreadUtils.postOnUI{
            swipeRefresh!!.visibility = View.GONE
            findViewById<View>(R.id.nodata).visibility = View.VISIBLE
        }
    }

    /**
     * Fills the header from the first item's author on the first non-empty page for flags 20 and
     * 21, then either creates the adapter or updates it. Callers must pass a non-empty page for
     * the header step to run.
     */
    private fun updateUi(list1: ArrayList<ListDataBean.ItemListBean>) {
        if((flag==21 || flag==20 ) && !hasSet  && list1.isNotEmpty()){
            list1[0].author?.let {
                currentUserName = it.username
                name!!.text = it.nickname
                // A non-null description gets a trailing comma. A null one becomes an empty
                // string.
                desc!!.text = (if(it.description!=null)  it.description + "," else "")
                if(head.isNullOrEmpty()){
                    Glide.with(this)
                        .load(list1[0].author!!.avatar)
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .apply(RequestOptions.bitmapTransform(CircleCrop()).error(R.drawable.ha))
                        .into(icon!!)
                }
                try {
                    val logObject = JSONObject()
                    logObject.put("page_url","detail")
                    // For example, link L and username u produce "L&author_name=u".
                    logObject.put("page_url_parameter","${list1[0].author?.link}&author_name=${list1[0].author?.username}")
                    logObject.put("author_name",list1[0].author?.username)
                    logObject.put("source_channel","INSTAGRAM")
                    SensorLogHandler.getInstance().handlePageShow(logObject)
                }catch (e:Exception){
                    e.printStackTrace()
                }
                // isFollowed also suppresses the scroll-triggered shake.
                if(list1[0].author!!.isFollowed){
                    isFollowed = true
                    follow!!.text = "Followed"
                }else{
                    isFollowed = false
                    follow!!.text = "+ Follow"
                }
                // The listener receives this page's list, whose first item carries the author.
                follow!!.setOnClickListener(AuthorDetailFollowClickListener(this,list1))
                hasSet = true
            }
        }
        // The first page creates the adapter and grid. Both branches differ only in whether data
        // is replaced or appended.
        if (adapter == null) {
            ThreadUtils.postOnUI{
                if(refresh){
                    data = list1
                    adapter = AuthorDetailAdapter()
                    list!!.adapter = adapter
                    layoutmanager = GridLayoutManager(this,2)
                    list!!.layoutManager = layoutmanager
                }else{
                    adapter = AuthorDetailAdapter()
                    data.addAll(list1)
                    list!!.adapter = adapter
                    layoutmanager = GridLayoutManager(this,2)
                    list!!.layoutManager = layoutmanager
                }
                refresh = false
            }

        } else {
            ThreadUtils.postOnUI{
                if(refresh){
                    // The adapter reads the data field on every call, so reassigning it and then
                    // calling notifyDataSetChanged shows the new list.
                    data = list1
                    adapter!!.notifyDataSetChanged()
                }else{
                    // With 20 items already shown and 20 more arriving, rows 20 to 39 are
                    // inserted, so the existing rows are not rebound.
                    val oldIndex = data.size
                    data.addAll(list1)
                    adapter!!.notifyItemRangeInserted(oldIndex, list1.size)
                }
                refresh = false
            }
        }
    }


    /**
     * Nothing is shown unless the server returns recommendations.
     */
    internal fun showFollowPopup() {
        loadRecommendData()
    }

    private fun loadRecommendData() {
        ApiManager.getApi().getRecommend("author").subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if(it.itemList!=null && it.itemList.size>0){
                    // Copied so that clearing it from the popup's OK button leaves the response
                    // untouched.
                    recommendListData = ArrayList(it.itemList)
                    showRecommendPopup()
                }
            }, LoadRecommendErrorConsumer)
    }

    private fun showRecommendPopup() {
        if(recommendPopu == null){
            // Built on first use and reused. The final true makes it focusable.
            val inflate = LayoutInflater.from(this).inflate(R.layout.popu_recommend,null)
            recommendPopu = PopupWindow(inflate,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true)
            inflate.findViewById<View>(R.id.ok).setOnClickListener {
                recommendPopu!!.dismiss()
                recommendListData?.clear()
            }
            recommendList = inflate.findViewById(R.id.recommend_list)
            recommendPopu!!.isOutsideTouchable = false
            recommendPopu!!.setOnDismissListener(RecommendDismissListener)
            recommendPopu!!.setBackgroundDrawable(ColorDrawable(0))
        }
        // Fewer than three recommendations leave the popup unshown, although it has already been
        // built.
        if(recommendListData!!.size<3) return

        recommendAdapter = RecommendPopupAdapter(this,recommendListData!!)
        recommendList?.adapter = recommendAdapter
        recommendList?.layoutManager = LinearLayoutManager(this)
        try {
            if(!recommendPopu!!.isShowing){
                // Centred over the list. Any exception from showing the window is ignored.
                recommendPopu!!.showAtLocation(list,Gravity.CENTER,0,0)
            }
        }catch(e:Exception){

        }
    }

    /**
     * When getAd returns null, the immediately invoked block schedules one retry after 5 s and
     * yields Unit. Unit matches none of the ad types below, so nothing is rendered on that pass.
     */
    private fun loadAd() {
        val ad = CommonConfig.getInstance().getAd(AD_PAGE) ?:
        {
            if (!hasLoadGoogleAd) {
                hasLoadGoogleAd = true
                ThreadUtils.postDelayOnUI({
                    loadAd()
                },5000)
            }

        }()
        // Each ad network has its own render path and container.
        if (ad is NativeAd) {
            loadWithNativeAd(ad)
        } else if (ad is UnifiedNativeAd) {
            val adView =
                LayoutInflater.from(this).inflate(R.layout.ad_unified_search_type, null) as UnifiedNativeAdView
            val logObject = JSONObject()
            try {
                logObject.put("page_url", "detail")
                logObject.put("ad_local", "detail_banner_advertisement")
                logObject.put("card_type", "banner_advertisement")
                logObject.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "ADVERTISE_CARD")
                logObject.put("source_channel", "google")
                SensorLogHandler.getInstance().handleCardShow(logObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            ViewUtils.populateUnifiedNativeAdView(ad, adView)
            // Clears any earlier ad so that a retry does not stack two banners.
            google_ad_container.removeAllViews()
            google_ad_container.addView(adView)
            google_ad_container.visibility = View.VISIBLE
        } else if (ad is NativeAdSource) {
            // A renderer must be registered before dequeueAd. Either step can come back empty, and
            // then no ad is shown.
            val render =
                CommonConfig.getInstance().getMopubRenderer("searchResult")
            if (render != null) {
                ad.registerAdRenderer(
                    render
                )
                val mNativeAd = ad.dequeueAd()
                if (mNativeAd != null) {
                    showMopubAdView(mNativeAd)
                }
            }
        }
    }

    private fun showMopubAdView(mNativeAd: com.mopub.nativeads.NativeAd) {
        val mAdapterHelper = AdapterHelper(this, 0, 2)
        val mAdView: View = mAdapterHelper.getAdView(
            null, null, mNativeAd,
            ViewBinder.Builder(0).build()
        )
        google_ad_container.addView(mAdView)
        google_ad_container.visibility = View.VISIBLE
        // The close control exists only if the layout has it. Tapping it hides the whole ad
        // container.
        if (close != null) {
            close.visibility = View.VISIBLE
        }
        if (close != null) {
            close.setOnClickListener {
                google_ad_container.visibility = View.GONE
                if (close != null) close.visibility = View.GONE
            }
        }
    }

    private fun loadWithNativeAd(ad: NativeAd?) {
        // If the layout has no Facebook container, the ad is dropped without logging a show event.
        nativeAdLayout = findViewById(R.id.native_ad_container)
        if (ad == null || ad.isAdInvalidated) {
            return
        }
        if (nativeAdLayout == null) {
            return
        }
        val logObject = JSONObject()
        try {
            logObject.put("page_url", "detail")
            logObject.put("ad_local", "detail_banner_advertisement")
            logObject.put("card_type", "banner_advertisement")
            logObject.put("source_channel", "facebook")
            SensorLogHandler.getInstance().handleCardShow(logObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Set a listener to get notified on changes or when the user interact with the ad.
        ad.setAdListener(object : NativeAdListener {
            override fun onMediaDownloaded(ad: Ad) {
                // Native ad finished downloading all assets
            }

            override fun onError(ad: Ad, adError: AdError) {
                // Native ad failed to load
            }

            override fun onAdLoaded(ad: Ad) {
                // Native ad is loaded and ready to be displayed
            }

            override fun onAdClicked(ad: Ad) {
                // Native ad clicked
            }

            override fun onLoggingImpression(ad: Ad) {
                // Native ad impression
            }
        })
        // Saved before locking the orientation so that onDestroy can restore it.
        originalScreenOrientationFlag = requestedOrientation
        // Prevent auto rotation while the user is interacting with the ad.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR)
        // Detaches any views registered earlier before this ad is bound to new ones.
        ad.unregisterView()
        inflateAd(ad)
    }

    /**
     * Inflates the ad card into nativeAdLayout, fills it from the ad's fields and registers its
     * clickable areas. The close button hides the container but keeps the ad registered.
     */
    private fun inflateAd(nativeAd: NativeAd) {
        nativeAdLayout!!.visibility = View.VISIBLE
        findViewById<View>(R.id.close).visibility = View.VISIBLE
        findViewById<View>(R.id.close).setOnClickListener{
            nativeAdLayout!!.visibility = View.GONE
        }
        // Inflate a layout and add it to the parent ViewGroup.
        adView = LayoutInflater.from(this).inflate(R.layout.list_item_ad_search, nativeAdLayout, false)
        nativeAdLayout!!.addView(adView)

        // Add the AdOptionsView
        adChoicesContainer = adView!!.findViewById<LinearLayout>(R.id.ad_choices_container)
        if (adChoicesContainer != null) {
            adOptionsView = AdOptionsView(this, nativeAd, nativeAdLayout)
            adChoicesContainer!!.removeAllViews()
            adChoicesContainer!!.addView(adOptionsView, 0)
        }

        // Create native UI using the ad metadata.
        val adIcon = adView!!.findViewById<MediaView>(R.id.native_ad_icon)
        val nativeAdTitle: TextView = adView!!.findViewById<TextView>(R.id.native_ad_title)
        val nativeAdBody: TextView = adView!!.findViewById<TextView>(R.id.native_ad_body)
        val sponsoredLabel: TextView = adView!!.findViewById<TextView>(R.id.native_ad_social_context)
        val nativeAdCallToAction: Button = adView!!.findViewById<Button>(R.id.native_ad_call_to_action)

        // Set the Media View.
        nativeAdMedia = adView!!.findViewById(R.id.native_ad_media)

        // Set the Text.
        sponsoredLabel.text = nativeAd.getAdSocialContext()
        nativeAdCallToAction.visibility = if (nativeAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
        nativeAdCallToAction.text = nativeAd.adCallToAction
        nativeAdTitle.text = nativeAd.advertiserName
        nativeAdBody.text = nativeAd.adBodyText

        // You can use the following to specify the clickable areas.
        val clickableViews: MutableList<View?> = ArrayList()
        // When this setting is off, only the call-to-action button is clickable.
        if (CommonConfig.getInstance().adIconEnable()) {
            clickableViews.add(adIcon)
            clickableViews.add(nativeAdTitle)
            clickableViews.add(sponsoredLabel)
            clickableViews.add(nativeAdBody)
            clickableViews.add(nativeAdMedia!!)
        }
        clickableViews.add(nativeAdCallToAction)
        nativeAd.registerViewForInteraction(
            nativeAdLayout, nativeAdMedia, adIcon , clickableViews
        )
    }

    /**
     * Dismisses the dialog and restores orientation before super.onDestroy, and drops the ad view
     * references.
     */
    override fun onDestroy() {
        dialog?.dismiss()
        requestedOrientation = originalScreenOrientationFlag
        adChoicesContainer = null
        nativeAdLayout = null
        adOptionsView = null

        super.onDestroy()
    }

    fun onDisplaySettingButton() {
        // Ten taps, each within 500 ms of the previous one, turn on debug mode and copy the ids
        val nowtime = System.currentTimeMillis()
        // A zero first slot means no sequence has started: this tap opens one at slot 0.
        if (mHits!![0] == 0L) {
            mHits!![0] = nowtime
            index = 1
        } else if (nowtime - mHits!![index - 1] > 500) {
            mHits = LongArray(10)
            mHits!![0] = nowtime
            index = 1
        } else {
            mHits!![index] = nowtime
            index += 1
            // The tenth quick tap fills slot 9 and makes index 10. This sets the debug flag and
            // copies the user name, device id and instance id, one per line. The array is then
            // zeroed, so the next tap starts over through the first branch.
            if (index == mHits!!.size) {
                ToastUtils.show("success")
                mHits = LongArray(10)
                SPUtils.getInstance().put(Config.SharedConfig.IS_DEBUG, true)
                SystemUtil.copy(currentUserName + "\n" +UdidUtils.getUdid() +"\n"+ SPUtils.getInstance().getString(Config.Const.INSTANCE_ID),this)
            }
        }
    }

    /**
     * Inner class, so it reads the activity's flag, data and data2 directly. getItemCount and
     * onBindViewHolder must agree on which list is in use.
     */
    inner class AuthorDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val activity: AuthorDetailActivity get() = this@AuthorDetailActivity
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflate =
                LayoutInflater.from(parent.context).inflate(R.layout.item_author_work, parent, false)
            return ViewHolder(inflate)
        }

        override fun getItemCount(): Int {
            return if(flag==22)
                data2.size
            else
                data.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder as ViewHolder
            if(flag==22){
                // Single images get no badge, multi-image posts get the multi-picture icon, and
                // every other type gets the play icon.
                if("GraphImage" == data2[position].node.__typename){
                    holder.typeImg.setImageResource(R.drawable.play__)
                    holder.typeImg.visibility = View.GONE
                }else if("GraphSidecar" == data2[position].node.__typename){
                    holder.typeImg.setImageResource(R.drawable.communitymultipicsicon)
                    holder.typeImg.visibility = View.VISIBLE
                }else{
                    holder.typeImg.setImageResource(R.drawable.play__)
                    holder.typeImg.visibility = View.VISIBLE
                }
                try {
                    val logObject = JSONObject()
                    logObject.put("author_name",authorName)
                    logObject.put("source_channel","instagram")
                    logObject.put("page_url","detail")
                    // A null profileUrl makes the !! throw inside the try. Only the log event is
                    // skipped, and the image still loads.
                    logObject.put("page_url_parameter","img_url=${profileUrl!!}")

                    SensorLogHandler.getInstance().handleCardShow(logObject)
                }catch (e:Exception){
                    e.printStackTrace()
                }

                Glide.with(this@AuthorDetailActivity)
                    .load(data2[position].node.display_url)
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .into(holder.thumbImage)
                // The listener receives the adapter and the position.
                holder.thumbImage.setOnClickListener(InsPlayClickListener(this,position))
            }else{
                val item = data[position]
                // Only items typed "video" show the play badge.
                if ("video" == item.type) {
                    holder.typeImg.setImageResource(R.drawable.play__)
                    holder.typeImg.visibility = View.VISIBLE
                } else {
                    holder.typeImg.visibility = View.GONE
                }

                try {
                    val logObject = JSONObject()
                    logObject.put("author_name",data[position].author.username)
                    val jsArr = JSONArray()
                    // Tag names are collected in order, and a null or empty tag list leaves the
                    // array empty.
                    if(data.get(position).tagList!=null){
                        if(data.get(position).tagList.size > 0){
                            for (i in 0 until data.get(position).tagList.size){
                                jsArr.put(data.get(position).tagList.get(i).name)
                            }
                        }
                    }
                    logObject.put("tag_name",jsArr)
                    logObject.put("source_channel","INSTAGRAM")
                    logObject.put("page_url","detail")
                    logObject.put("page_url_parameter","img_url=${data.get(position).link}")
                    SensorLogHandler.getInstance().handleCardShow(logObject)
                }catch (e:Exception){
                    e.printStackTrace()
                }
                Glide.with(this@AuthorDetailActivity)
                    .load(data[position].cover)
                    .transition(DrawableTransitionOptions.withCrossFade(300))
                    .into(holder.thumbImage)
                // The listener receives the adapter and the position.
                holder.thumbImage.setOnClickListener(ListPlayClickListener(this,position))
            }
        }

        inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val thumbImage: ImageView = itemView.findViewById(R.id.thumbImage)
            val typeImg: ImageView = itemView.findViewById(R.id.type_img)
        }
    }
}
