package com.valvavia.hot.video.download

import android.view.View
import androidx.viewpager.widget.ViewPager
import com.valvavia.hot.video.AppHost
import com.valvavia.hot.video.download.DownloadRun.FAST
import com.valvavia.hot.video.download.DownloadRun.page
import com.valvavia.hot.video.download.settings.DownloadSettingFragment
import com.valvavia.hot.video.model.GreenDaoManager
import com.vidi.video.downloader.plus.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config as RoboConfig
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** The Download tab's Settings page: with nothing stored the tab opens on it; Go without storage permission downloads nothing. */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(qualifiers = "w360dp-h640dp-xhdpi")
class DownloadSettingTest {
    private val server = StandInServer.shared()

    @Before
    fun setUp() {
        server.reset()
        AppHost.install()
        AppHost.startOkDownload()
    }

    @Test
    fun goWithoutStoragePermissionDownloadsNothing() {
        val home = DownloadRun.openDownloadTab()
        val page = home.page<DownloadSettingFragment>().requireView()
        assertEquals(1, (page.parent as ViewPager).currentItem)

        page.findViewById<View>(R.id.text_20).performClick()
        page.findViewById<View>(R.id.go).performClick()
        AppHost.pass(2000, FAST)
        assertEquals("We need storage permission～", ShadowToast.getTextOfLatestToast())
        assertEquals(0, GreenDaoManager.getInstance().getmDaoSession().downloadBeanDao.count())
        assertEquals(1, (page.parent as ViewPager).currentItem)
    }
}
