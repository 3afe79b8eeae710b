// Stand-in server: on 127.0.0.1 and a free port it answers what the app's own backend (ApiManager.BASE_URL
// and Api.API_) and the outside addresses the app calls would answer: the Instagram search, profile, post
// and query pages, YouTube's get_video_info and watch pages, the Vimeo player config, the account-data and
// crawl addresses and the analytics address. Answers are computed from seed.json and from what the app has
// posted since (follows, likes and counts, coins, check-ins, reward claims, bets, withdrawals, tokens,
// push states, error reports, added videos). It also makes the media it hands out (/media/<name>.png|.mp4).
// The app goes to it when the system property hotvideo.server holds its address (see
// BaseInterceptor.SERVER); outside urls arrive with their host as the first path segment (BaseInterceptor.route).
package standin

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger
import javax.imageio.ImageIO

class Author(var id: Int = 0, var username: String = "", var nickname: String = "", var description: String = "",
             var channel: String = "INSTAGRAM", var followCount: Int = 0)

class Item(var id: Int = 0, var type: String = "video", var cate: String = "", var author: Int = 0,
           var tags: List<String> = emptyList(), var detail: Boolean = false, var description: String = "",
           var width: Int = 720, var height: Int = 1280, var duration: Long = 0, var playCount: Int = 0,
           var likeCount: Int = 0, var shareCount: Int = 0, var downloadCount: Int = 0, var commentCount: Int = 0)

class Tag(var id: Int = 0, var name: String = "", var showName: String = "")

class Product(var productId: Int = 0, var productName: String = "", var productDesc: String = "", var showType: String = "",
              var coinsPerTime: Int = 1, var limitTimes: Int = 1, var totalTimes: Int = 1)

class Wallet(var coins: Int = 0, var currency: JsonObject = JsonObject(), var checkinRewards: List<Int> = emptyList(),
             var adReward: Int = 0, var adDailyLimit: Int = 0)

class Hot(var tags: List<Int> = emptyList(), var videos: List<Int> = emptyList(), var authors: List<Int> = emptyList())

class Seed(var categories: JsonArray = JsonArray(), var tags: List<Tag> = emptyList(), var authors: MutableList<Author> = ArrayList(),
           var items: List<Item> = emptyList(), var hot: Hot = Hot(), var hotQueries: List<String> = emptyList(),
           var youtube: List<JsonObject> = emptyList(), var accountData: List<Int> = emptyList(), var config: JsonObject = JsonObject(),
           var products: List<Product> = emptyList(), var wallet: Wallet = Wallet(), var js: JsonObject = JsonObject())

/** What one client (the app's clientId) has done. */
class User(var coins: Int) {
    val follows = LinkedHashSet<Int>()
    val likes = LinkedHashSet<Int>()
    var checkDay: LocalDate? = null
    var streak = 0
    var claimDay: LocalDate? = null
    var claimsToday = 0
    val claimIds = HashSet<String>()
    val withdrawals = ArrayList<Map<String, Any>>()
    var token: String? = null
    /** By category: how many of its videos the feed has given since its page 0. */
    val fed = HashMap<String, Int>()
}

class Period(val id: Int, val product: Product, val index: Int) {
    val orders = ArrayList<Order>()
    var awardNumber: String? = null
    fun remain() = product.totalTimes - orders.sumOf { it.numbers.size }
}

class Order(val client: String, val period: Period, val numbers: List<String>, val time: Long)

class StandInServer private constructor() {
    private val web = MockWebServer()
    /** Quiets the per-request log lines (held here: the logging framework keeps its loggers only weakly). */
    private val log = Logger.getLogger(MockWebServer::class.java.name).apply { level = Level.WARNING }
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    /** The app's R.string.hel_name, which the reward checksum holds. */
    val helName: String = Regex("<string name=\"hel_name\"[^>]*>([^<]*)<")
        .find(File("src/main/res/values/strings.xml").readText())!!.groupValues[1]
    lateinit var seed: Seed
        private set
    private val users = HashMap<String, User>()
    private val searches = LinkedHashMap<String, Int>()
    private val blocked = HashMap<String, MutableSet<Int>>()
    private val added = HashMap<String, MutableSet<Int>>()
    private val periods = ArrayList<Period>()
    private val mediaCache = HashMap<String, ByteArray>()
    /** Videos sent slowly (SLOW_PACE bytes a quarter second), by media name, with their size in bytes. */
    val slow = HashMap<String, Int>()
    val failures = ArrayList<Map<String, String?>>()
    val pushStates = HashMap<String, String?>()
    val crawled = HashMap<String, String?>()
    /** Each request since reset: its method, path (host segment included), User-Agent and parameters (query and form). */
    val heard: MutableList<Triple<String, String?, Map<String, String>>> = java.util.Collections.synchronizedList(ArrayList())
    var analyticsHits = 0
        private set

