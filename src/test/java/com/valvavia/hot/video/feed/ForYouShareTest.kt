package com.valvavia.hot.video.feed

import android.content.Intent
import android.net.Uri
import android.os.Environment
import androidx.core.content.FileProvider
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView.CURRENT_STATE_PLAYING
import com.valvavia.hot.video.AppHost
import com.valvavia.hot.video.feed.ForYouRun.card
import com.valvavia.hot.video.feed.ForYouRun.forYou
import com.valvavia.hot.video.feed.ForYouRun.until
import com.valvavia.hot.video.home.HomeRun
import com.valvavia.hot.video.utils.config.Config as AppConfig
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import java.io.File
import java.net.URL

/** The cards' share button: a video card's video, a picture card's picture, saved then sent (alone in its JVM, as every download test). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ForYouShareTest {
    private val server = StandInServer.shared()

    @Before
    fun setUp() = server.reset()

    @After
    fun tearDown() = HomeRun.closeAll()

    /** The share Intent the app starts next, and the bytes its uri reads. */
    private fun shared(): Pair<Uri, ByteArray> {
        assertTrue(until { shadowOf(AppHost.app).peekNextStartedActivity()?.action == Intent.ACTION_SEND })
        val uri = shadowOf(AppHost.app).nextStartedActivity.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        return uri to AppHost.app.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
    }

    @Test
    fun aVideoCardSendsItsVideoAndAPictureCardItsPicture() {
        val video = server.seed.items.maxByOrNull { it.playCount }!!
        val shares = video.shareCount
        // The picture comes second in the feed.
        server.seed.items.first { it.type == "picture" }.playCount = video.playCount - 1
        val home = ForYouRun.openToDownload(server)
        AppHost.startProvider(FileProvider::class.java)
        val f = forYou(home)
        assertTrue(until { card(f, 0, 0)?.gsyVideoPlayer?.currentState == CURRENT_STATE_PLAYING })

        card(f, 0, 0)!!.share.performClick()
        val (_, sent) = shared()
        assertArrayEquals(URL("${server.url()}/media/video-${video.id}.mp4").readBytes(), sent)
        assertArrayEquals(File(AppConfig.DOWNLOAD_PATH, "${video.id}.mp4").readBytes(), sent)
        assertTrue(until { server.seed.items.first { it.id == video.id }.shareCount == shares + 1 })

        ForYouRun.row(f, 0)!!.horizontal_list.smoothScrollToPosition(1)
        assertTrue(until { card(f, 0, 1) != null })
        card(f, 0, 1)!!.share.performClick()
        val (uri, picture) = shared()
        // The card's picture as drawn, saved where the app keeps its pictures (its files when the shared storage has no folder for it).
        val file = listOf(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "chosen_download"), AppHost.app.filesDir)
            .map { File(it, uri.lastPathSegment!!) }.first { it.exists() }
        assertTrue(file.name.endsWith(".png") && picture.isNotEmpty())
        assertArrayEquals(file.readBytes(), picture)
    }
}
