/*
 * Watches pages loaded into a WebView and tries to pull playable video addresses out of a fixed
 * set of sites. onPageStarted and onPageFinished map each page's host to one of the host
 * constants, to a key of JsUtil.domainMap, or to empty, and store the result in currentHost.
 * onLoadResource and shouldInterceptRequest then branch on that value, so a page's requests are
 * judged by the host set when it began loading. Found addresses are posted on RxBus under
 * "UPDATE_URL", either directly, from the config reply fetched through ApiManager, or by injected
 * scripts that call window.java_obj methods on the page side. A LoadListener set through
 * setListener hears about page starts, visible commits, recognized hosts and YouTube requests.
 */
package com.valvavia.hot.video.view.fragment.ui.search

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import android.webkit.HttpAuthHandler
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.JsUtil
import com.valvavia.hot.video.utils.ThreadUtils
import com.valvavia.hot.video.utils.YtbUtils
import com.hwangjr.rxbus.RxBus

import io.reactivex.schedulers.Schedulers

import java.net.URL

/**
 * Deprecation is suppressed because the String overload of shouldOverrideUrlLoading, which WebView
 * still calls on older Android versions, is overridden below.
 */
@Suppress("DEPRECATION")
class CommonWebClient : WebViewClient() {
    private var webview: WebView? = null
    /**
     * These constants are compared by equality against currentHost. Pages are matched to them by
     * substring in onPageStarted and onPageFinished, so any host containing "facebook" still ends
     * up as FB.
     */
    private val FB: String = "m.facebook.com"
    private val INS: String = "www.instagram.com"
    private val VIMEO: String = "vimeo.com"
    private val XVIDEOS: String = "www.xvideos.com"
    private val XNXX: String = "www.xnxx.com"
    private val VUCLIP: String = "m.vuclip.com"
    private val MTHAI: String = "video.mthai.com"
    private val LIVELEAK: String = "www.liveleak.com"
    private val TIKTOK: String = "m.tiktok.com"
    private var listener: LoadListener? = null
    /**
     * Host key for the current page: one of the constants, a JsUtil.domainMap key, or empty when
     * unrecognized. It can be read from outside but is written only in onPageStarted and
     * onPageFinished. A URL that fails to parse leaves the previous value in place.
     */
    var currentHost: String = ""
        private set
    /**
     * Holds the last config URL already sent to the API, so repeated requests for the same config
     * are fetched only once. It is never cleared.
     */
    private var currentUrl: String = ""

    companion object {
        var TAG = "CommonWebClient"
        /**
         * Hosts whose video address comes from an injected script or the config API rather than
         * from resource sniffing. onLoadResource skips them, so the .mp4 files they load are not
         * posted.
         */
        private val li = arrayListOf(
            "www.xnxx.com",
            "vimeo.com",
            "www.xvideos.com",
            "m.tiktok.com",
            "m.vuclip.com"
        )
    }

    /**
     * Used on Android versions that pass a WebResourceRequest. isForMainFrame is only available at
     * that API level.
     */
    @SuppressLint("NewApi")
    override fun shouldOverrideUrlLoading(
        view: WebView,
        request: WebResourceRequest
    ): Boolean {
        // http and https main-frame links are loaded in this same view and reported as handled;
        // http and https subframe links are left to the WebView. Every other
        // scheme is also reported as handled but never loaded, so it is dropped.
        return if (request.url.toString().startsWith("http:") || request.url.toString()
                .startsWith("https:")
        ) {
            if (!request.isForMainFrame) return false
            view.loadUrl(request.url.toString());
            return true;
        } else {
            true
        }
    }