    init {
        System.setProperty("java.awt.headless", "true")
        reset()
        web.setDispatcher(object : Dispatcher() {
            // A HEAD answer carries the headers only (MockWebServer would write the body after them too).
            override fun dispatch(request: RecordedRequest) = answer(request).also {
                if (request.method == "HEAD") it.body?.size()?.let { n -> it.setBody(Buffer()).setHeader("Content-Length", n) }
            }
        })
        web.start(InetAddress.getByName("127.0.0.1"), 0)
    }

    fun url() = "http://127.0.0.1:${web.port}"

    /** Reloads seed.json and forgets everything posted since. */
    @Synchronized
    fun reset() {
        seed = gson.fromJson(File(System.getProperty("hotvideo.seed", "stubs/server/seed.json")).readText(), Seed::class.java)
        users.clear(); slow.clear(); searches.clear(); blocked.clear(); added.clear(); failures.clear(); pushStates.clear(); crawled.clear(); periods.clear()
        seed.products.forEach { periods.add(Period(periods.size + 1, it, 1)) }
        analyticsHits = 0
        heard.clear()
    }

    @Synchronized
    fun user(clientId: String) = users.getOrPut(clientId) { User(seed.wallet.coins) }

    @Synchronized
    private fun answer(r: RecordedRequest): MockResponse {
        val url = r.requestUrl
        val p = HashMap<String, String>()
        url.queryParameterNames().forEach { p[it] = url.queryParameter(it).orEmpty() }
        if (r.method == "POST") r.body.readUtf8().split('&').filter { '=' in it }.forEach {
            p.putIfAbsent(URLDecoder.decode(it.substringBefore('='), "UTF-8"), URLDecoder.decode(it.substringAfter('='), "UTF-8"))
        }
        val path = url.encodedPath()
        heard.add(Triple("${r.method} $path", r.getHeader("User-Agent"), p))
        val host = path.split('/')[1].takeIf { '.' in it }
        return try {
            if (path.startsWith("/media/")) media(path.substring(7), r.getHeader("Range"))
            else if (host == null) own(path, p, p["clientId"] ?: p["deviceId"] ?: "") else outside(host, path.substring(host.length + 1), p)
        } catch (e: Exception) {
            json(mapOf("message" to e.toString()), 500)
        }
    }

