/*
 * Queues analytics events onto a shared background executor so callers return at once, and each
 * queued Runnable builds or forwards a JSONObject to SensorsLogSender.sendLog with a fixed event
 * kind. The one instance reached through instance is created lazily by a holder object, and its
 * constructor reads App.getInstance(), so the App must exist before first use. Launch handling
 * keeps two cached Boolean flags backed by Config preferences to mark the first launch. Send
 * failures are printed or logged and swallowed, unless DEBUG is set, in which case they are
 * rethrown on the worker thread.
 */
package com.valvavia.hot.video.utils.log

import android.os.Build
import android.os.LocaleList
import android.util.Log
import com.valvavia.hot.video.App
import com.valvavia.hot.video.hack.CachedThreadPoolExecutorWithCapacity
import com.valvavia.hot.video.utils.config.Config
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject

class SensorLogHandler {

    /**
     * The App is the Context handed to the analytics SDK in every send.
     */
    private val context: App

    /**
     * Three states: null means not yet read from Config. After the first read they mirror the
     * stored preference, so later launches skip the Config lookup.
     */
    private var hasLaunched: Boolean? = null
    private var hasActive: Boolean? = null

    companion object {

        private val DEBUG = false
        private val TAG = SensorLogHandler::class.java.simpleName

        /**
         * Passed to the executor as its keep-active time: 60 * 1000 = 60000, computed as an Int
         * and then widened to Long.
         */
        private var LOG_HANDLER_THREAD_CACHE_TIME = (60 * 1000).toLong()
        private var LOG_HANDLER_THREAD_NAME = "ui-log-handler"

        /**
         * Preference keys under which Config stores the first-activation and first-launch markers.
         */
        private var PREF_HAS_ACTIVE = "has_active"
        private var PREF_HAS_LAUNCHED = "has_launched"

        /**
         * JvmName makes Java see the getter as instance(), and getInstance() gives both languages
         * a plain method form.
         */
        @get:JvmName("instance")
        val instance: SensorLogHandler
            get() = Holder.INSTANCE
        fun getInstance() = instance
    }

    /**
     * The JVM initialises Holder, and so constructs the handler, only on the first read of
     * Holder.INSTANCE.
     */
    private object Holder {
        internal val INSTANCE = SensorLogHandler()
    }

    private val logExecutor: CachedThreadPoolExecutorWithCapacity

    init {
        this.context = App.getInstance()

        val keepActiveTime = LOG_HANDLER_THREAD_CACHE_TIME
        this.logExecutor = CachedThreadPoolExecutorWithCapacity(
                1,
                keepActiveTime,
                LOG_HANDLER_THREAD_NAME)
    }


