package com.valvavia.hot.video.core

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.valvavia.hot.video.AppHost
import com.valvavia.hot.video.core.CoreRun.FAST
import com.valvavia.hot.video.core.CoreRun.launch
import com.valvavia.hot.video.core.CoreRun.newStart
import com.valvavia.hot.video.model.AdModel
import com.valvavia.hot.video.net.ApiManager
import com.valvavia.hot.video.utils.CommonConfig
import com.valvavia.hot.video.utils.JsUtil
import com.valvavia.hot.video.utils.SPUtils
import com.valvavia.hot.video.utils.config.Config
import com.valvavia.hot.video.view.activity.LandingAdActivity
import com.facebook.ads.AdError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RoboConfig
import standin.StandInServer
import java.io.File

/** What the app takes from its server when it starts: the load config, the first tab's videos, site scripts, ads, the author crawl. */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(qualifiers = "w360dp-h640dp-xhdpi")
class StartupConfigTest {
    private val server = StandInServer.shared()

    @Before
    fun setUp() = server.reset()

    @After
    fun tearDown() = CoreRun.closeAll()

    private fun category(name: String) = JsonObject().apply {
        addProperty("name", name)
        addProperty("value", name.lowercase())
        addProperty("url", "/api/v1/index/tab/video/top?type=${name.lowercase()}")
    }

    private fun adSwitch(json: String) = server.seed.config.add("adSwitch", JsonParser.parseString(json))

    @Test
    fun theServersLoadConfigIsAppliedAndItsCategoriesAreWhatTheNextStartRestores() {
        // A fresh install starts from the categories bundled with the app (once the process-wide instance, made
        // at class init, has done its own first restore).
        CommonConfig.getInstance()
        assertTrue(AppHost.passUntil(5000, FAST) { SPUtils.getInstance().getBoolean(Config.NEW_USER_CONFIG, false) })
        SPUtils.getInstance().put(Config.NEW_USER_CONFIG, false, true)
        val installed = newStart()
        assertTrue("" + installed.originCageList?.map { it.name }, AppHost.passUntil(30_000, FAST) { installed.originCageList?.size == 5 })
        assertEquals(listOf("Hot", "Funny", "Music", "Sports", "Pets"), installed.originCageList!!.map { it.name })

        val categories = server.seed.categories
        categories.remove(0)
        categories.add(category("Dance"))
        val c = server.seed.config
        c.addProperty("shareMsg", "Share this one")
        c.addProperty("rateUsBundleId", "com.example.rated")
        c.addProperty("rateUsAfterSlideNum", 7)
        c.addProperty("adWhenPlayDupCount", 3)
        c.addProperty("adIconClick", true)
        c.addProperty("phVideoCoins", 77)
        adSwitch("""[{"type":"startPage","ifShow":true,"placements":["land_1"],"clickAreaType":"a"},
            {"type":"searchResult","ifShow":true,"placements":["search_1"],"adNum":2,"times":5}]""")
        launch()
        val config = CommonConfig.getInstance()
        val names = categories.map { it.asJsonObject["name"].asString }
        assertTrue(AppHost.passUntil(30_000, FAST) { config.cageList?.map { it.name } == names })
        assertEquals("Share this one", config.shareMsg)
        assertEquals("com.example.rated", config.rateUsBundleId)
        assertEquals(7, config.rateUsAfterSlideNum)
        assertEquals(c["rateUsAfterNHours"].asLong, config.rateUsAfterNHours)
        assertEquals(3, config.adWhenPlayDupCount)
        assertTrue(config.adIconEnable())
        assertEquals(77, config.phVideoCoins)
        assertEquals(c["youtubeSearch"].asBoolean, config.enableYTB)
        assertEquals("land_1", SPUtils.getInstance().getString(Config.AD_LAND))
        assertEquals("a", config.getFbLandingClickArea())
        assertEquals(5, config.getSearchFrequency())

        // The next start, before any answer, has the categories the server gave last time.
        assertTrue(AppHost.passUntil(30_000, FAST) { File(AppHost.app.filesDir, "ss.abc").length() > 0 })
        val next = newStart()
        assertTrue(AppHost.passUntil(30_000, FAST) { next.originCageList?.map { it.name } == names })
    }

    @Test
    fun theFirstCategorysVideosAreFetchedAtStartForTheForYouTab() {
        val categories = server.seed.categories
        val music = categories.first { it.asJsonObject["value"].asString == "music" }
        categories.remove(music)
        categories.add(music)
        val first = categories[0].asJsonObject["url"].asString
        launch()
        val expected = ApiManager.api.getTabData(ApiManager.BASE_URL + first, 0, 5).blockingFirst().itemList.map { it.id }
        assertTrue(expected.isNotEmpty())
        assertTrue(AppHost.passUntil(30_000, FAST) { CommonConfig.getInstance().videoList?.map { it.id } == expected })
    }