    private fun own(path: String, p: Map<String, String>, c: String): MockResponse {
        val u = user(c)
        if (path.startsWith("/api/v1/duobao/")) return shop(path.substring(15), p, c, u)
        return when (path) {
            "/api/v1/index/tab/load" -> json(mapOf("cateList" to seed.categories, "config" to seed.config))
            "/api/v1/device/load" -> json(mapOf("code" to 0, "data" to mapOf("config" to seed.config)))
            "/api/v1/index/tab/category/list" -> json(mapOf("itemList" to seed.categories))
            "/api/v1/index/tab/tag/list" -> json(mapOf("itemList" to seed.tags))
            "/api/v1/index/tab/video/top", "/api/v1/index/tab/home", "/api/v1/index/tab/rec" -> feed(videos(p["type"] ?: "hot"), p, u)
            "/api/v1/index/tab/tag/video" -> list(seed.items.filter { i -> seed.tags.any { it.id.toString() == p["tagId"] && it.name in i.tags } }, p, u)
            "/api/v1/index/tab/hot" -> json(mapOf("tagList" to seed.tags.filter { it.id in seed.hot.tags },
                "videoList" to seed.hot.videos.mapNotNull { id -> seed.items.find { it.id == id } }.map { item(it, u) },
                "accountList" to seed.hot.authors.map { account(author(it)!!, u) }))
            "/api/v1/follow/list/rec" -> json(mapOf("itemList" to recommend(u, p["authorId"])))
            // No list at all while the user follows nobody (FollowedFragment then offers recommendations).
            "/api/v1/follow/list" -> json(mapOf("itemList" to page(u.follows.reversed(), p).map { account(author(it)!!, u) }.takeIf { u.follows.isNotEmpty() }))
            "/api/v1/follow/videoList" -> page(seed.items.filter { it.author in u.follows }.sortedByDescending { it.id }, p).let {
                json(mapOf("count" to it.size, "itemList" to it.map { i -> item(i, u) }, "recAuthorList" to if (it.isEmpty()) recommend(u, null) else null))
            }
            "/api/v1/follow/add", "/api/v1/follow/cancel" -> {
                val a = author(p["itemId"]?.toIntOrNull()) ?: return json(mapOf("code" to -1, "msg" to "No such author"))
                u.follows.remove(a.id)
                if (path.endsWith("add")) u.follows.add(a.id)
                done()
            }
            "/api/v1/follow/addMockFollow" -> {
                val key = p["uniqueKey"].orEmpty()
                val a = seed.authors.find { it.username == key } ?: Author(seed.authors.maxOf { it.id } + 1, key, key, "",
                    p["channel"] ?: "INSTAGRAM").also { seed.authors.add(it) }
                u.follows.remove(a.id)
                u.follows.add(a.id)
                done()
            }
            "/api/v1/consumption/count" -> count(p, u)
            "/api/v1/consumption/list" -> list(u.likes.reversed().mapNotNull { id -> seed.items.find { it.id == id } }, p, u)
            "/api/v1/search/related" -> hotQueries().take(p["num"]?.toIntOrNull() ?: 10).let { json(mapOf("itemList" to it, "count" to it.size)) }
            "/api/v1/author/info" -> seed.authors.find { it.username == p["uniqueKey"] }.let { a ->
                json(mapOf("itemList" to seed.items.filter { it.author == a?.id }.map { item(it, u) },
                    "accountInfo" to a?.let { mapOf("id" to it.id, "link" to link(it)) }))
            }
            "/api/v1/author/videoList" -> list(seed.items.filter { it.author.toString() == p["authorId"] }, p, u)
            "/api/config/js" -> json(mapOf("code" to 0, "data" to mapOf("data" to seed.js["data"], "sites" to seed.js["sites"],
                "hotQuery" to hotQueries(), "ads" to seed.js["ads"])))
            "/api/v1/device/token/refresh" -> { u.token = p["token"]; done("token saved") }
            "/api/v1/push/calcStatus" -> { pushStates[p["uniqueId"].orEmpty()] = p["status"]; done() }
            "/api/third/video/failed" -> { failures.add(mapOf("clientId" to c, "videoId" to p["videoId"], "desc" to p["desc"])); done() }
            "/api/third/video/library" -> {
                val id = p["videoId"]?.toIntOrNull() ?: 0
                val cate = p["cate"].orEmpty()
                (if (p["library"] == "BLOCK") added else blocked)[cate]?.remove(id)
                (if (p["library"] == "BLOCK") blocked else added).getOrPut(cate) { LinkedHashSet() }.add(id)
                done()
            }
            "/v1/settings" -> json(mapOf("code" to 0, "data" to mapOf("user" to mapOf("coins" to u.coins, "currency" to seed.wallet.currency),
                "checkin_rewards" to seed.wallet.checkinRewards.map { mapOf("reward" to it) })))
            "/v1/task/daily_check_in" -> {
                val today = LocalDate.now()
                if (u.checkDay == today) return json(mapOf("message" to "You have checked in today, come back tomorrow"), 400)
                u.streak = if (u.checkDay == today.minusDays(1) && u.streak < seed.wallet.checkinRewards.size) u.streak + 1 else 1
                u.checkDay = today
                u.coins += seed.wallet.checkinRewards[u.streak - 1]
                json(mapOf("code" to 0, "data" to "ok"))
            }
            "/v1/task/daily_check_in/progress" ->
                json(mapOf("code" to 0, "data" to mapOf("days" to if (u.checkDay?.isBefore(LocalDate.now().minusDays(1)) != false) 0 else u.streak)))
            "/v1/task/ad" -> claim(p, c, u)
            "/v1/withdrawal" -> {
                val times = p["multiple"]?.toIntOrNull() ?: 0
                val cost = times * seed.wallet.currency["coins"].asInt
                if (times < 1 || cost > u.coins) return json(mapOf("message" to "Not enough coins to withdraw"), 400)
                u.coins -= cost
                val amount = "${times * seed.wallet.currency["miniMount"].asInt}${seed.wallet.currency["symbol"].asString}"
                u.withdrawals.add(0, mapOf("email" to p["email"].orEmpty(), "multiple" to times, "coins" to cost, "amount" to amount,
                    "createTime" to System.currentTimeMillis()))
                json(mapOf("code" to 0, "data" to "Withdrawal of $amount submitted"))
            }
            "/v1/withdrawal/history" -> json(mapOf("code" to 0, "data" to u.withdrawals))
            else -> MockResponse().setResponseCode(404)
        }
    }

