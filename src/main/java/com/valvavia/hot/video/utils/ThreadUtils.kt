package com.valvavia.hot.video.utils

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * A handler on the main thread and a pool of worker threads.
 */
object ThreadUtils {

    private val uiHandler = Handler(Looper.getMainLooper())
    private val worker: ExecutorService = Executors.newCachedThreadPool()

    @JvmStatic
    fun postOnUI(runnable: Runnable) {
        uiHandler.post(runnable)
    }

    @JvmStatic
    fun postDelayOnUI(runnable: Runnable, delay: Long) {
        uiHandler.postDelayed(runnable, delay)
    }

    @JvmStatic
    fun postOnWorker(runnable: Runnable) {
        worker.execute(runnable)
    }
}