    /**
     * Older-version path. http and https fall through to the default WebViewClient result, so the
     * WebView loads them itself; every other scheme is swallowed. The url!! assumes the WebView
     * never passes null.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        Log.d("have video:", url)
        return if (url!!.startsWith("http:") || url.startsWith("https:")
        ) {
            super.shouldOverrideUrlLoading(view, url)
        } else {
            true
        }
    }

    override fun onLoadResource(view: WebView, url: String) {
        val set = JsUtil.domainMap
        when {
            set.containsKey(currentHost) -> {
                Log.d("miss_online", currentHost)
            }
            li.contains(currentHost) -> {
                Log.d("miss", currentHost)
            }
            currentHost == FB -> {
                // Each resource whose URL contains "/a/bz" re-injects the script, so click
                // handlers are bound to the '_53mw' elements present at that moment. The loadUrl
                // call is posted to the view's thread.
                if (url.contains("/a/bz")) {
                    view.post {
                        Log.d("regist bz", currentHost)
                        // Appends a script element that binds a click handler to every element of
                        // class '_53mw'. The handler passes the element's data-store attribute to
                        // window.java_obj.getSource when that attribute exists. The script then
                        // pauses every video element on the page.
                        view.loadUrl(
                            "javascript:var strScript = document.createElement(\'script\');\n" +
                                    "    strScript.type = \"text/javascript\";\n" +
                                    "\n" +
                                    "    strScript.appendChild(document.createTextNode(\"var playVideoDom = document.getElementsByClassName(\'_53mw\');for(var i = 0; i < playVideoDom.length; i++) {playVideoDom[i].onclick = function (e) {var curClickDom = e.currentTarget;console.log(curClickDom.getAttribute('data-store'));if (curClickDom.getAttribute('data-store')) {window.java_obj.getSource(curClickDom.getAttribute('data-store'));}}};\"));\n" +
                                    "\n" +
                                    "    document.body.appendChild(strScript);\n" +
                                    "var vis = document.getElementsByTagName('video'); var len = vis? vis.length: 0;for(var i=0;i<len;i++){vis[i].pause()};"
                        )
                    }
                }
            }
            !url.contains("&dl=https%3A%2F%2Fwww.ins") && (url.contains(".mp4") || url.contains(".3gp")) -> {
                Log.d("have video:", url)
                RxBus.get().post("UPDATE_URL", url)
            }
        }
        super.onLoadResource(view, url)
    }

    /**
     * WebView calls this off the UI thread, so every loadUrl here is wrapped in view.post. It
     * never supplies a response of its own: it only watches requests and always returns the
     * default result.
     */
    @SuppressLint("NewApi")
    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        Log.d(TAG, "shouldInterceptRequesturl: " + request?.url.toString())
        if(request?.url != null) {
            val url = request.url
            // Requests that YtbUtils.isYoutubeURL accepts make the listener's checkYtb run through
            // ThreadUtils.postOnWorker. Any Throwable it raises is discarded. This fires once per
            // matching request, not once per page.
            if (url != null && YtbUtils.isYoutubeURL(URL(url.toString()))) {
                ThreadUtils.postOnWorker {
                    try {
                        listener?.checkYtb()
                    }catch (e: Throwable){}
                }
            }
        }
        when (currentHost) {
            FB -> {
                // Requests for stories, page listings or "/sub?" feeds re-run the script injected
                // in onPageFinished, so handlers reach the elements present after those loads.
                if ((request?.url.toString().contains("stories") || request?.url.toString()
                        .contains("?page_id=") || request?.url.toString().contains("/sub?"))
                ) {
                    if (view != null) {
                        view.post {
                            Log.d("regist intercept", currentHost)
                            view.loadUrl(
                                "javascript:var strScript = document.createElement(\'script\');\n" +
                                        "    strScript.type = \"text/javascript\";\n" +
                                        "\n" +
                                        "    strScript.appendChild(document.createTextNode(\"var playVideoDom = document.getElementsByClassName(\'_53mw\');for(var i = 0; i < playVideoDom.length; i++) {playVideoDom[i].onclick = function (e) {var curClickDom = e.currentTarget;console.log(curClickDom.getAttribute('data-store'));if (curClickDom.getAttribute('data-store')) {window.java_obj.getSource(curClickDom.getAttribute('data-store'));}}};\"));\n" +
                                        "\n" +
                                        "    document.body.appendChild(strScript);\n" +
                                        "var vis = document.getElementsByTagName('video'); var len = vis? vis.length: 0;for(var i=0;i<len;i++){vis[i].pause()};"
                            )
                        }
                    }
                }
                if (request?.url.toString().contains("-based/login")) {
                    //login
                    Log.w("login", "facebook")
                }
            }
            VIMEO -> {
                // Only requests containing "/config?" matter here. The request!! assumes a
                // non-null request whenever the host is VIMEO.
                if (request!!.url!!.toString().contains("/config?")) {
                    Log.d("vimeo", "catch url ${request.url}")
                    if (currentUrl != request.url.toString()) {
                        currentUrl = request.url.toString()
                        try {
                            ApiManager.api.getVimeoMsg(request.url.toString())
                                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                                .subscribe({ result ->
                                    Log.d("vimeo", "err${result.request.files.progressive.size}")
                                    result.request?.files?.progressive?.let {
                                        // With more than one progressive entry, the list is sorted
                                        // by ascending width and the second entry is chosen. For
                                        // example, widths 1280, 360 and 640 sort to 360, 640,
                                        // 1280, and the url of the 640 entry is posted. A single
                                        // entry is posted as is. An empty list throws at it[0],
                                        // which RxJava routes to the error lambda, where it is
                                        // logged.
                                        if (it.size > 1) {
                                            it.sortWith(Comparator { o1, o2 ->
                                                o1.width.compareTo(o2.width)
                                            })
                                            RxBus.get().post("UPDATE_URL", it[1].url)
                                        } else {
                                            RxBus.get().post("UPDATE_URL", it[0].url)
                                        }
                                    }
                                }, { err ->
                                    Log.e("vimeo", "accetpt", err)
                                })
                        } catch (e: Exception) {
                            // This catch only covers failures while building or subscribing the
                            // call; request errors arrive in the error lambda instead.
                            Log.e("vimeo", "", e)
                        }
                    }
                }
            }
        }

