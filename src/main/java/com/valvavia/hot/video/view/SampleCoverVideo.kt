/*
 * Extends GSYVideoPlayer's standard player so a cover thumbnail stays up until a video surface
 * exists, and the control overlay stays hidden unless the user taps. prepareVideo reads the item
 * given by setBean. If that item has no play URL, it fetches details through ApiManager, writes
 * the resolved URL back, then calls prepare(), which goes straight to the base preparation.
 * Failures end in error(). The byStartedClick flag is set by onClickUiToggle and cleared by
 * changeUiToNormal, and it decides whether the buffering and playing states hide the bottom
 * controls and start button.
 */
package com.valvavia.hot.video.view

import android.content.Context
import android.graphics.Point
import android.media.AudioManager
import android.util.AttributeSet
import android.util.Log
import android.view.Surface
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.valvavia.hot.video.model.DetailRequest
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.VideoDetailModel
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.LogTimeUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.UdidUtils
import com.hwangjr.rxbus.RxBus
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.vidi.video.downloader.plus.R

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SampleCoverVideo : StandardGSYVideoPlayer {
    protected override fun init(context: Context) {
        super.init(context)
        // Binds the thumbnail view from the layout returned by getLayoutId, and points
        // mThumbImageView at the same view so the base class's thumbnail handling acts on it.
        mCoverImage = findViewById<View>(R.id.thumbImage) as ImageView
        mThumbImageView = mCoverImage
        // The thumbnail layout is forced visible only when the player has not started (state -1 or
        // normal) or is in the error state.
        if (mThumbImageViewLayout != null &&
                (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL ||
                        mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.visibility = VISIBLE
        }
    }

    /**
     * Stores the URL and resources so startWindowFullscreen can load the same cover into the
     * fullscreen copy. Glide's frame() is given in microseconds, so video URLs yield the frame at
     * one second, decoded at no more than 400x400.
     */
    fun loadCoverImage(url: String, defaultRes: Int, failedRes: Int) {
        mCoverOriginUrl = url
        mDefaultRes = defaultRes
        mFailedRes = failedRes
        Glide.with(context.applicationContext)
                .load(url)
                .apply(RequestOptions()
                        .frame(1000000)
                        .centerInside()
                        .error(failedRes)
                        .placeholder(defaultRes)
                )
                .override(400, 400)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(mCoverImage!!)
        // Resets the UI to the normal state, which also clears byStartedClick and shows the
        // thumbnail again.
        changeUiToNormal()
    }

    /**
     * Must be called before prepareVideo, which returns without doing anything while no item is
     * set.
     */
    fun setBean(bean: ListDataBean.ItemListBean) {
        this.bean = bean
    }
    override fun prepareVideo() {
        // Cleared as each preparation starts, so only a pause requested during this one stops the
        // video once it is prepared (startAfterPrepared).
        mPauseBeforePrepared = false
        if (bean == null) {
            return
        }
        // Logs the play using the value given to setParameter, which is null if that was never
        // called.
        LogTimeUtils.logPlay(bean!!, parameter)
        LogTimeUtils.setTiem(bean!!.id)
        // With no play URL, the first entry of playUrlList is resolved over the network;
        // preparation then continues asynchronously on the main thread.
        if (bean!!.playUrl == null) {
            ToastUtils.debugShow("no")
            //尝试解析
            ApiManager.api
                    .getDetail(bean!!.playUrlList[0])
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : Observer<DetailRequest> {
                        override fun onSubscribe(d: Disposable) {}
                        override fun onNext(detailRequest: DetailRequest) {
                            //成功解析出视频url
                            try {
                                // A missing media node or a non-video result returns silently,
                                // without calling error(), so no preparation happens.
                                if (detailRequest.graphql.shortcode_media == null) {
                                    return
                                }
                                val videoDetailModel = detailRequest.graphql.shortcode_media as VideoDetailModel
                                if (!videoDetailModel.isIs_video) {
                                    return
                                }
                                // Writing the URL into the item means the next prepareVideo on the
                                // same item takes the direct branch and makes no request.
                                bean!!.playUrl = videoDetailModel.video_url
                                mUrl = videoDetailModel.video_url
                                mOriginUrl = videoDetailModel.video_url
                                // Calls the base preparation directly; calling prepareVideo here
                                // would re-enter this override.
                                prepare()
                            } catch (e: Exception) {
                                Log.e(TAG, "onNext: ", e)
                                error()
                            }
                        }

                        // Reports the failure with the device id and item id, ignoring both the
                        // result and any error of the report, then shows the playback failure.
                        override fun onError(e: Throwable) {
                            ApiManager.api.reportError(UdidUtils.getUdid(), bean!!.id, e.message)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe({ }, { })
                            error()
                        }

                        override fun onComplete() {}
                    })
        } else {
            Log.d(TAG, "prepareVideo: " + bean!!.playUrl)
            // The base preparation plays from these fields, so they are set from the item before
            // it runs.
            mOriginUrl = bean!!.playUrl
            mUrl = bean!!.playUrl
            super.prepareVideo()
        }
    }

    /**
     * Shows a toast, then passes fixed codes to the base error handler so the player enters its
     * error state.
     */
    fun error() {
        ToastUtils.show("Playback failed")
        super.onError(30, 30)
    }

    fun prepare() {
        super.prepareVideo()
    }

    /**
     * Same path as prepareVideo, including the network lookup when the item has no URL.
     */
    fun preload() {
        prepareVideo()
    }

    override fun startWindowFullscreen(context: Context, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer {
        // The cast relies on the base class building the fullscreen player as this same class.
        // mCoverOriginUrl must have been set by loadCoverImage, or this throws.
        val sampleCoverVideo = super.startWindowFullscreen(context, actionBar, statusBar) as SampleCoverVideo

        // 全屏播放器也加载封面图
        sampleCoverVideo.loadCoverImage(mCoverOriginUrl!!, mDefaultRes, mFailedRes)
        return sampleCoverVideo
    }

    override fun showSmallVideo(size: Point, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer {

        // 隐藏播放键
        val sampleCoverVideo = super.showSmallVideo(size, actionBar, statusBar) as SampleCoverVideo
        // The small window has no start button. The reference is also nulled on the copy, so later
        // state changes on that copy get null for mStartButton.
        sampleCoverVideo.mStartButton.visibility = GONE
        sampleCoverVideo.mStartButton = null
        return sampleCoverVideo
    }

    override fun onSurfaceUpdated(surface: Surface?) {
        super.onSurfaceUpdated(surface)
        // Once a surface exists, the cover is hidden so the video shows through. This is the only
        // place here that hides the thumbnail layout.
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.visibility == VISIBLE) {
            mThumbImageViewLayout.visibility = INVISIBLE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.video_layout_cover
    }

    /********************* 控制ui的立即结果 */
    protected var byStartedClick: Boolean = false
    /**
     * Any request to hide the thumbnail layout is ignored; only direct visibility changes, as in
     * onSurfaceUpdated, can hide it.
     */
    override fun setViewShowState(view: View?, visibility: Int) {
        if (view === mThumbImageViewLayout && visibility != VISIBLE) {
            //不显示
        } else {
            super.setViewShowState(view, visibility)
        }
    }

    override fun onClickUiToggle() {
        Log.d(TAG, "onClickUiToggle: ")
        // In locked fullscreen a tap only shows the lock button, leaving the other controls and
        // byStartedClick unchanged.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE)
            return
        }
        // Records the tap so the buffering and playing states keep whatever controls the base
        // toggle showed.
        byStartedClick = true
        super.onClickUiToggle()
        // The bottom progress bar stays gone after every toggle.
        setViewShowState(mBottomProgressBar, GONE)
    }

    override fun changeUiToNormal() {
        Log.d(TAG, "changeUiToNormal: ")
        super.changeUiToNormal()
        byStartedClick = false
        setViewShowState(mThumbImageView, VISIBLE)
        setViewShowState(mThumbImageViewLayout, VISIBLE)
        setViewShowState(mTopContainer, GONE)
        setViewShowState(mBottomProgressBar, GONE)
    }

    override fun changeUiToPreparingShow() {
        Log.d(TAG, "changeUiToNormal: ")
        super.changeUiToPreparingShow()
        setViewShowState(mBottomContainer, INVISIBLE)
        setViewShowState(mStartButton, INVISIBLE)
        setViewShowState(mBottomProgressBar, GONE)
        setViewShowState(mTopContainer, GONE)
    }

    override fun changeUiToPlayingBufferingShow() {
        Log.d(TAG, "changeUiToNormal: ")
        super.changeUiToPlayingBufferingShow()
        setViewShowState(mBottomProgressBar, GONE)
        setViewShowState(mTopContainer, GONE)
        // Until the user taps, the bottom container and start button are hidden whenever buffering
        // shows.
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, INVISIBLE)
            setViewShowState(mStartButton, INVISIBLE)
        }
    }

    override fun changeUiToPlayingShow() {
        Log.d(TAG, "changeUiToNormal: ")
        super.changeUiToPlayingShow()
        setViewShowState(mTopContainer, GONE)
        setViewShowState(mBottomProgressBar, GONE)
        // Same rule as buffering: controls are hidden only while there has been no tap since the
        // last normal state.
        if (!byStartedClick) {
            setViewShowState(mBottomContainer, INVISIBLE)
            setViewShowState(mStartButton, INVISIBLE)
        }
    }

    override fun startAfterPrepared() {
        Log.d(TAG, "changeUiToNormal: ")
        super.startAfterPrepared()
        // Right after preparation the controls are hidden whatever byStartedClick holds.
        setViewShowState(mBottomContainer, INVISIBLE)
        setViewShowState(mStartButton, INVISIBLE)
        setViewShowState(mBottomProgressBar, GONE)
    }

    override fun hideAllWidget() {
        super.hideAllWidget()
        setViewShowState(mBottomProgressBar, GONE)
    }

    override fun onVideoResume(seek: Boolean) {
        Log.d(TAG, "onVideoResume: ")
        // Clears the pending-pause flag so a pause asked for earlier cannot stop this resumed
        // playback.
        mPauseBeforePrepared = false
        try {
            // Resumes only with a non-negative saved position and an existing manager; any
            // exception is printed and playback is not resumed.
            if (mCurrentPosition >= 0 && gsyVideoManager != null) {
                if (seek) {
                    gsyVideoManager.seekTo(mCurrentPosition)
                }
                gsyVideoManager.start()
                setStateAndUi(CURRENT_STATE_PLAYING)
                if (mAudioManager != null && !mReleaseWhenLossAudio) {
                    mAudioManager.requestAudioFocus(onAudioFocusChangeListener,
                            AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                }
                // The saved position is reset once playback restarts, so a later resume with seek
                // goes to 0 unless a new pause stores a position.
                mCurrentPosition = 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Posts on the bus under a fixed tag every time, whether or not playback actually resumed.
        RxBus.get().post("sdfwfwf", "sdf")
    }

    override fun onVideoPause() {
        Log.d(TAG, "onVideoPause: ")
        // The bus event goes out before the base pause runs.
        RxBus.get().post("fsfs", "sdf")
        super.onVideoPause()
    }

    var mCoverImage: ImageView? = null
    /**
     * Read by startWindowFullscreen, which needs it non-null.
     */
    var mCoverOriginUrl: String? = null
    internal var mDefaultRes = 0
    private var mFailedRes = 0
    internal var videoLink: String? = null
    internal var videoUrl: String? = null
    private var parameter: String? = null
    private var pageName: String? = null

    fun setParameter(parameter: String) {
        this.parameter = parameter
    }

    fun setPageName(pageName: String) {
        this.pageName = pageName
    }

    companion object {
        private var TAG = "SampleCoverVideo"
    }


    private var bean: ListDataBean.ItemListBean? = null

    /**
     * fullFlag must be non-null, or the forced unwrap throws before the base constructor runs.
     */
    constructor(context: Context, fullFlag: Boolean?) : super(context, fullFlag!!) {}
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}
}
