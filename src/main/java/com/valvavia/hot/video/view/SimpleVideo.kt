/*
 * Extends the GSY standard player with a cover thumbnail and a play URL that can be fetched on
 * demand. Either setPlayUrl supplies the address up front, or setIns_url supplies a page address
 * that prepareVideo sends to ApiManager's getDetail on an IO thread. The reply arrives on the main
 * thread, and its video_url is written into mUrl and mOriginUrl before the base prepare runs.
 * setViewShowState refuses to hide the cover layout, so onSurfaceUpdated hides it by setting its
 * visibility directly. The byStartedClick flag keeps the bottom bar and start button hidden during
 * playback until the user taps.
 */
package com.valvavia.hot.video.view

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Surface
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.valvavia.hot.video.model.DetailRequest
import com.valvavia.hot.video.model.VideoDetailModel
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.ToastUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.vidi.video.downloader.plus.R

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SimpleVideo : StandardGSYVideoPlayer {

    //封面图控制器
    internal var mCoverImage: ImageView? = null
    //封面缩略图的URL地址
    internal var mCoverOriginUrl: String? = null
    //占位图，默认图
    internal var mDefaultRes: Int = 0
    //占位图，加载失败的图
    private var mFailedRes: Int = 0
    //缓存播放地址
    internal var videoUrl: String? = null
    internal var videoLink: String? = null

    //首次点击事件 开关
    protected var byStartedClick: Boolean = false
    /**
     * Stream address to play. While it is null, prepareVideo fetches it from ins_url first; once
     * it is set, later prepares skip the request.
     */
    private var play_url: String? = null
    /**
     * Page address passed to getDetail. It must be set before prepareVideo runs while play_url is
     * null, because it is dereferenced with !!.
     */
    private var ins_url: String? = null
    private var pageName: String? = null
    /**
     * Subscription of the pending detail request, kept so onDetachedFromWindow can dispose it.
     */
    private var detailDisposable: Disposable? = null


    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * fullFlag must be non-null, because the !! throws otherwise.
     */
    constructor(context: Context, fullFlag: Boolean?) : super(context, fullFlag!!)

    fun setPageName(pageName: String) {
        this.pageName = pageName
    }

    fun setIns_url(ins_url: String) {
        this.ins_url = ins_url
    }


    override fun getLayoutId(): Int {
        return R.layout.video_layout_cover
    }


    override fun init(context: Context) {
        super.init(context)

        // The cover view is also handed to the base as mThumbImageView, so the base's show and
        // hide calls for the thumbnail reach this same ImageView.
        mCoverImage = findViewById<View>(R.id.thumbImage) as ImageView
        mThumbImageView = mCoverImage

        //空闲或出错状态下显示封面
        if (mThumbImageViewLayout != null && (mCurrentState == -1 || mCurrentState == 0 || mCurrentState == 7)) {
            mThumbImageViewLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Shows a toast and moves the player into its error state through the base onError. Both
     * failure paths of the detail request end here.
     */
    fun error() {
        ToastUtils.show("Playback failed")
        onError(30, 30)
    }

    /**
     * 剧集封面加载
     *
     * @param url        图片地址
     * @param defaultRes 占位图
     * @param failedRes  加载失败的图
     */
    fun loadCoverImage(url: String, defaultRes: Int, failedRes: Int) {
        // The source values are stored first so startWindowFullscreen can load the same cover
        // again. frame(1000000) asks Glide for the frame at 1,000,000 microseconds, one second in,
        // when the URL points to a video.
        mCoverOriginUrl = url
        mDefaultRes = defaultRes
        mFailedRes = failedRes
        Glide
                .with(context.applicationContext)
                .load(url)
                .apply(
                        RequestOptions()
                                .frame(1000000)
                                .centerInside()
                                .error(failedRes)
                                .placeholder(defaultRes))
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(mCoverImage!!)

        // Resets the controls to the idle layout, which also forces the cover visible.
        changeUiToNormal()
    }


    /**
     * Calls the base prepareVideo directly and skips this class's override. onNext uses it after
     * play_url has been filled.
     */
    fun prepare() {
        super.prepareVideo()
    }


    override fun prepareVideo() {
        // With play_url null, this starts the detail request and returns without preparing;
        // preparation happens later in onNext. Otherwise it copies play_url into mUrl and
        // mOriginUrl and prepares at once.
        if (play_url == null) {
            ToastUtils.debugShow("no")
            Log.d(TAG, "prepareVideo: " + ins_url!!)
            ApiManager.api
                    .getDetail(ins_url!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<DetailRequest> {
                        override fun onSubscribe(d: Disposable) {
                            detailDisposable = d
                        }

                        override fun onNext(detailRequest: DetailRequest) {
                            try {
                                // Playback starts only for a reply whose shortcode_media exists
                                // and is a video. A non-video reply leaves the player untouched. A
                                // null graphql, a failed cast or an exception thrown by prepare
                                // lands in the catch and shows the error.
                                if (detailRequest.graphql!!.shortcode_media != null) {
                                    val shortcode_media = detailRequest.graphql!!.shortcode_media
                                    val detailModel = shortcode_media as VideoDetailModel
                                    if (detailModel.isIs_video) {
                                        play_url = detailModel.video_url
                                        mUrl = play_url
                                        mOriginUrl = play_url
                                        prepare()
                                    }
                                }
                            } catch (e: Exception) {
                                error()
                            }

                        }

                        // A network or parse failure of the request takes the same error path as
                        // an exception in onNext.
                        override fun onError(e: Throwable) {
                            error()
                        }

                        override fun onComplete() {

                        }
                    })
        } else {
            ToastUtils.debugShow("Nice")
            mUrl = play_url
            mOriginUrl = play_url
            super.prepareVideo()
        }


    }

    /**
     * source 解析过要播放的地址
     */
    fun setPlayUrl(play_url: String) {
        // Setting this before play makes prepareVideo skip the network request.
        this.play_url = play_url
    }


    override fun startWindowFullscreen(context: Context, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer {
        // The fullscreen player is a separate SimpleVideo, so the cover is loaded into it again.
        // mCoverOriginUrl must already be set by loadCoverImage, or the !! throws.
        val simpleVideo = super.startWindowFullscreen(context, actionBar, statusBar) as SimpleVideo
        simpleVideo.loadCoverImage(mCoverOriginUrl!!, mDefaultRes, mFailedRes)
        return simpleVideo
    }


    override fun onSurfaceUpdated(surface: Surface) {
        // Once the surface renders, the cover is hidden by a direct assignment, which bypasses the
        // guard in setViewShowState.
        super.onSurfaceUpdated(surface)
        if (mThumbImageViewLayout != null && mThumbImageViewLayout!!.visibility == View.VISIBLE) {
            mThumbImageViewLayout!!.visibility = View.INVISIBLE
        }
    }

    //封面布局只允许被设为可见
    override fun setViewShowState(view: View?, visibility: Int) {
        // Any other view, or a VISIBLE request for the cover, goes to the base unchanged.
        if (view === mThumbImageViewLayout && visibility != View.VISIBLE) {
            return
        }
        super.setViewShowState(view, visibility)
    }


    /**
     * 单击处理
     */
    override fun onClickUiToggle() {

        Log.d(TAG, "onClickUiToggle: ")
        // In a locked fullscreen, a tap only shows the lock button and leaves the rest of the UI
        // and byStartedClick as they were.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, View.VISIBLE)
            return
        }
        // Records the user's tap, so the playing states stop hiding the bottom bar and start
        // button.
        byStartedClick = true
        super.onClickUiToggle()
        setViewShowState(mBottomProgressBar, View.GONE)
    }

    /**
     * 正常
     */
    override fun changeUiToNormal() {
        Log.d(TAG, "changeUiToNormal: ")
        super.changeUiToNormal()
        // Clearing the flag means the next playback again starts with its controls hidden.
        byStartedClick = false
        setViewShowState(mThumbImageView, View.VISIBLE)
        setViewShowState(mThumbImageViewLayout, View.VISIBLE)
        setViewShowState(mTopContainer, View.GONE)
        setViewShowState(mBottomProgressBar, View.GONE)
    }

    /**
     * 准备播放
     */
    override fun changeUiToPreparingShow() {
        Log.d(TAG, "changeUiToNormal: ")
        super.changeUiToPreparingShow()

        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mTopContainer, View.GONE)
    }

    /**
     * 播放中
     */
    override fun changeUiToPlayingBufferingShow() {
        Log.d(TAG, "changeUiToNormal: ")
        super.changeUiToPlayingBufferingShow()

        setViewShowState(mBottomProgressBar, View.GONE)
        setViewShowState(mTopContainer, View.GONE)
        // Before any tap, the controls are hidden; after a tap, the base's layout is kept.
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, View.INVISIBLE)
            setViewShowState(mStartButton, View.INVISIBLE)
        }
    }


    /**
     * 开始播放
     */
    override fun changeUiToPlayingShow() {
        Log.d(TAG, "changeUiToNormal: ")
        super.changeUiToPlayingShow()

        setViewShowState(mTopContainer, View.GONE)
        setViewShowState(mBottomProgressBar, View.GONE)
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, View.INVISIBLE)
            setViewShowState(mStartButton, View.INVISIBLE)
        }
    }

    /**
     * 开始播放
     */
    override fun startAfterPrepared() {
        Log.d(TAG, "changeUiToNormal: ")
        super.startAfterPrepared()

        // Hides the controls after start even when the user has already tapped, unlike the playing
        // states.
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        setViewShowState(mBottomProgressBar, View.GONE)
    }

    override fun hideAllWidget() {
        super.hideAllWidget()

        // The bottom progress bar is set to GONE in every state this class overrides.
        setViewShowState(mBottomProgressBar, View.GONE)
    }

    fun play() {
        // Goes through the override, so the URL is fetched first when play_url is still null.
        prepareVideo()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Disposing cancels a pending detail request, so its reply is not delivered to a view that
        // has left the window.
        detailDisposable?.dispose()
    }

    companion object {

        private var TAG = "SampleCoverVideo"
    }


}
