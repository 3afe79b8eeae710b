package com.valvavia.hot.video.hack

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

/**
 * At most capacity named threads; idle ones end after keepAliveMs, further tasks wait in order.
 */
class CachedThreadPoolExecutorWithCapacity(capacity: Int, keepAliveMs: Long, threadName: String) :
    ThreadPoolExecutor(capacity, capacity, keepAliveMs, TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>(),
        object : ThreadFactory {
            private val count = AtomicInteger()
            override fun newThread(r: Runnable): Thread = Thread(r, threadName + "-" + count.incrementAndGet())
        }) {

    init {
        allowCoreThreadTimeOut(true)
    }
}
