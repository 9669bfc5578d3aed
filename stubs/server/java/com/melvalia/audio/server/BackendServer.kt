package com.melvalia.audio.server

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.melvalia.audio.models.AlbumDetailInfo
import com.melvalia.audio.models.AlbumInfo
import com.melvalia.audio.models.AlbumTrackInfo
import com.melvalia.audio.models.AlbumUpdateInfo
import com.melvalia.audio.models.AlertNoticeInfo
import com.melvalia.audio.models.AnnouncerInfo
import com.melvalia.audio.models.AssociateInfo
import com.melvalia.audio.models.AssociateRelationType
import com.melvalia.audio.models.BannerInfo
import com.melvalia.audio.models.BannerRelationTypes
import com.melvalia.audio.models.CategoryItem
import com.melvalia.audio.models.GroupInfo
import com.melvalia.audio.models.HotSearchAlbumInfo
import com.melvalia.audio.models.PageList
import com.melvalia.audio.models.SearchAlbumInfo
import com.melvalia.audio.models.SystemNoticeInfo
import com.melvalia.audio.models.SystemNoticeTypes
import com.melvalia.audio.models.TagItem
import com.melvalia.audio.models.UpdateAlbumInfo
import com.melvalia.audio.models.UpdateInfo
import com.melvalia.audio.models.UpdateTypes
import com.melvalia.audio.models.UserInfo
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.OffsetDateTime
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.zip.CRC32
import java.util.zip.DeflaterOutputStream
import kotlin.math.PI
import kotlin.math.min
import kotlin.math.sin

/**
 * Stand-in for the app's backend (the server behind ApiManager: catalogue, search, notices, accounts,
 * the cloud copy of bookshelf and history, app config and updates), which can't be had here.
 * A small HTTP server on a free port of 127.0.0.1, started in-process by tests and the start
 * command: `BackendServer.start()` returns its base URL, which the apiServer address setting takes.
 * It serves the catalogue in backend/catalogue.json beside it and keeps accounts, cloud copies,
 * feedback and album requests in memory. API answers are `{"code":0,"msg":…,"data":…}`, an error
 * code 1 with its msg. Static files: /static/cover.png (one placeholder cover), /static/audio/{trackId}.wav
 * (a generated tone, PCM 16-bit mono 8 kHz, with Range), /download/… (the update package),
 * /page/… (notice and share pages).
 */
object BackendServer {
    private val gson = Gson()
    private var server: HttpServer? = null
    private lateinit var base: String
    private lateinit var data: Catalogue
    private val accounts = ConcurrentHashMap<String, Account>()
    private val cloud = ConcurrentHashMap<String, Pair<MutableMap<String, JsonObject>, MutableMap<String, JsonObject>>>()
    private val audio = ConcurrentHashMap<String, ByteArray>()
    private val cover by lazy { png(120, 120) { x, y -> if (x < 6 || y < 6 || x > 113 || y > 113) 0x3F6E8C else 0x9CC3D5 } }

    /** What users sent: feedback and album requests, newest last. */
    val feedbacks = CopyOnWriteArrayList<JsonObject>()
    val albumRequests = CopyOnWriteArrayList<JsonObject>()