    /**
     * Wraps the given text under cost_time and queues it as a REQUEST_TIME_LOG task, which adds
     * task_name before sending.
     */
    fun logApiRequestTime(toString: String) {
        val params = JSONObject()
        try {
            params.put("cost_time", toString)
            SensorLogHandler.instance.handleTask(SensorsLogConst.Tasks.REQUEST_TIME_LOG, params)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }


    /**
     * Each handle method only enqueues a Runnable and returns. The task later writes task_name
     * into this same params object, so the caller should not reuse or mutate it after this call.
     */
    fun handleTask(name: SensorsLogConst.Tasks, params: JSONObject) {
        logExecutor.execute(HandleTask(name, params))
    }

    fun handlePageShow(url: String) {
        logExecutor.execute(HandlePageShowTask(url))
    }

    fun handlePageShow(param: JSONObject) {
        logExecutor.execute(HandlePageShowTask(param))
    }

    fun handleClick(params: JSONObject) {
        logExecutor.execute(HandleClickTask(params))
    }

    fun handleCardShow(params: JSONObject) {
        logExecutor.execute(HandleCardShowTask(params))
    }

    fun handleLaunch() {
        logExecutor.execute(HandleLaunchTask())
    }

    /**
     * For example, REQUEST_TIME_LOG with {"cost_time": "120"} is sent as a TASK event carrying
     * {"cost_time": "120", "task_name": "request_time_log"}.
     */
    private inner class HandleTask(private val name: SensorsLogConst.Tasks, private val params: JSONObject) : Runnable {

        override fun run() {
            try {
                params.put(SensorsLogConst.EventKeys.TASK_NAME, name.str)
                SensorsLogSender.sendLog(context, SensorsLogSender.Events.TASK, params)

                // Dumps every key=value pair, including the added task_name, one per indented
                // line.
                if (DEBUG) {
                    val it = params.keys()
                    val builder = StringBuilder()
                    while (it != null && it.hasNext()) {
                        val key = it.next()
                        val value = params.get(key)
                        builder.append(key).append("=").append(value).append("\n\t")
                    }
                    Log.d(TAG, "[task]: " + name.str + " values: \n\t" + builder.toString())
                }
            } catch (e: Exception) {
                e.printStackTrace()
                if (DEBUG) {
                    throw RuntimeException(e)
                }
            }

        }
    }

    /**
     * Only one of pageUrl and param is set, depending on which constructor built the task.
     */
    private inner class HandlePageShowTask : Runnable {
        private var pageUrl: String?=null
        private var param: JSONObject?=null

        constructor(pageUrl: String) {
            this.pageUrl = pageUrl
        }

        constructor(param: JSONObject) {
            this.param = param
        }

        override fun run() {
            try {
                // A task built from a URL wraps it under page_url, while a task built from a
                // JSONObject sends that object unchanged.
                if(this.param == null){
                    val params = JSONObject()
                    params.put(SensorsLogConst.EventKeys.PAGE_URL, pageUrl)
                    SensorsLogSender.sendLog(context, SensorsLogSender.Events.PAGE_SHOW, params)
                } else
                    SensorsLogSender.sendLog(context, SensorsLogSender.Events.PAGE_SHOW, param!!)
            } catch (e: Exception) {
                Log.d(TAG, "send page show log error", e)
                if (DEBUG) {
                    throw RuntimeException(e)
                }
            }

        }
    }

    private inner class HandleCardShowTask(private val cardShowPackage: JSONObject) : Runnable {

        override fun run() {
            try {
                SensorsLogSender.sendLog(context, SensorsLogSender.Events.CARD_SHOW, cardShowPackage)
                if (DEBUG) {
                    Log.d(TAG, "[card show]: $cardShowPackage")
                }
            } catch (e: Exception) {
                Log.d(TAG, "send page show log error", e)
                if (DEBUG) {
                    throw RuntimeException(e)
                }
            }

        }
    }

    private inner class HandleClickTask(private val clickPackage: JSONObject) : Runnable {

        override fun run() {
            try {
                SensorsLogSender.sendLog(context, SensorsLogSender.Events.CLICK, clickPackage)
                if (DEBUG) {
                    Log.d(TAG, "[card show]: $clickPackage")
                }
            } catch (e: Exception) {
                Log.d(TAG, "send click log error", e)
                if (DEBUG) {
                    throw RuntimeException(e)
                }
            }

        }
    }

    private inner class HandleLaunchTask : Runnable {

        // Returns true only the first time, then stores the flag in Config
        private fun checkNewActive(): Boolean {
            // A missing preference reads as false, so a fresh install is treated as not yet
            // active.
            if (hasActive == null)
                hasActive = Config.get(PREF_HAS_ACTIVE, false)

            if (!hasActive!!) {
                if (DEBUG) {
                    Log.d(TAG, "[markNewActive] ")
                }
                hasActive = true
                Config.set(PREF_HAS_ACTIVE, true)
                return true
            }
            return false
        }

        /**
         * Same pattern for has_launched. On a fresh install the flag goes null, then false, then
         * true and is stored, and the method returns true; every later call returns false.
         */
        private fun checkNewLaunch(): Boolean {
            if (hasLaunched == null) {

                hasLaunched = Config.get(PREF_HAS_LAUNCHED, false)
            }
            if (!hasLaunched!!) {
                hasLaunched = true
                Config.set(PREF_HAS_LAUNCHED, true)
                return true
            }
            return false
        }

        override fun run() {
            // Called only so that has_active gets stored; its result does not affect the launch
            // event.
            checkNewActive()
            val isStartNew = checkNewLaunch()
            val params = JSONObject()
            try {
                var locale: Locale? = null

                // From API 24 the first entry of the user's locale list is used, and earlier
                // versions fall back to the default Locale.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val list = LocaleList.getDefault()
                    locale = list.get(0)
                } else
                    locale = Locale.getDefault()
                val country = locale!!.country
                val lang = locale.language
                // The country comes first: Locale("en", "US") gives "US-en", and a locale with no
                // country gives "-en".
                val local = "$country-$lang"

                // is_start_new is 1 only on the launch that first stored has_launched, and 0
                // afterwards.
                params.put(SensorsLogConst.EventKeys.IS_START_NEW, if (isStartNew) 1 else 0)
                params.put("local", local)
                SensorsLogSender.sendLog(context, SensorsLogSender.Events.LAUNCH, params)
            } catch (e: Exception) {
                Log.d(TAG, "send launch log error", e)
                if (DEBUG) {
                    throw RuntimeException(e)
                }
            }

        }
    }
}
