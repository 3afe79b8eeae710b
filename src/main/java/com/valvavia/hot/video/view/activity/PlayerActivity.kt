/*
 * Plays one video passed in through the launching Intent and lets the user queue it for download.
 * initData picks the source. A verified UserBean with a url plays at once. A "ytb" item is
 * resolved through the get_video_info endpoint. Any other item is resolved by scraping a script
 * block from its page with Jsoup. A plain "video" string extra plays with the download button
 * hidden. Each resolution path ends in playUrl, which writes the final url back into model and
 * sets up the player on the UI thread.
 */
package com.valvavia.hot.video.view.activity

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.valvavia.hot.video.BaseActivity
import com.valvavia.hot.video.download.DownloadActivity
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.model.InsUserModel.UsersBean.UserBean
import com.valvavia.hot.video.model.ListDataBean
import com.valvavia.hot.video.model.PVideoModel
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.DownloadUtils
import com.valvavia.hot.video.utils.DownloadUtils.DownloadCallback
import com.valvavia.hot.video.utils.ThreadUtils
import com.valvavia.hot.video.utils.ToastUtils
import com.valvavia.hot.video.utils.ViewUtils
import com.valvavia.hot.video.utils.log.SensorLogHandler
import com.valvavia.hot.video.utils.log.SensorsLogConst
import com.google.android.material.snackbar.Snackbar
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.video.NormalGSYVideoPlayer
import com.tbruyelle.rxpermissions2.RxPermissions
import com.vidi.video.downloader.plus.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.net.URLDecoder
import kotlinx.android.synthetic.main.activity_player.*
import org.json.JSONObject
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import org.jsoup.select.Elements

class PlayerActivity : BaseActivity() {
    /**
     * The item being played, read from the "URL" extra; the resolvers set its url and verified
     * flag, which the download button then checks.
     */
    var model: UserBean? = null
    var player: NormalGSYVideoPlayer? = null
    /**
     * Created in initData before any playUrl call; playUrl's safe-call chain does nothing while it
     * is null.
     */
    var gsyVideoOptionBuilder: GSYVideoOptionBuilder? = null
    /**
     * Created lazily by showLoading and reused; hideLoading only hides it, and onDestroy dismisses
     * it.
     */
    var loading: Dialog? = null
    /**
     * Set only from the "video" string extra; when present it plays after any model-based playback
     * started earlier in initData.
     */
    private var playerUrl: String? = null

    companion object {
        var TAG: String = "PlayerActivity"

    }


    /**
     * initView must run before initData, because the playback started by initData uses the player
     * view that initView looks up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player)
        initView()
        initData()
        // Analytics errors are caught here so they cannot stop the screen from opening.
        try {
            SensorLogHandler.getInstance().handlePageShow("video_play")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Created once during onCreate and captured by the download click listener below.
        val rxPermissions = RxPermissions(this)
        download.setOnClickListener {
            try {
                val jsonObject = JSONObject()
                jsonObject.put(SensorsLogConst.EventKeys.CLICK_NAME, "download")
                jsonObject.put(SensorsLogConst.EventKeys.CLICK_ACTION, "DOWNLOAD")
                jsonObject.put("author_name", model?.title)
                jsonObject.put(
                    "page_url",
                    "video_play"
                )
                // If model is null this throws; the catch absorbs it and the null check further
                // down then skips the download. Any type other than "ytb" is logged with the
                // second channel value.
                if (model!!.type == "ytb") {
                    jsonObject.put(
                        "source_channel",
                        "YOUTUBE"
                    )
                } else {
                    jsonObject.put(
                        "source_channel",
                        "PORNHUB"
                    )
                }
                SensorLogHandler.getInstance().handleClick(jsonObject)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (model != null && model!!.url != null) {
                // An unverified model has no resolved playable url yet, so the user is asked to
                // wait instead of downloading.
                if (model!!.isIs_verified()) {
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) !=
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        // The permission result arrives asynchronously, and the download starts
                        // only when it is granted.
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(object : Consumer<Boolean> {
                                    override fun accept(t: Boolean) {
                                        if (t) {
                                            downloadVideo(model!!)
                                        } else {
                                            ToastUtils.show("We need storage permission～")
                                        }
                                    }

                                })
                    } else {
                        downloadVideo(model!!)
                    }

                } else {
                    ToastUtils.show("please wait a minute")
                }
            }


        }
    }

    /**
     * Wraps the model in a ListDataBean item and queues it with DownloadUtils. The id is the
     * current epoch time in whole seconds: 1700000000123 ms becomes 1700000000, so items queued
     * within the same second share an id.
     */
    fun downloadVideo(model: UserBean) {
        val dataBean = ListDataBean.ItemListBean()
        dataBean.id = (System.currentTimeMillis() / 1000.0).toInt()
        dataBean.playUrl = model.url
        dataBean.type = "other"
        dataBean.description = model.title
        dataBean.cover = model.cover
        ToastUtils.show("Start Downloading...")
        DownloadUtils.getInstance().addTask(DownloadBean(dataBean), object : DownloadCallback{
            override fun updateProgress(progress: Int) {
                // Only completion at 100 or more is acted on. The snackbar's "view" action opens
                // DownloadActivity, and if building the snackbar throws, a toast is shown instead.
                if (progress >= 100) {
                    try{
                        val snackbar =
                                 Snackbar.make(download, getString(R.string.enjoy_video), Snackbar.LENGTH_LONG)
                        snackbar.setAction("view", object :View.OnClickListener{
                            override fun onClick(v: View?) {
                                val intent = Intent(this@PlayerActivity, DownloadActivity::class.java)
                                startActivity(intent)
                            }

                        })
                        snackbar.show()
                    }catch (e:Exception){
                        ToastUtils.show("Download success")
                    }

                }
            }

            override fun taskStart() {

            }

            override fun downloadError(realCause: java.lang.Exception) {

            }

        })

    }