    /** Starts once per JVM; later calls return the same base URL. */
    @Synchronized
    fun start(): String {
        server?.let { return base }
        data = javaClass.getResourceAsStream("/backend/catalogue.json")!!.reader(Charsets.UTF_8).use { gson.fromJson(it, Catalogue::class.java) }
        data.accounts.forEach { accounts[it.account] = it }
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.executor = Executors.newCachedThreadPool { Thread(it, "backend-stand-in").apply { isDaemon = true } }
        http.createContext("/") { handle(it) }
        http.start()
        server = http
        base = "http://127.0.0.1:${http.address.port}/"
        return base
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    // ---- catalogue ----

    private class Catalogue(
        val pageSize: Int = 5,
        val shareText: String = "",
        val update: UpdateEntry = UpdateEntry(),
        val adSettings: JsonArray = JsonArray(),
        val categories: List<CategoryItem> = emptyList(),
        val tags: List<TagItem> = emptyList(),
        val announcers: List<AnnouncerInfo> = emptyList(),
        val albums: List<AlbumEntry> = emptyList(),
        val banners: List<BannerInfo> = emptyList(),
        val groups: List<GroupEntry> = emptyList(),
        val hotKeywords: List<String> = emptyList(),
        val alertNotices: List<NoticeEntry> = emptyList(),
        val systemNotices: List<NoticeEntry> = emptyList(),
        val accounts: List<Account> = emptyList()
    )

    private class UpdateEntry(
        val latestVersionCode: Int = 0, val latestVersionName: String = "", val minVersionCode: Int = 0,
        val feedbackTip: String = "", val upgradeType: Int = 0, val updateType: Int = 0
    )

    private class AlbumEntry(
        val id: String = "", val title: String = "", val desc: String = "", val announcers: List<String> = emptyList(),
        val categories: List<String> = emptyList(), val tags: List<String> = emptyList(), val finishStatus: Int = 0,
        val status: Int = 0, val score: Double = 0.0, val playCount: Long = 0, val collectCount: Long = 0,
        val tracks: Int = 0, val updated: String = ""
    ) {
        val latestTime get() = OffsetDateTime.parse(updated).toInstant().toEpochMilli()
    }

    private class GroupEntry(val id: String = "", val groupName: String = "", val albums: List<String> = emptyList())

    private class NoticeEntry(
        val id: String = "", val title: String = "", val type: Int = 0, val text: String = "", val versionCode: Int = 0,
        val appChannel: String? = null, val published: String = ""
    )

    private class Account(
        val id: String = "", val account: String = "", val password: String = "", var nickname: String = "",
        var deviceId: String = ""
    ) {
        fun info() = UserInfo(
            id = id, account = account, nickname = nickname, avatarPath = "cover.png", deviceId = deviceId,
            email = if ("@" in account) account else "", phone = if ("@" in account) "" else account
        )
    }

    private fun album(id: String) = data.albums.firstOrNull { it.id == id }
    private val onShelf get() = data.albums.filter { it.status == 0 }
    private fun announcerNames(a: AlbumEntry) = a.announcers.mapNotNull { id -> data.announcers.firstOrNull { it.id == id }?.announcerName }
    private fun categoryNames(a: AlbumEntry) = a.categories.mapNotNull { id -> data.categories.firstOrNull { it.id == id }?.categoryName }
    private fun tagNames(a: AlbumEntry) = a.tags.mapNotNull { id -> data.tags.firstOrNull { it.id == id }?.tagName }

    private fun tracks(a: AlbumEntry) = (0 until a.tracks).map { i ->
        AlbumTrackInfo(
            id = "${a.id}-${i + 1}", albumId = a.id, sort = i, title = "${a.title} 第${i + 1}集",
            path = "${base}static/audio/${a.id}-${i + 1}.wav", publishTime = a.latestTime - (a.tracks - 1 - i) * DAY
        )
    }

    private fun info(a: AlbumEntry) = AlbumInfo(a.id, a.title, "cover.png", a.desc, announcerNames(a).joinToString(","), a.finishStatus)

    private fun detail(a: AlbumEntry): AlbumDetailInfo {
        val last = tracks(a).lastOrNull()
        return AlbumDetailInfo(
            id = a.id, title = a.title, coverPath = "cover.png", desc = a.desc,
            announcers = data.announcers.filter { it.id in a.announcers },
            categories = data.categories.filter { it.id in a.categories }, tags = data.tags.filter { it.id in a.tags },
            finishStatus = a.finishStatus, status = a.status, score = a.score, playCount = a.playCount,
            collectCount = a.collectCount, trackCount = a.tracks, latestTrackId = last?.id ?: "",
            latestTrackTitle = last?.title ?: "", latestTrackTime = last?.publishTime
        )
    }

    private fun <T> page(all: List<T>, page: Int): PageList<T> {
        val from = (page.coerceAtLeast(1) - 1) * data.pageSize
        return PageList(all.drop(from).take(data.pageSize), all.size > from + data.pageSize)
    }

    private fun highlight(text: String, key: String) =
        Regex(Regex.escape(key), RegexOption.IGNORE_CASE).replace(text) { "<word>${it.value}</word>" }

    private fun noticeTime(n: NoticeEntry) = OffsetDateTime.parse(n.published).toInstant().toEpochMilli()

    // ---- API ----

    private class Request(val query: Map<String, String>, val body: JsonObject) {
        fun str(name: String) = query[name] ?: body.get(name)?.takeIf { it.isJsonPrimitive }?.asString ?: ""
        fun int(name: String, default: Int = 1) = str(name).toIntOrNull() ?: default
    }

    private class Envelope(val code: Int, val msg: String, val data: Any?)

    private fun ok(value: Any?, msg: String = "ok") = Envelope(0, msg, value)
    private fun fail(msg: String) = Envelope(1, msg, null)

    private fun api(path: String, r: Request): Envelope? = when (path) {
        "album/detail" -> album(r.str("albumId"))?.let { ok(detail(it)) } ?: fail("专辑不存在")
        "album/tracks" -> album(r.str("albumId"))?.let { ok(tracks(it)) } ?: fail("专辑不存在")
        "album/updateInfo" -> album(r.str("albumId"))?.let { a ->
            detail(a).let { ok(AlbumUpdateInfo(it.latestTrackId, it.latestTrackTitle, it.latestTrackTime ?: 0, it.trackCount)) }
        } ?: fail("专辑不存在")
        "album/updates" -> ok(page(onShelf.sortedByDescending { it.latestTime }.map { a ->
            val d = detail(a)
            UpdateAlbumInfo(a.id, a.title, "cover.png", announcerNames(a).joinToString(","), d.latestTrackTitle, d.latestTrackTime ?: 0)
        }, r.int("page")))
        "album/byAnnouncer" -> listBy(r, "announcerId", data.announcers.map { it.id }, "主播不存在") { it.announcers }
        "album/byTag" -> listBy(r, "tagId", data.tags.map { it.id }, "标签不存在") { it.tags }
        "album/byCategory" -> listBy(r, "categoryId", data.categories.map { it.id }, "分类不存在") { it.categories }
        "album/recommend" -> ok(onShelf.filter { r.str("categoryId") in it.categories }.sortedByDescending { it.playCount }.take(6).map(::info))
        // The home page loads banners and opens their pages by these addresses as they are: absolute.
        "home/banners" -> ok(data.banners.map {
            BannerInfo("${base}static/${it.bannerUrl}", it.relationType, if (it.relationType == BannerRelationTypes.ALBUM) it.relationId else base + it.relationId)
        })
        "home/groups" -> ok(data.groups.map { g -> GroupInfo(g.id, g.groupName, g.albums.mapNotNull { id -> album(id)?.takeIf { it.status == 0 }?.let(::info) }) })
        "category/list" -> ok(data.categories)
        "search/hotKeywords" -> ok(data.hotKeywords)
        "search/hotAlbums" -> ok(onShelf.sortedByDescending { it.playCount }.take(5).map { HotSearchAlbumInfo(it.id, it.title, "cover.png", it.desc) })
        "search/albums" -> r.str("key").trim().let { key ->
            if (key.isEmpty()) fail("请输入搜索关键词") else ok(page(onShelf.filter { a ->
                (listOf(a.title) + announcerNames(a) + categoryNames(a) + tagNames(a)).any { it.contains(key, true) }
            }.sortedWith(compareByDescending<AlbumEntry> { it.title.contains(key, true) }.thenByDescending { it.playCount }).map { a ->
                SearchAlbumInfo(a.id, a.title, "cover.png", a.desc, announcerNames(a).joinToString(","), categoryNames(a).firstOrNull() ?: "", a.finishStatus)
            }, r.int("page")))
        }
        "search/associates" -> r.str("key").trim().let { key ->
            if (key.isEmpty()) ok(emptyList<AssociateInfo>())
            else ok((onShelf.filter { it.title.contains(key, true) }.map { AssociateInfo(highlight(it.title, key), AssociateRelationType.ALBUM, it.id) } +
                data.announcers.filter { it.announcerName.contains(key, true) }
                    .map { AssociateInfo(highlight(it.announcerName, key), AssociateRelationType.ANNOUNCER, it.id) }).take(10))
        }
        "notice/alert" -> if (r.str("appKey").isEmpty()) fail("缺少appKey") else ok(
            data.alertNotices.firstOrNull { it.appChannel == null || it.appChannel == r.str("appChannel") }
                ?.let { AlertNoticeInfo(it.id, it.versionCode, "${base}page/notice/${it.id}") }
        )
        "notice/system" -> if (r.str("appKey").isEmpty()) fail("缺少appKey") else ok(page(
            data.systemNotices.filter { it.appChannel == null || it.appChannel == r.str("appChannel") }.sortedByDescending(::noticeTime).map {
                SystemNoticeInfo(it.id, it.title, if (it.type == SystemNoticeTypes.H5) "${base}page/notice/${it.id}" else it.text, it.type, noticeTime(it))
            }, r.int("page")
        ))
        "app/config" -> if (r.str("appKey").isEmpty()) fail("缺少appKey") else ok(
            mapOf("staticResource" to "${base}static/", "shareAppUrl" to "${base}page/share", "adSettings" to data.adSettings)
        )
        "app/update" -> r.str("versionCode").toIntOrNull()?.let { code ->
            val u = data.update
            if (code >= u.latestVersionCode) ok(null, "已是最新版本") else ok(
                UpdateInfo(
                    u.latestVersionCode, u.latestVersionName, u.feedbackTip, u.upgradeType,
                    if (code < u.minVersionCode) UpdateTypes.FORCE else u.updateType,
                    "${base}download/audio-${u.latestVersionName}.apk", "${base}page/share"
                )
            )
        } ?: fail("缺少versionCode")
        "user/login" -> accounts[r.str("account")].let { a ->
            when {
                a == null -> fail("账号不存在")
                a.password != r.str("password") -> fail("密码错误")
                else -> {
                    a.deviceId = r.str("deviceId")
                    ok(a.info())
                }
            }
        }
        "user/register" -> r.str("account").trim().let { account ->
            when {
                account.isEmpty() -> fail("账号不能为空")
                r.str("password").length < 6 -> fail("密码至少6位")
                else -> synchronized(accounts) {
                    if (accounts.containsKey(account)) fail("该账号已被注册")
                    else Account("u${accounts.size + 1}", account, r.str("password"), "听友${account.takeLast(4)}").also { accounts[account] = it }.let { ok(it.info()) }
                }
            }
        }
        "user/info" -> user(r)?.let { ok(it.info()) } ?: fail("用户不存在")
        "user/nickname" -> user(r)?.let { a ->
            val name = r.str("nickname").trim()
            if (name.isEmpty()) fail("昵称不能为空") else ok(a.apply { nickname = name }.info())
        } ?: fail("用户不存在")
        "user/sync" -> user(r)?.let { a ->
            val (shelf, history) = cloud.getOrPut(a.id) { Pair(ConcurrentHashMap(), ConcurrentHashMap()) }
            merge(shelf, r.body.getAsJsonArray("bookshelf"), "lastReadTime", "collectTime")
            merge(history, r.body.getAsJsonArray("histories"), "time")
            ok(mapOf("bookshelf" to shelf.values.toList(), "histories" to history.values.toList()))
        } ?: fail("用户不存在")
        "user/feedback" -> if (r.str("content").isBlank()) fail("反馈内容不能为空") else {
            feedbacks += r.body.deepCopy().apply { addProperty("time", System.currentTimeMillis()) }
            ok(true)
        }
        "user/pleaseAlbum" -> if (r.str("albumTitle").isBlank()) fail("书名不能为空") else {
            albumRequests += r.body.deepCopy().apply { addProperty("time", System.currentTimeMillis()) }
            ok(true)
        }
        else -> null
    }

    private fun listBy(r: Request, param: String, known: List<String>, missing: String, of: (AlbumEntry) -> List<String>): Envelope {
        val id = r.str(param)
        return if (id !in known) fail(missing) else ok(page(onShelf.filter { id in of(it) }.map(::info), r.int("page")))
    }

    private fun user(r: Request) = accounts.values.firstOrNull { it.id == r.str("userId") }

    /** Keeps, per album, whichever row (cloud or sent) is newer by the given time fields. */
    private fun merge(store: MutableMap<String, JsonObject>, sent: JsonArray?, vararg times: String) {
        fun stamp(o: JsonObject) = times.maxOf { o.get(it)?.takeIf { v -> v.isJsonPrimitive }?.asLong ?: 0L }
        sent?.map { it.asJsonObject }?.forEach { row ->
            val key = row.get("albumId")?.asString ?: return@forEach
            val kept = store[key]
            if (kept == null || stamp(row) >= stamp(kept)) store[key] = row
        }
    }

    // ---- HTTP ----

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path.trimStart('/')
            when {
                path == "static/cover.png" -> sendBytes(ex, cover, "image/png")
                path.startsWith("static/audio/") -> path.removePrefix("static/audio/").removeSuffix(".wav").let { id ->
                    val a = album(id.substringBeforeLast('-'))
                    val index = id.substringAfterLast('-').toIntOrNull()
                    if (a == null || index == null || index !in 1..a.tracks) sendText(ex, 404, "not found", "text/plain")
                    else sendBytes(ex, audio.getOrPut(id) { wav(index) }, "audio/wav")
                }
                path.startsWith("download/") -> sendBytes(ex, ByteArray(32 * 1024) { (it % 251).toByte() }, "application/vnd.android.package-archive")
                path.startsWith("page/") -> page(path.removePrefix("page/"))?.let { sendText(ex, 200, it, "text/html; charset=utf-8") }
                    ?: sendText(ex, 404, "not found", "text/plain")
                else -> {
                    val query = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
                        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
                    }
                    val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
                    val body = if (text.isBlank()) JsonObject() else JsonParser.parseString(text).asJsonObject
                    val answer = api(path, Request(query, body))
                    sendText(ex, if (answer == null) 404 else 200, gson.toJson(answer ?: fail("接口不存在")), "application/json; charset=utf-8")
                }
            }
        } catch (e: Exception) {
            runCatching { sendText(ex, 500, gson.toJson(fail("服务器出错：${e.message}")), "application/json; charset=utf-8") }
        } finally {
            ex.close()
        }
    }

    private fun page(name: String): String? {
        val (title, text) = when {
            name == "share" -> "下载" to data.shareText
            name.startsWith("notice/") -> (data.alertNotices + data.systemNotices).firstOrNull { it.id == name.removePrefix("notice/") }
                ?.let { it.title to it.text } ?: return null
            else -> return null
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>$title</title></head><body><h3>$title</h3><p>$text</p></body></html>"
    }

    private fun sendText(ex: HttpExchange, status: Int, text: String, type: String) {
        val bytes = text.toByteArray(Charsets.UTF_8)
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    /** Sends bytes, or the one range a "Range: bytes=a-b" header asks for. */
    private fun sendBytes(ex: HttpExchange, bytes: ByteArray, type: String) {
        ex.responseHeaders.set("Content-Type", type)
        ex.responseHeaders.set("Accept-Ranges", "bytes")
        val range = ex.requestHeaders.getFirst("Range")?.let { Regex("bytes=(\\d*)-(\\d*)").matchEntire(it.trim()) }
        var from = 0
        var to = bytes.size - 1
        var status = 200
        if (range != null) {
            val (a, b) = range.destructured
            if (a.isEmpty()) from = (bytes.size - (b.toIntOrNull() ?: 0)).coerceAtLeast(0)
            else {
                from = a.toInt()
                if (b.isNotEmpty()) to = min(b.toInt(), bytes.size - 1)
            }
            if (from > to) {
                ex.responseHeaders.set("Content-Range", "bytes */${bytes.size}")
                ex.sendResponseHeaders(416, -1)
                return
            }
            status = 206
            ex.responseHeaders.set("Content-Range", "bytes $from-$to/${bytes.size}")
        }
        val length = to - from + 1
        if (ex.requestMethod == "HEAD") {
            ex.responseHeaders.set("Content-Length", length.toString())
            ex.sendResponseHeaders(status, -1)
            return
        }
        ex.sendResponseHeaders(status, length.toLong())
        ex.responseBody.write(bytes, from, length)
    }

    /** A few seconds of a tone (pitch and length by the track's place), PCM 16-bit mono 8 kHz. */
    private fun wav(index: Int): ByteArray {
        val rate = 8000
        val samples = rate * (3 + index % 3)
        val freq = 220.0 + 55.0 * (index % 6)
        val buffer = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        buffer.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVE".toByteArray())
        buffer.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2).putShort(2).putShort(16)
        buffer.put("data".toByteArray()).putInt(samples * 2)
        for (i in 0 until samples) {
            val fade = min(1.0, min(i, samples - i) / 400.0)
            buffer.putShort((sin(2 * PI * freq * i / rate) * 8000 * fade).toInt().toShort())
        }
        return buffer.array()
    }

    /** An RGB PNG of the given size. */
    private fun png(width: Int, height: Int, color: (Int, Int) -> Int): ByteArray {
        val raw = ByteArrayOutputStream()
        for (y in 0 until height) {
            raw.write(0)
            for (x in 0 until width) color(x, y).let { raw.write(it shr 16 and 255); raw.write(it shr 8 and 255); raw.write(it and 255) }
        }
        val out = ByteArrayOutputStream()
        val data = DataOutputStream(out)
        data.write(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10))
        fun chunk(type: String, body: ByteArray) {
            val typed = type.toByteArray() + body
            data.writeInt(body.size)
            data.write(typed)
            data.writeInt(CRC32().apply { update(typed) }.value.toInt())
        }
        chunk("IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put(8).put(2).put(0).put(0).put(0).array())
        chunk("IDAT", ByteArrayOutputStream().also { DeflaterOutputStream(it).use { z -> z.write(raw.toByteArray()) } }.toByteArray())
        chunk("IEND", ByteArray(0))
        return out.toByteArray()
    }

    private const val DAY = 24 * 60 * 60 * 1000L
}
