/*
 * Binds a mixed list of videos, pictures and native ad entries into a RecyclerView feed, laid out
 * either as a full-screen "for you" feed or as cards, depending on normalType. getItemViewType
 * classifies each entry, and in the full-screen feed it also schedules removal of a following ad
 * entry whose placement is disabled. onCreateViewHolder picks a layout from the view type and
 * normalType. onBindViewHolder sizes the views, configures the player, wires the click handlers
 * and sends analytics events. The data list is shared by insert, replace, removeAlldata and the
 * ad-removal callbacks, each of which pairs its mutation with a notify call. The internal download
 * and share helpers are handed to separate listener and callback objects, which call back into the
 * adapter.
 */
package com.valvavia.hot.video.view.adapter

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Vibrator
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.net.api.Api
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.ConvertUtils
import com.valvavia.hot.video.utils.DownloadUtils
import com.valvavia.hot.video.utils.LogTimeUtils
import com.valvavia.hot.video.utils.LogUtils
import com.valvavia.hot.video.utils.MD5Utils
import com.valvavia.hot.video.utils.NativeAdSource
import com.valvavia.hot.video.utils.NumberUtils
import com.valvavia.hot.video.utils.SystemUtil
import com.valvavia.hot.video.utils.ThreadUtils
import com.valvavia.hot.video.utils.TimeUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.UdidUtils
import com.valvavia.hot.video.utils.ViewUtils
import com.valvavia.hot.video.utils.config.Config
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst.EventKeys
import com.valvavia.hot.video.view.SampleCoverVideo
import com.valvavia.hot.video.view.activity.AuthorDetailActivity
import com.valvavia.hot.video.view.activity.ImageDetailActivity
import com.facebook.ads.Ad
import com.facebook.ads.AdChoicesView
import com.facebook.ads.AdError
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdListener
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.material.snackbar.Snackbar
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.ViewBinder
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.tbruyelle.rxpermissions2.RxPermissions
import com.vidi.video.downloader.plus.R

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.UUID

import kotlin.jvm.internal.Ref

import me.jessyan.autosize.utils.AutoSizeUtils

import org.json.JSONArray
import org.json.JSONObject

/**
 * Every use of data goes through !!, so the list must be non-null before the adapter is attached
 * or any method is called. mContext is cast to FragmentActivity when rxPermissions is initialised,
 * and it is used to start activities. pageName and the normalType-derived page parameters go into
 * every analytics event, and cate is sent with the debug add and remove requests.
 */