    /**
     * Verification is checked first, so a verified model whose url is null still falls through to
     * resolution. For example, an unverified item of type "ytb" goes to parseYoutube, and an
     * unverified item of any other type goes to parseUrl.
     */
    private fun initData() {
        if (intent != null && intent.getSerializableExtra("URL") != null) {
            model = intent.getSerializableExtra("URL") as UserBean
        }

        model?.let {
            gsyVideoOptionBuilder = GSYVideoOptionBuilder()
            if (model?.isIs_verified()!! && model!!.url != null) {
                Log.d("youtubeplayurl:", model?.url)
                ToastUtils.debugShow("youtubeplayurl")
                playUrl(model?.url!!)
            } else {
                if ("ytb" == model!!.type) {
                    ToastUtils.debugShow("youtubeplayurl2")
                    parseYoutube(model!!)

                } else {
                    ToastUtils.debugShow("ph playurl3")
                    parseUrl()
                }

            }

        }
        if (intent != null && intent.getStringExtra("video") != null) {
            playerUrl = intent.getStringExtra("video")
        }
        // The builder is created here as well because, without a model, the block above never
        // built it.
        playerUrl?.let {
            download?.visibility = View.GONE
            if (gsyVideoOptionBuilder == null) {
                gsyVideoOptionBuilder = GSYVideoOptionBuilder()
            }
            playUrl(playerUrl!!)
        }
    }

    /**
     * Posted to the UI thread because parseUrl calls this from a worker thread.
     */
    private fun hideLoading() {
        ThreadUtils.postOnUI(object : Runnable {
            override fun run() {
                loading?.let {
                    if (it.isShowing) {
                        it.hide()
                    }
                }
            }
        })
    }

    /**
     * Posted to the UI thread for the same reason; the dialog is built on first use and shown on
     * every call.
     */
    private fun showLoading() {
        ThreadUtils.postOnUI(object : Runnable {
            override fun run() {
                if (loading == null) {
                    loading = ViewUtils.showLoadingDialog(this@PlayerActivity, "Loading", true)
                }
                loading?.show()
            }
        })

    }

