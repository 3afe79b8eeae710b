/*
 * Plays a video item passed in the intent and lets the user download it. onCreate binds the player
 * view, reads the InfoItem from the "data" extra, shows its thumbnail and resolves a playable
 * stream with ExtractorHelper on an io thread. On success the stream at ListHelper's default
 * resolution index becomes videoUrl, the download button is shown, and the GSY player is
 * configured and started. Its prepared callback then hides the loading dialog and the cover. The
 * download button checks storage permission through RxPermissions before queuing videoUrl with
 * DownloadUtils, and the lifecycle methods pause, resume and reset the player and track hasStop.
 */
package com.valvavia.hot.video.view.activity

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.valvavia.hot.video.App
import com.valvavia.hot.video.BaseActivity
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.DownloadUtils
import com.valvavia.hot.video.utils.ThreadUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.ViewUtils
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.newpipe.ExtractorHelper
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer
import com.tbruyelle.rxpermissions2.RxPermissions
import com.vidi.video.downloader.plus.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.schabi.newpipe.extractor.InfoItem
import org.schabi.newpipe.extractor.stream.VideoStream
import org.schabi.newpipe.extractor.utils.ListHelper

class PlayYtbActivity : BaseActivity() {
    private var player: NormalGSYVideoPlayer? = null

    private var gsyVideoOptionBuilder: GSYVideoOptionBuilder? = null

    private var model: InfoItem? = null

    /**
     * Stays empty until parseUrl stores the selected stream's URL; onResume and downloadVideo both
     * read it.
     */
    var videoUrl: String? = ""

    var loading: Dialog? = null

    /**
     * Index into the resolved videoStreams list, as returned by
     * ListHelper.getDefaultResolutionIndex.
     */
    var selectedIndex = 0