class GSYListAdapter(
    private var data: ArrayList<ListDataBean.ItemListBean>?,
    internal val mContext: Context, internal val pageName: String,
    private val cate: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val currentLoad: Int = -1
    /**
     * Holds the ids already reported through clickPic. HashSet.add returns false for an id it
     * already holds, so a rebind of the same item does not report it again while this adapter
     * lives.
     */
    private val ids: HashSet<Int> = HashSet()
    private val currentPlay: Int = -1
    /**
     * When true, startShare returns without sending for any action other than 1. Action 1 opens
     * the file for viewing and ignores this flag.
     */
    internal var hasDismiss: Boolean = false
    /**
     * One-shot flag shared by all bound videos. The first progress tick above 66% on any video
     * calls swipe() and clears it. Since it is private and nothing here sets it back to true,
     * swipe fires at most once per adapter.
     */
    private var hasNoShow: Boolean = true
    companion object {
        /**
         * TYPE_NORMAL is used both as a view type from getItemViewType and as a normalType value
         * for the full-screen feed. TYPE_AD is only a view type, and TYPE_NORMAL_LIKED and
         * TYPE_NORMAL_FOLLOW are only normalType values.
         */
        val TYPE_NORMAL = 3
        internal val TAG = "VideoListAdapter"
        val TYPE_AD = 2
        val TYPE_NORMAL_LIKED = 4
        val TYPE_NORMAL_FOLLOW = 5
        /**
         * Height in px reserved below the square media in card layouts. It sits in the companion
         * and is written by each adapter's init, so every instance shares the value of the most
         * recent construction.
         */
        private var commentHeight = 0
    }

    /**
     * This getter is read at callback time by the progress, like and global-layout listeners. A
     * change made through setNormalType therefore reaches those callbacks before any rebind
     * happens.
     */
    fun getNormalType(): Int {
        return normalType
    }

    /**
     * Holders that already exist keep the layout they were inflated with. Only holders created
     * after this call pick up the layout for the new mode, so callers normally follow it with a
     * full refresh.
     */
    fun setNormalType(normalType: Int) {
        this.normalType = normalType
    }

    internal var normalType = TYPE_NORMAL

    /**
     * Next free slot in mHits during a tap sequence in onRemove.
     */
    private var index = 0
    /**
     * Latch that makes one crossing of 90% progress count as a single play. The progress listener
     * clears it when progress falls below 90, which is what happens after the looping player
     * restarts.
     */
    private var hasRepeat = false
    internal var currentData: ListDataBean.ItemListBean? = null

    internal var hasPostRxbus = false
    internal var currentVideoId = 0
    /**
     * Tap timestamps for the ten-tap gesture in onAddVideo. A zero in slot 0 means no sequence is
     * in progress.
     */
    private var mAddHits = LongArray(10)
    private var mAddIndex = 0
    /**
     * Loading dialog for fetching the detail before a download. It is created lazily on first need
     * and reused afterwards, and hideDialog dismisses it.
     */
    private var dialog: Dialog? = null
    /**
     * Sent as page_url_parameter in the ad card events for list pages.
     */
    internal var tagLog: String? = ""
    fun setTagLog(tagLog: String?) {
        this.tagLog = tagLog
    }
    init {
        // The value is 145 dp converted to px with the application context's density.
        commentHeight = AutoSizeUtils.dp2px(App.instance, 145f)
    }

    /**
     * Callbacks from the adapter to its host. swipe has an empty default body, so implementers may
     * leave it out.
     */
    interface PlayListener {
        fun play(positon: Int)

        fun clickPic(id: Int)
        fun register(fm: SampleCoverVideo, position: Int)
        fun clickLike()
        fun swipe() {

        }
    }

    /**
     * Appends in place and notifies only the new range, starting at the old size. Example: with 10
     * items and 5 new ones, notifyItemRangeInserted(10, 5) is called.
     */
    fun insert(newData: java.util.ArrayList<ListDataBean.ItemListBean>) {
        val previousDataNum = data!!.size
        data!!.addAll(newData)
        notifyItemRangeInserted(previousDataNum, newData.size)
    }

    /**
     * Any view type other than TYPE_NORMAL gets the common ad holder. For content items, FOLLOW
     * and LIKED share the follow layout, while TYPE_NORMAL and any unknown normalType get the
     * full-screen layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_NORMAL) {
            if (normalType == TYPE_NORMAL) {
                return VideoViewHolder(
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.list_item_video_list_gsy, viewGroup, false)
                )
            } else if (normalType == TYPE_NORMAL_FOLLOW) {
                return VideoViewHolder(
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.list_item_video_list_follow, viewGroup, false)
                )
            } else if (normalType == TYPE_NORMAL_LIKED) {
                return VideoViewHolder(
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.list_item_video_list_follow, viewGroup, false)
                )
            } else {
                return VideoViewHolder(
                    LayoutInflater.from(viewGroup.context)
                        .inflate(R.layout.list_item_video_list_gsy, viewGroup, false)
                )
            }
        } else {
            return CommonAdViewHolder(
                LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.list_item_ad_common_foryou_type, viewGroup, false)
            )
        }
    }


    private val itemBottomHeight = AutoSizeUtils.dp2px(App.instance, 50f)
    private val adHeight = AutoSizeUtils.dp2px(App.instance, 257f)
    /**
     * Horizontal inset in px, subtracted from the screen width for card media. Example: a 1080 px
     * screen and a gap of 90 px give a 990 px square.
     */
    private var gap = AutoSizeUtils.dp2px(App.instance, 30f)
    /**
     * Subtracted from half the screen height to size ad media in the full-screen feed.
     */
    private var heightGap = AutoSizeUtils.dp2px(App.instance, 55f)
    /**
     * Total horizontal margin around ad cards, split evenly as widthGap / 2 on each side.
     */
    private var widthGap = AutoSizeUtils.dp2px(App.instance, 30f)
    /**
     * Last progress percentage seen by the progress listener. It is compared before counting a
     * repeat, so the same value is not counted twice. Like hasRepeat, it is one adapter field
     * shared by every bound video.
     */
    private var currentProgress: Int = 0
    /**
     * Indexes data by the holder's adapterPosition rather than the position argument, while the
     * argument is still passed to setPlayPosition. Content items and ad items take separate
     * branches below.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val adapterPos = viewHolder.adapterPosition
        val bean = data!![adapterPos]
        if (getItemViewType(adapterPos) == TYPE_NORMAL) {
            // Sends the card-show event for this item. The returned JSON object is then handed to
            // the click loggers and listeners bound below.
            val log10 = log10(bean)
            val holder = viewHolder as VideoViewHolder
            holder.setVideoId(bean.id)
            if (bean.author != null) {
                // The avatar is circle-cropped, with a fallback drawable on error. When there is
                // no author the fallback is set directly, so a recycled holder does not keep the
                // previous avatar.
                Glide.with(viewHolder.itemView)
                    .load(
                        bean.author!!
                            .avatar
                    )
                    .apply(
                        RequestOptions
                            .bitmapTransform(CircleCrop())
                            .error(R.drawable.ha)
                    )
                    .into(holder.icon)
            } else {
                holder.icon.setImageResource(R.drawable.ha)
            }
            // In the full-screen feed, tapping the avatar opens the author page. In card layouts
            // the detail view does this instead, and binding itself reports the item through
            // clickPic.
            if (normalType == TYPE_NORMAL) {
                holder.icon.setOnClickListener {
                    log5(bean, log10)
                    if (bean.author != null) {
                        val intent = Intent(mContext, AuthorDetailActivity::class.java)
                        // Both author-page paths pass the same flag value together with the
                        // author's id, link and avatar.
                        intent.putExtra(
                            AuthorDetailActivity
                                .EXTRA_FLAG,
                            21
                        )
                        intent.putExtra(
                            AuthorDetailActivity
                                .EXTRA_ID,
                            bean.author!!
                                .id
                        )
                        intent.putExtra(
                            AuthorDetailActivity
                                .EXTRA_LINK,
                            bean.author!!
                                .link
                        )
                        intent.putExtra(
                            AuthorDetailActivity
                                .EXTRA_HEAD,
                            bean.author!!
                                .avatar
                        )
                        mContext.startActivity(intent)
                    } else
                        ToastUtils.show(R.string.wrong_click)

                }
            } else {
                // Runs at bind time, not on a tap. Because ids keeps every reported id, each item
                // is passed to clickPic only on its first bind.
                if (ids.add(bean.id)) {
                    playListener?.clickPic(bean.id)
                }
                holder.itemView.findViewById<View>(R.id.detail).setOnClickListener {
                    log4(bean, log10)
                    if (bean.author != null) {
                        val intent = Intent(mContext, AuthorDetailActivity::class.java)
                        intent.putExtra(
                            AuthorDetailActivity
                                .EXTRA_FLAG,
                            21
                        )
                        intent.putExtra(
                            AuthorDetailActivity
                                .EXTRA_ID,
                            bean.author!!
                                .id
                        )
                        intent.putExtra(
                            AuthorDetailActivity
                                .EXTRA_HEAD,
                            bean.author!!
                                .avatar
                        )
                        intent.putExtra(
                            AuthorDetailActivity.EXTRA_LINK, bean.author!!.link
                        )
                        mContext.startActivity(intent)
                    } else
                        ToastUtils.show(R.string.wrong_click)
                }
            }
            if (bean.author != null) {
                holder.name.text = bean.author!!.nickname
            } else {
                holder.name.text = mContext.getString(R.string.unknown)
            }
            // The icon reflects the current follow state. The tap itself is handled by
            // FollowClickListener, which gets this adapter, the bean, the card-show JSON and the
            // holder.
            if (bean.author != null && bean.author!!.isFollowed) {
                holder.follow.setImageResource(R.drawable.checked)
            } else {
                holder.follow.setImageResource(R.drawable.follow_add)
            }

            holder.follow.setOnClickListener(FollowClickListener(this, bean, log10, holder))
            holder.download_num.text = NumberUtils.getShowNumber(bean.downloadCount)
            holder.share_num.text = NumberUtils.getShowNumber(bean.shareCount)
            // Counts above 1000 go through the number formatter, while counts of 1000 or less are
            // shown as plain integers.
            if (bean.commentCount > 1000) {
                holder.comment_num.text = NumberUtils.getShowNumber(bean.commentCount)
            } else {
                holder.comment_num.text = bean.commentCount.toString()
            }
            // Sets defaults for the mode: cards show views, duration, more and image, and the feed
            // shows the tab name. The media branches below then override some of these per item
            // type.
            if (normalType != TYPE_NORMAL) {
                holder.view_num.visibility = View.VISIBLE
                holder.duration.visibility = View.VISIBLE
                holder.more.visibility = View.VISIBLE
                holder.tab_name.visibility = View.GONE
                holder.image.visibility = View.VISIBLE
            } else {
                holder.view_num.visibility = View.GONE
                holder.duration.visibility = View.GONE
                holder.more.visibility = View.GONE
                holder.tab_name.visibility = View.VISIBLE
                holder.image.visibility = View.GONE
            }
            // Only "video" and "picture" get media setup. Any other type keeps the visibility
            // defaults set above.
            when (bean.type) {
                "video" -> {
                    // Sizing is skipped when either dimension is zero or negative, which keeps the
                    // ratio from being zero. In that case the holder keeps whatever sizes it had
                    // from a previous bind.
                    if (bean.width > 0 && bean.height > 0) {
                        if (normalType == TYPE_NORMAL) {
                            val lParams = holder.itemView.layoutParams
                            // Feed mode scales the video to full screen width and keeps its aspect
                            // ratio. Example: a 720x1280 video on a 1080 px screen gives a ratio
                            // of 0.667, so the player is 1080 px wide and 1920 px high.
                            val mRadio = (1.0f * bean.width
                                    / (CommonConfig.instance.width * 1.0f))
                            val mHeight = 1.0f * bean.height / mRadio
                            lParams.width = CommonConfig.instance.width
                            holder.gsyVideoPlayer.layoutParams.width = CommonConfig.instance.width
                            holder.gsyVideoPlayer.layoutParams.height = mHeight.toInt()
                        } else {
                            // Card mode makes the player a square of screen width minus gap. The
                            // item is that height plus commentHeight; with a 1080 px screen and a
                            // gap of 90 px, the player is 990x990.
                            val lParams = holder.itemView.layoutParams
                            val mRadio = (1.0f * bean.width
                                    / (CommonConfig.instance.width - gap))
                            val mHeight = 1.0f * bean.height / mRadio
                            lParams.width = CommonConfig.instance.width
                            holder.gsyVideoPlayer.layoutParams.width =
                                    CommonConfig.instance.width - gap
                            holder.gsyVideoPlayer.layoutParams.height =
                                    CommonConfig.instance.width - gap
                            lParams.height = CommonConfig.instance.width - gap + commentHeight
                        }
                    }
                    holder.duration.visibility = View.VISIBLE
                    holder.view_num.visibility = View.VISIBLE
                    holder.image.visibility = View.GONE
                    holder.gsyVideoPlayer.visibility = View.VISIBLE
                    // In the follow layout, duration and view count are hidden but keep their
                    // space (INVISIBLE), so the layout does not shift.
                    if (normalType == TYPE_NORMAL_FOLLOW) {
                        holder.duration.visibility = View.INVISIBLE
                        holder.view_num.visibility = View.INVISIBLE
                    } else {
                        holder.duration.visibility = View.VISIBLE
                        holder.view_num.visibility = View.VISIBLE
                    }

                    holder.duration.text = ConvertUtils.millis2FitTimeSpanWith(bean.duration, 5)
                    val header = HashMap<String, String>()
                    // Each holder reuses its own option builder, and build() applies the options
                    // to this holder's player. The URL is the first entry of playUrlList, so the
                    // list must be non-null and non-empty. Looping is turned on, which the repeat
                    // counting below depends on. VideoPlayCallback receives the adapter, bean,
                    // holders and position.
                    holder.gsyVideoOptionBuilder
                        .setIsTouchWiget(false)
                        .setUrl(bean.playUrlList!![0] as String)
                        .setCacheWithPlay(true)
                        .setRotateViewAuto(false)
                        .setLockLand(false)
                        .setPlayTag(TAG)
                        .setMapHeadData(header)
                        .setShowFullAnimation(false)
                        .setNeedShowWifiTip(false)
                        .setNeedLockFull(false)
                        .setLooping(true)
                        .setThumbPlay(true)
                        .setReleaseWhenLossAudio(true)
                        .setPlayPosition(position)
                        .setVideoAllCallBack(
                            VideoPlayCallback(
                                this,
                                bean,
                                holder,
                                adapterPos,
                                viewHolder
                            )
                        )
                        .build(holder.gsyVideoPlayer)
                    // Resets the repeat counter on every bind, so the ad-after-repeats count
                    // starts again whenever an item is rebound.
                    bean.playNum = 0
                    holder.gsyVideoPlayer.setBean(bean)
                    holder.gsyVideoPlayer.setPageName(pageName)
                    holder.gsyVideoPlayer.loadCoverImage(bean.cover, R.drawable.grey, R.drawable.black)
                    holder.gsyVideoPlayer.titleTextView.visibility = View.GONE
                    holder.gsyVideoPlayer.backButton.visibility = View.GONE
                    holder.gsyVideoPlayer.fullscreenButton.visibility = View.GONE
                    // Called on each progress tick. It logs the tick, fires swipe once past 66%,
                    // and, only in the full-screen feed, counts completed loops. Example with
                    // adWhenPlayDupCount = 3: the first two crossings of 90% raise playNum to 1
                    // and 2. The third makes it 3, which resets it to 0, pauses the player and
                    // shows the ad dialog.
                    holder.gsyVideoPlayer.setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
                        LogTimeUtils.logPlayProgress(
                            bean.id, bean.link,
                            bean.type, progress, duration, pageName
                        )
                        if (progress > 66 && hasNoShow && playListener != null) {
                            hasNoShow = false
                            playListener?.swipe()
                        }

                        if (getNormalType() == TYPE_NORMAL) {
                            // Only the first tick at or above 90% counts. Later ticks return early
                            // until progress drops below 90 again.
                            if (progress >= 90) {
                                if (hasRepeat) {
                                    return@setGSYVideoProgressListener
                                }
                                hasRepeat = true
                                if (progress != currentProgress) {
                                    currentProgress = progress
                                    bean.playNum = bean.playNum + 1
                                    if (bean.playNum == CommonConfig.instance.adWhenPlayDupCount) {
                                        bean.playNum = 0
                                        holder.gsyVideoPlayer.onVideoPause()
                                        showAdDialog(holder)
                                    }
                                }
                            } else {
                                // Any tick below 90, such as the restart after a loop, re-arms the
                                // latch.
                                if (progress < 90) {
                                    hasRepeat = false
                                }
                                currentProgress = progress
                            }
                        }
                    }
                }
                "picture" -> {

                    // Picture items hide the player and its overlays. In the feed, the item takes
                    // the full screen size from CommonConfig.
                    holder.image.visibility = View.VISIBLE
                    holder.gsyVideoPlayer.visibility = View.GONE
                    holder.itemView.findViewById<View>(R.id.view_bg).visibility = View.GONE
                    holder.duration.visibility = View.GONE
                    holder.view_num.visibility = View.GONE
                    if (normalType == TYPE_NORMAL) {
                        holder.itemView.layoutParams.width = CommonConfig.instance.width
                        holder.itemView.layoutParams.height = CommonConfig.instance.height
                    } else {
                        // Card mode shows the picture as a square of screen width minus gap, with
                        // commentHeight added for the item height, the same as video cards.
                        val lParams = holder.itemView.layoutParams
                        val mRadio = (1.0f * bean.width
                                / (CommonConfig.instance.width - gap))
                        val mHeight = 1.0f * bean.height / mRadio
                        holder.image.layoutParams.width = CommonConfig.instance.width - gap
                        holder.image.layoutParams.height =
                                CommonConfig.instance.width - gap
                        lParams.width = CommonConfig.instance.width
                        lParams.height = CommonConfig.instance.width - gap + commentHeight
                    }
                    // Only card layouts open the picture detail screen on a tap, and they log the
                    // tap through log2 first.
                    if (normalType != TYPE_NORMAL) {
                        holder.image.setOnClickListener {
                            log2(bean)
                            val intent = Intent(mContext, ImageDetailActivity::class.java)
                            intent.putExtra(ImageDetailActivity.IMAGE_EXTRA, bean.cover)
                            mContext.startActivity(intent)
                        }
                    }

                    // Cross-fades over 300 ms, with a black placeholder and a black error image.
                    Glide.with(viewHolder.itemView.context)
                        .load(bean.cover)
                        .transition(DrawableTransitionOptions.withCrossFade(300))
                        .apply(
                            RequestOptions().error(R.drawable.black)
                                .placeholder(R.drawable.black)
                        )
                        .into(holder.image)
                }
            }
            //正式版无add,remove按钮
            if (normalType == TYPE_NORMAL && Config.IS_DEBUG) {
                // These handlers exist only in debug builds in feed mode. Each needs ten rapid
                // taps before it sends anything.
                holder.itemView.findViewById<View>(R.id.add_)
                    .setOnClickListener { onAddVideo(bean) }
                holder.itemView.findViewById<View>(R.id.remove_)
                    .setOnClickListener { onRemove(bean) }
            }

            // The formatted play count is followed by a localized suffix.
            holder.view_num.text = NumberUtils.getShowNumber(bean.playCount) + mContext.getString(com.vidi.video.downloader.plus.R.string.view)
            holder.like_num.text = NumberUtils.getShowNumber(bean.likeCount)
            if (bean.isLiked) {
                holder.like_img.setImageResource(R.drawable.liked)
            } else {
                holder.like_img.setImageResource(R.drawable.like_heart)
            }
            // Toggles the like state. The displayed count is likeCount + 1 while the item is liked
            // and likeCount after unliking, and likeCount itself is not changed. Example: with
            // likeCount 41, the label reads 42 after a like and 41 after an unlike.
            holder.like.setOnClickListener {
                if (!bean.isLiked) {
                    // clickLike is only called when TimeUtils.checkLikeNum passes and a listener
                    // is set. A marker is then recorded through TimeUtils.put.
                    if (TimeUtils.checkLikeNum()) {
                        if (playListener != null) {
                            playListener!!.clickLike()
                            TimeUtils.put("clicklike2")
                        }
                    }
                    LogUtils.logLike(bean.id)
                    if (getNormalType() == TYPE_NORMAL) {
                        try {
                            // The snackbar needs a current view from CommonConfig. Any exception
                            // while showing it is ignored, so the like still goes through.
                            val v = CommonConfig.instance.currentView
                            if (v != null) {
                                val snackbar = Snackbar.make(v, "Here are your favorite", Snackbar.LENGTH_LONG)
                                snackbar.setAction("view", ShowLikeClickListener)
                                snackbar.show()
                            }
                        } catch (e: Exception) {
                        }

                    }
                    holder.like_img.setImageResource(R.drawable.liked)
                    holder.like_num.text = NumberUtils.getShowNumber(bean.likeCount + 1)
                    // Builds the like click event. Null tag entries are skipped, and a null or
                    // empty tag list gives an empty array.
                    val jsonObject = JSONObject()
                    try {
                        jsonObject.put(EventKeys.CLICK_NAME, "like")
                        jsonObject.put(EventKeys.CLICK_ELEMENT, "button")
                        jsonObject.put(EventKeys.CLICK_ACTION, "LIKE")
                        jsonObject.put("video_id", bean.id)
                        val array = JSONArray()
                        if (bean.tagList != null && bean.tagList!!
                                .size > 0
                        ) {
                            for (j in 0 until bean.tagList!!.size) {
                                if (bean.tagList!!.get(j) != null)
                                    array.put(bean.tagList!!.get(j)!!.name)
                            }
                        }
                        jsonObject.put("tag_name", array)
                        jsonObject.put("library", bean.library)
                        log10.put("source_type", bean.type)
                        jsonObject.put("source_channel", bean.channel)
                        jsonObject.put("page_url", pageName)
                        // Maps the mode to the page parameter. LIKED and any other mode both
                        // become "title=collection".
                        if (getNormalType() == TYPE_NORMAL_FOLLOW) {
                            jsonObject.put("page_url_parameter", "title=follow")
                        } else if (getNormalType() == TYPE_NORMAL) {
                            jsonObject.put("page_url_parameter", "title=foryou")
                        } else {
                            jsonObject.put("page_url_parameter", "title=collection")
                        }
                        SensorLogHandler.instance.handleClick(jsonObject)
                        bean.isLiked = true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    // Unlike: cancels on the server side through LogUtils, restores the outline
                    // icon and shows the unchanged likeCount.
                    LogUtils.cancelLike(bean.id)
                    holder.like_img.setImageResource(R.drawable.like_heart)
                    holder.like_num.text = NumberUtils.getShowNumber(bean.likeCount)
                    bean.isLiked = false
                }
            }

            holder.dec.text = bean.description
            // The download and share listeners get references to this adapter, so they can call
            // downloadAction, savePicAndShare and the share helpers.
            holder.download.setOnClickListener(DownloadClickListener(this, holder, bean, viewHolder))
            holder.share.setOnClickListener(ShareClickListener(this, bean, log10, holder))
        } else {
            // Ad entries look up a loaded ad for their placement. The branch taken depends on the
            // object's runtime type: null, NativeAd, UnifiedNativeAd or NativeAdSource. Any other
            // type leaves the holder as it was.
            val ad = CommonConfig.instance.getAd(bean.placement)
            if (ad == null) {
                // With no ad the item is collapsed to zero height. Only the full-screen feed also
                // removes the entry, which the comment below explains; card modes just keep it
                // collapsed.
                viewHolder.itemView.visibility = View.GONE
                viewHolder.itemView.layoutParams.height = 0
                if (normalType == TYPE_NORMAL) {
                    // RecyclerView throws if the adapter changes during layout, so the removal
                    // waits for a global layout callback. The listener unregisters itself on its
                    // first call. The "ad" type check keeps it from removing a non-ad entry that
                    // has moved into this position.
                    viewHolder.itemView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            viewHolder.itemView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            try {
                                // Reads layoutPosition when the callback runs, not at bind time,
                                // because earlier removals may have shifted the entry.
                                val layoutPosition = viewHolder.layoutPosition
                                if (layoutPosition < data!!.size && data!![layoutPosition].type == "ad") {
                                    data!!.removeAt(layoutPosition)
                                    Log.d("ad_config", "bind_remove_" + layoutPosition)
                                    notifyItemRemoved(layoutPosition)
                                }
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                        }
                    })
                }
            } else if (ad is NativeAd) {
                // Only clicks are logged, through log7, using the position captured at this bind.
                ad.setAdListener(object : NativeAdListener {
                    override fun onAdClicked(ad: Ad) {
                        log7(adapterPos)
                    }

                    override fun onMediaDownloaded(ad: Ad) {
                    }

                    override fun onLoggingImpression(ad: Ad) {
                    }

                    override fun onError(ad: Ad, adError: AdError) {
                    }

                    override fun onAdLoaded(ad: Ad) {
                    }


                })
                // Card-show event for the ad. In LIKED mode the initial ad_local and card_type are
                // overwritten. card_index is always written last with the same value. In this
                // branch tagLog is only added in the fallthrough list mode.
                val log9 = JSONObject()
                try {
                    log9.put("ad_local", "foryou_medium_advertisement_01")
                    log9.put("card_type", "medium_advertisement_01")
                    if (normalType == TYPE_NORMAL_FOLLOW) {
                        log9.put("page_url", "follow")
                    } else if (normalType == TYPE_NORMAL) {
                        log9.put("page_url", "foryou")
                    } else {
                        if (normalType == TYPE_NORMAL_LIKED) {
                            log9.put("page_url", "like")
                            log9.put("card_index", adapterPos)
                            log9.put("card_type", "medium_advertisement_02")
                            log9.put("ad_local", "like_medium_advertisement_02")
                        } else {
                            log9.put("page_url", "video_list")
                            log9.put("page_url_parameter", tagLog)
                            log9.put("card_index", adapterPos)

                        }
                    }
                    log9.put("card_index", adapterPos)
                    log9.put("source_channel", "facebook")
                    SensorLogHandler.instance.handleCardShow(log9)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val holder = viewHolder as CommonAdViewHolder
                // Shows the container for this ad type and hides the other two, because one
                // recycled holder serves all three.
                holder.itemView.visibility = View.VISIBLE
                holder.fbContainer.visibility = View.VISIBLE
                holder.googleContainer.visibility = View.GONE
                holder.mopubContainer.visibility = View.GONE
                holder.itemView.setBackgroundColor(Color.BLACK)
                // Feed: the item fills the parent and the media is half the screen height minus
                // heightGap. Example: a 2000 px screen height and a heightGap of 150 px give media
                // 850 px high inside a 1000 px container.
                if (normalType == TYPE_NORMAL) {
                    holder.itemView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    holder.mvAdMedia.layoutParams.height =
                            CommonConfig.instance.height / 2 - heightGap
                    holder.contentView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    holder.fbContainer.layoutParams.height = CommonConfig.instance.height / 2
                } else {
                    // Cards: content is screen width minus widthGap, centred by half margins.
                    // Media height here uses the full width divided by 1.91, so a 1080 px width
                    // gives 565 px.
                    val w = CommonConfig.instance.width - widthGap
                    holder.mvAdMedia.layoutParams.width = w
                    holder.contentView.layoutParams.width = w
                    (holder.contentView.layoutParams as RecyclerView.LayoutParams).setMargins(widthGap / 2, 0, widthGap / 2, 0)
                    holder.itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                    holder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    holder.contentView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    holder.fbContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

                    holder.mvAdMedia.layoutParams.height = (CommonConfig.instance.width / 1.91f).toInt()
                }
                holder.contentView.visibility = View.VISIBLE
                // Clears the previous AdChoicesView first; otherwise rebinding a recycled holder
                // would stack several of them.
                holder.adChoicesContainer.removeAllViews()
                holder.tvAdTitle.text = ad.advertiserName
                holder.tvAdBody.text = ad.adBodyText
                holder.tvAdSocialContext.text = ad.adSocialContext
                holder.tvAdSponsoredLabel.text = ad.sponsoredTranslation
                holder.btnAdCallToAction.text = ad.adCallToAction
                holder.btnAdCallToAction.visibility = if (ad.hasCallToAction())
                    View.VISIBLE
                else
                    View.INVISIBLE
                val adChoicesView = AdChoicesView(mContext, ad, true)
                holder.adChoicesContainer.addView(adChoicesView, 0)

                // Applies the size rules again after each global layout of this item, reading
                // getNormalType() at that moment. In card mode, media height here is the narrower
                // w / 1.91 rather than the full-width value used at bind.
                holder.itemView.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        Log.d(
                            TAG, "onGlobalLayout: " + holder.mvAdMedia.height + ",width:"
                                    + holder.mvAdMedia.width
                        )
                        if (getNormalType() != TYPE_NORMAL) {
                            val w = CommonConfig.instance.width - widthGap
                            holder.mvAdMedia.layoutParams.width = w
                            holder.contentView.layoutParams.width = w
                            holder.itemView.layoutParams.width = ViewGroup.LayoutParams
                                .MATCH_PARENT
                            holder.mvAdMedia.layoutParams.height = (w / 1.91f).toInt()
                        } else {
                            holder.mvAdMedia.layoutParams.width = CommonConfig.instance.width
                            holder.mvAdMedia.layoutParams.height =
                                (CommonConfig.instance.height / 2 -
                                        heightGap)
                            holder.contentView.layoutParams.height =
                                ViewGroup.LayoutParams.MATCH_PARENT
                            holder.fbContainer.layoutParams.height = CommonConfig.instance.height / 2
                        }
                    }

                })
                // The call-to-action button is always clickable. Icon, title, social text, body
                // and media are added only when adIconEnable is true.
                val clickableViews = ArrayList<View>()
                if (CommonConfig.instance.adIconEnable()) {
                    clickableViews.add(holder.ivAdIcon)
                    clickableViews.add(holder.tvAdTitle)
                    clickableViews.add(holder.tvAdSocialContext)
                    clickableViews.add(holder.tvAdBody)
                    clickableViews.add(holder.mvAdMedia!!)
                }
                clickableViews.add(holder.btnAdCallToAction)
                // Registers the whole item view with its media and icon views, so the ad SDK can
                // track impressions and taps on the listed views.
                ad.registerViewForInteraction(
                    holder.itemView, holder.mvAdMedia, holder.ivAdIcon, clickableViews
                )

            } else if (ad is UnifiedNativeAd) {
                // Same card-show event as the NativeAd branch, except that tagLog is always
                // written and the source channel differs.
                val log9 = JSONObject()
                try {
                    log9.put("ad_local", "foryou_medium_advertisement_01")
                    log9.put("card_type", "medium_advertisement_01")
                    if (normalType == TYPE_NORMAL_FOLLOW) {
                        log9.put("page_url", "follow")
                    } else if (normalType == TYPE_NORMAL) {
                        log9.put("page_url", "foryou")
                    } else {
                        if (normalType == TYPE_NORMAL_LIKED) {
                            log9.put("page_url", "like")
                            log9.put("card_index", adapterPos)
                            log9.put("card_type", "medium_advertisement_02")
                            log9.put("ad_local", "like_medium_advertisement_02")
                        } else {
                            log9.put("page_url", "video_list")
                            log9.put("card_index", adapterPos)
                        }
                    }
                    log9.put("page_url_parameter", tagLog)
                    log9.put("card_index", adapterPos)
                    log9.put("source_channel", "google")
                    SensorLogHandler.instance.handleCardShow(log9)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val holder = viewHolder as CommonAdViewHolder
                holder.itemView.visibility = View.VISIBLE
                holder.itemView.setBackgroundColor(Color.BLACK)
                holder.googleContainer.visibility = View.VISIBLE
                holder.fbContainer.visibility = View.GONE
                holder.mopubContainer.visibility = View.GONE

                // ViewUtils fills the unified ad view from the ad first. Sizing is applied
                // afterwards.
                ViewUtils.populateUnifiedNativeAdView(ad, holder.adView)
                // Cards set the item width itself to screen width minus widthGap, not MATCH_PARENT
                // as in the NativeAd branch. All heights wrap their content.
                if (normalType != TYPE_NORMAL) {
                    (holder.contentView.layoutParams as RecyclerView.LayoutParams).setMargins(widthGap / 2, 0, widthGap / 2, 0)
                    val w = CommonConfig.instance.width - widthGap
                    holder.itemView.layoutParams.width = w
                    holder.adView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    holder.contentView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    holder.googleContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    // Feed: the ad view is full width and half the screen height minus heightGap,
                    // inside a full-height item.
                    holder.itemView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    holder.adView.layoutParams.height = CommonConfig.instance.height / 2 - heightGap
                    holder.adView.layoutParams.width = CommonConfig.instance.width
                    holder.contentView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    holder.googleContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                holder.itemView.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    // On each layout in card mode, the content and container heights are copied
                    // from the ad view, which has just been set to WRAP_CONTENT. In feed mode the
                    // ad view is switched to MATCH_PARENT, replacing the pixel height set at bind.
                    override fun onGlobalLayout() {
                        if (getNormalType() != TYPE_NORMAL) {
                            (holder.contentView.layoutParams as RecyclerView.LayoutParams).setMargins(widthGap / 2, 0, widthGap / 2, 0)
                            val w = CommonConfig.instance.width - widthGap
                            holder.itemView.layoutParams.width = w
                            holder.adView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            holder.contentView.layoutParams.height = holder.adView.layoutParams.height
                            holder.googleContainer.layoutParams.height = holder.adView.layoutParams.height
                        } else {
                            holder.adView.layoutParams.width = CommonConfig.instance.width
                            holder.adView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                            holder.contentView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            holder.contentView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                            holder.googleContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                    }
                })
            } else if (ad is NativeAdSource) {
                // Same card-show event as the Google branch, tagged with the mopub channel.
                val log9 = JSONObject()
                try {
                    log9.put("ad_local", "foryou_medium_advertisement_01")
                    log9.put("card_type", "medium_advertisement_01")
                    if (normalType == TYPE_NORMAL_FOLLOW) {
                        log9.put("page_url", "follow")
                    } else if (normalType == TYPE_NORMAL) {
                        log9.put("page_url", "foryou")
                    } else {
                        if (normalType == TYPE_NORMAL_LIKED) {
                            log9.put("page_url", "like")
                            log9.put("card_index", adapterPos)
                            log9.put("card_type", "medium_advertisement_02")
                            log9.put("ad_local", "like_medium_advertisement_02")
                        } else {
                            log9.put("page_url", "video_list")
                            log9.put("card_index", adapterPos)
                        }
                    }
                    log9.put("page_url_parameter", tagLog)
                    log9.put("card_index", adapterPos)
                    log9.put("source_channel", "mopub")
                    SensorLogHandler.instance.handleCardShow(log9)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                val holder = viewHolder as CommonAdViewHolder
                // Looks up the renderer by a fixed key and registers it on the source at every
                // bind. One ad is then dequeued. If there is no renderer or no ad, the item is
                // collapsed to zero height and hidden.
                val adRender =
                    CommonConfig.instance.getMopubRenderer("searchResult")
                if (adRender != null) {
                    ad.registerAdRenderer(adRender)
                    val nativeAd = ad.dequeueAd()
                    if (nativeAd != null) {
                        holder.itemView.visibility = View.VISIBLE
                        holder.itemView.setBackgroundColor(Color.BLACK)
                        holder.googleContainer.visibility = View.GONE
                        holder.fbContainer.visibility = View.GONE
                        holder.mopubContainer.visibility = View.VISIBLE
                        val adHelper =
                            AdapterHelper(holder.itemView.context!!, 0, 2)
                        // The ad view is built through AdapterHelper with an empty ViewBinder. The
                        // old child is removed from the container first, so a recycled holder
                        // shows only the new ad.
                        val adView: View = adHelper.getAdView(
                            null, null, nativeAd,
                            ViewBinder.Builder(0).build()
                        )
                        holder.mopubContainer.removeAllViews()
                        holder.mopubContainer.addView(adView)

                    } else {
                        holder.itemView.visibility = View.GONE
                        holder.itemView.layoutParams.height = 0
                    }
                } else {
                    holder.itemView.visibility = View.GONE
                    holder.itemView.layoutParams.height = 0
                }
                // Sizing follows the same rules as the Google branch and runs whichever way the
                // dequeue went.
                if (normalType != TYPE_NORMAL) {
                    (holder.contentView.layoutParams as RecyclerView.LayoutParams).setMargins(widthGap / 2, 0, widthGap / 2, 0)
                    val w = CommonConfig.instance.width - widthGap
                    holder.itemView.layoutParams.width = w
                    holder.adView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    holder.contentView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    holder.mopubContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                } else {
                    holder.itemView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    holder.adView.layoutParams.height = CommonConfig.instance.height / 2 - heightGap
                    holder.adView.layoutParams.width = CommonConfig.instance.width
                    holder.contentView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    holder.mopubContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }

                holder.itemView.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    // Same per-layout size rules as the Google branch, applied to the mopub
                    // container.
                    override fun onGlobalLayout() {
                        if (getNormalType() != TYPE_NORMAL) {
                            (holder.contentView.layoutParams as RecyclerView.LayoutParams).setMargins(widthGap / 2, 0, widthGap / 2, 0)
                            val w = CommonConfig.instance.width - widthGap
                            holder.itemView.layoutParams.width = w
                            holder.adView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                            holder.contentView.layoutParams.height = holder.adView.layoutParams.height
                            holder.mopubContainer.layoutParams.height = holder.adView
                                .layoutParams
                                .height
                        } else {
                            holder.adView.layoutParams.width = CommonConfig.instance.width
                            holder.adView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                            holder.contentView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            holder.contentView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                            holder.mopubContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                    }

                })
            }
        }
    }

    /**
     * Host callbacks. This may be null, so every call site checks for null or uses a safe call.
     */
    internal var playListener: PlayListener? = null
    internal var startTime: Long = 0
    /**
     * Share click event, called from outside the adapter with the item's card-show JSON. It uses
     * the same tag, library, channel and page fields as the other click events.
     */
    internal fun log11(bean: ListDataBean.ItemListBean, log10: JSONObject) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(EventKeys.CLICK_NAME, "share")
            jsonObject.put(EventKeys.CLICK_ELEMENT, "button")
            jsonObject.put(EventKeys.CLICK_ACTION, "SHARE")
            jsonObject.put("video_id", bean.id)
            val array = JSONArray()
            if (bean.tagList != null && bean.tagList!!.size > 0) {
                for (j in 0 until bean.tagList!!.size) {
                    if (bean.tagList!!.get(j) != null)
                        array.put(bean.tagList!!.get(j)!!.name)
                }
            }
            jsonObject.put("tag_name", array)
            jsonObject.put("library", bean.library)
            jsonObject.put("source_channel", bean.channel)
            log10.put("source_type", bean.type)
            if (normalType == TYPE_NORMAL_FOLLOW) {
                jsonObject.put("page_url_parameter", "title=follow")
            } else if (normalType == TYPE_NORMAL) {
                jsonObject.put("page_url_parameter", "title=foryou")
            } else {
                jsonObject.put("page_url_parameter", "title=collection")
            }
            jsonObject.put(EventKeys.PAGE_URL, pageName)
            SensorLogHandler.instance.handleClick(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Ad click event for NativeAd items. Page and card fields are mapped the same way as in the
     * card-show event, the element is ADVERTISE_CARD, and the channel is facebook.
     */
    private fun log7(adapterPos: Int) {
        val log9 = JSONObject()
        try {
            log9.put("ad_local", "foryou_medium_advertisement_01")
            log9.put("card_type", "medium_advertisement_01")
            if (normalType == TYPE_NORMAL_FOLLOW) {
                log9.put("page_url", "follow")
            } else if (normalType == TYPE_NORMAL) {
                log9.put("page_url", "foryou")
            } else {
                if (normalType == TYPE_NORMAL_LIKED) {
                    log9.put("page_url", "like")
                    log9.put("card_type", "medium_advertisement_02")
                    log9.put("ad_local", "like_medium_advertisement_02")
                } else {
                    log9.put("page_url", "video_list")
                    log9.put("page_url_parameter", tagLog)
                }
            }
            log9.put("card_index", adapterPos)
            log9.put(EventKeys.CLICK_ELEMENT, "ADVERTISE_CARD")
            log9.put("source_channel", "facebook")
            SensorLogHandler.instance.handleClick(log9)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Download click event with the item's tags, library, type, channel and page.
     */
    internal fun log6(bean: ListDataBean.ItemListBean) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(EventKeys.CLICK_NAME, "download")
            jsonObject.put(EventKeys.CLICK_ELEMENT, "button")
            jsonObject.put(EventKeys.CLICK_ACTION, "DOWNLOAD")
            jsonObject.put("video_id", bean.id)
            val array = JSONArray()
            if (bean.tagList != null && bean.tagList!!.size > 0) {
                for (j in 0 until bean.tagList!!.size) {
                    if (bean.tagList!!.get(j) != null)
                        array.put(bean.tagList!!.get(j)!!.name)
                }
            }
            jsonObject.put("tag_name", array)
            jsonObject.put("library", bean.library)
            jsonObject.put("source_type", bean.type)
            jsonObject.put("source_channel", bean.channel)
            jsonObject.put("page_url", pageName)
            if (normalType == TYPE_NORMAL_FOLLOW) {
                jsonObject.put("page_url_parameter", "title=follow")
            } else if (normalType == TYPE_NORMAL) {
                jsonObject.put("page_url_parameter", "title=foryou")
            } else {
                jsonObject.put("page_url_parameter", "title=collection")
            }
            SensorLogHandler.instance.handleClick(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the card-show event for a content item and returns the same object, so click handlers
     * can pass it on. author_id is the string "0" when there is no author. Any exception is caught
     * and the object built so far is still returned.
     */
    private fun log10(bean: ListDataBean.ItemListBean): JSONObject {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("video_id", bean.id)
            if (bean.author != null) {
                jsonObject.put("author_id", bean.author!!.id)
            } else {
                jsonObject.put("author_id", "0")
            }
            if (normalType == TYPE_NORMAL_FOLLOW) {
                jsonObject.put("page_url_parameter", "title=follow")
            } else if (normalType == TYPE_NORMAL) {
                jsonObject.put("page_url_parameter", "title=foryou")
            } else {
                jsonObject.put("page_url_parameter", "title=collection")
            }
            jsonObject.put("page_url", pageName)
            val array = JSONArray()
            if (bean.tagList != null && bean.tagList!!.size > 0) {
                for (j in 0 until bean.tagList!!.size) {
                    if (bean.tagList!!.get(j) != null)
                    array.put(bean.tagList!!.get(j)!!.name)
                }
            }
            jsonObject.put("tag_name", array)
            jsonObject.put("source_channel", bean.channel)
            jsonObject.put("source_type", bean.type)
            jsonObject.put("video_duration", bean.duration)
            SensorLogHandler.instance.handleCardShow(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return jsonObject
    }

    /**
     * Avatar click event, sent from the full-screen feed. log4 sends the same fields from the card
     * layouts' detail view.
     */
    private fun log5(bean: ListDataBean.ItemListBean, log10: JSONObject) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(EventKeys.CLICK_ELEMENT, "AVATAR")
            jsonObject.put(EventKeys.CLICK_ACTION, "REDIRECT")
            jsonObject.put("source_channel", bean.channel)
            jsonObject.put("page_url", pageName)
            jsonObject.put("video_id", bean.id)
            log10.put("source_type", bean.type)
            if (normalType == TYPE_NORMAL_FOLLOW) {
                jsonObject.put("page_url_parameter", "title=follow")
            } else if (normalType == TYPE_NORMAL) {
                jsonObject.put("page_url_parameter", "title=foryou")
            } else {
                jsonObject.put("page_url_parameter", "title=collection")
            }
            SensorLogHandler.instance.handleClick(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun log4(bean: ListDataBean.ItemListBean, log10: JSONObject) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(EventKeys.CLICK_ELEMENT, "AVATAR")
            jsonObject.put(EventKeys.CLICK_ACTION, "REDIRECT")
            jsonObject.put("source_channel", bean.channel)
            log10.put("source_type", bean.type)
            jsonObject.put("page_url", pageName)
            jsonObject.put("video_id", bean.id)
            if (normalType == TYPE_NORMAL_FOLLOW) {
                jsonObject.put("page_url_parameter", "title=follow")
            } else if (normalType == TYPE_NORMAL) {
                jsonObject.put("page_url_parameter", "title=foryou")
            } else {
                jsonObject.put("page_url_parameter", "title=collection")
            }
            SensorLogHandler.instance.handleClick(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Follow click event. It is internal so the follow listener can call it.
     */
    internal fun log3(bean: ListDataBean.ItemListBean, log10: JSONObject) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(EventKeys.CLICK_NAME, "follow")
            jsonObject.put(EventKeys.CLICK_ELEMENT, "BUTTON")
            jsonObject.put(EventKeys.CLICK_ACTION, "FOLLOW")
            jsonObject.put("source_channel", bean.channel)
            log10.put("source_type", bean.type)
            jsonObject.put("page_url", pageName)
            if (normalType == TYPE_NORMAL_FOLLOW) {
                jsonObject.put("page_url_parameter", "title=follow")
            } else if (normalType == TYPE_NORMAL) {
                jsonObject.put("page_url_parameter", "title=foryou")
            } else {
                jsonObject.put("page_url_parameter", "title=collection")
            }
            SensorLogHandler.instance.handleClick(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Picture play event. The channel is fixed, and the page parameter has only two values, so
     * LIKED mode is reported as "title=follow".
     */
    private fun log2(bean: ListDataBean.ItemListBean) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(EventKeys.CLICK_NAME, "play")
            jsonObject.put(EventKeys.CLICK_ELEMENT, "button")
            jsonObject.put(EventKeys.CLICK_ACTION, "PLAY")
            jsonObject.put("source_type", "picture")
            jsonObject.put("video_id", bean.id)
            val array = JSONArray()
            if (bean.tagList != null && bean.tagList!!.size > 0) {
                for (j in 0 until bean.tagList!!.size) {
                    if (bean.tagList!!.get(j) != null)
                        array.put(bean.tagList!!.get(j)!!.name)
                }
            }
            jsonObject.put("tag_name", array)
            jsonObject.put("source_type", "picture")
            jsonObject.put("source_channel", "INSTAGRAM")
            jsonObject.put(
                "page_url_parameter",
                if (normalType == TYPE_NORMAL) "title=foryou" else "title=follow"
            )
            jsonObject.put(EventKeys.PAGE_URL, pageName)
            SensorLogHandler.instance.handleClick(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Video play event, with the same fixed channel and two-value page parameter as log2.
     */
    internal fun log1(bean: ListDataBean.ItemListBean) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put(EventKeys.CLICK_NAME, "play")
            jsonObject.put(EventKeys.CLICK_ELEMENT, "button")
            jsonObject.put(EventKeys.CLICK_ACTION, "PLAY")
            jsonObject.put("video_id", bean.id)
            val array = JSONArray()
            if (bean.tagList != null && bean.tagList!!.size > 0) {
                for (j in 0 until bean.tagList!!.size) {
                    if (bean.tagList!!.get(j) != null)
                        array.put(bean.tagList!!.get(j)!!.name)
                }
            }
            jsonObject.put("tag_name", array)
            jsonObject.put("source_type", "video")
            jsonObject.put("source_channel", "INSTAGRAM")
            jsonObject.put(
                "page_url_parameter",
                if (normalType == TYPE_NORMAL) "title=foryou" else "title=follow"
            )
            jsonObject.put(EventKeys.PAGE_URL, pageName)
            SensorLogHandler.instance.handleClick(jsonObject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setHasShare(hasShare: Boolean) {
        this.hasShare = hasShare
    }

    fun getHasShare(): Boolean {
        return hasShare
    }

    /**
     * Cleared by savePicAndShare before each picture share. Outside code reads and sets it through
     * the getter and setter.
     */
    internal var hasShare = false

    /**
     * Needs a live current activity; if there is none, nothing is shown. The popup is centred over
     * the player, and any exception from showing it is ignored.
     */
    internal fun showAdDialog(holder: VideoViewHolder) {
        val mActivity = App.instance.currentActivity?.get()
        if (mActivity != null) {
            val popupWindow = ViewUtils.showAdDialog(mActivity, "forYou", true, DialogDismissListener)
            try {
                popupWindow?.showAtLocation(
                    holder.gsyVideoPlayer, Gravity.CENTER,
                    0, 0
                )

            } catch (e: Exception) {

            }

        }
    }

    internal fun downloadAction(
        viewHolder: RecyclerView.ViewHolder,
        bean: ListDataBean.ItemListBean,
        holder: VideoViewHolder
    ) {
        // When TimeUtils allows it for this key, a reward request is also sent before the download
        // starts.
        if (TimeUtils.checkTime("f23sd")) {
            requestWatchReward("f23sd")
        }

        // Videos with a playUrl are queued right away. Videos without one first fetch the detail
        // for the first playUrlList entry, behind the loading dialog. Any other type is queued as
        // a photo task.
        if ("video" == bean.type) {
            if (bean.playUrl != null) {
                // A mutable boolean holder starting at false. It is shared with the callback so
                // the callback can keep a flag across its calls.
                val hasLogDownload = Ref.BooleanRef()
                hasLogDownload.element = false
                DownloadUtils.instance.addTask(
                    DownloadBean(bean),
                    GSYListAdapterDownloadCallback(this, holder, hasLogDownload)
                )
                LogUtils.logDownload(bean.id)
                ToastUtils.show("Start Downloading...")

            } else {
                if (dialog == null) {
                    dialog =
                            ViewUtils.showLoadingDialog(mContext, "", true)
                }
                dialog!!.show()
                // The request runs on the IO scheduler and is observed on the main thread. The
                // observer gets this adapter, the bean and the holder.
                ApiManager.api.getDetail(bean.playUrlList!![0] as String)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(GSYListAdapterDownloadObserver(this, bean, holder))
            }
        } else {
            DownloadUtils.instance.addPhotoTask(bean)
        }
    }

    /**
     * Does nothing when the dialog was never created. Otherwise it dismisses the dialog, which can
     * be shown again later.
     */
    internal fun hideDialog() {
        if (dialog != null)
            dialog!!.dismiss()
    }

    internal fun savePicAndShare(
        bean: ListDataBean.ItemListBean,
        position: Int,
        holder: VideoViewHolder
    ) {
        // hasShare is reset before the download is queued, so the state from an earlier share does
        // not carry over.
        hasShare = false
        DownloadUtils.instance.addTask(DownloadBean(bean), SavePicCallback(this, bean, holder, position))
    }

    /**
     * Shares an image file with a fixed target app, or shares text only when the file is missing.
     * It closes the loading dialog first.
     */
    internal fun shareFile(file: File) {
        hideDialog()
        var intent = Intent()
        if (mContext == null) {
            return
        }
        intent.action = Intent.ACTION_SEND
        intent.putExtra(Intent.EXTRA_TEXT, CommonConfig.instance.shareMsg)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        var imageContentUri: Uri? = null

        if (file.exists()) {
            // From Android N on, a file URI cannot be passed to another app. The code first tries
            // a media-store URI from DownloadUtils, then falls back to FileProvider with the
            // packageName + ".fileprovider" authority, which must match the provider declared in
            // the manifest.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageContentUri = DownloadUtils.getImageContentUri(
                    mContext, file
                )
                if (imageContentUri == null) {
                    imageContentUri = FileProvider.getUriForFile(
                        mContext,
                        App.instance.packageName
                            + ".fileprovider", file
                    )
                }
            } else {
                imageContentUri = Uri.fromFile(file)
            }
            intent.setPackage("com.whatsapp")
            // Assigning flags replaces the earlier addFlags, leaving only the read grant.
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            intent.putExtra(Intent.EXTRA_STREAM, imageContentUri)
            intent.setDataAndType(imageContentUri, "image/*")
        } else {
            intent.type = "text/plain"
        }
        try {
            mContext.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            try {
                // If the fixed target app is not installed, the intent is sent again with no
                // package and no selector, so any matching app can take it. A second failure shows
                // a toast.
                intent.selector = null
                intent.setPackage(null)
                mContext.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                ToastUtils.show("Share Failed")
            }

        }

    }


    /**
     * Shares or opens the downloaded video at DOWNLOAD_PATH/<id>.mp4, for example 123.mp4 for id
     * 123. Nothing happens if that file does not exist. Action 1 opens the file with ACTION_VIEW;
     * any other value sends it, unless hasDismiss is set.
     */
    internal fun startShare(bean: ListDataBean.ItemListBean, action: Int) {
        hideDialog()
        val videoFile =
            File(
                Config.DOWNLOAD_PATH,
                "" + bean.id + ".mp4"
            )
        var videoContentUri: Uri? = null
        if (videoFile.exists()) {
            val intent = Intent()
            if (action == 1) {
                intent.action = Intent.ACTION_VIEW
            } else {
                if (hasDismiss)
                    return
                intent.action = Intent.ACTION_SEND
            }
            intent.putExtra(Intent.EXTRA_TEXT, CommonConfig.instance.shareMsg)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.setPackage("com.whatsapp")
            if (videoFile.exists()) {
                // Resolves the URI the same way as shareFile, with a video MIME type instead of an
                // image one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    videoContentUri = DownloadUtils
                        .getVideoContentUri(
                            mContext,
                            videoFile
                        )

                    if (videoContentUri == null) {
                        videoContentUri = FileProvider.getUriForFile(
                            mContext,
                            App.instance.packageName
                                + ".fileprovider", videoFile
                        )
                    }
                } else {
                    videoContentUri = Uri.fromFile(videoFile)
                }
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                intent.putExtra(Intent.EXTRA_STREAM, videoContentUri)
                intent.setDataAndType(videoContentUri, "video/*")
            } else {
                intent.type = "text/plain"
            }
            try {
                mContext.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // Falls back to any handler when the fixed package has none, as in shareFile.
                try {
                    intent.selector = null
                    intent.setPackage(null)
                    mContext.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    ToastUtils.show("Share Failed")
                }

            }

            // The share is logged after the attempt, even when it ended with the failure toast.
            LogUtils.logShare(bean.id)
        }
    }

    private var downLoadialog: Dialog? = null
    internal fun hideDownloading() {
        if (downLoadialog != null) {
            downLoadialog!!.dismiss()
            downloadDialogText!!.text = ""
        }
    }

    private var downloadDialogText: TextView? = null


    /**
     * Requires data to be non-null.
     */
    override fun getItemCount(): Int {
        return data!!.size
    }

    /**
     * Ad entries map to TYPE_AD and everything else to TYPE_NORMAL. In feed mode it also looks one
     * entry ahead: if the next entry is an ad whose placement is disabled, its removal is posted
     * to the UI thread, because this method runs during layout.
     */
    override fun getItemViewType(position: Int): Int {
        val item = data!![position]
        if (item.type == "ad") {
            return TYPE_AD
        } else {
            try {
                // drop the following ad entry when its placement is disabled
                if (normalType == TYPE_NORMAL && data != null && data!!.size > position + 1
                    && data!![position + 1].type == "ad"
                ) {
                    Log.d("ad_config", "find_$position" + 1)
                    if (!CommonConfig.instance.getCommonAdEnable(data!![position + 1].placement)) {
                        try {
                            if (data != null) {
                                // The ad entry is captured by reference and looked up again by
                                // identity when the runnable runs, since indices may shift in
                                // between. Example: with [v0, ad1, v2] at position 0, the runnable
                                // finds ad1 at index 1, removes it and notifies 1. A repeated post
                                // finds nothing (-1) and does nothing.
                                val adItem = data!![position + 1]
                                ThreadUtils.postOnUI(Runnable {
                                    val adPos = data?.indexOfFirst { it === adItem } ?: -1
                                    if (adPos >= 0) {
                                        data!!.removeAt(adPos)
                                        Log.d("ad_config", "remove_$position" + 1)

                                        notifyItemRemoved(adPos)
                                    }
                                })
                            }
                        } catch (e: Exception) {
                        }

                        return TYPE_NORMAL
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return TYPE_NORMAL
        }
    }


   /**
    * Keeps the caller's list itself, so later insert and removal calls change that list. It then
    * refreshes every row.
    */
   fun replace(newData: ArrayList<ListDataBean.ItemListBean>) {
        data = newData
        notifyDataSetChanged()
    }

    /**
     * Clears the current list in place, so a list passed earlier to the constructor or replace is
     * emptied as well.
     */
    fun removeAlldata() {
        data!!.clear()
        notifyDataSetChanged()
    }


    /**
     * Sends a reward request with a random request id. The session is the MD5 of the device id, a
     * string resource, the request id and a fixed suffix. If hashing throws an IOException the
     * session stays empty and the request is still sent. The observer gets the vibrator and the
     * tag.
     */
    fun requestWatchReward(tag: String) {
        val vibrator = mContext
            .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        var session = ""
        val requestId = UUID.randomUUID()
        try {
            session = MD5Utils.md5Digest(
                UdidUtils.getUdid() + App.instance.getString(
                    R.string.hel_name
                ) + requestId + "42"
            )!!
        } catch (e1: IOException) {
            e1.printStackTrace()
        }
        ApiManager.api.adTask(Api.API_ + Api.AD_TASK, requestId.toString(), session).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RequestWatchRewardObserver(vibrator, tag))
    }

    fun setPlayListener(playListener: PlayListener) {
        this.playListener = playListener
    }

    /**
     * Tap timestamps for onRemove's ten-tap gesture. A zero in slot 0 means no sequence is in
     * progress.
     */
    private var mHits = LongArray(10)
    fun onRemove(id: ListDataBean.ItemListBean) {
        // ten quick clicks (each within 500 ms of the last) block the video
        val currentTime = System.currentTimeMillis()
        // A zero in the first slot starts a new sequence with this tap as tap one.
        if (mHits[0] == 0L) {
            mHits[0] = currentTime
            index = 1
        } else {
            // A gap of more than 500 ms since the previous tap discards the sequence and starts
            // again from this tap. Example: taps at 0, 300 and 900 ms leave only the 900 ms tap
            // recorded.
            if (currentTime - mHits[index - 1] > 500) {
                mHits = LongArray(10)
                mHits[0] = currentTime
                index = 1
            } else {
                mHits[index] = currentTime
                ++index
                // The tenth tap completes the gesture. The array is zeroed, so the next tap starts
                // a fresh sequence through the zero-slot branch.
                if (index == mHits.size) {
                    ToastUtils.show("clicked r")
                    mHits = LongArray(10)
                    // Copies the bean's string form and the device id, on two lines, to the
                    // clipboard.
                    SystemUtil.copy("""$id
${UdidUtils.getUdid()}""", mContext)
                    // Sends a BLOCK request for this item with the adapter's cate. It runs on the
                    // IO scheduler and the result is handled on the main thread.
                    ApiManager.api.addVideo(UdidUtils.getUdid(), id.id, "BLOCK", cate)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(RemoveSuccessConsumer, RemoveErrorConsumer)
                }
            }
        }

    }

    fun onAddVideo(id: ListDataBean.ItemListBean) {
        // ten quick clicks (each within 500 ms of the last) recommend the video
        val currentTime = System.currentTimeMillis()
        // Same ten-tap logic as onRemove, but with its own array and index, so the two gestures do
        // not interfere.
        if (mAddHits[0] == 0L) {
            mAddHits[0] = currentTime
            mAddIndex = 1
        } else {
            if (currentTime - mAddHits[mAddIndex - 1] > 500) {
                mAddHits = LongArray(10)
                mAddHits[0] = currentTime
                mAddIndex = 1
            } else {
                mAddHits[mAddIndex] = currentTime
                ++mAddIndex
                if (mAddIndex == mAddHits.size) {
                    ToastUtils.show("clicked a")
                    mAddHits = LongArray(10)
                    SystemUtil.copy("""$id
${UdidUtils.getUdid()}""", mContext)
                    // Sends a RECOMMEND request for this item with the adapter's cate.
                    ApiManager.api.addVideo(UdidUtils.getUdid(), id.id, "RECOMMEND", cate)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(AddVideoSuccessConsumer, AddVideoErrorConsumer)
                }
            }
        }
    }


    /**
     * Looks up every child view once, at creation. Both content layouts must contain all these ids
     * with matching view types, or the casts fail. Each holder owns one option builder, which is
     * reused at every bind.
     */
    class VideoViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        internal val gsyVideoOptionBuilder: GSYVideoOptionBuilder

        private val msg: LinearLayout
        private var videoId: Int = 0
        val like_img: ImageView
        val follow: ImageView
        val icon: ImageView
        val more: ImageView
        val image: PhotoView
        val like: LinearLayout
        val like_num: TextView
        val tab_name: TextView
        val name: TextView
        val download_num: TextView
        val download: View
        val share: View
        val share_num: TextView
        val comment_num: TextView
        val view_num: TextView
        val duration: TextView
        val gsyVideoPlayer: SampleCoverVideo
        val shareProgress: ProgressBar
        val downloadProgress: ProgressBar
        val dec: TextView
        init {
            // The option builder is per holder, so options set for one item do not leak into
            // another holder's player.
            gsyVideoOptionBuilder = GSYVideoOptionBuilder()
            msg = rootView.findViewById<View>(R.id.msg) as LinearLayout
            like_img = rootView.findViewById<View>(R.id.like_img) as ImageView
            follow = rootView.findViewById<View>(com.mopub.mobileads.R.id.add) as ImageView
            icon = rootView.findViewById<View>(com.bumptech.glide.R.id.icon) as ImageView
            more = rootView.findViewById<View>(R.id.more) as ImageView
            image = rootView.findViewById<View>(com.facebook.stetho.R.id.image) as PhotoView
            like = rootView.findViewById<View>(R.id.like) as LinearLayout
            dec = rootView.findViewById(R.id.dec)
            like_num = rootView.findViewById<View>(R.id.like_num) as TextView
            tab_name = rootView.findViewById<View>(R.id.tab_name) as TextView
            name = rootView.findViewById<View>(R.id.name) as TextView
            download_num = rootView.findViewById<View>(R.id.download_num) as TextView
            download = rootView.findViewById<View>(R.id.download)
            share = rootView.findViewById<View>(R.id.share)
            share_num = rootView.findViewById<View>(R.id.share_num) as TextView
            comment_num = rootView.findViewById<View>(R.id.comment_num) as TextView
            view_num = rootView.findViewById<View>(R.id.view_num) as TextView
            duration = rootView.findViewById<View>(R.id.duration) as TextView
            gsyVideoPlayer = rootView.findViewById(R.id.player)
            downloadProgress = rootView.findViewById(R.id.download_progress)
            shareProgress = rootView.findViewById(R.id.share_progress)
        }

        fun setVideoId(videoId: Int) {
            this.videoId = videoId
        }

    }


    /**
     * RxPermissions needs a FragmentActivity, so constructing the adapter with any other context
     * throws a ClassCastException in this init block.
     */
    internal val rxPermissions : RxPermissions
    init {
        rxPermissions = RxPermissions(mContext as FragmentActivity)
    }
}
