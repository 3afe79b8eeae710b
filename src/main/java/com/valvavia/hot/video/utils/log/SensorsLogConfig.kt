/*
 * Holds the analytics SDK settings: configure and server URLs, each passed through
 * BaseInterceptor.route, plus the debug mode. SA_SERVER_URL is readable module-wide but
 * reassignable only inside this object.
 */
package com.valvavia.hot.video.utils.log

import com.valvavia.hot.video.net.BaseInterceptor
import com.valvavia.hot.video.utils.config.Config
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

object SensorsLogConfig {

    private val SA_CONFIGURE_URL = BaseInterceptor.route("http://analytics.example/api/vtrack/config?project=default")
    internal var SA_SERVER_URL = BaseInterceptor.route("http://analytics.example/sa?project=chosen_product")
        private set

    internal val SA_DEBUG_MODE = if (Config.IS_DEBUG)
        SensorsDataAPI.DebugMode.DEBUG_OFF
    else
        SensorsDataAPI.DebugMode.DEBUG_OFF

}
