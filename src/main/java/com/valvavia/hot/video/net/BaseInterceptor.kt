/*
 * Rewrites every outgoing OkHttp request before it is sent. It replaces the User-Agent header,
 * then, depending on method and url, appends identifying query parameters or form fields, and
 * finally passes the url through route. GET and POST urls containing "buggyjs" also get a ts value
 * and an MD5 checksum built from the same fields. Urls of videoserver, the listed address or
 * SERVER get device details instead, and all other urls get only the header change. Parameter
 * names and SERVER live in the companion object, and ApiManager reads SERVER when it builds its
 * client.
 */
package com.valvavia.hot.video.net

import android.os.Build
import android.os.LocaleList
import android.util.Log

import com.valvavia.hot.video.App
import com.valvavia.hot.video.utils.MD5Utils
import com.valvavia.hot.video.utils.UdidUtils
import com.umeng.analytics.MobclickAgent
import com.vidi.video.downloader.plus.R

import java.util.Locale

import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class BaseInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        // From API 24 the first entry of the user's locale list is used, and older versions fall
        // back to the single default locale. Only language and country are sent, lowercased and
        // joined by a dash, e.g. "en-us".
        val locale: Locale = if (Build.VERSION.SDK_INT >= 24) {
            LocaleList.getDefault().get(0)
        } else {
            Locale.getDefault()
        }

        val request = chain.request()
        val originBuilder = request.newBuilder()
        try {

            val url = request.url().toString()

            // Only get_video_info urls get the fixed desktop browser string; every other request
            // gets the platform's http.agent value.
            if (url.contains("www.youtube.com/get_video_info")) {
                originBuilder.removeHeader("User-Agent").addHeader(
                    "User-Agent",
                    "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_6) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/74.0.3729.169 Safari/537.36"
                )
            } else {
                // The !! throws if http.agent is unset. The header has already been removed by
                // then, and the catch below lets the request go on without a User-Agent from this
                // step.
                originBuilder.removeHeader("User-Agent").addHeader("User-Agent", System.getProperty("http.agent")!!)
            }


        } catch (e:Throwable) {
            // Failures are reported to analytics and swallowed, so a header problem does not stop
            // the request.
            MobclickAgent.reportError(App.instance, "header:$e")
        }

        //获取请求方式
        val method = request.method()

        if ("GET" == method) {
        //如果是GET请求
            val url = request.url().toString()
            if (url.contains("buggyjs")) {
                // The same time value feeds both the digest and the ts parameter, so the two
                // always agree.
                val time = System.currentTimeMillis()
                // The digest input joins the lowercase method, encoded path, udid, app name
                // resource, version, locale, time and a fixed suffix with no separators, so any
                // change in their order or content changes the checksum.
                val dStr =
                    "get" + request.url().encodedPath() + UdidUtils.udid + App.instance!!.getString(
                        R.string.hel_name
                    ) + "1.0.61" + locale.language.toLowerCase() + "-" + locale.country.toLowerCase() + time + "42"
                val digest2 = MD5Utils.md5Digest(dStr)
                // addQueryParameter appends, so a url that already has one of these names ends up
                // carrying both values.
                val url1: HttpUrl = request.url().newBuilder().addQueryParameter(PARAM_VN, "1.0.61")
                    .addQueryParameter(PARAM_CLIENT_ID, UdidUtils.udid.toString())
                    .addQueryParameter(
                        PARAM_BUNDLEID,
                        App.instance!!.getString(R.string.hel_name)
                    )
                    .addQueryParameter(
                        PARAM_LOCALE,
                        locale.language.toLowerCase() + "-" + locale.country.toLowerCase()
                    )
                    .addQueryParameter(PARAM_TS, time.toString())
                    .addQueryParameter(PARAM_CHECKSUM, digest2)
                    .build()
                originBuilder.url(url1)
                Log.i(TAG, "intercept request: $url1")
            } else if (request.url().toString().contains("videoserver") || request.url().toString().contains("203.0.113.10") || ownServer(url)) {
                // Unlike the buggyjs branch, this one sends clientId instead of deviceId, the
                // package name instead of the string resource, and no checksum.
                val url = request.url().newBuilder()
                    .addQueryParameter(KY_PARAM_VC, 61.toString())
                    .addQueryParameter(PARAM_VN, "1.0.61")
                    .addQueryParameter("deviceType", "android")
                    .addQueryParameter("deviceModel", Build.MODEL)
                    .addQueryParameter("deviceBrand",  Build.BRAND)
                    .addQueryParameter("sdk",  Build.VERSION.SDK_INT.toString())
                    .addQueryParameter(KY_PARAM_CLIENT_ID, UdidUtils.udid.toString())
                    .addQueryParameter(
                        PARAM_BUNDLEID,
                        App.instance!!.packageName.toString()
                    )
                    .addQueryParameter(
                        PARAM_LOCALE,
                        java.lang.String.format(
                            "%s-%s",
                            locale.language.toLowerCase(),
                            locale.country.toLowerCase()
                        )
                    )
                    .addQueryParameter("Connection", "close")
                    .addQueryParameter(PARAM_TS, System.currentTimeMillis().toString())
                    .build()
                originBuilder.url(url)

                Log.i(TAG, "intercept request: $url")
            }

        } else if ("POST" == method) {
            val url = request.url().toString()
            if (url.contains("buggyjs")) {
                val time = System.currentTimeMillis()
                // Same scheme as the GET digest, but it starts with "post" and ends with the sfs
                // string resource instead of a fixed suffix.
                val dStr =
                    "post" + request.url().encodedPath() + UdidUtils.udid + App.instance!!.getString(
                        R.string.hel_name
                    ) + "1.0.61" + locale.language.toLowerCase() + "-" + locale.country.toLowerCase() + time + App.instance!!.getString(
                        R.string.sfs
                    )
                val digest2 = MD5Utils.md5Digest(dStr)

                val requestBody = request.body()
                //处理参数
                originBuilder.url(request.url().newBuilder()
                    .addQueryParameter(PARAM_VN, "1.0.61")
                    .addQueryParameter(PARAM_CLIENT_ID, UdidUtils.udid)
                    .addQueryParameter(
                        PARAM_BUNDLEID,
                        App.instance!!.getString(R.string.hel_name)
                    )
                    .addQueryParameter(
                        PARAM_LOCALE,
                        String.format(
                            "%s-%s",
                            locale.language.toLowerCase(),
                            locale.country.toLowerCase()
                        )
                    )
                    .addQueryParameter(PARAM_TS, time.toString())
                    .addQueryParameter(PARAM_CHECKSUM, digest2)
                    .build())
                // The original body is reattached unchanged; the signed fields travel only in the
                // url.
                originBuilder.post(requestBody)
            } else if (url.contains("videoserver") || url.contains("203.0.113.10") || ownServer(url)) {
                // Only a FormBody is extended; any other body, or no body, is sent unchanged with
                // no added fields.
                val formBody = request.body()
                //如果请求参数是FormData
                if (formBody is FormBody) {

                    // A FormBody cannot be edited, so its encoded pairs are copied in order into a
                    // new builder and the extra fields are appended after them. Names that already
                    // exist are duplicated, not replaced.
                    val formBodyBuilder = FormBody.Builder()
                    for (i in 0 until formBody.size()) {
                        //获取所有已有的请求参数
                        formBodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i))
                    }


                    //处理参数
                    formBodyBuilder.addEncoded(
                        KY_PARAM_VC, 61.toString()
                    )
                        .addEncoded(PARAM_VN, "1.0.61")
                        .addEncoded("deviceType", "android")
                        .addEncoded("deviceModel", Build.MODEL)
                        .addEncoded("deviceBrand",  Build.BRAND)
                        .addEncoded("sdk",  Build.VERSION.SDK_INT.toString())
                        .addEncoded(KY_PARAM_CLIENT_ID, UdidUtils.udid.toString())
                        .addEncoded(
                            PARAM_BUNDLEID,
                            App.instance!!.packageName.toString()
                        )
                        .addEncoded(
                            PARAM_LOCALE,
                            java.lang.String.format(
                                "%s-%s",
                                locale.language.toLowerCase(),
                                locale.country.toLowerCase()
                            )
                        )
                        .addEncoded("Connection", "close")
                        .addEncoded(PARAM_TS, System.currentTimeMillis().toString())


                    //将ProcessedBody添加到请求中
                    originBuilder.post(formBodyBuilder.build())

                    // Logs the unchanged url because the added fields are in the body here.
                    Log.i(TAG, "intercept request: ${request.url()}")

                }
            }
        }


        return chain.proceed(originBuilder.build().let { it.newBuilder().url(route(it.url().toString())).build() })
    }

    companion object {

        private val TAG = BaseInterceptor::class.java.simpleName

        /** The stand-in server's address from the system property hotvideo.server; null keeps the app's own addresses. */
        @JvmField
        val SERVER: String? = System.getProperty("hotvideo.server")?.trimEnd('/')

        private fun ownServer(url: String) = SERVER != null && url.startsWith("$SERVER/")

        /** With SERVER set, an outside url goes to SERVER with its host as the first path segment. */
        @JvmStatic
        fun route(url: String): String =
            if (SERVER == null || ownServer(url) || !url.contains("://")) url else SERVER + "/" + url.substringAfter("://")

        /**
         * These names are assigned once in the companion init below, which runs before any
         * instance can call intercept, so reading them there never hits an uninitialized lateinit.
         */
        private lateinit var PARAM_CLIENT_ID:String
        private lateinit var PARAM_BUNDLEID:String
        private lateinit var PARAM_LOCALE:String
        private lateinit var PARAM_VN:String
        private lateinit var KY_PARAM_VC:String
        private lateinit var KY_PARAM_CLIENT_ID:String
        private lateinit var PARAM_TS:String
        private lateinit var PARAM_CHECKSUM:String




        /**
         * Note the two client-id names: "deviceId" is used for buggyjs requests and "clientId" for
         * own-server requests.
         */
        init {
            PARAM_CLIENT_ID = "deviceId"
            PARAM_BUNDLEID = "bundleId"
            PARAM_LOCALE = "locale"
            PARAM_VN = "vn"
            KY_PARAM_VC = "vc"
            KY_PARAM_CLIENT_ID = "clientId"
            PARAM_TS = "ts"
            PARAM_CHECKSUM = "checksum"
        }
    }
}
