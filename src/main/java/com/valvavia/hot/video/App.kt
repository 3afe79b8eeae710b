package com.valvavia.hot.video

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.shuyu.gsyvideoplayer.cache.CacheFactory
import com.valvavia.hot.video.utils.CustomCacheManager
import com.valvavia.hot.video.view.activity.CrashHandler
import java.lang.ref.WeakReference

/**
 * The application: holds the instance, the resumed activity and whether the app is in front.
 */
class App : Application() {

    var currentActivity: WeakReference<Activity>? = null
    var isAppForeground = false
    private var startedActivities = 0

    override fun onCreate() {
        super.onCreate()
        instance = this
        CrashHandler.instance.init(this)
        CacheFactory.setCacheManager(CustomCacheManager::class.java)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {
                isAppForeground = ++startedActivities > 0
            }
            override fun onActivityResumed(activity: Activity) {
                currentActivity = WeakReference(activity)
            }
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {
                isAppForeground = --startedActivities > 0
            }
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                if (currentActivity?.get() == activity) {
                    currentActivity = null
                }
            }
        })
    }

    companion object {
        @get:JvmName("instance")
        lateinit var instance: App
            private set

        fun getInstance(): App = instance
    }
}