    /** Reward for a watched ad: the app's checksum, at most adDailyLimit a day (then 429 with the wait in ms). */
    private fun claim(p: Map<String, String>, c: String, u: User): MockResponse {
        val id = p["id"].orEmpty()
        if (p["checksum"] != md5(c + helName + id + "42")) return json(mapOf("code" to 1, "data" to "Invalid checksum"))
        val today = LocalDate.now()
        if (u.claimDay != today) { u.claimDay = today; u.claimsToday = 0 }
        if (u.claimsToday >= seed.wallet.adDailyLimit)
            return json(mapOf("message" to Duration.between(LocalDateTime.now(), today.plusDays(1).atStartOfDay()).toMillis().toString()), 429)
        if (!u.claimIds.add(id)) return json(mapOf("code" to 1, "data" to "Already claimed"))
        u.claimsToday++
        u.coins += seed.wallet.adReward
        return json(mapOf("code" to 0, "data" to "+${seed.wallet.adReward} coins"))
    }

    private fun count(p: Map<String, String>, u: User): MockResponse {
        val id = p["videoId"]?.toDoubleOrNull()?.toInt()
        val up = p["action"] != "decrease"
        val i = seed.items.find { it.id == id }
        when (p["name"]) {
            "search" -> p["query"]?.takeIf { it.isNotBlank() }?.let { searches[it] = (searches[it] ?: 0) + 1 }
            "follow" -> author(id)?.let { it.followCount += if (up) 1 else -1 }
            "like" -> if (i != null && (if (up) u.likes.add(i.id) else u.likes.remove(i.id))) i.likeCount += if (up) 1 else -1
            "play" -> i?.let { it.playCount++ }
            "share" -> i?.let { it.shareCount++ }
            "download" -> i?.let { it.downloadCount++ }
            else -> return json(mapOf("code" to -1, "msg" to "Unknown count"))
        }
        return done()
    }

