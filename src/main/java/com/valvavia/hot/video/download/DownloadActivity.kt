package com.valvavia.hot.video.download

import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valvavia.hot.video.BaseActivity
import com.valvavia.hot.video.model.DownloadBean
import com.valvavia.hot.video.view.adapter.ProgressAdapter
import com.hwangjr.rxbus.RxBus
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import com.vidi.video.downloader.plus.R

class DownloadActivity : BaseActivity() {
    private var recyclerView: RecyclerView? = null

    private var adapter: ProgressAdapter? = null

    private val data = ArrayList<DownloadBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_download)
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

    private fun initData() {
    }


    /**
     * UPDATE_TASK events arrive on the main thread; while adapter is null the Long is dropped.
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
