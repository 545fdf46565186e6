/*
 * The stub backend's state (see BackendStub.kt): loaded from data.json at every start and changed
 * only by requests. Titles, casts and categories stay as the JSON objects of the data file; users,
 * sessions, codes, comments and orders are the mutable records below.
 */
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Base64

/** An answer other than 200: the JSON error body carries [message]. */
class HttpError(val code: Int, message: String) : RuntimeException(message)

class User(val id: Long, var mobile: String, var password: String, val profile: JsonObject) {
    /** End of the active package in epoch millis; set only by BackendStub.grantPackage. */
    var packageUntil = 0L
    var packageId: Int? = null
    var packageSince: String? = null
    var subtitleSize = "1"
    var subtitleStyle = "0"
    var fcmToken: String? = null
    val favorites = mutableMapOf<String, MutableList<Int>>()
    val ranks = mutableMapOf<Int, Int>()
    /** Title id to last watched second; the most recent last. */
    val watched = LinkedHashMap<Int, Long>()
    val downloads = mutableMapOf<Int, String>()
    val readNotifications = mutableSetOf<Int>()
    var bufferingEvents = 0
    fun hasPackage() = packageUntil > System.currentTimeMillis()
}

class Session(val id: Int, val token: String, val userId: Long, val created: String, val extra: JsonObject?, val platform: Int, val ip: String)

class Comment(val id: Int, val userId: Long, val targetId: Int, val type: Int, val parentId: Int?, val text: String,
              val spoil: Boolean, val created: String) {
    /** User id to true (like) or false (dislike). */
    val scores = mutableMapOf<Long, Boolean>()
}

/**
 * A package order, or a cinema title's ticket ([titleId]). Its bank page never pays: status 2 =
 * waiting for the bank, 3 = failed (1 = paid is never reached here).
 */
class Order(val id: Int, val userId: Long, val packageId: Int, val price: Int, val finalPrice: Int, val code: String?, val titleId: Int? = null) {
    val at = System.currentTimeMillis()
    var status = 2
}

class Otp(val code: String, val purpose: String, val expires: Long, var verified: Boolean = false)

class Store(dataFile: File) {
    val data: JsonObject = JsonParser.parseString(dataFile.readText()).asJsonObject
    val users = mutableListOf<User>()
    val sessions = mutableListOf<Session>()
    /** Movies, series and episodes by id (one id space); episodes carry series_id and season_id. */
    val titles = LinkedHashMap<Int, JsonObject>()
    val casts = LinkedHashMap<Int, JsonObject>()
    val categories = LinkedHashMap<Int, JsonObject>()
    val packages = LinkedHashMap<Int, JsonObject>()
    val comments = mutableListOf<Comment>()
    val orders = mutableListOf<Order>()
    val otps = mutableMapOf<String, Otp>()
    val lastOtp = mutableMapOf<String, String>()
    /** TV sign-in codes: code to the user id that confirmed it (null while waiting). */
    val tvCodes = mutableMapOf<String, Long?>()
    private val random = SecureRandom()
    private var nextId = 5000