    /** The coin shop: one open period per product; a sold-out period draws its lucky number and the next opens. */
    private fun shop(path: String, p: Map<String, String>, c: String, u: User): MockResponse {
        val mine = periods.flatMap { it.orders }.filter { it.client == c }.sortedByDescending { it.time }
        return when (path) {
            "period/list" -> json(mapOf("itemList" to page(periods.filter { it.awardNumber == null }, p).map { product(it, c) },
                "orders" to mine.take(p["num"]?.toIntOrNull() ?: 10).map { order(it) }))
            "period/detail" -> (periods.find { it.id.toString() == p["periodId"] }
                ?: periods.last { it.product.productId.toString() == p["productId"] }).let { json(product(it, c)) }
            "order/list" -> json(mapOf("itemList" to page(mine, p).map { order(it) }))
            "period/order/list" -> json(mapOf("itemList" to mine.filter { it.period.id.toString() == p["periodId"] }.map { order(it) }))
            "product/award/list" -> json(mapOf("itemList" to page(awards(p["productId"]), p)))
            "coin/consume" -> {
                val n = p["num"]?.toIntOrNull() ?: 0
                if (n > u.coins) return json(mapOf("code" to -1, "msg" to "Not enough coins"))
                u.coins -= n
                done()
            }
            "order/add" -> {
                val period = periods.lastOrNull { it.product.productId.toString() == p["productId"] && it.awardNumber == null }
                    ?: return json(mapOf("code" to -1, "msg" to "No such product"))
                val times = p["times"]?.toIntOrNull() ?: 0
                val bet = period.orders.filter { it.client == c }.sumOf { it.numbers.size }
                val msg = when {
                    times < 1 || times > period.remain() -> "Only ${period.remain()} bets are left"
                    bet + times > period.product.limitTimes -> "Your max bet times is ${period.product.limitTimes - bet}"
                    times * period.product.coinsPerTime > u.coins -> "Not enough coins"
                    else -> null
                }
                if (msg != null) return json(mapOf("code" to -1, "msg" to msg))
                u.coins -= times * period.product.coinsPerTime
                val sold = period.product.totalTimes - period.remain()
                period.orders.add(Order(c, period, (1..times).map { (10000000 + sold + it).toString() }, System.currentTimeMillis()))
                if (period.remain() == 0) {
                    period.awardNumber = period.orders.flatMap { it.numbers }.random()
                    periods.add(Period(periods.size + 1, period.product, period.index + 1))
                }
                done()
            }
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun product(pe: Period, c: String): Map<String, Any?> {
        val pr = pe.product
        val mine = pe.orders.filter { it.client == c }
        return mapOf("id" to pe.id, "productId" to pr.productId, "productName" to pr.productName, "productDesc" to pr.productDesc,
            "productUrl" to mediaUrl("product-${pr.productId}.png"), "imageDesc" to mediaUrl("product-${pr.productId}.png"),
            "showType" to pr.showType, "index" to pe.index, "awardNumber" to pe.awardNumber.orEmpty(), "coinsPerTime" to pr.coinsPerTime,
            "limitTimes" to pr.limitTimes, "betTimes" to mine.sumOf { it.numbers.size }, "totalTimes" to pr.totalTimes,
            "remainTimes" to pe.remain(), "status" to if (pe.awardNumber == null) "PROCESSING" else "AWARDED",
            "myPrizeStatus" to if (pe.awardNumber == null) "PROCESSING" else if (mine.isEmpty()) "" else status(mine),
            "awardOrderList" to awards(pr.productId.toString()).take(10), "myOrderList" to mine.map { order(it) })
    }

    private fun status(orders: List<Order>) = orders[0].period.awardNumber.let { n ->
        if (n == null) "PROCESSING" else if (orders.any { n in it.numbers }) "WIN" else "LOSE"
    }

    private fun order(o: Order, status: String = status(listOf(o))) = mapOf("productId" to o.period.product.productId,
        "productName" to o.period.product.productName, "imageDesc" to mediaUrl("product-${o.period.product.productId}.png"),
        "showType" to o.period.product.showType, "periodId" to o.period.id, "periodIndex" to o.period.index, "prizeStatus" to status,
        "awardNumber" to o.period.awardNumber.orEmpty(), "participateTimes" to o.numbers.size, "createTime" to o.time, "numbers" to o.numbers)

    private fun awards(productId: String?) = periods.filter { it.product.productId.toString() == productId && it.awardNumber != null }
        .reversed().map { pe -> order(pe.orders.first { pe.awardNumber in it.numbers }, "AWARDED") }

    private fun outside(host: String, path: String, p: Map<String, String>): MockResponse = when {
        path == "/api/third/account/data" -> json(mapOf("code" to 0, "msg" to "ok",
            "data" to seed.accountData.mapNotNull { author(it) }.map { mapOf("authorId" to it.id, "link" to link(it) + "?__a=1") }))
        path == "/api/third/account/crawlData" -> { crawled[p["authorId"].orEmpty()] = p["data"]; done() }
        path.startsWith("/sa") || path.startsWith("/api/vtrack") -> { analyticsHits++; json(emptyMap<String, Any>()) }
        host.endsWith("instagram.com") -> instagram(path, p)
        path.startsWith("/get_video_info") -> p["video_id"].orEmpty().let { id ->
            val map = URLEncoder.encode("itag=18&url=${URLEncoder.encode(mediaUrl("youtube-$id.mp4"), "UTF-8")}&type=video/mp4", "UTF-8")
            MockResponse().setBody("status=ok&video_id=$id&url_encoded_fmt_stream_map=$map&length_seconds=60")
        }
        host.endsWith("youtube.com") || host == "youtu.be" -> (p["v"] ?: path.trim('/')).let { id ->
            json(mapOf("name" to (seed.youtube.find { it["id"].asString == id }?.get("title")?.asString ?: id), "thumbnailUrl" to mediaUrl("youtube-$id.png"),
                "videoStreams" to listOf(360, 720).map { mapOf("url" to mediaUrl("youtube-$id-$it.mp4"), "resolution" to "${it}p", "format" to "MPEG_4") }))
        }
        host.endsWith("vimeo.com") && path.endsWith("/config") -> path.split('/')[2].let { id ->
            json(mapOf("request" to mapOf("files" to mapOf("progressive" to listOf(640, 1280, 1920).map { mapOf("width" to it, "url" to mediaUrl("vimeo-$id-$it.mp4")) }))))
        }
        else -> MockResponse().setResponseCode(404)
    }

    private fun instagram(path: String, p: Map<String, String>): MockResponse {
        val seg = path.trim('/').split('/')
        return when {
            path.startsWith("/web/search/topsearch") -> p["query"].orEmpty().lowercase().let { q ->
                json(mapOf("users" to seed.authors.filter { q.isNotEmpty() && (q in it.username.lowercase() || q in it.nickname.lowercase()) }.map {
                    mapOf("type" to 0, "user" to mapOf("id" to "${it.id}", "pk" to "${it.id}", "username" to it.username, "full_name" to it.nickname,
                        "byline" to "${it.followCount} followers", "profile_pic_url" to mediaUrl("avatar-${it.id}.png"), "is_private" to false, "is_verified" to false))
                } + seed.youtube.filter { q.isNotEmpty() && q in it["title"].asString.lowercase() }.map {
                    val id = it["id"].asString
                    mapOf("type" to 5, "user" to mapOf("id" to id, "pk" to id, "type" to "ytb", "username" to it["byline"].asString, "title" to it["title"].asString,
                        "byline" to it["byline"].asString, "views" to it["views"].asString, "durationStr" to it["durationStr"].asString,
                        "cover" to mediaUrl("youtube-$id.png"), "url" to "https://www.youtube.com/watch?v=$id"))
                }))
            }
            seg[0] == "p" -> {
                val i = seed.items.find { "HV${it.id}" == seg.getOrNull(1) } ?: return MockResponse().setResponseCode(404)
                json(mapOf("graphql" to mapOf("shortcode_media" to mapOf("is_video" to (i.type == "video"), "display_url" to mediaUrl("cover-${i.id}.png"),
                    "video_url" to (if (i.type == "video") mediaUrl("video-${i.id}.mp4") else null), "edge_media_to_comment" to mapOf("count" to 0, "edges" to emptyList<Any>())))))
            }
            seg[0] == "graphql" -> author(Regex("\"id\"\\s*:\\s*\"?(\\d+)").find(p["variables"].orEmpty())?.groupValues?.get(1)?.toInt())
                ?.let { json(mapOf("data" to mapOf("user" to mapOf("edge_owner_to_timeline_media" to timeline(it))))) } ?: MockResponse().setResponseCode(404)
            else -> {
                val a = seed.authors.find { it.username == seg[0] } ?: return MockResponse().setResponseCode(404)
                val page = gson.toJson(mapOf("entry_data" to mapOf("ProfilePage" to listOf(mapOf("graphql" to mapOf("user" to mapOf(
                    "id" to "${a.id}", "full_name" to a.nickname, "biography" to a.description, "profile_pic_url" to mediaUrl("avatar-${a.id}.png"),
                    "external_url" to "", "edge_followed_by" to mapOf("count" to a.followCount), "edge_owner_to_timeline_media" to timeline(a))))))))
                if (p.containsKey("__a")) MockResponse().setHeader("Content-Type", "application/json").setBody(page)
                else MockResponse().setHeader("Content-Type", "text/html").setBody(
                    "<html><head><script type=\"text/javascript\">window._sharedData = $page;</script></head><body></body></html>")
            }
        }
    }

    private fun timeline(a: Author) = seed.items.filter { it.author == a.id }.let { l ->
        mapOf("count" to l.size, "edges" to l.map { i ->
            mapOf("node" to mapOf("id" to "${i.id}", "__typename" to if (i.type == "video") "GraphVideo" else "GraphImage", "shortcode" to "HV${i.id}",
                "display_url" to mediaUrl("cover-${i.id}.png"), "video_url" to (if (i.type == "video") mediaUrl("video-${i.id}.mp4") else null),
                "owner" to mapOf("id" to "${a.id}", "username" to a.username),
                "edge_media_to_caption" to mapOf("edges" to listOf(mapOf("node" to mapOf("text" to i.description))))))
        })
    }

    private fun videos(type: String): List<Item> = when (type) {
        "hot" -> seed.items.sortedByDescending { it.playCount }
        "like" -> seed.items.sortedByDescending { it.likeCount }
        else -> (added[type].orEmpty().mapNotNull { id -> seed.items.find { it.id == id } } + seed.items.filter { it.cate == type }).distinct()
    }.filter { it.id !in blocked[type].orEmpty() }

    private fun list(items: List<Item>, p: Map<String, String>, u: User) =
        page(items, p).let { json(mapOf("count" to it.size, "itemList" to it.map { i -> item(i, u) })) }

    /**
     * A category feed: page 0 gives the first batch, a later page the batch after the last one this user was given,
     * starting over once all were given. Only a category without videos answers empty; a "start" is an index.
     */
    private fun feed(items: List<Item>, p: Map<String, String>, u: User): MockResponse {
        if (p.containsKey("start") || items.isEmpty()) return list(items, p, u)
        val type = p["type"] ?: "hot"
        val from = (u.fed[type] ?: 0).takeIf { (p["page"]?.toIntOrNull() ?: 0) > 0 && it < items.size } ?: 0
        val batch = items.drop(from).take(p["num"]?.toIntOrNull() ?: 20)
        u.fed[type] = from + batch.size
        return json(mapOf("count" to batch.size, "itemList" to batch.map { item(it, u) }))
    }

    private fun <T> page(l: List<T>, p: Map<String, String>): List<T> {
        val num = p["num"]?.toIntOrNull() ?: 20
        return l.drop(p["start"]?.toIntOrNull() ?: ((p["page"]?.toIntOrNull() ?: 0) * num)).take(num)
    }

    private fun hotQueries() = (searches.entries.sortedByDescending { it.value }.map { it.key } + seed.hotQueries).distinct()

    private fun recommend(u: User, except: String?) = seed.authors.filter { it.id !in u.follows && it.id.toString() != except }.map { account(it, u) }

    private fun author(id: Int?) = seed.authors.find { it.id == id }

    private fun link(a: Author) = "https://www.instagram.com/${a.username}/"

    private fun item(i: Item, u: User): Map<String, Any?> {
        val a = author(i.author)!!
        val cover = mediaUrl("cover-${i.id}.png")
        val play = if (i.type == "picture") cover else mediaUrl("video-${i.id}.mp4")
        return mapOf("id" to i.id, "type" to i.type, "playUrl" to play.takeIf { !i.detail }, "originPlayUrl" to play.takeIf { !i.detail },
            "playUrlList" to listOf("https://www.instagram.com/p/HV${i.id}/?__a=1"), "cover" to cover,
            "description" to i.description, "link" to "https://www.instagram.com/p/HV${i.id}/", "library" to "RECOMMEND", "channel" to a.channel,
            "width" to i.width, "height" to i.height, "playCount" to i.playCount, "likeCount" to i.likeCount, "shareCount" to i.shareCount,
            "downloadCount" to i.downloadCount, "commentCount" to i.commentCount, "duration" to i.duration, "liked" to (i.id in u.likes),
            "playNum" to i.playCount, "shouldAutoPlay" to false, "tagList" to i.tags.map { mapOf("name" to it) }, "edges" to emptyList<Any>(),
            "author" to mapOf("id" to a.id, "avatar" to mediaUrl("avatar-${a.id}.png"), "link" to link(a), "nickname" to a.nickname,
                "username" to a.username, "description" to a.description, "followed" to (a.id in u.follows)))
    }

    private fun account(a: Author, u: User) = mapOf("id" to a.id, "avatar" to mediaUrl("avatar-${a.id}.png"), "avatarUrl" to mediaUrl("avatar-${a.id}.png"),
        "username" to a.username, "nickname" to a.nickname, "title" to a.nickname, "channel" to a.channel, "sourceChannel" to a.channel,
        "description" to a.description, "bio" to a.description, "link" to link(a), "followed" to (a.id in u.follows),
        "followCount" to a.followCount, "worksCount" to seed.items.count { it.author == a.id })

    private fun mediaUrl(name: String) = "${url()}/media/$name"

    /** A small png (a colour from the name) or a few mp4 bytes, made once per name; a slow video is padded to its size. */
    private fun media(name: String, range: String?): MockResponse = when {
        name.endsWith(".png") -> MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(mediaCache.getOrPut(name) {
            val img = BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB)
            val rgb = name.hashCode() and 0xffffff
            for (x in 0 until 96) for (y in 0 until 96) img.setRGB(x, y, rgb xor ((x / 12 + y / 12) % 2 * 0x202020))
            ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
        }))
        name.endsWith(".mp4") -> video(name).let { body ->
            // A byte range (a resumed download) gets that part of the body.
            val (from, to) = Regex("bytes=(\\d+)-(\\d*)").find(range.orEmpty())?.destructured
                ?.let { (a, b) -> a.toInt() to (b.toIntOrNull() ?: (body.size - 1)) } ?: (0 to body.size - 1)
            MockResponse().setResponseCode(if (range == null) 200 else 206).setHeader("Content-Type", "video/mp4").setHeader("Accept-Ranges", "bytes")
                .apply { if (range != null) setHeader("Content-Range", "bytes $from-$to/${body.size}") }
                .setBody(Buffer().write(body, from, to + 1 - from))
                .apply { if (name in slow) throttleBody(SLOW_PACE.toLong(), 250, TimeUnit.MILLISECONDS) }
        }
        else -> MockResponse().setResponseCode(404)
    }

