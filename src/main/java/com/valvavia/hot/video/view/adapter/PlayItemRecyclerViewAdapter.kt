/*
 * Binds a feed of video, image and ad items to RecyclerView rows. It reads from data21 when flag
 * equals FLAG_21 and from data22 for any other flag value. getItemViewType picks a row type from
 * the item, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it. Video
 * rows configure a GSY player and resolve a media URL when needed, image rows load a picture with
 * Glide, and ad rows render whichever native ad object CommonConfig holds for the item's adId.
 * Download buttons check storage permission first, then either queue a DownloadUtils task or save
 * the shown image and record it through GreenDao.
 */
package com.valvavia.hot.video.view.adapter

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valvavia.hot.video.App
import com.valvavia.hot.video.model.DetailRequest
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.model.GreenDaoManager
import com.valvavia.hot.video.model.InsQueryHashModel
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.VideoDetailModel
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.DownloadUtils
import com.valvavia.hot.video.utils.FileUtil
import com.valvavia.hot.video.utils.LogTimeUtils
import com.valvavia.hot.video.utils.LogUtils
import com.valvavia.hot.video.utils.NativeAdSource
import com.valvavia.hot.video.utils.StickerUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.ViewUtils
import com.valvavia.hot.video.utils.config.Config
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.valvavia.hot.video.view.SimpleVideo
import com.facebook.ads.AdChoicesView
import com.facebook.ads.NativeAd
import com.facebook.ads.NativeAdBase
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.material.snackbar.Snackbar
import com.mopub.nativeads.AdapterHelper
import com.mopub.nativeads.ViewBinder
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.vidi.video.downloader.plus.R
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.json.JSONObject

/**
 * data22 holds timeline edges and is checked for ads at every position, even when flag is FLAG_21.
 * flag selects which list getItemCount and the bind code read.
 */