    @Test
    fun theSiteScriptsAreStoredAndTheNextStartHasThemBeforeTheServerAnswers() {
        val js = server.seed.js
        js["data"].asJsonArray.add(JsonObject().apply { addProperty("domain", "clips.example"); addProperty("js", "javascript:grab()") })
        js["sites"].asJsonArray.add("clips.example")
        newStart()
        assertTrue(AppHost.passUntil(30_000, FAST) { JsUtil.domainMap["clips.example"] == "javascript:grab()" })
        assertEquals(js["sites"].asJsonArray.map { it.asString }, JsUtil.passSites)
        assertEquals(server.seed.hotQueries, JsUtil.hotList)

        // The server now has no scripts: a new process still starts with the stored ones, and keeps them.
        js.add("data", JsonArray())
        JsUtil.domainMap.clear()
        JsUtil.passSites.clear()
        newStart()
        assertEquals("javascript:grab()", JsUtil.domainMap["clips.example"])
        assertTrue(JsUtil.passSites.contains("clips.example"))
        AppHost.pass(1000, FAST)
        assertEquals("javascript:grab()", JsUtil.domainMap["clips.example"])
    }

    @Test
    fun adsThatNeverFillLeaveEveryPlacementEmptyWhetherTheConfigSwitchesThemOnOrOff() {
        val pages = listOf("forYou", "follow", "searchResult", "screen", "search", "land")
        // Off: the config lists no placement.
        val off = newStart()
        off.initConfig()
        assertTrue(AppHost.passUntil(30_000, FAST) { off.cageList != null })
        pages.forEach { assertNull(it, off.getAd(it)); assertFalse(it, off.getCommonAdEnable(it)) }
        repeat(3) { off.showScreenAd("video_list") }

        // On: each placement loads, hears its load error (no fill) and gives no ad; a retry after the fill interval too.
        server.seed.config.addProperty("adFillInterval", 1)
        adSwitch("""[{"type":"forYou","ifShow":true,"placements":["fy_1"],"adNum":2,"times":4},
            {"type":"follow","ifShow":true,"placements":["fy_1"],"adNum":2,"times":3},
            {"type":"screen","ifShow":true,"placements":["screen_1"],"times":2,"clickAreaType":"b"},
            {"type":"searchResult","ifShow":true,"placements":["search_1"],"times":5}]""")
        val on = newStart()
        on.initConfig()
        val models = CommonConfig::class.java.getDeclaredField("adsManagerHashMap").apply { isAccessible = true }.get(on) as Map<*, *>
        val forYou = { (models["forYou"] as AdModel?)?.fbModel }
        assertTrue(AppHost.passUntil(30_000, FAST) { forYou()?.status == 22 })
        assertEquals(AdError.NO_FILL_ERROR_CODE, forYou()!!.failedCode)
        assertEquals(5, on.getSearchFrequency())
        repeat(2) { pages.forEach { assertNull(it, on.getAd(it)); assertFalse(it, on.getCommonAdEnable(it)) } }
        repeat(3) { on.showScreenAd("video_list") }
        AppHost.pass(300, FAST)
        Thread.sleep(1100)
        assertNull(on.getAd("forYou"))
        assertEquals(23, forYou()!!.status)
        assertTrue(AppHost.passUntil(30_000, FAST) { forYou()!!.status == 22 })
        assertNull(on.getAd("forYou"))
        val opened = generateSequence { shadowOf(AppHost.app).nextStartedActivity }.map { it.component?.className }.toList()
        assertFalse(opened.toString(), opened.contains(LandingAdActivity::class.java.name))
    }

    @Test
    fun theAuthorsTheServerListsAreCrawledAndTheirProfilesPosted() {
        server.seed.config.addProperty("fetchIntervals", 1)
        val start = newStart()
        start.initConfig()
        val ids = server.seed.accountData.map { it.toString() }
        assertTrue(AppHost.passUntil(15_000) { server.crawled.keys.containsAll(ids) })
        val posted = JsonParser.parseString(server.crawled["101"]).asJsonObject
        val author = server.seed.authors.first { it.id == 101 }
        assertEquals(author.nickname, posted["title"].asString)
        assertEquals(author.followCount, posted["followCount"].asInt)
        assertEquals(author.description, posted["bio"].asString)
    }
}
