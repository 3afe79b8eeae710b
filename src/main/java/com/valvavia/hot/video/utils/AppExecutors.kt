/*
 * Bundles executors for disk work, network work on a fixed pool of three threads, and main-thread
 * posting; each default can be replaced through the constructor.
 */
package com.valvavia.hot.video.utils

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Executor
import java.util.concurrent.Executors

open class AppExecutors(
    val diskIO : Executor = DiskIOThreadExecutor(),

    private val networkIO : Executor = Executors.newFixedThreadPool(3),

    private val mainThread : Executor = MainThreadExecutor()
){



    /**
     * Posts every command to the main looper, so it runs later even when the caller is already on
     * the main thread.
     */
    private class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            mainThreadHandler.post(command)
        }
    }
}