class PlayItemRecyclerViewAdapter(
    var data22: ArrayList<InsQueryHashModel.DataBean.UserBean.EdgeOwnerToTimelineMediaBean.EdgesBeanXXX>,
    private val activity: Activity,
    var flag: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Read only when flag equals FLAG_21. It starts empty, so in that mode the adapter shows no
     * rows until the caller fills or replaces it.
     */
    var data21 = ArrayList<ListDataBean.ItemListBean>()

    /**
     * VIDEO, IMAGE and AD are view-type codes returned by getItemViewType and matched in
     * onCreateViewHolder and onBindViewHolder. FLAG_21 is compared with flag to choose the data
     * list.
     */
    companion object {
        private var FLAG_21 = 21
        private const val FLAG_22 = 22
        private var VIDEO = 2
        private var IMAGE = 222
        private var AD = 23
        private var SLIDECAR = 2322
    }

    /**
     * Any view type other than VIDEO or IMAGE, including AD, gets the common ad layout and a
     * CommonAdViewHolder, so an unexpected code still yields a holder instead of throwing.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View
        return when (viewType) {
            VIDEO -> {
                itemView =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_play_video, parent, false)
                ViewHolder(itemView)
            }
            IMAGE -> {
                itemView =
                    LayoutInflater.from(parent.context).inflate(R.layout.item_play_image, parent, false)
                ImageHolder(itemView)
            }
            AD -> {
                itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_ad_common_foryou_type, parent, false)
                CommonAdViewHolder(itemView)
            }
            else -> {
                itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.list_item_ad_common_foryou_type, parent, false)
                CommonAdViewHolder(itemView)
            }
        }
    }

    /**
     * Context of the most recently bound row view. It is null until the first onBindViewHolder,
     * and startShare and the image save path both depend on it.
     */
    private var mContext: Context? = null
    /**
     * Opens or shares a downloaded video stored as <id>.mp4 under Config.DOWNLOAD_PATH. Type 1
     * sends ACTION_VIEW, which the snackbar "view" action uses; any other value sends ACTION_SEND.
     * A missing file ends the call with nothing logged, while a null mContext skips the intent but
     * still logs the share.
     */
    fun startShare(bean: ListDataBean.ItemListBean, type: Int) {
        val file =
            File(Config.DOWNLOAD_PATH, bean.id.toString() + ".mp4")
        if (!file.exists()) return
        if (mContext != null) {
            val share = Intent()
            if (type==1){
                share.action = Intent.ACTION_VIEW
            }else{
                share.action = Intent.ACTION_SEND
            }
            share.putExtra(Intent.EXTRA_TEXT, CommonConfig.getInstance().shareMsg)
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            var uri: Uri?
            if (file.exists()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //適配android7.0
                    // The media-store content URI is tried first. If DownloadUtils finds none, a
                    // FileProvider URI is built with the authority "<packageName>.fileprovider",
                    // which must match a provider the app declares or FileProvider throws.
                    uri = DownloadUtils.getVideoContentUri(mContext!!, file)
                    if (uri == null) {
                        uri = FileProvider.getUriForFile(
                            mContext!!,
                            App.getInstance()!!.packageName + ".fileprovider",
                            file
                        )
                    }
                } else {
                    // Before Android 7.0 a plain file URI may still be passed to other apps, so no
                    // provider is needed.
                    uri = Uri.fromFile(file)
                }
                // Assigning flags replaces those added earlier, leaving only the read-URI grant
                // that lets the receiving app open the content URI.
                share.flags=Intent.FLAG_GRANT_READ_URI_PERMISSION
                share.putExtra(Intent.EXTRA_STREAM, uri)
                share.setDataAndType(uri, "video/*")
            } else {
                share.type = "text/plain"
            }
            try {
                // When no installed app handles the intent, the resulting
                // ActivityNotFoundException becomes a "share failed" toast instead of a crash.
                mContext!!.startActivity(share)
            } catch (e: ActivityNotFoundException) {
                ToastUtils.showCenter("share failed")
            }
        }
        LogUtils.logShare(bean.id)
    }

    /**
     * Sizes the row, then fills it by view type. Each click listener set here captures the
     * position and the URL values read at bind time, so changed data reaches the listeners only
     * after the row is bound again.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val itemView = viewHolder.itemView
        // Refreshed on every bind so startShare and the image save path use a context from a live
        // row.
        mContext = itemView.context
        val map = HashMap<String, String>()
        // Starts as an empty string, not null. It becomes null only when the item's own playUrl or
        // video_url is null, and the download click treats null as "fetch the media URL first".
        var playUrl: String? = ""
        var cover: String? = ""
        var videoId: Long = 0
        var description: String? = ""
        var url: String?
        itemView.getLayoutParams().width = CommonConfig.getInstance().width
        // Width and height come from CommonConfig on every bind. This also undoes any zero or
        // wrap-content height that an earlier ad bind left on a recycled holder.
        itemView.getLayoutParams().height = CommonConfig.getInstance().height
        if (getItemViewType(position) == VIDEO) {
            val holder = viewHolder as ViewHolder
            // In FLAG_21 mode the id, description and cover come straight from the ListDataBean
            // item.
            if (flag == FLAG_21) {
                playUrl = data21[position].playUrl
                videoId = data21[position].id.toLong()
                description = data21[position].description
                cover = data21[position].cover
                // A known playUrl goes to the player directly. Otherwise the player receives the
                // item's link with the "?__a=1" query through setIns_url.
                if (data21[position].playUrl != null) {
                    url = data21[position].playUrl
                    holder.gsyVideoPlayer.setPlayUrl(url)
                } else {
                    url = data21[position].link
                    // Exactly one slash is kept before the query. A link ending in "p/abc" becomes
                    // "p/abc/?__a=1", and one ending in "p/abc/" also becomes "p/abc/?__a=1".
                    if (url!!.endsWith("/")) {
                        url = "${url}?__a=1"
                    } else {
                        url = "${url}/?__a=1"
                    }
                    holder.gsyVideoPlayer.setIns_url(url)
                }
            } else {
                // If the node or its first caption edge is missing, the catch sets description to
                // "". playUrl and videoId keep whatever was assigned before the throw.
                try {
                    playUrl = data22[position].node!!.video_url
                    // Timeline items get the bind time in milliseconds as their id. Download code
                    // later narrows it with toInt, which keeps only the low 32 bits and can yield
                    // a negative number.
                    videoId = System.currentTimeMillis()
                    description = data22[position].node!!.edge_media_to_caption!!.edges[0].node!!.text
                } catch (e: Exception) {
                    description = ""
                }
                // Timeline video rows always give the player the post page URL built from
                // shortcode, using the same slash rule, even when video_url is already known.
                url = "https://www.instagram.com/p/" + data22[position].node!!.shortcode
                cover = data22[position].node!!.display_url
                if (url!!.endsWith("/")) {
                    url = "${url}?__a=1"
                } else {
                    url = "${url}/?__a=1"
                }
                holder.gsyVideoPlayer.setIns_url(url)
            }

            // The builder belongs to the holder, so every option is set again on each bind.
            // setPlayTag uses the bind time, giving each bind a new tag, and setPlayPosition
            // records the adapter position.
            holder.gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setUrl(url)
                .setCacheWithPlay(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setPlayTag(System.currentTimeMillis().toString())
                .setMapHeadData(map)
                .setShowFullAnimation(false)
                .setNeedShowWifiTip(false)
                .setNeedLockFull(false)
                .setLooping(true)
                .setThumbPlay(true)
                .setReleaseWhenLossAudio(true)
                .setPlayPosition(position)
                .setVideoAllCallBack(object : GSYSampleCallBack() {
                    // Writes the URL the player prepared back into the list item. A later bind of
                    // this position then reads a non-null playUrl, so a download tap after that
                    // bind skips the detail request.
                    override fun onPrepared(url: String?, vararg objects: Any?) {
                        super.onPrepared(url, *objects)
                        if (flag == FLAG_21) {
                            data21[position].playUrl = url
                        } else {
                            data22[position].node!!.video_url = url
                        }
                    }

                    override fun onStartPrepared(url: String?, vararg objects: Any?) {
                        super.onStartPrepared(url, *objects)
                    }

                    override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
                        super.onQuitFullscreen(url, *objects)
                    }

                    // Clears the global mute flag on GSYVideoManager when fullscreen starts, so
                    // fullscreen playback has sound.
                    override fun onEnterFullscreen(url: String?, vararg objects: Any?) {
                        super.onEnterFullscreen(url, *objects)
                        GSYVideoManager.instance().isNeedMute = false
                    }

                    // Completion is logged only for timeline items, because the log is keyed by
                    // the node id. The player's playPosition is passed as the duration argument.
                    override fun onAutoComplete(url: String?, vararg objects: Any?) {
                        super.onAutoComplete(url, *objects)
                        val duration = holder.gsyVideoPlayer.playPosition
                        if (flag != FLAG_21) {
                            LogTimeUtils.logPlay(data22[position].node!!.id!!, duration)
                        }
                    }

                    override fun onPlayError(url: String?, vararg objects: Any?) {

                    }

                }).build(holder.gsyVideoPlayer)

            //增加封面
            holder.gsyVideoPlayer.loadCoverImage(
                if (flag == FLAG_21) data21[position].cover else data22[position].node!!.display_url,
                R.drawable.grey,
                R.drawable.black
            )

            holder.gsyVideoPlayer.titleTextView.visibility = View.GONE

            //设置返回键
            holder.gsyVideoPlayer.backButton.visibility = View.GONE

            //设置全屏按键功能
            holder.gsyVideoPlayer.fullscreenButton.visibility = View.GONE
            // Progress callbacks are forwarded to LogTimeUtils for timeline items only; FLAG_21
            // rows report nothing.
            holder.gsyVideoPlayer.setGSYVideoProgressListener { progress, secProgress, currentPosition, duration ->
                if (flag != FLAG_21) {
                    LogTimeUtils.logPlayProgress(
                        data22[position].node!!.id!!,
                        progress,
                        duration
                    )
                }
            }
            // The analytics event always reads data22 at this position. In FLAG_21 mode that
            // lookup can throw, but the try block catches it and the download logic still runs.
            holder.download.setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(view: View) {
                    val property = JSONObject()
                    try {
                        property.put(SensorsLogConst.EventKeys.CLICK_NAME, "download")
                        property.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "button")
                        property.put(SensorsLogConst.EventKeys.CLICK_ACTION, "DOWNLOAD")
                        property.put("video_id", data22[position].node!!.id)
                        property.put("source_type", "video")
                        property.put("author_name", data22[position].node!!.owner!!.username)
                        property.put("source_channel", "INSTAGRAM")
                        property.put("page_url", "play_unstorage")
                        SensorLogHandler.getInstance().handleClick(property)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Without storage permission, the click only requests it with request code
                    // 2020 and ends, so the user must tap again after granting. The cast requires
                    // the row's context to be an Activity.
                    if (ContextCompat.checkSelfPermission(
                            holder.itemView.context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) { //先申请权限
                        ActivityCompat.requestPermissions(
                            holder.itemView.context as Activity,
                            arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            2020
                        )
                    } else {
                        // A non-null playUrl is downloaded at once. Null means the post page must
                        // first be queried through getDetail for its video_url.
                        if (playUrl != null) {
                            val item = ListDataBean.ItemListBean()
                            item.playUrl = playUrl
                            // In timeline mode this is the bind-time millisecond value narrowed to
                            // Int. startShare later looks for <id>.mp4 using this same id.
                            item.id = videoId.toInt()
                            item.description = description
                            item.cover = cover
                            DownloadUtils.getInstance()
                                .addTask(
                                    DownloadBean(item),
                                    object : DownloadUtils.DownloadCallback {
                                        override fun taskStart() {
                                        }

                                        // Reacts only once progress reaches 100. The start and
                                        // error callbacks are empty, so a failed download gives no
                                        // feedback here.
                                        override fun updateProgress(progress: Int) {
                                            if (progress >= 100) {
                                                try {
                                                    val snackbar = Snackbar.make(
                                                        holder.itemView,
                                                        holder.itemView.context.getString(
                                                            R.string.enjoy_video
                                                        ),
                                                        Snackbar.LENGTH_LONG
                                                    )
                                                    snackbar.setAction(
                                                        "view",
                                                        object : View.OnClickListener {
                                                            @SensorsDataInstrumented
                                                            override fun onClick(view: View) {
                                                                // Opens the finished video with ACTION_VIEW, passing
                                                                // the same item so the id used for the file name
                                                                // matches.
                                                                startShare(item, 1)
                                                                SensorsDataAutoTrackHelper.trackViewOnClick(
                                                                    view
                                                                )
                                                            }
                                                        })
                                                    snackbar.show()
                                                } catch (e: Exception) {
                                                    // If the snackbar cannot be made or shown, for
                                                    // example when Snackbar.make finds no suitable
                                                    // parent for a detached row, a toast reports success
                                                    // instead.
                                                    ToastUtils.show("Download success")
                                                }
                                            }
                                        }

                                        override fun downloadError(realCause: Exception) {

                                        }
                                    })
                            // The download is logged and announced right after queuing, before any
                            // progress arrives.
                            LogUtils.logDownload(item.id!!)
                            ToastUtils.show("Start Downloading...")
                        } else {
                            // The lookup runs on the IO scheduler and delivers on the main thread.
                            // Nothing here keeps or cancels its Disposable, so onNext may run
                            // after the row is recycled and still writes into the list at the
                            // captured position.
                            ApiManager.getApi().getDetail(url!!).subscribeOn(Schedulers.io())
                                .observeOn(
                                    AndroidSchedulers.mainThread()
                                ).subscribe(object : Observer<DetailRequest> {
                                    override fun onSubscribe(d: Disposable) {

                                    }

                                    // Only video posts are acted on. The resolved video_url is
                                    // cached in the list item and queued with the same progress
                                    // handling as the direct path. Image posts, a missing
                                    // shortcode_media and any exception, including a failed cast,
                                    // end silently. This path does not call LogUtils.logDownload.
                                    override fun onNext(t: DetailRequest) {
                                        try {
                                            if (t.graphql!!.shortcode_media != null) {
                                                val model = t.graphql!!.shortcode_media as VideoDetailModel
                                                if (model.isIs_video) {
                                                    if (flag == FLAG_21) {
                                                        data21[position].playUrl = model.video_url
                                                    } else {
                                                        data22[position].node!!.video_url = model.video_url
                                                    }
                                                    val item = ListDataBean.ItemListBean()
                                                    item.playUrl = model.video_url
                                                    item.id = videoId.toInt()
                                                    item.description = description
                                                    item.cover = cover
                                                    ToastUtils.show("Start Downloading...")
                                                    DownloadUtils.getInstance()
                                                        .addTask(
                                                            DownloadBean(item),
                                                            object : DownloadUtils.DownloadCallback {
                                                                override fun taskStart() {

                                                                }

                                                                override fun updateProgress(progress: Int) {
                                                                    if (progress >= 100) {
                                                                        try {
                                                                            val snackbar = Snackbar.make(
                                                                                holder.itemView,
                                                                                holder.itemView.context.getString(
                                                                                    R.string.enjoy_video
                                                                                ),
                                                                                Snackbar.LENGTH_LONG
                                                                            )
                                                                            snackbar.setAction(
                                                                                "view",
                                                                                object : View.OnClickListener {
                                                                                    @SensorsDataInstrumented
                                                                                    override fun onClick(view: View) {
                                                                                        startShare(item, 1)
                                                                                        SensorsDataAutoTrackHelper.trackViewOnClick(
                                                                                            view
                                                                                        )
                                                                                    }
                                                                                })
                                                                            snackbar.show()
                                                                        } catch (e: Exception) {
                                                                            ToastUtils.show("Download success")
                                                                        }
                                                                    }
                                                                }

                                                                override fun downloadError(realCause: Exception) {

                                                                }
                                                            })
                                                }
                                            }
                                        } catch (e: Exception) {

                                        }
                                    }

                                    // Request errors are ignored, so a failed lookup shows the
                                    // user no message.
                                    override fun onError(e: Throwable) {

                                    }

                                    override fun onComplete() {

                                    }

                                })
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }

            })
        } else if (getItemViewType(position) == IMAGE) {
            // Image rows, which include GraphSidecar posts, load only the node's display_url, so a
            // sidecar appears as one picture.
            val holder = viewHolder as ImageHolder
            Glide.with(holder.itemView).load(data22[position].node!!.display_url)
                .into(holder.player)
            // Uses the same analytics event and permission gate as the video button, with
            // source_type "picture".
            holder.download.setOnClickListener(object : View.OnClickListener {
                @SensorsDataInstrumented
                override fun onClick(view: View) {
                    val property = JSONObject()
                    try {
                        property.put(SensorsLogConst.EventKeys.CLICK_NAME, "download")
                        property.put(SensorsLogConst.EventKeys.CLICK_ELEMENT, "button")
                        property.put(SensorsLogConst.EventKeys.CLICK_ACTION, "DOWNLOAD")
                        property.put("video_id", data22[position].node!!.id)
                        property.put("source_type", "picture")
                        property.put("author_name", data22[position].node!!.owner!!.username)
                        property.put("source_channel", "INSTAGRAM")
                        property.put("page_url", "play_unstorage")
                        SensorLogHandler.getInstance().handleClick(property)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    if (ContextCompat.checkSelfPermission(
                            holder.itemView.context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) { //先申请权限
                        ActivityCompat.requestPermissions(
                            holder.itemView.context as Activity,
                            arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            2020
                        )
                    } else {
                        // The saved picture is the bitmap the PhotoView currently draws, taken
                        // from its drawing cache rather than the file at display_url, so its
                        // resolution follows the view's size.
                        holder.player.buildDrawingCache()
                        val newFile = FileUtil.getNewFile(holder.itemView.context, "chosen_download")
                        if (newFile != null) {
                            val drawingCache = holder.player.getDrawingCache()
                            StickerUtils.saveImageToGallery(newFile, drawingCache)
                            StickerUtils.notifySystemGallery(holder.itemView.context, newFile)
                            //手机中刷新一下，可以直接在媒体库中看到
                            val contentUri = FileUtil.getImageContentUri(mContext!!, newFile)
                            // The gallery has already been notified of the file. If no content URI
                            // is found for it, the save is still reported as failed and nothing is
                            // recorded.
                            if (contentUri != null) {
                                // Records the save in the downloads table with the node id as a
                                // Long, the current time as text, the content URI and the file
                                // path. insertOrReplace overwrites a row with the same key instead
                                // of failing.
                                val bean = DownloadBean(
                                    data22[position].node!!.id!!.toLong(),
                                    6,
                                    (System.currentTimeMillis()).toString() + "",
                                    contentUri.toString(),
                                    newFile.absolutePath)
                                val mDaoSession = GreenDaoManager.getInstance().getmDaoSession()
                                mDaoSession!!.downloadBeanDao.insertOrReplace(bean)
                                ToastUtils.show("saved at " + newFile.absolutePath)
                            } else {
                                ToastUtils.show("Download failed")
                            }
                        } else {
                            ToastUtils.show("Download failed")
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                }

            })
        } else if (getItemViewType(position) == SLIDECAR) {

        } else if (getItemViewType(position) == AD) {
            val holder = viewHolder as CommonAdViewHolder
            // Ad rows carry only an adId, and the ad object is fetched from CommonConfig at bind
            // time. An ad item without an adId throws on the !!.
            val adId = data22[position].adId
            val adObject = CommonConfig.getInstance().getAd(adId!!)
            // With no loaded ad the row and its content are hidden. Unlike the other empty-ad
            // branches, the height is not set to 0.
            if (adObject == null) {
                holder.itemView.visibility = View.GONE
                holder.contentView.visibility = View.GONE
            } else if (adObject is NativeAd) {
                // For a com.facebook.ads NativeAd, only the Facebook container is shown, and the
                // row and content heights are set to -2, which is WRAP_CONTENT.
                holder.googleContainer.visibility = View.GONE
                holder.mopubContainer.visibility = View.GONE
                holder.fbContainer.visibility = View.VISIBLE
                holder.itemView.visibility = View.VISIBLE
                holder.itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                holder.itemView.layoutParams.height = -2
                holder.contentView.layoutParams.height = -2
                holder.contentView.visibility = View.VISIBLE
                // Holders are recycled, so the AdChoices container is emptied before a new
                // AdChoicesView is added; otherwise icons from earlier binds would pile up.
                holder.adChoicesContainer.removeAllViews()
                val fbadObj = adObject as NativeAd
                holder.tvAdTitle.text = fbadObj.advertiserName
                holder.tvAdBody.text = fbadObj.adBodyText
                holder.tvAdSocialContext.text = fbadObj.adSocialContext
                holder.tvAdSponsoredLabel.text = fbadObj.sponsoredTranslation
                holder.btnAdCallToAction.text = fbadObj.adCallToAction
                // INVISIBLE rather than GONE keeps the button's space when the ad has no call to
                // action.
                holder.btnAdCallToAction.visibility =
                    if (fbadObj.hasCallToAction()) View.VISIBLE else View.INVISIBLE
                val adChoicesView = AdChoicesView(mContext, adObject as NativeAdBase?, true)
                holder.adChoicesContainer.addView(adChoicesView, 0)

                // Register the Title and CTA button to listen for clicks.
                val clickableViews = ArrayList<View>()
                // When the ad-icon setting is on, the icon, texts and media view all become
                // clickable, which requires mvAdMedia to be non-null. Otherwise only the
                // call-to-action button is registered.
                if (CommonConfig.getInstance().adIconEnable()) {
                    clickableViews.add(holder.ivAdIcon)
                    clickableViews.add(holder.tvAdTitle)
                    clickableViews.add(holder.tvAdSocialContext)
                    clickableViews.add(holder.tvAdBody)
                    clickableViews.add(holder.mvAdMedia!!)
                }
                clickableViews.add(holder.btnAdCallToAction)
                fbadObj!!.registerViewForInteraction(
                    holder.itemView, holder.mvAdMedia,
                    holder.ivAdIcon, clickableViews
                )
            } else if (adObject is UnifiedNativeAd) {
                // For a Google UnifiedNativeAd, ViewUtils fills holder.adView, which takes the
                // configured width and wraps its height while the content view fills the row.
                holder.googleContainer.visibility = View.VISIBLE
                holder.mopubContainer.visibility = View.GONE
                holder.fbContainer.visibility = View.GONE
                holder.itemView.visibility = View.VISIBLE
                holder.itemView.setBackgroundColor(Color.BLACK)
                holder.googleContainer.visibility = View.VISIBLE
                holder.fbContainer.visibility = View.GONE
                val googleAd = adObject as UnifiedNativeAd
                ViewUtils.populateUnifiedNativeAdView(googleAd, holder.adView)
                holder.adView.layoutParams.width = CommonConfig.getInstance().width
                holder.adView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                holder.contentView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                holder.contentView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            } else if (adObject is NativeAdSource) {
                // The MoPub renderer registered under "searchResult" must exist and dequeueAd must
                // return an ad. If either is missing, the row is hidden and collapsed to zero
                // height.
                val mopubRenderer =
                    CommonConfig.getInstance().getMopubRenderer("searchResult")
                if (mopubRenderer != null) {
                    adObject.registerAdRenderer(mopubRenderer)
                    val nativeAd = adObject.dequeueAd()
                    if (nativeAd != null) {
                        holder.itemView.visibility = View.VISIBLE
                        holder.fbContainer.visibility = View.GONE
                        holder.googleContainer.visibility = View.GONE
                        holder.mopubContainer.visibility = View.VISIBLE
                        val builder = ViewBinder.Builder(0)
                        val viewBinder = builder.build()
                        val adapterHelper = AdapterHelper(holder.itemView.context, 0, 2)
                        val adView = adapterHelper.getAdView(null, null, nativeAd, viewBinder)
                        // Old ad views are removed before the new one is added, because the
                        // container may come from a recycled holder.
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
            } else {
                holder.itemView.visibility = View.GONE
                holder.itemView.layoutParams.height = 0
            }
        }
    }

    /**
     * Counts data21 only when flag equals FLAG_21; any other flag value counts data22.
     */
    override fun getItemCount(): Int {
        return if (flag == FLAG_21) data21.size else data22.size
    }

    /**
     * Ad detection comes first and uses getOrNull, so a data22 shorter than the FLAG_21 list just
     * gives no ad. A data22 item typed "ad" turns that position into an ad row in either mode.
     * Otherwise FLAG_21 rows are always VIDEO.
     */
    override fun getItemViewType(position: Int): Int {
        val type: Int
        type = if ("ad" == data22.getOrNull(position)?.type) {
            AD
        } else if (flag == FLAG_21) {
            VIDEO
        } else {
            // For timeline items, __typename decides the type: "GraphVideo" gives VIDEO,
            // "GraphSidecar" and "GraphImage" give IMAGE. A non-ad item without a node throws on
            // the !!.
            if ("GraphVideo".equals(data22[position].node!!.__typename)) {
                VIDEO
            } else if ("GraphSidecar".equals(data22[position].node!!.__typename)) {
                IMAGE
            } else if ("GraphImage".equals(data22[position].node!!.__typename)) {
                IMAGE
            } else {
                // Any other or missing __typename falls back to VIDEO.
                VIDEO
            }
        }
        return type
    }

    /**
     * Holds the player row's views plus one GSYVideoOptionBuilder that lives as long as the holder
     * and is reconfigured on every bind.
     */
    inner class ViewHolder internal constructor(view: View) :
        RecyclerView.ViewHolder(view) {
        internal val gsyVideoOptionBuilder: GSYVideoOptionBuilder
        val gsyVideoPlayer: SimpleVideo =
            view.findViewById(R.id.player)
        val download: ImageView = view.findViewById(R.id.download)

        init {
            gsyVideoOptionBuilder = GSYVideoOptionBuilder()
        }
    }

    /**
     * Holds the PhotoView that shows the picture and whose drawing cache is saved, plus the
     * download button.
     */
    inner class ImageHolder internal constructor(view: View) :
        RecyclerView.ViewHolder(view) {
        val player: PhotoView
        val download:ImageView

        init {
            player = view.findViewById(R.id.player)
            download = view.findViewById(R.id.download)
        }
    }
}