    init {
        data.arr("users").forEach { u ->
            val o = u.asJsonObject
            users += User(o.l("user_id")!!, normalizeMobile(o.s("mobile"))!!, o.s("password")!!, o)
        }
        data.arr("movies").forEach { titles[it.asJsonObject.i("id")!!] = it.asJsonObject.also { m -> m.addProperty("kind", "movie") } }
        data.arr("series").forEach { s ->
            val series = s.asJsonObject.also { it.addProperty("kind", "series") }
            titles[series.i("id")!!] = series
            series.arr("seasons").forEach { se ->
                val season = se.asJsonObject
                season.arr("episodes").forEachIndexed { index, e ->
                    val ep = e.asJsonObject
                    for ((k, v) in series.entrySet()) if (k !in listOf("id", "seasons", "title_fa", "title_en", "free", "kind") && !ep.has(k)) ep.add(k, v)
                    ep.addProperty("kind", "episode")
                    ep.addProperty("series_id", series.i("id"))
                    ep.addProperty("season_id", season.i("id"))
                    ep.addProperty("season_order", index + 1)
                    ep.addProperty("movie_length", ep.i("episode_length"))
                    titles[ep.i("id")!!] = ep
                }
            }
        }
        data.arr("casts").forEach { casts[it.asJsonObject.i("id")!!] = it.asJsonObject }
        data.arr("categories").forEach { categories[it.asJsonObject.i("id")!!] = it.asJsonObject }
        data.arr("packages").forEach { packages[it.asJsonObject.i("id")!!] = it.asJsonObject }
        data.arr("comments").forEach {
            val o = it.asJsonObject
            comments += Comment(o.i("id")!!, o.l("user_id")!!, o.i("target_id")!!, o.i("type") ?: 1, o.i("parent_id"),
                o.s("comment")!!, o.b("spoil"), o.s("created_date")!!)
        }
        nextId = maxOf(nextId, (comments.maxOfOrNull { it.id } ?: 0) + 1)
    }

    fun newId() = nextId++

    // Users, tokens and codes

    fun user(mobile: String?) = normalizeMobile(mobile)?.let { m -> users.firstOrNull { it.mobile == m } }
    fun userById(id: Long) = users.firstOrNull { it.id == id }
    fun userByToken(token: String?) = sessions.firstOrNull { it.token == token && !token.isNullOrEmpty() }?.let { userById(it.userId) }
    fun session(token: String?) = sessions.firstOrNull { it.token == token }

    fun newSession(user: User, extra: JsonObject?, platform: Int, ip: String): String {
        val token = (1..32).map { "0123456789abcdef"[random.nextInt(16)] }.joinToString("")
        sessions += Session(newId(), token, user.id, now(), extra, platform, ip)
        return token
    }

    /** Makes a code, keeps it for 5 minutes and "sends" it: printed as an SMS gateway would log it. */
    fun sendOtp(mobile: String, purpose: String) {
        val code = (100000 + random.nextInt(900000)).toString()
        otps[mobile] = Otp(code, purpose, System.currentTimeMillis() + 5 * 60_000)
        lastOtp[mobile] = code
        println("[SMS to $mobile] $code is your $purpose code")
    }

    fun checkOtp(mobile: String, purpose: String, code: String?): Otp {
        val otp = otps[mobile]
        if (otp == null || otp.purpose != purpose || otp.expires < System.currentTimeMillis()) throw HttpError(400, "کد تایید منقضی شده است؛ دوباره درخواست کنید")
        if (otp.code != code?.trim()) throw HttpError(400, "کد تایید اشتباه است")
        return otp
    }

    // Titles and access

    fun title(id: Int) = titles[id] ?: throw HttpError(404, "محتوا یافت نشد")
    fun seriesOf(t: JsonObject) = t.i("series_id")?.let { titles[it] }

    /**
     * Free titles (or episodes) play for everyone signed in; cinema titles (package_type 3) need a
     * ticket, which nothing here sells; every other title needs an active package.
     */
    fun hasAccess(u: User?, t: JsonObject): Boolean {
        if (u == null || t.b("is_upcoming")) return false
        if (t.b("free")) return true
        if (t.i("package_type") == 3) return ticketEnd(u, t) != null
        return u.hasPackage()
    }

    /** The end (epoch millis) of [u]'s ticket to [t]: a paid ticket order, valid cinema_expire_hour hours. */
    fun ticketEnd(u: User, t: JsonObject): Long? = orders.filter { it.userId == u.id && it.titleId == t.i("id") && it.status == 1 }
        .maxOfOrNull { it.at + (t.i("cinema_expire_hour") ?: 0) * 3_600_000L }?.takeIf { it > System.currentTimeMillis() }

    fun isKids(t: JsonObject) = t.b("kids")