    /** A video's bytes: the mp4's boxes, then for a slow one counting bytes up to its size. */
    fun video(name: String) = MP4 + ByteArray((slow[name] ?: MP4.size) - MP4.size) { it.toByte() }

    private fun json(body: Any?, code: Int = 200) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body))

    private fun done(msg: String = "ok") = json(mapOf("code" to 0, "msg" to msg))

    companion object {
        const val PROPERTY = "hotvideo.server"
        /** An ftyp box, an empty free box and an empty mdat box. */
        private val MP4 = byteArrayOf(0, 0, 0, 24) + "ftypisom".toByteArray() + byteArrayOf(0, 0, 2, 0) + "isomiso2".toByteArray() +
            byteArrayOf(0, 0, 0, 8) + "free".toByteArray() + byteArrayOf(0, 0, 0, 8) + "mdat".toByteArray()
        private var shared: StandInServer? = null
        const val SLOW_PACE = 8192

        fun md5(s: String) = MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it.toInt() and 0xff) }

        /**
         * The one server of this class loader, started on first use. Each call (re)sets the system property
         * hotvideo.server to its address, so call it before the app's ApiManager is first touched. It also sets
         * http.agent when unset (Android's runtime sets it, Robolectric does not; BaseInterceptor sends it).
         */
        @JvmStatic
        @Synchronized
        fun shared(): StandInServer {
            if (System.getProperty("http.agent") == null) System.setProperty("http.agent", "Dalvik/2.1.0 (Linux; U; Android 15)")
            return (shared ?: StandInServer().also { shared = it }).also { System.setProperty(PROPERTY, it.url()) }
        }

        /** Runs the server alone and prints its address. */
        @JvmStatic
        fun main(args: Array<String>) = println(shared().url())
    }
}
