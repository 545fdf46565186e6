/*
 * Stand-in for the app's backend, which is not available: the main API that
 * app.remote.api.ApiService declares, the search service of app.remote.api.SearchApi, the image
 * host (placeholder PNGs), the media host (a small HLS stream, subtitles, a trailer) and the bank's
 * payment page (which never pays). It serves the paths of those interfaces' Retrofit annotations
 * on 127.0.0.1, keeping its state in memory from data.json (Store.kt); Handlers.kt and Search.kt
 * compute the answers. Tests run it in-process (BackendStub.start/stop); `main` runs it on its own
 * (see README.md).
 */
package stubs.server

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object BackendStub {
    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    internal lateinit var store: Store
    internal lateinit var dir: File

    /** Starts the server on 127.0.0.1 (port 0 = any free port) with fresh state; returns its base URL ending in "/". */
    @JvmStatic
    @JvmOverloads
    fun start(port: Int = 0): String {
        stop()
        dir = findDir()
        store = Store(File(dir, "data.json"))
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "stub-backend").apply { isDaemon = true } }
        http.executor = executor
        http.createContext("/") { ex -> try { handle(ex) } finally { ex.close() } }
        http.start()
        server = http
        return "http://127.0.0.1:${http.address.port}/"
    }

    @JvmStatic
    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    /** Test only: the last SMS code sent to [mobile] (any of its written forms), or null. */
    @JvmStatic
    fun lastOtp(mobile: String): String? = synchronized(store) { Store.normalizeMobile(mobile)?.let { store.lastOtp[it] } }

    /** Test only, and the only way to get one: gives the user of [mobile] an active package for [days] days. */
    @JvmStatic
    @JvmOverloads
    fun grantPackage(mobile: String, days: Int = 30, packageId: Int = 1) = synchronized(store) {
        val u = store.user(mobile) ?: error("no user with mobile $mobile")
        u.packageUntil = System.currentTimeMillis() + days * 86_400_000L
        u.packageId = packageId
        u.packageSince = Store.now()
    }

    /** The folder holding data.json and media/: -Dstub.server.dir, else stubs/server under the working folder or a parent. */
    private fun findDir(): File {
        System.getProperty("stub.server.dir")?.let { return File(it) }
        var d: File? = File("").absoluteFile
        while (d != null) {
            File(d, "stubs/server/data.json").takeIf { it.isFile }?.let { return it.parentFile }
            d = d.parentFile
        }
        error("stubs/server/data.json not found; set -Dstub.server.dir")
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.rawPath.trim('/').split('/').filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") }
        val query = (ex.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate {
            val kv = it.split('=', limit = 2)
            URLDecoder.decode(kv[0], "UTF-8") to URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8")
        }
        val base = "http://" + (ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:${ex.localAddress.port}")
        val bodyText = ex.requestBody.readBytes().toString(Charsets.UTF_8)
        try {
            if (ex.requestMethod == "GET" && path.firstOrNull() in listOf("assets", "images")) return sendFile(ex, File(dir, "media/placeholder.png"))
            // media/hls/{title id}/...: a title's own address for the files of the one test stream
            if (ex.requestMethod == "GET" && path.firstOrNull() == "media") return sendFile(ex, File(dir, path.joinToString("/").replace(Regex("^media/hls/\\d+/"), "media/hls/")))
            val (route, params) = routes.firstNotNullOfOrNull { r -> r.match(ex.requestMethod, path)?.let { r to it } }
                ?: throw HttpError(404, "مسیر یافت نشد: ${ex.requestMethod} /${path.joinToString("/")}")
            val result = synchronized(store) { route.handler(Req(ex, store, params, query, bodyText, base)) }
            when (result) {
                is Raw -> send(ex, result.code, result.type, result.bytes)
                is Answer -> {
                    result.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
                    sendJson(ex, 200, if (result.raw) result.data else envelope(true, result.message, result.data), base)
                }
                else -> sendJson(ex, 200, envelope(true, "", result), base)
            }
        } catch (e: HttpError) {
            sendJson(ex, e.code, mapOf("success" to false, "message" to e.message, "error" to e.message, "error_code" to e.message, "error_message" to e.message), base)
        } catch (e: Exception) {
            e.printStackTrace()
            sendJson(ex, 500, mapOf("success" to false, "message" to "خطای سرور", "error" to e.toString(), "error_code" to "خطای سرور", "error_message" to "خطای سرور"), base)
        }
    }

    private fun envelope(success: Boolean, message: String, data: Any?) = mapOf("success" to success, "message" to message, "data" to data)

    private val gson = GsonBuilder().disableHtmlEscaping().create()

    /** Writes JSON; every "{base}" in it (media and image URLs) becomes this server's address as the client named it. */
    private fun sendJson(ex: HttpExchange, code: Int, body: Any?, base: String) =
        send(ex, code, "application/json; charset=utf-8", gson.toJson(body).replace("{base}", base).toByteArray())

    private fun send(ex: HttpExchange, code: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        if (ex.requestMethod == "HEAD") { ex.sendResponseHeaders(code, -1); return }
        ex.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        ex.responseBody.write(bytes)
    }

    /** A media file, with single "bytes=a-b" ranges for the player and the download manager. */
    private fun sendFile(ex: HttpExchange, file: File) {
        if (!file.isFile || !file.canonicalPath.startsWith(File(dir, "media").canonicalPath)) throw HttpError(404, "فایل یافت نشد")
        val type = when (file.extension) {
            "m3u8" -> "application/vnd.apple.mpegurl"; "ts" -> "video/mp2t"; "vtt" -> "text/vtt; charset=utf-8"
            "srt" -> "application/x-subrip; charset=utf-8"; "mp4" -> "video/mp4"; "png" -> "image/png"; else -> "application/octet-stream"
        }
        val all = file.readBytes()
        ex.responseHeaders.set("Accept-Ranges", "bytes")
        val range = Regex("bytes=(\\d*)-(\\d*)").matchEntire(ex.requestHeaders.getFirst("Range") ?: "")
        if (range == null) return send(ex, 200, type, all)
        val from = range.groupValues[1].toIntOrNull() ?: 0
        val to = minOf(range.groupValues[2].toIntOrNull() ?: (all.size - 1), all.size - 1)
        if (from > to) { ex.responseHeaders.set("Content-Range", "bytes */${all.size}"); return send(ex, 416, type, ByteArray(0)) }
        ex.responseHeaders.set("Content-Range", "bytes $from-$to/${all.size}")
        send(ex, 206, type, all.copyOfRange(from, to + 1))
    }
}

/** One request as the handlers see it. */
class Req(val ex: HttpExchange, val store: Store, val params: Map<String, String>, val query: Map<String, String>, bodyText: String, val base: String) {
    val body: JsonObject = runCatching { JsonParser.parseString(bodyText).asJsonObject }.getOrNull() ?: JsonObject()
    val token: String? = ex.requestHeaders.getFirst("x-auth-token")
    /** The signed-in user, or null for a missing or unknown token. */
    val user: User? get() = store.userByToken(token)
    /** The signed-in user; 401 when the token is missing or wrong. */
    fun auth(): User = user ?: throw HttpError(401, "ابتدا وارد حساب کاربری خود شوید")
    fun p(name: String): String = params.getValue(name)
    fun pi(name: String): Int = params[name]?.toIntOrNull() ?: throw HttpError(404, "شناسه نامعتبر است")
    fun q(name: String): String? = query[name]?.takeIf { it.isNotEmpty() }
    fun qi(name: String, default: Int): Int = query[name]?.toIntOrNull() ?: default
    fun b(name: String): String? = body.s(name)
    val ip: String get() = ex.remoteAddress.address.hostAddress
    val platform: Int get() = ex.requestHeaders.getFirst("x-platform")?.toIntOrNull() ?: 1
}

/** A 2xx JSON answer: [data] in the {success, message, data} envelope (or alone when [raw]), with extra response headers. */
class Answer(val data: Any?, val message: String = "", val headers: Map<String, String> = emptyMap(), val raw: Boolean = false)

/** A non-JSON answer (the bank page). */
class Raw(val bytes: ByteArray, val type: String, val code: Int = 200)

class Route(private val method: String, path: String, val handler: (Req) -> Any?) {
    private val parts = path.split('/')
    fun match(m: String, path: List<String>): Map<String, String>? {
        if (m != method && !(m == "HEAD" && method == "GET")) return null
        if (path.size != parts.size) return null
        val params = mutableMapOf<String, String>()
        for ((p, s) in parts.zip(path)) {
            if (p.startsWith("{")) params[p.trim('{', '}')] = s else if (p != s) return null
        }
        return params
    }
}

private fun r(spec: String, handler: (Req) -> Any?) = spec.split(' ').let { Route(it[0], it[1], handler) }

/** The paths of ApiService's and SearchApi's Retrofit annotations (keep in step with them), then the stub's own pages. */
val routes = listOf(
    r("GET api/v1/app/version", ::getAppVersion),
    r("GET api/v1/ip-location", ::getIpLocation),
    r("GET api/v1/config", ::getConfig),
    r("GET api/v1/user", ::getUser),
    r("PUT api/v1/user/fcm-token", ::updateToken),
    r("GET api/v1/avatars", ::getAvatars),
    r("GET api/v1/user/statistics", ::getStatistics),
    r("PUT api/v1/user", ::updateUserData),
    r("POST api/v1/auth/login", ::login),
    r("POST api/v1/auth/register", ::register),
    r("POST api/v1/auth/otp/verify", ::verifyOtpCode),
    r("POST api/v1/auth/register/verify", ::verifyRegisterCode),
    r("POST api/v1/auth/register/password", ::registerPassword),
    r("POST api/v1/auth/password/reset", ::requestPasswordReset),
    r("POST api/v1/auth/otp", ::requestOtp),
    r("POST api/v1/auth/password/verify", ::verifyForgetCode),
    r("POST api/v1/auth/password", ::forgetPassword),
    r("GET api/v1/pages/{pageId}", ::getPage),
    r("GET api/v1/categories", ::getCategoryTabs),
    r("GET api/v1/categories/{categoryId}/movies", ::getMoviesInCategory),
    r("GET api/v1/categories/{categoryId}/list", ::getMoviesInCategoryPaged),
    r("GET api/v1/favorites/{type}", ::getFavorites),
    r("GET api/v1/bookmarks/{type}", ::getFavoriteMovies),
    r("POST api/v1/favorites/{type}/{id}", ::addFavorite),
    r("DELETE api/v1/favorites/{type}/{id}", ::removeFavorite),
    r("GET api/v1/user/watched", ::getWatchedMovies),
    r("GET api/v1/movies/{id}", ::getMovie),
    r("GET api/v1/movies/{id}/access", ::getMovieAccess),
    r("GET api/v1/movies/{id}/similar", ::getSimilarMovies),
    r("POST api/v1/movies/{id}/ticket", ::buyMovie),
    r("POST api/v1/rates/{id}", ::rateMovie),
    r("GET api/v1/series/{id}", ::getSeries),
    r("GET api/v1/casts/{castId}", ::getCast),
    r("GET api/v1/watch/{id}", ::getWatchDetail),
    r("POST api/v1/watch/{id}", ::postWatch),
    r("PUT api/v1/watch/{id}", ::postWatch),
    r("POST api/v1/watch/{id}/buffering", ::sendBuffering),
    r("GET api/v1/user/subtitles", ::getSubtitles),
    r("PUT api/v1/user/subtitles", ::updateSubtitleConfig),
    r("POST api/v1/downloads/{mediaId}", ::downloadMedia),
    r("GET api/v1/comments", ::getComments),
    r("GET api/v1/comments/{commentId}/replies", ::getCommentReplays),
    r("POST api/v1/comments/{commentId}/like", ::likeComment),
    r("POST api/v1/comments", ::postComment),
    r("POST api/v1/comments/{commentId}/replies", ::postCommentReply),
    r("DELETE api/v1/comments/{commentId}", ::deleteComment),
    r("GET api/v1/live", ::getLiveTabs),
    r("GET api/v1/notifications", ::getNotifications),
    r("GET api/v1/packages", ::getPackages),
    r("GET api/v1/packages/{id}", ::getPackage),
    r("POST api/v1/packages/{id}/order", ::orderPackage),
    r("GET api/v1/packages/{id}/discount", ::getDiscountPackage),
    r("GET api/v1/cart/{id}", ::getCartItem),
    r("POST api/v1/payments/{paymentId}/validate", ::validatePaymentItem),
    r("GET api/v1/user/transactions", ::getTransactions),
    r("GET api/v1/user/orders/items", ::getOrderedItems),
    r("GET api/v1/user/orders/packages", ::getOrderedPackages),
    r("PUT api/v1/user/password", ::updatePassword),
    r("GET api/v1/user/sessions", ::getUserSessions),
    r("DELETE api/v1/user/sessions/{sessionId}", ::deleteUserSession),
    r("POST api/v1/tv/login", ::requestTvCode),
    r("GET api/v1/search", ::searchMovies),
    r("POST api/v1/search/click", ::clickSearchResult),
    // not in the app: what a TV shows as its QR code, the bank's page and a live channel's page
    r("POST tv/code", ::newTvCode),
    r("GET tv/code/{code}", ::tvCodeStatus),
    r("GET bank/pay/{orderId}", ::bankPage),
    r("GET live/{channelId}", ::livePage),
)

/** Standalone start: `main [port]` (default: any free port); stops with the process. */
fun main(args: Array<String>) {
    val url = BackendStub.start(args.firstOrNull()?.toInt() ?: 0)
    println("Stub backend at $url (API under ${url}api/v1/, images under ${url}assets/, media under ${url}media/)")
}