        return super.shouldInterceptRequest(view, request)
    }

    override fun onReceivedError(
        view: WebView,
        request: WebResourceRequest,
        error: WebResourceError
    ) {
        // The error and auth callbacks below only log, then defer to the default handling.
        Log.d(TAG, "onReceivedError: " + error.description)
        super.onReceivedError(view, request, error)
    }

    override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
        Log.d(TAG, "onReceivedHttpError: " + errorResponse.data)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Log.d(TAG, "onReceivedHttpErrorreq: " + request.requestHeaders.toString())
        }
        super.onReceivedHttpError(view, request, errorResponse)
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView,
        handler: HttpAuthHandler,
        host: String,
        realm: String
    ) {
        Log.d(TAG, "onReceivedHttpAuthRequest: ")
        super.onReceivedHttpAuthRequest(view, handler, host, realm)
    }

    override fun onReceivedLoginRequest(
        view: WebView,
        realm: String,
        account: String?,
        args: String
    ) {
        Log.d(TAG, "onReceivedLoginRequest: ")
        super.onReceivedLoginRequest(view, realm, account, args)
    }

    /**
     * Repeats the host mapping from onPageStarted, so a page that ends on a different host than it
     * started on is judged by the final one. For most recognized hosts it also injects a script
     * that reports the video address back through window.java_obj.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        webview = view
        var tmphost: String
        if (url != "about:blank" || URLUtil.isValidUrl(url)) {
            // java.net.URL throws on a URL it cannot parse. The empty catch swallows that, and
            // currentHost keeps its earlier value.
            try {
                val videoUrl = URL(url)
                Log.d(TAG, "onPageCommitVisibleHost: " + videoUrl.host)
                tmphost = videoUrl.host
                // Branches are checked in order by substring, so a host that matches several words
                // gets the first one. JsUtil.domainMap is consulted only when no built-in word
                // matches.
                when {
                    tmphost.contains("facebook") -> {
                        currentHost = FB
                        view?.post {
                            Log.d("regist pageFinish", currentHost)
                            view.loadUrl(
                                "javascript:var strScript = document.createElement(\'script\');\n" +
                                        "    strScript.type = \"text/javascript\";\n" +
                                        "\n" +
                                        "    strScript.appendChild(document.createTextNode(\"var playVideoDom = document.getElementsByClassName(\'_53mw\');for(var i = 0; i < playVideoDom.length; i++) {playVideoDom[i].onclick = function (e) {var curClickDom = e.currentTarget;console.log(curClickDom.getAttribute('data-store'));if (curClickDom.getAttribute('data-store')) {window.java_obj.getSource(curClickDom.getAttribute('data-store'));}}};\"));\n" +
                                        "\n" +
                                        "    document.body.appendChild(strScript);\n" +
                                        "var vis = document.getElementsByTagName('video'); var len = vis? vis.length: 0;for(var i=0;i<len;i++){vis[i].pause()};"
                            )
                        }
                    }
                    tmphost.contains("vimeo.com") -> {
                        currentHost = VIMEO
                    }
                    tmphost.contains("xvideos") -> {
                        currentHost = XVIDEOS
                        // The doubled post queues the script behind one more pass of the view's
                        // message queue. The script then asks window.java_obj.getMp4 for
                        // html5player.url_high, or sends an empty string when html5player is
                        // missing.
                        view?.post {
                            view.post {
                                Log.d(TAG, "onPageCommitVisible XNXX: $url")
                                view.loadUrl("javascript: window.java_obj.getMp4(window.html5player?window.html5player.url_high:'');");
                            }
                        }
                    }
                    tmphost.contains("xnxx") -> {
                        currentHost = XNXX
                        // Uses the same html5player lookup as XVIDEOS, but posted only once.
                        view?.post {
                            Log.d(TAG, "onPageCommitVisible XNXX: $url")
                            view.loadUrl("javascript: window.java_obj.getMp4(window.html5player?window.html5player.url_high:'');");
                        }
                    }
                    tmphost.contains("vuclip") -> {
                        currentHost = VUCLIP
                        view?.post {
                            // Sends the src of the first video element, or an empty string when
                            // there is none.
                            view.loadUrl("javascript:var video =  document.getElementsByTagName('video')[0]?document.getElementsByTagName('video')[0].getAttribute('src'):''\n" +
                                    "window.java_obj.getMp4(video);")
                        }
                    }
                    tmphost.contains("mthai") -> {
                        currentHost = MTHAI
                    }
                    tmphost.contains("liveleak") -> {
                        currentHost = LIVELEAK
                    }
                    tmphost.contains("tiktok") -> {
                        currentHost = TIKTOK
                        Log.d("tiktok", "tiktok$videoUrl")
                        view?.post {
                            view.loadUrl(
                                "javascript:var allVideoContainerDom = document.getElementsByClassName('player');\n" +
                                        "var video = allVideoContainerDom[0]?'https:' + allVideoContainerDom[0].getAttribute('data-src'):'';\n" +
                                        "window.java_obj.getMp4(video);"
                            )
                        }
                    }
                    tmphost.contains("instagram") -> {
                        currentHost = INS
                        // INS gets no script. An ajax login URL is only logged.
                        if (url!!.contains("instagram.com/accounts/login/ajax/")) {
                            //login
                            Log.w("login", "Instagram");
                        }
                    }
                    // For hosts configured in JsUtil.domainMap, the string stored for that host is
                    // passed straight to loadUrl, so it has to be something loadUrl accepts, such
                    // as a javascript: script.
                    JsUtil.domainMap.containsKey(tmphost) -> {
                        currentHost = tmphost
                        view?.post {
                            view.loadUrl(JsUtil.domainMap[videoUrl.host])
                        }
                    }
                    else -> {
                        // Unrecognized hosts clear currentHost, so no host-specific branch applies
                        // to them.
                        currentHost = ""
                    }
                }
            } catch (e: Exception) {
            }
        }
        Log.d(TAG, "onPageFinished: " + currentHost)
        super.onPageFinished(view, url)
    }

    /**
     * Runs before the page's resources load. It sets currentHost with the same substring order as
     * onPageFinished, but injects no scripts, so onLoadResource and shouldInterceptRequest see the
     * new host from the first request. A null url reaches listener.url as the text "null".
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        listener?.url(url.toString())
        if (url != "about:blank" || URLUtil.isValidUrl(url)) {
            try {
                val urlTMP = URL(url)
                val tmphost = urlTMP.host
                when {
                    tmphost.contains("facebook") -> {
                        currentHost = FB
                    }
                    tmphost.contains("vimeo.com") -> {
                        currentHost = VIMEO
                    }
                    tmphost.contains("xvideos") -> {
                        currentHost = XVIDEOS
                    }
                    tmphost.contains("xnxx") -> {
                        currentHost = XNXX
                    }
                    tmphost.contains("vuclip") -> {
                        currentHost = VUCLIP
                    }
                    tmphost.contains("mthai") -> {
                        currentHost = MTHAI
                    }
                    tmphost.contains("liveleak") -> {
                        currentHost = LIVELEAK
                    }
                    tmphost.contains("tiktok") -> {
                        currentHost = TIKTOK
                    }
                    tmphost.contains("instagram") -> {
                        currentHost = INS
                    }
                    JsUtil.domainMap.containsKey(tmphost) -> {
                        currentHost = tmphost
                    }
                    else -> {
                        currentHost = ""
                    }
                }
                // shake(1) fires only for recognized hosts, once per page start.
                if (currentHost.isNotEmpty()) {
                    listener?.shake(1)
                }
            } catch (e: Exception) {
                Log.e("error", "", e)
            }
        }
        super.onPageStarted(view, url, favicon)
    }

    /**
     * Reports the committed URL through refresh after the default handling; a null url is sent as
     * "null".
     */
    override fun onPageCommitVisible(view: WebView?, url: String?) {
        webview = view
        super.onPageCommitVisible(view, url)
        listener?.refresh(url.toString())
    }

    /**
     * Only one listener is held, and a later call replaces it. Until one is set, every listener
     * call is skipped.
     */
    fun setListener(listener: LoadListener) {
        this.listener = listener
    }

    /**
     * Callbacks from this client: url on each page start, shake(1) when the starting host is
     * recognized, refresh when a page becomes visible, and checkYtb through the worker post when a
     * YouTube request is seen.
     */
    interface LoadListener {
        fun refresh(url: String)
        fun url(url: String)
        fun shake(level: Int)
        fun checkYtb()
    }
}
