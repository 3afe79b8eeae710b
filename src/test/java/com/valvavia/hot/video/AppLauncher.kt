package com.valvavia.hot.video

import android.app.Activity
import android.view.View
import com.vidi.video.downloader.plus.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import okhttp3.mockwebserver.MockWebServer
import standin.StandInServer
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Not a unit test (surefire's default includes skip it): the README's start command. Starts the stand-in
 * server (it sets hotvideo.server), launches the manifest's launcher activity, lets the landing phase run
 * until the app opens the next screen, and saves a PNG of each screen: landing, home, home with the drawer
 * opened from its button. -Dlogcat=true prints the app's log.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLauncher {
    private val server = StandInServer.shared()

    @Test
    fun launch() {
        if (System.getProperty("logcat") == "true") ShadowLog.stream = System.out
        Logger.getLogger(MockWebServer::class.java.name).level = Level.WARNING
        println("stand-in server: ${server.url()}")
        AppHost.install()
        val landing = AppHost.launch()
        AppHost.pass(1000)
        shot(landing.get(), "landing")
        val home = AppHost.follow(landing, 30_000) ?: error("the landing screen opened nothing")
        AppHost.pass(3000)
        shot(home.get(), "home")
        home.get().findViewById<View>(R.id.drawer_layout_tip)!!.performClick()
        AppHost.pass(1000)
        shot(home.get(), "drawer")
    }

    private fun shot(activity: Activity, name: String) =
        println("$name: ${activity.javaClass.name} -> ${AppHost.screenshot(activity, name)}")
}
