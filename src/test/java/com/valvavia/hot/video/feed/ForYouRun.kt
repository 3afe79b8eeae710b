package com.valvavia.hot.video.feed

import android.Manifest
import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import com.danikula.videocache.file.Md5FileNameGenerator
import com.valvavia.hot.video.AppHost
import com.valvavia.hot.video.home.HomeActivity
import com.valvavia.hot.video.home.HomeFragment
import com.valvavia.hot.video.home.HomeRun
import com.valvavia.hot.video.utils.SPUtils
import com.valvavia.hot.video.view.adapter.GSYListAdapter
import com.valvavia.hot.video.view.adapter.VerticalViewHolder
import com.valvavia.hot.video.view.fragment.ForYouFragment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import standin.StandInServer

/** What the feed tests share: a fresh install opened to home, media the player can play, the rows and cards on screen. */
internal object ForYouRun {
    const val FAST = 5L

    /** A fresh install (SPUtils keeps the first Application's preferences for the whole JVM) opened from the launcher; each video takes prepareMs to load. */
    fun open(server: StandInServer, prepareMs: Int = 0): HomeActivity {
        (SPUtils::class.java.getDeclaredField("sp").apply { isAccessible = true }.get(SPUtils.getInstance()) as SharedPreferences)
            .edit().clear().commit()
        playable(server.seed.items.map { server.url() + "/media/video-${it.id}.mp4" }, prepareMs)
        return HomeRun.openHome()
    }

    /** open(), for a download job: Android has created OkDownload's provider with the process, and the user has granted storage. */
    fun openToDownload(server: StandInServer): HomeActivity = open(server).also {
        AppHost.startOkDownload()
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    fun home(a: HomeActivity) = (a as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<HomeFragment>().first()

    fun forYou(a: HomeActivity) = home(a).childFragmentManager.fragments.filterIsInstance<ForYouFragment>().first()

    fun row(f: ForYouFragment, i: Int) = f.videoList!!.findViewHolderForLayoutPosition(i) as VerticalViewHolder?

    fun card(f: ForYouFragment, row: Int, i: Int) = row(f, row)?.horizontal_list?.findViewHolderForLayoutPosition(i) as GSYListAdapter.VideoViewHolder?

    private val source = DataSource::class.java.getDeclaredField("dataSource").apply { isAccessible = true }

    /** The player's MediaPlayer plays these urls (fetched, or the video cache's copy named by their md5); others fail. */
    private fun playable(urls: Collection<String>, prepareMs: Int) {
        val names = urls.associateBy { Md5FileNameGenerator().generate(it) }
        ShadowMediaPlayer.setMediaInfoProvider { ds ->
            val s = source.get(ds) as String
            if (s in urls || names.keys.any { s.endsWith(it) }) ShadowMediaPlayer.MediaInfo(20_000, prepareMs) else null
        }
    }

    fun pass(ms: Long) = AppHost.pass(ms, FAST)

    fun until(ms: Long = 20_000, done: () -> Boolean) = AppHost.passUntil(ms, FAST, done)
}
