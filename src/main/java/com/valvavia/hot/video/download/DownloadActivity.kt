/*
 * Lists every stored download record, ordered by CreateTime newest first, in a RecyclerView backed
 * by a ProgressAdapter. The row callbacks hand delete, start and pause to the DownloadUtils
 * singleton, or open the video player or the image viewer for the chosen record. Progress arrives
 * on the RxBus tag UPDATE_TASK; BaseActivity registers the activity for this, and the activity
 * forwards each id to the adapter. Both the back button and the tip button close the screen.
 */
package com.valvavia.hot.video.download

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.BaseActivity
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.model.DownloadBeanDao
import com.valvavia.hot.video.utils.DownloadUtils
import com.valvavia.hot.video.view.activity.ImageDetailActivity
import com.valvavia.hot.video.view.activity.PlayVideoActivity
import com.valvavia.hot.video.view.adapter.ProgressAdapter
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.vidi.video.downloader.plus.R

class DownloadActivity : BaseActivity() {
    private var recyclerView: RecyclerView? = null

    private var adapter: ProgressAdapter? = null

    /**
     * Holds the rows given to the adapter; edits to it appear only after the adapter is notified.
     */
    private val data = ArrayList<DownloadBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download)
        // initView must run before initData because initData sets the adapter on recyclerView with
        // a non-null assertion.
        initView()
        initData()
    }

    private fun initView() {
        recyclerView = findViewById(R.id.recycler_view)
        recyclerView!!.layoutManager = LinearLayoutManager(this)
        findViewById<View>(R.id.back).setOnClickListener {
            finish()
        }
        // This id comes from com.valvavia.hot.video.R, not the app R imported above; back and tip
        // both just close the screen.
        findViewById<Button>(com.valvavia.hot.video.R.id.tip).setOnClickListener {
            finish()
        }
    }

    /**
     * The stored downloads, newest first; each row acts as the Saved page's does.
     */
    private fun initData() {
        val utils = DownloadUtils.getInstance()
        data.addAll(utils.downloadBeanDao.queryBuilder().orderDesc(DownloadBeanDao.Properties.CreateTime).list())
        adapter = ProgressAdapter(data, object : ProgressAdapter.DownloadItemListener {
            // Deletes the task through DownloadUtils with no callback, drops the record from data,
            // then redraws the whole list.
            override fun clickDelete(videoModel: DownloadBean) {
                utils.deleteTask(videoModel, null)
                data.remove(videoModel)
                adapter?.notifyDataSetChanged()
            }

            // The adapter supplies the callback, so progress for a started task goes back to that
            // row.
            override fun clickDownload(videoModel: DownloadBean, downloadCallback: DownloadUtils.DownloadCallback) {
                utils.addTask(videoModel, downloadCallback)
            }

            override fun clickPause(videoModel: DownloadBean) {
                utils.pauseTask(videoModel)
            }

            override fun clickVideo(videoModel: DownloadBean) {
                // Only the record id, as a string under the key "data", is passed to the player.
                startActivity(Intent(this@DownloadActivity, PlayVideoActivity::class.java).putExtra("data", videoModel.id.toString()))
            }

            override fun clickImage(videoModel: DownloadBean) {
                startActivity(Intent(this@DownloadActivity, ImageDetailActivity::class.java).putExtra(ImageDetailActivity.IMAGE_EXTRA, videoModel.cover))
            }
        })
        recyclerView!!.adapter = adapter
    }


    /**
     * Runs on the main thread for each UPDATE_TASK event; events that arrive while no adapter
     * exists are skipped.
     */
    @Subscribe(tags = [Tag("UPDATE_TASK")],thread = EventThread.MAIN_THREAD)
    fun showLast(e: Long) {
        adapter?.let {
            it.update(e)
        }
    }


    override fun onStop() {
        super.onStop()
    }
}
