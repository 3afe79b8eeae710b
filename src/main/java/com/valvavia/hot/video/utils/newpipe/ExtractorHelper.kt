package com.valvavia.hot.video.utils.newpipe

import io.reactivex.Single
import org.schabi.newpipe.extractor.stream.StreamInfo
import java.util.concurrent.ConcurrentHashMap

/**
 * Loads stream information through the NewPipe extractor; the work runs on the subscribing
 * (worker) thread. Without forceLoad a stream already loaded is answered from memory.
 */
object ExtractorHelper {

    private val cache = ConcurrentHashMap<String, StreamInfo>()

    fun getStreamInfo(serviceId: Int, url: String?, forceLoad: Boolean): Single<StreamInfo> {
        return Single.fromCallable {
            val key = "$serviceId:$url"
            val cached = cache[key]
            if (!forceLoad && cached != null) {
                cached
            } else {
                val info = StreamInfo.getInfo(url)
                cache[key] = info
                info
            }
        }
    }
}
