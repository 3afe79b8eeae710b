package com.valvavia.hot.video.core

import android.app.Activity
import com.valvavia.hot.video.AppHost
import com.valvavia.hot.video.utils.CommonConfig
import org.robolectric.android.controller.ActivityController

/** What the core tests share: a new process start of the app's config, and the launcher start. */
internal object CoreRun {
    const val FAST = 5L
    private val started = ArrayList<ActivityController<out Activity>>()

    /**
     * The config a new process builds on its first CommonConfig.getInstance() (its constructor restores the saved
     * categories and the site scripts). The process-wide instance of this JVM already holds earlier tests' state.
     */
    fun newStart(): CommonConfig =
        CommonConfig::class.java.getDeclaredConstructor().apply { isAccessible = true }.newInstance()

    /** The launcher start: NewLandingActivity applies the server's config (CommonConfig.initConfig). */
    fun launch(): Activity {
        AppHost.install()
        return AppHost.launch().also { started.add(it) }.get()
    }

    /** Ends the activities a test started, so none stays on the bus for the next test. */
    fun closeAll() = AppHost.closeAll(started)
}