    /**
     * Kept so onDestroy can dispose a stream extraction that is still pending.
     */
    private var parseDisposable: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player2)
        initView()
        initData()
        log()
        val rxPermissions = RxPermissions(this)
        findViewById<LinearLayout>(com.valvavia.hot.video.R.id.download).setOnClickListener {
            // If permission is already granted, the download starts at once; otherwise it starts
            // only when the request result is true.
            if (ContextCompat.checkSelfPermission(this@PlayYtbActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe {
                    if (it) {
                        downloadVideo(model!!)
                    } else {
                        ToastUtils.show("We need storage permission～")
                    }
                }
            } else {
                downloadVideo(model!!)
            }
        }
        CommonConfig.getInstance().showScreenAd("ytb_video")
    }

    private fun log() {
        try {
            SensorLogHandler.getInstance().handlePageShow("video_ytb_play")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * True from onStop until the next onResume; only the lifecycle callbacks write it.
     */
    var hasStop = false
        private set

    fun downloadVideo(item: InfoItem) {
        hideLoading()
        val bean = ListDataBean.ItemListBean().apply {
            // The id is the current time in whole seconds, truncated to Int. For example,
            // 1,700,000,000,123 ms / 1E3 gives 1,700,000,000, which is below the Int maximum of
            // 2,147,483,647. Two downloads started in the same second get the same id.
            id = (System.currentTimeMillis() / 1E3).toInt()
            playUrl = videoUrl
            type = "other"
            description = ""
            cover = item.thumbnailUrl
        }
        ToastUtils.show("Start Downloading...")
        DownloadUtils.getInstance().addTask(DownloadBean(bean), object : DownloadUtils.DownloadCallback {
            override fun taskStart() {
            }

            override fun updateProgress(i: Int) {
                if (i >= 100) {
                    ToastUtils.show("Download success")
                }
            }

            override fun downloadError(realCause: Exception) {
                ToastUtils.show("Download failed")
            }
        })
    }

    private fun initData() {
        // The extra is cast straight to InfoItem, so an extra of another Serializable type throws
        // ClassCastException here.
        if (intent != null && intent.getSerializableExtra("data") != null) {
            val serializableExtra = intent.getSerializableExtra("data")
            model = serializableExtra as InfoItem
        }
        // Without a model, no builder is created, no stream is resolved and playUrl never runs.
        if (model != null) {
            gsyVideoOptionBuilder = GSYVideoOptionBuilder()
            Glide.with(App.getInstance()).load(model?.thumbnailUrl).into(findViewById<ImageView>(com.valvavia.hot.video.R.id.cover))

            parseUrl()
        }
    }

    fun hideLoading() {
        // The work is posted to the UI thread, so callers on any thread can use it. The elvis
        // return leaves the Runnable when no dialog has been created yet.
        ThreadUtils.postOnUI(Runnable {
            kotlin.run {
                loading ?: return@Runnable
                if (loading?.isShowing == true) {
                    loading?.dismiss()
                }
            }
        })
    }

    private fun showLoading() {
        ThreadUtils.postOnUI(Runnable {
            // The dialog is created once and reused. Each call shows it again and replaces its
            // dismiss listener.
            if (loading == null) {
                loading = ViewUtils.showLoadingDialog(this, "loading wait pls", true)
            }
            loading?.show()
            loading?.setOnDismissListener {
                Log.d("loading", "wocosoos")
            }
        })
    }

    private fun parseUrl() {
        showLoading()
        // Extraction runs on Schedulers.io and results are observed on the main thread, so both
        // callbacks can touch views and show toasts directly.
        parseDisposable = ExtractorHelper.getStreamInfo(0, model?.url, true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ result ->
            if (result.videoStreams == null || result.videoStreams.isEmpty()) {
                hideLoading()
                ToastUtils.show("parse failed")
                return@subscribe
            }
            // The index depends on the context passed to ListHelper. For example, with three
            // streams and a returned index of 1, the second stream's URL is played.
            selectedIndex = ListHelper.getDefaultResolutionIndex(this, result.videoStreams)
            videoUrl = (result.videoStreams[selectedIndex] as VideoStream).url
            if (videoUrl != null) {
                playUrl(videoUrl!!)
            }
        }) { throwable ->
            hideLoading()
            ToastUtils.show("parse failed")
            throwable.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        player?.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        hasStop = false
        // The player is resumed only after a URL has been resolved, because before playUrl runs
        // the player has no source configured.
        if (!videoUrl.isNullOrEmpty()) {
            player?.onVideoResume()
        }
    }

    override fun onStop() {
        super.onStop()
        hasStop = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing first stops a late extraction result from calling playUrl on a destroyed
        // activity.
        parseDisposable?.dispose()
        loading?.dismiss()
        player?.onVideoReset()
    }

    private fun playUrl(url: String) {
        // The download button appears only once a stream URL exists for downloadVideo to queue.
        findViewById<LinearLayout>(com.valvavia.hot.video.R.id.download)?.visibility = View.VISIBLE
        ThreadUtils.postOnUI {
            // build(player) applies these options to the player bound in initView, using the
            // builder created in initData.
            gsyVideoOptionBuilder?.setIsTouchWiget(false)
                    ?.setUrl(url)
                    ?.setCacheWithPlay(true)
                    ?.setRotateViewAuto(true)
                    ?.setLockLand(false)
                    ?.setPlayTag(TAG)
                    ?.setShowFullAnimation(false)
                    ?.setNeedShowWifiTip(true)
                    ?.setNeedLockFull(false)
                    ?.setLooping(true)
                    ?.setThumbPlay(true)
                    ?.setReleaseWhenLossAudio(true)
                    ?.build(player)
            // The callback is attached before startPlayLogic, so onPrepared and onPlayError are
            // the points where the loading dialog gets dismissed.
            player?.setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onPrepared(url: String?, vararg objects: Any?) {
                    super.onPrepared(url, *objects)
                    hideLoading()
                    findViewById<ImageView>(com.valvavia.hot.video.R.id.cover).visibility = View.GONE
                    GSYVideoManager.instance().isNeedMute = false
                    // hasStop is set in onStop and cleared in onResume, so if the stream finishes
                    // preparing while the activity is stopped, playback is paused instead of
                    // starting in the background.
                    if (hasStop) {
                        player?.onVideoPause()
                    }
                }

                override fun onPlayError(url: String?, vararg objects: Any?) {
                    super.onPlayError(url, *objects)
                    ToastUtils.show("play failed")
                    hideLoading()
                }
            })
            // Playback is paused before finish so audio stops while the activity closes.
            player!!.backButton.setOnClickListener {
                player!!.onVideoPause()
                finish()
            }

            player!!.fullscreenButton.setOnClickListener { // 进入全屏模式
                player!!.startWindowFullscreen(this, false, false)
            }
            player!!.startPlayLogic()
        }
    }

    private fun initView() {
        player = findViewById(R.id.player)
    }

    companion object {

        /**
         * Passed to setPlayTag in playUrl.
         */
        var TAG = "PlayerActivity"

    }
}