    /**
     * Fetches get_video_info for the bean's id on the io scheduler and handles the reply on the
     * main thread. It pulls the first http url out of url_encoded_fmt_stream_map.
     */
    private fun parseYoutube(userBean: UserBean) {
        showLoading()
        ApiManager.api.fetchVideoInfo("https://www.youtube.com/get_video_info?video_id=" + userBean.id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    val text = it?.byteStream()?.bufferedReader()?.use { reader -> reader.readText() }
                    text?.let {
                        it.isBlank()
                        // The parameter runs from its key to the next '&'. That span is
                        // URL-decoded once, then the part from the first "http" to the next '&' is
                        // decoded again to give the stream url.
                        val mapStart = it.indexOf("url_encoded_fmt_stream_map")
                        val mapEnd = it.indexOf("&", mapStart, true)

                        val url_encoded_fmt_stream_map =
                            URLDecoder.decode(text.substring(mapStart, mapEnd), "UTF-8")
                        val url = url_encoded_fmt_stream_map.indexOf("http")
                        val urlEnd = url_encoded_fmt_stream_map.indexOf("&", url, true)
                        if (url != -1 && urlEnd != -1) {
                            val urlForPlayer =
                                URLDecoder.decode(
                                    url_encoded_fmt_stream_map.substring(
                                        url,
                                        urlEnd
                                    ), "UTF-8"
                                )
                            // Storing the url and marking the bean verified lets the download
                            // button use this resolved url.
                            userBean.url = urlForPlayer
                            userBean.setIs_verified(true)
                            playUrl(urlForPlayer)
                            Log.d("youtube url", urlForPlayer)

                        }
                    }

                    hideLoading()
                    Log.d("youtube:", text)
                },
                {
                    // On a request error the loader is only hidden, and nothing plays.
                    hideLoading()
                })


    }

    /**
     * On a worker thread, downloads model.url as HTML and checks each text/javascript script tag
     * in order. The first one whose first child contains {"disable_sharebar is handed to
     * parseVideo. Errors are printed and shown as a debug toast, and the finally block hides the
     * loader on every path.
     */
    private fun parseUrl() {
        showLoading()
        ThreadUtils.postOnWorker(object : Runnable {
            override fun run() {
                try {
                    val doc: Document =
                        Jsoup.connect(model!!.url).get()
                    val links: Elements = doc.select("script[type=text/javascript]")
                    for (i in 0 until links.size) {
                        if (links[i].childNodeSize() > 0) {
                            val string = links[i].childNode(0).toString()
                            if (string.contains("{\"disable_sharebar")) {
                                parseVideo(string)
                                break
                            }
                        }
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    ToastUtils.debugShow(e.localizedMessage)
                } finally {

                    hideLoading()
                }

            }

        })

    }

    /**
     * Pauses rather than resets; the full reset happens in onDestroy.
     */
    override fun onStop() {
        super.onStop()
        player?.onVideoPause()
    }

    /**
     * The loader is dismissed here because hideLoading only hides it.
     */
    override fun onDestroy() {
        loading?.dismiss()
        player?.onVideoReset()
        super.onDestroy()
    }

    /**
     * Runs on parseUrl's worker thread. It takes the text from the first '{' up to 11 characters
     * past the start of the last marker match, parses it with the shared Gson into PVideoModel,
     * and plays the videoUrl of the mediaDefinitions entry at index 1.
     */
    private fun parseVideo(str: String) {
        val start = str.indexOf("{")
        val end = str.lastIndexOf("uage\":\"")

        Log.d(
            TAG,
            "run: start" + start.toString() + ",end" + end.toString()
        )

        val sb: String = str.substring(start, end + 11)
        Log.d(TAG, "parseVideo: $sb")

        val gson = CommonConfig.getInstance().gson!!
        val pV = gson.fromJson(sb, PVideoModel::class.java)
        if (pV != null) {
            model?.setIs_verified(true)
            val url = pV!!.mediaDefinitions[1].videoUrl
            playUrl(url)
        }
    }

    /**
     * Stores the url in model first, so a later download uses the playable url. The player setup
     * is posted to the UI thread because callers run on both the main thread and worker threads.
     */
    private fun playUrl(videoUrl: String) {
        model?.url = videoUrl
        ThreadUtils.postOnUI(object : Runnable {
            override fun run() {
                gsyVideoOptionBuilder?.setIsTouchWiget(false)
                    ?.setUrl(videoUrl)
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

                // Back pauses playback before finishing the activity.
                player!!.backButton.setOnClickListener {
                    player!!.onVideoPause()

                    finish()
                }

                // Opens the player's fullscreen window from this activity.
                player!!.fullscreenButton.setOnClickListener {
                    player!!.startWindowFullscreen(this@PlayerActivity, false, false)
                }
                // Playback starts only after build has applied the url and options to the player.
                player!!.startPlayLogic()
            }

        })
    }

    /**
     * Must run before initData, since playUrl dereferences player with !!.
     */
    private fun initView() {
        player = findViewById(R.id.player)
    }


}