    /** The titles a category lists: its own ids, or those matching its genre/country/type/kids/free rule, in its order. */
    fun categoryItems(c: JsonObject): List<JsonObject> {
        c.get("items")?.let { ids -> return ids.asJsonArray.mapNotNull { titles[it.asInt] } }
        var list = titles.values.filter { it.s("kind") != "episode" }
        c.i("genre")?.let { g -> list = list.filter { t -> t.arr("genres").any { it.asInt == g } } }
        c.s("country")?.let { cc -> list = list.filter { it.s("country") == cc } }
        c.s("type")?.let { ty -> list = list.filter { it.s("kind") == ty } }
        if (c.b("kids")) list = list.filter { isKids(it) }
        if (c.b("free")) list = list.filter { it.b("free") }
        return sortTitles(list, c.s("item_sort"), c.s("sort_type"))
    }

    fun sortTitles(list: List<JsonObject>, field: String?, order: String?): List<JsonObject> {
        if (field.isNullOrEmpty()) return list
        val sorted = list.sortedBy { it.get(field)?.takeIf { e -> e.isJsonPrimitive }?.asDouble ?: 0.0 }
        return if (order == "desc") sorted.reversed() else sorted
    }

    companion object {
        private val stamp = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        fun now(): String = LocalDateTime.now().format(stamp)
        fun date(millis: Long): String = LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault()).format(stamp)

        /** The Persian (Jalali) calendar date of [millis] as "yyyy/MM/dd". */
        fun jalali(millis: Long): String {
            val d = LocalDate.ofInstant(Instant.ofEpochMilli(millis), ZoneId.systemDefault())
            val gy2 = if (d.monthValue > 2) d.year + 1 else d.year
            val monthDays = intArrayOf(0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334)
            var days = 355666 + 365 * d.year + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + d.dayOfMonth + monthDays[d.monthValue - 1]
            var jy = -1595 + 33 * (days / 12053)
            days %= 12053
            jy += 4 * (days / 1461)
            days %= 1461
            if (days > 365) { jy += (days - 1) / 365; days = (days - 1) % 365 }
            val jm = if (days < 186) 1 + days / 31 else 7 + (days - 186) / 30
            val jd = 1 + if (days < 186) days % 31 else (days - 186) % 30
            return "%04d/%02d/%02d".format(jy, jm, jd)
        }

        /** "09121234567", "+989121234567", "989121234567" and "9121234567" are one number: "09121234567". */
        fun normalizeMobile(raw: String?): String? {
            var d = raw?.filter { it.isDigit() } ?: return null
            if (d.startsWith("0098")) d = d.substring(4)
            if (d.startsWith("98") && d.length == 12) d = d.substring(2)
            if (d.startsWith("0")) d = d.substring(1)
            return if (d.length == 10) "0$d" else null
        }

        /** The app sends passwords Base64-encoded (with a trailing newline); anything not Base64 is taken as it is. */
        fun decodePassword(raw: String?): String? {
            val s = raw?.trim() ?: return null
            return try {
                String(Base64.getMimeDecoder().decode(s), Charsets.UTF_8)
            } catch (e: IllegalArgumentException) {
                s
            }
        }
    }
}

// Small readers for the data file's JSON objects

fun JsonObject.el(k: String): JsonElement? = get(k)?.takeIf { !it.isJsonNull }
fun JsonObject.s(k: String): String? = el(k)?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
fun JsonObject.i(k: String): Int? = el(k)?.let { runCatching { it.asInt }.getOrNull() }
fun JsonObject.l(k: String): Long? = el(k)?.let { runCatching { it.asLong }.getOrNull() }
fun JsonObject.b(k: String): Boolean = el(k)?.let { runCatching { it.asBoolean }.getOrNull() } ?: false
fun JsonObject.arr(k: String): JsonArray = el(k)?.takeIf { it.isJsonArray }?.asJsonArray ?: JsonArray()
fun JsonObject.o(k: String): JsonObject? = el(k)?.takeIf { it.isJsonObject }?.asJsonObject
