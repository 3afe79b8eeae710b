/*
 * Plays one video in a GSY player, picked from the launching intent: either a local .mp4 in the
 * download directory or a URL passed in directly. onCreate finds the player view before reading
 * the intent, because playUrl dereferences player with !!. Playback setup is posted to the UI
 * thread. onStop pauses the video and onDestroy resets it.
 */
package com.valvavia.hot.video.view.activity

import android.net.Uri
import android.os.Bundle
import com.valvavia.hot.video.BaseActivity
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.ThreadUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.config.Config
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer
import com.vidi.video.downloader.plus.R
import java.io.File

class PlayVideoActivity : BaseActivity() {

    var player: NormalGSYVideoPlayer? = null

    private var model: String? = null

    var gsyVideoOptionBuilder: GSYVideoOptionBuilder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        initView()
        initData()
        try {
            SensorLogHandler.getInstance().handlePageShow("video_play")
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun initData() {
        model = this.getIntent()?.getStringExtra("data")
        gsyVideoOptionBuilder = GSYVideoOptionBuilder()
        // Without a "flag" extra the video is a downloaded file named after the model
        if (intent?.getStringExtra("flag") == null) {
            val videoPath = Config.DOWNLOAD_PATH
            // Requires a "data" extra naming the file, since model is force-unwrapped. For
            // example, "abc" resolves to abc.mp4 in the download path.
            val f = File(videoPath, model!! + ".mp4")
            if (!f.exists()) {
                ToastUtils.show("wrong video")
                // Returning after finish keeps a missing file from reaching playback or the ad
                // call below.
                finish()
                return
            }
            val fileUri = Uri.fromFile(f)
            playUrl(fileUri.toString())
        } else {
            // When "flag" is present, a "url" extra is required, because the cast to String fails
            // if it is absent.
            model = intent?.getStringExtra("url") as String
            playUrl(model!!)
        }

        // Reached only after one of the branches has started playback.
        CommonConfig.getInstance().showScreenAd("download_video")
    }

    override fun onStop() {
        super.onStop()
        player?.onVideoPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.onVideoReset()
    }

    private fun playUrl(uri: String) {
        ThreadUtils.postOnUI {

            // Uses the builder created in initData, so this must run after it. Looping is on and
            // touch gestures are off.
            gsyVideoOptionBuilder!!.setIsTouchWiget(false)
                .setUrl(uri)
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(false)
                .setPlayTag(TAG)
                .setShowFullAnimation(false)
                .setNeedShowWifiTip(true)
                .setNeedLockFull(false)
                .setLooping(true)
                .setThumbPlay(true)
                .setReleaseWhenLossAudio(true)
                .build(player)

            player!!.backButton.setOnClickListener {
                // Pausing before finish stops the sound at once rather than waiting for onStop.
                player!!.onVideoPause()
                finish()
            }

            player!!.fullscreenButton.setOnClickListener {
                player!!.startWindowFullscreen(this, false, false)
            }

            player!!.startPlayLogic()
        }
    }

    private fun initView() {
        player = findViewById(R.id.player)
    }

    companion object {
        var TAG = "PlayerActivity"
    }
}
