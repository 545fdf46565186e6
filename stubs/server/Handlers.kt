/*
 * The stub backend's answers (see BackendStub.kt), one function per ApiService method, each computed
 * from the Store and the request. JSON keys are those of the app's models (@SerializedName names);
 * "{base}" in a string becomes the server's address when the answer is written.
 */
package stubs.server

import com.google.gson.JsonObject
import com.google.gson.JsonParser

private const val IMG = "{base}/assets"

private fun poster(id: Int) = "$IMG/posters/$id.png"

// Views of titles, casts and users

private fun Req.rankOf(id: Int): Pair<Int, Int> = store.users.mapNotNull { it.ranks[id] }.let { r -> r.count { it >= 6 } to r.count { it < 6 } }

/** Liking out of 10 from everyone's votes (the data file's epizod_rank while nobody voted). */
private fun Req.userRank(t: JsonObject): Int? {
    val (likes, dislikes) = rankOf(t.i("id")!!)
    return if (likes + dislikes == 0) t.i("epizod_rank") else Math.round(10.0 * likes / (likes + dislikes)).toInt()
}

/** A title as MediaItem (rows, lists, bookmarks, history, similar titles). */
fun Req.mediaItem(t: JsonObject): Map<String, Any?> {
    val id = t.i("id")!!
    val series = t.s("kind") == "series"
    return mapOf(
        "id" to id, "title_fa" to t.s("title_fa"), "title_en" to t.s("title_en"), "description" to t.s("description"),
        "poster_path" to poster(id), "image_path" to "$IMG/banners/$id.png", "publish_date" to t.i("publish_date"),
        "imdb_rank" to t.el("imdb_rank"), "epizod_rank" to t.el("epizod_rank"), "is_series" to series,
        "default_voice" to t.s("default_voice"), "genres" to t.el("genres"), "country" to t.s("country"),
        "age_range" to t.i("age_range"), "company" to t.s("company"), "movie_length" to t.i("movie_length"),
        "voices" to t.arr("voices").map { it.asString }, "subtitles" to listOf<Any>(),
        "has_access" to store.hasAccess(user, t), "is_coming_soon" to t.b("is_upcoming"), "badge" to if (t.b("free")) 1 else 0,
        "url" to "{base}/${if (series) "series" else "movies"}/$id", "last_second" to user?.watched?.get(id)?.toInt(),
    )
}

private fun castOf(c: JsonObject, role: Int?) = mapOf(
    "cast_id" to c.i("id"), "fullname_en" to c.s("fullname_en"), "fullname_fa" to c.s("fullname_fa"),
    "is_iranian" to c.i("is_iranian"), "profile_picture" to "$IMG/casts/${c.i("id")}.png", "role" to role,
)

private fun Req.castsOf(t: JsonObject) = t.arr("casts").mapNotNull { e ->
    val o = e.asJsonObject
    store.casts[o.i("cast_id")]?.let { castOf(it, o.i("role")) }
}

/** The one trailer file, for the titles the data file gives a trailer. */
private fun trailer(t: JsonObject) = if (t.b("trailer")) "{base}/media/trailer.mp4" else null

private fun Req.favorite(type: String, id: Int) = user?.favorites?.get(type)?.contains(id) == true

/** MovieDetailResponse of a movie or an episode. */
fun Req.movieDetail(t: JsonObject): Map<String, Any?> {
    val id = t.i("id")!!
    val u = user
    val access = store.hasAccess(u, t)
    val rank = u?.ranks?.get(id)
    return mapOf(
        "id" to id, "title_fa" to t.s("title_fa"), "title_en" to t.s("title_en"), "description" to t.s("description"),
        "age_range" to t.i("age_range"), "age_info" to mapOf("id" to t.i("age_range"), "icon_path" to "$IMG/agerange/${t.i("age_range")}.png"),
        "blog_link" to "{base}/blog/$id", "can_download" to access, "casts" to castsOf(t), "company" to t.s("company"),
        "country" to t.s("country"), "default_origin" to t.s("country"), "default_voice" to t.i("default_voice"),
        "epizod_rank" to t.i("epizod_rank"), "genres" to t.el("genres"), "has_access" to access, "imdb_code" to t.s("imdb_code"),
        "imdb_rank" to t.el("imdb_rank"), "is_upcoming" to t.b("is_upcoming"), "is_series" to (t.s("kind") == "episode"),
        "movie_length" to t.i("movie_length"), "episode_length" to t.i("episode_length"), "package_type" to t.i("package_type"),
        "price" to t.i("price"), "price_discount" to t.i("price_discount"), "cinema_expire_hour" to t.i("cinema_expire_hour"),
        "cinema_discription" to t.s("cinema_discription"), "poster_path" to poster(id), "publish_date" to t.i("publish_date"),
        "quality" to t.s("quality"), "screenshots" to (1..3).map { "$IMG/screenshots/$id-$it.png" }, "season_id" to t.i("season_id"),
        "season_order" to t.i("season_order"), "subtitles" to t.el("subtitles"), "tags" to t.s("tags"),
        "trailer_path" to trailer(t), "user_favorite" to favorite(if (t.s("kind") == "episode") "series" else "movies", t.i("series_id") ?: id),
        "user_rank" to userRank(t), "user_watched_last_second" to (u?.watched?.get(id) ?: 0L), "visit_count" to t.i("visit_count"),
        "voices" to t.el("voices"), "is_watched" to if (u?.watched?.containsKey(id) == true) 1 else 0,
        "is_liked" to rank?.let { if (it >= 6) 1 else 0 },
    )
}

private fun Req.seriesDetail(t: JsonObject): Map<String, Any?> {
    val id = t.i("id")!!
    val rank = user?.ranks?.get(id)
    return mapOf(
        "id" to id, "title_fa" to t.s("title_fa"), "title_en" to t.s("title_en"), "description" to t.s("description"),
        "age_range" to t.i("age_range"), "age_info" to mapOf("id" to t.i("age_range"), "icon_path" to "$IMG/agerange/${t.i("age_range")}.png"),
        "blog_link" to "{base}/blog/$id", "casts" to castsOf(t), "company" to t.s("company"), "country" to t.s("country"),
        "country_code" to t.s("country"), "default_origin" to t.s("country"), "default_voice" to t.i("default_voice"),
        "voices" to t.el("voices"), "subtitles" to t.el("subtitles"), "epizod_rank" to t.i("epizod_rank"), "genres" to t.el("genres"),
        "imdb_code" to t.s("imdb_code"), "imdb_rank" to t.el("imdb_rank"), "poster_path" to poster(id), "publish_date" to t.i("publish_date"),
        // newest season first: the app reverses them
        "seasons" to t.arr("seasons").reversed().map { s ->
            val season = s.asJsonObject
            mapOf("id" to season.i("id"), "title" to season.s("title"),
                "episodes" to season.arr("episodes").map { movieDetail(store.title(it.asJsonObject.i("id")!!)) })
        },
        "tags" to t.s("tags"), "visit_count" to t.i("visit_count"), "user_rank" to userRank(t), "favorite" to favorite("series", id),
        "package_type" to t.i("package_type"), "trailer_path" to trailer(t), "is_upcoming" to t.b("is_upcoming"),
        "screenshots" to (1..3).map { "$IMG/screenshots/$id-$it.png" }, "is_exclusive" to (t.i("is_exclusive") ?: 0),
        "is_liked" to rank?.let { if (it >= 6) 1 else 0 },
    )
}

private fun avatarUrl(id: String?) = id?.let { "$IMG/avatars/$it.png" }

private fun Req.userView(u: User): Map<String, Any?> = mapOf(
    "user_id" to u.id, "mobile" to "+98" + u.mobile.substring(1), "display_name" to u.profile.s("display_name"),
    "avatar" to avatarUrl(u.profile.s("avatar")), "birth_date" to u.profile.s("birth_date"), "city" to u.profile.s("city"),
    "province" to u.profile.s("province"), "email" to u.profile.s("email"), "firstname" to u.profile.s("firstname"),
    "lastname" to u.profile.s("lastname"), "invitation_url" to "{base}/invite/${u.id}",
    "expiration_days" to if (u.hasPackage()) ((u.packageUntil - System.currentTimeMillis()) / 86_400_000L + 1).toInt() else 0,
    "config_subtitle" to mapOf("size" to u.subtitleSize, "style" to u.subtitleStyle),
)

private fun <T> List<T>.page(page: Int, size: Int): List<T> {
    val from = (maxOf(page, 1) - 1) * size
    return if (size <= 0 || from >= this.size) emptyList() else subList(from, minOf(from + size, this.size))
}

// App start

fun getAppVersion(r: Req) = r.store.data.o("app_version")
fun getIpLocation(r: Req) = r.store.data.o("ip_location")
fun getConfig(r: Req) = r.store.data.o("config")!!.deepCopy().also { it.add("subtitles", r.store.data.o("subtitles")) }

// User and profile

fun getUser(r: Req) = r.userView(r.auth())
fun updateToken(r: Req): Any? { r.auth().fcmToken = r.b("token_fcm"); return null }
fun getAvatars(r: Req) = r.store.data.arr("avatars").map { a ->
    a.asJsonObject.deepCopy().also { it.addProperty("pic_url", avatarUrl(it.s("id"))) }
}

fun getStatistics(r: Req): Map<String, Any?> {
    val u = r.auth()
    val mine = r.store.comments.filter { it.userId == u.id }
    val likes = r.store.comments.filter { it.userId == u.id }.sumOf { c -> c.scores.values.count { it } }
    return mapOf(
        "count_rank" to u.ranks.size, "sum_rank" to u.ranks.values.sum(), "avg_rank" to (if (u.ranks.isEmpty()) 0.0 else u.ranks.values.average()),
        "count_comments" to mine.count { it.parentId == null }, "count_comments_replay" to mine.count { it.parentId != null },
        "count_comments_like" to likes, "watched_hour" to (u.watched.values.sum() / 3600).toInt(), "count_movie" to u.watched.size,
        "count_invited_user" to 0,
    )
}

fun updateUserData(r: Req): Answer {
    val u = r.auth()
    for (k in listOf("display_name", "firstname", "lastname", "email", "birth_date", "province", "city", "avatar"))
        r.b(k)?.let { u.profile.addProperty(k, it) }
    return Answer(r.userView(u), "اطلاعات شما ذخیره شد")
}

// Sign-up, sign-in and password; the four that sign in answer with the token in x-auth-token.

private fun Req.mobile() = Store.normalizeMobile(b("mobile")) ?: throw HttpError(400, "شماره موبایل نامعتبر است")

private fun Req.signIn(u: User, message: String): Answer {
    val token = store.newSession(u, body.o("extra"), platform, ip)
    return Answer(mapOf("code" to 200), message, mapOf("x-auth-token" to token))
}

private fun Req.known(mobile: String) = store.user(mobile) ?: throw HttpError(404, "کاربری با این شماره ثبت نشده است")

fun login(r: Req): Answer {
    val u = r.known(r.mobile())
    if (Store.decodePassword(r.b("password")) != u.password) throw HttpError(400, "رمز عبور اشتباه است")
    return r.signIn(u, "خوش آمدید")
}

fun register(r: Req): Answer {
    val m = r.mobile()
    if (r.store.user(m) != null) throw HttpError(409, "این شماره قبلا ثبت نام کرده است")
    r.store.sendOtp(m, "register")
    return Answer(mapOf("code" to 200), "کد تایید ارسال شد")
}

fun verifyRegisterCode(r: Req): Answer {
    r.store.checkOtp(r.mobile(), "register", r.b("code")).verified = true
    return Answer(mapOf("code" to 200), "کد تایید شد")
}

fun registerPassword(r: Req): Answer {
    val m = r.mobile()
    if (r.store.user(m) != null) throw HttpError(409, "این شماره قبلا ثبت نام کرده است")
    r.store.checkOtp(m, "register", r.b("code"))
    val password = Store.decodePassword(r.b("password"))?.takeIf { it.length >= 6 } ?: throw HttpError(400, "رمز عبور باید دست کم ۶ نویسه باشد")
    r.store.otps.remove(m)
    val u = User(r.store.users.maxOf { it.id } + 1, m, password, JsonObject())
    r.store.users += u
    return r.signIn(u, "ثبت نام انجام شد")
}

fun requestOtp(r: Req): Answer {
    val m = r.mobile()
    r.known(m)
    r.store.sendOtp(m, "login")
    return Answer(mapOf("code" to 200), "کد ورود ارسال شد")
}

fun verifyOtpCode(r: Req): Answer {
    val m = r.mobile()
    val u = r.known(m)
    r.store.checkOtp(m, "login", r.b("code"))
    r.store.otps.remove(m)
    return r.signIn(u, "خوش آمدید")
}

fun requestPasswordReset(r: Req): Answer {
    val m = r.mobile()
    r.known(m)
    r.store.sendOtp(m, "password reset")
    return Answer(mapOf("code" to 200), "کد بازیابی رمز عبور ارسال شد")
}

fun verifyForgetCode(r: Req): Answer {
    r.store.checkOtp(r.mobile(), "password reset", r.b("code")).verified = true
    return Answer(mapOf("code" to 200), "کد تایید شد")
}

fun forgetPassword(r: Req): Answer {
    val m = r.mobile()
    val u = r.known(m)
    r.store.checkOtp(m, "password reset", r.b("code"))
    u.password = Store.decodePassword(r.b("password"))?.takeIf { it.length >= 6 } ?: throw HttpError(400, "رمز عبور باید دست کم ۶ نویسه باشد")
    r.store.otps.remove(m)
    return r.signIn(u, "رمز عبور تغییر کرد")
}

// Pages and categories

private fun Req.categoryView(c: JsonObject) = mapOf(
    "id" to c.i("id"), "name_fa" to c.s("name_fa"), "name_en" to c.s("name_en"), "icon" to "$IMG/categories/${c.i("id")}.png",
    "item_sort" to c.s("item_sort"), "sort_type" to c.s("sort_type"), "style" to c.s("style"),
)

private fun Req.bundle(c: JsonObject, items: List<JsonObject>, style: String?) =
    mapOf("category" to categoryView(c), "items" to items.map { mediaItem(it) }, "style" to mapOf("type" to style))

private fun Req.category(id: Int) = store.categories[id] ?: throw HttpError(404, "دسته بندی یافت نشد")

/** PageResponse: the rows of a page of the data file, or a page made of one category (category ids are page ids too). */
fun getPage(r: Req): Map<String, Any?> {
    val id = r.pi("pageId")
    val page = r.store.data.arr("pages").map { it.asJsonObject }.firstOrNull { it.i("id") == id }
    if (page == null) {
        val c = r.category(id)
        return mapOf("info" to mapOf("title_fa" to c.s("name_fa"), "title_en" to c.s("name_en")),
            "data" to listOf(mapOf("type" to "category", "display" to "poster", "data" to r.bundle(c, r.store.categoryItems(c), "item"))))
    }
    val kids = id == r.store.data.i("kids_page_id")
    val rows = page.arr("rows").map { it.asJsonObject }.map { row ->
        val c = r.category(row.i("category")!!)
        val items = r.store.categoryItems(c).filter { !kids || r.store.isKids(it) }.take(12)
        mapOf("type" to row.s("type"), "display" to row.s("display"), "data" to r.bundle(c, items, row.s("style")))
    }
    return mapOf("info" to page.o("info"), "data" to rows)
}

fun getCategoryTabs(r: Req) = r.store.data.arr("category_tabs").map { tab ->
    val t = tab.asJsonObject
    mapOf("title" to t.s("title"), "items" to t.arr("categories").map { r.category(it.asInt) }.map { c ->
        mapOf("id" to c.i("id"), "name_en" to c.s("name_en"), "name_fa" to c.s("name_fa"), "icon" to "$IMG/categories/${c.i("id")}.png",
            "style" to c.s("style"), "image_path" to "$IMG/categories/${c.i("id")}.png")
    })
}

/** One {type, data: {category, items (this page), style}} element, as LoadMoreItemMainPage and CategoryListResponse read it. */
fun getMoviesInCategory(r: Req): List<Map<String, Any?>> {
    val c = r.category(r.pi("categoryId"))
    val items = r.store.categoryItems(c).page(r.qi("page", 1), r.qi("page_size", 20))
    return listOf(mapOf("type" to "category", "data" to r.bundle(c, items, "item")))
}

fun getMoviesInCategoryPaged(r: Req) = getMoviesInCategory(r)

// Bookmarks and watch history

private fun Req.favType(): String = p("type").also { if (it !in listOf("movies", "series", "casts")) throw HttpError(404, "نوع نامعتبر است") }

fun getFavorites(r: Req): List<Map<String, Any?>> {
    val u = r.auth()
    val ids = u.favorites[r.favType()].orEmpty()
    // the app sends its page number (1, 2, ...) as the offset
    return ids.page(r.qi("offset", 1), r.qi("limit", 20)).mapNotNull { r.store.casts[it] }.map { castOf(it, null) }
}

fun getFavoriteMovies(r: Req): List<Map<String, Any?>> {
    val u = r.auth()
    val kids = r.q("kid") == "1"
    return u.favorites[r.favType()].orEmpty().mapNotNull { r.store.titles[it] }.filter { !kids || r.store.isKids(it) }
        .page(r.qi("page", 1), r.qi("limit", 20)).map { r.mediaItem(it) }
}

fun addFavorite(r: Req): Answer {
    val u = r.auth()
    val type = r.favType()
    val id = r.pi("id")
    if (type == "casts") r.store.casts[id] ?: throw HttpError(404, "هنرمند یافت نشد") else r.store.title(id)
    val list = u.favorites.getOrPut(type) { mutableListOf() }
    if (id !in list) list.add(0, id)
    return Answer(null, "به نشان شده ها اضافه شد")
}

fun removeFavorite(r: Req): Answer {
    r.auth().favorites[r.favType()]?.remove(r.pi("id"))
    return Answer(null, "از نشان شده ها حذف شد")
}

/** History items also carry the title id as movieID, the field the history screen plays. */
fun getWatchedMovies(r: Req): List<Map<String, Any?>> {
    val u = r.auth()
    return u.watched.keys.reversed().mapNotNull { r.store.titles[it] }.page(r.qi("page", 1), r.qi("limit", 20)).map { r.mediaItem(it) + ("movieID" to it.i("id")) }
}

// Titles

fun getMovie(r: Req): Map<String, Any?> {
    val t = r.store.title(r.pi("id"))
    if (t.s("kind") == "series") throw HttpError(404, "این شناسه متعلق به سریال است")
    return r.movieDetail(t)
}

/**
 * CheckAccessResponse: has_access by the title's rule and the user's package; extra = the package's
 * end; ticket = the user's ticket to a cinema title, with its end.
 */
fun getMovieAccess(r: Req): Map<String, Any?> {
    val u = r.auth()
    val t = r.store.title(r.pi("id"))
    val access = r.store.hasAccess(u, t)
    val end = u.packageUntil.takeIf { u.hasPackage() }
    return mapOf("has_access" to access, "extra" to mapOf("expire_date" to end?.let(Store::date), "expire_date_jalali" to end?.let(Store::jalali)),
        "ticket" to r.store.ticketEnd(u, t)?.let { mapOf("expire_time" to Store.date(it)) })
}

/** Titles sharing a genre with [id] (a movie, series or episode), best IMDb rank first. */
fun getSimilarMovies(r: Req): List<Map<String, Any?>> {
    val t = r.store.title(r.pi("id"))
    val base = r.store.seriesOf(t) ?: t
    val genres = base.arr("genres").map { it.asInt }.toSet()
    val list = r.store.titles.values.filter { it.s("kind") != "episode" && it.i("id") != base.i("id") && it.arr("genres").any { g -> g.asInt in genres } }
    return r.store.sortTitles(list, "imdb_rank", "desc").page(r.qi("page", 1), r.qi("limit", 12)).map { r.mediaItem(it) }
}

/** rank 10 = like, 1 = dislike, 0 = take the vote back. */
fun rateMovie(r: Req): Answer {
    val u = r.auth()
    val id = r.pi("id")
    r.store.title(id)
    when (val rank = r.qi("rank", -1)) {
        0 -> u.ranks.remove(id)
        in 1..10 -> u.ranks[id] = rank
        else -> throw HttpError(400, "امتیاز نامعتبر است")
    }
    return Answer(null, "امتیاز شما ثبت شد")
}

fun getSeries(r: Req): Map<String, Any?> {
    val t = r.store.title(r.pi("id"))
    if (t.s("kind") != "series") throw HttpError(404, "سریال یافت نشد")
    return r.seriesDetail(t)
}

fun getCast(r: Req): Map<String, Any?> {
    val c = r.store.casts[r.pi("castId")] ?: throw HttpError(404, "هنرمند یافت نشد")
    val id = c.i("id")!!
    val works = r.store.titles.values.filter { t -> t.s("kind") != "episode" && t.arr("casts").any { it.asJsonObject.i("cast_id") == id } }
    fun work(t: JsonObject) = mapOf("id" to t.i("id"), "title_fa" to t.s("title_fa"), "title_en" to t.s("title_en"),
        "poster_path" to poster(t.i("id")!!), "imdb_rank" to t.el("imdb_rank"), "epizod_rank" to t.el("epizod_rank"),
        "is_series" to if (t.s("kind") == "series") 1 else 0, "visit_count" to t.i("visit_count"))
    return mapOf(
        "id" to id, "fullname_fa" to c.s("fullname_fa"), "fullname_en" to c.s("fullname_en"), "is_iranian" to c.i("is_iranian"),
        "birth_date" to c.i("birth_date"), "brief" to c.s("brief"), "brief_en" to c.s("brief_en"), "tags" to c.s("tags"),
        "visit_count" to c.i("visit_count"), "profile_picture" to "$IMG/casts/$id.png", "favorite" to r.favorite("casts", id),
        "movies" to works.filter { it.s("kind") == "movie" }.map(::work), "series" to works.filter { it.s("kind") == "series" }.map(::work),
    )
}

// Playback: streams only for users with access

private fun Req.playable(u: User, t: JsonObject): JsonObject {
    if (t.s("kind") == "series") throw HttpError(400, "برای پخش یک قسمت را انتخاب کنید")
    if (!store.hasAccess(u, t)) throw HttpError(403, if (t.i("package_type") == 3) "برای تماشای این فیلم بلیت تهیه کنید" else "برای تماشا اشتراک فعال لازم است")
    return t
}

/** WatchDetailResponse: the series' seasons with episodes (none for a movie) and the network operator. */
fun getWatchDetail(r: Req): Map<String, Any?> {
    val u = r.auth()
    val t = r.playable(u, r.store.title(r.pi("id")))
    val seasons = r.store.seriesOf(t)?.arr("seasons")?.map { s ->
        val season = s.asJsonObject
        mapOf("id" to season.i("id"), "title" to season.s("title"), "title_en" to season.s("title_en"),
            "package_type" to t.i("package_type"), "price" to 0,
            "episodes" to season.arr("episodes").map { r.store.title(it.asJsonObject.i("id")!!) }.map { e ->
                val id = e.i("id")!!
                mapOf("id" to id, "title_fa" to e.s("title_fa"), "title_en" to e.s("title_en"), "description" to e.s("description"),
                    "poster_path" to poster(id), "imdb_rank" to e.el("imdb_rank"), "visit_count" to e.i("visit_count"),
                    "season_order" to e.i("season_order"), "can_download" to r.store.hasAccess(u, e), "episode_length" to e.i("episode_length"),
                    "is_upcoming" to if (e.b("is_upcoming")) 1 else 0, "is_series" to true, "price" to 0, "package_type" to e.i("package_type"),
                    "user_watched_last_second" to u.watched[id]?.toInt())
            }
        )
    }.orEmpty()
    return mapOf("seasons" to seasons, "operator" to mapOf("id" to 1, "name" to "loopback", "alias" to "lo", "status" to "ok", "ip" to r.ip, "message" to ""))
}

/** Language ids of the data file to the codes of the stream's audio and subtitle files. */
private val LANGUAGE_CODES = mapOf(1 to "fa", 2 to "en")

/**
 * postWatch and updateWatch: store last_second, answer MovieInfo with the stream for users with access.
 * Each title has its own address for the one test stream (so downloads stay apart); its entry in the
 * data file's "watch" (an episode takes its series') gives the intro and end credits, report interval,
 * logo flag and subtitles (an id that names no language is sent without one), its "voices" the
 * audio languages.
 */
fun postWatch(r: Req): Map<String, Any?> {
    val u = r.auth()
    val t = r.playable(u, r.store.title(r.pi("id")))
    val id = t.i("id")!!
    r.body.l("last_second")?.let { u.watched.remove(id); u.watched[id] = it }
    val stream = "{base}/media/hls/$id/master.m3u8"
    val w = r.store.data.o("watch")?.let { it.o("$id") ?: it.o("${t.i("series_id")}") } ?: JsonObject()
    val names = r.store.data.o("config")!!.arr("languages").associate { it.asJsonObject.i("id") to it.asJsonObject.s("value") }
    return mapOf(
        "movie_id" to id, "title_fa" to t.s("title_fa"), "title_en" to t.s("title_en"), "poster_path" to poster(id),
        "has_access" to true, "m3u8_path" to stream, "movie_length" to t.i("movie_length"), "age_range" to t.i("age_range"),
        "company" to t.s("company"), "country" to t.s("country"), "genres" to t.el("genres"), "imdb_rank" to t.el("imdb_rank"),
        "imdb_code" to t.s("imdb_code"), "publish_date" to t.i("publish_date"), "default_voice" to t.i("default_voice"),
        "default_origin" to t.i("default_voice"), "package_type" to t.i("package_type"), "price" to t.i("price"),
        "price_discount" to t.i("price_discount"), "season_id" to t.i("season_id"), "season_order" to t.i("season_order"),
        "series_id" to t.i("series_id"), "interval_second" to (w.i("interval_second") ?: 30), "epizod_rank" to t.el("epizod_rank"),
        "subtitles" to w.arr("subtitles").map { mapOf("subtitle_path" to "{base}/media/sub_${LANGUAGE_CODES[it.asInt]}.srt", "language" to it.asInt.takeIf(LANGUAGE_CODES::containsKey)) },
        "voices" to t.arr("voices").map { it.asInt }.map { v -> LANGUAGE_CODES[v].let { code ->
            mapOf("LANGUAGE" to code, "NAME" to names[v], "AUTOSELECT" to "YES", "DEFAULT" to if (v == t.i("default_voice")) "YES" else "NO",
                "URI" to "a_$code.m3u8", "URI_REAL" to "{base}/media/hls/$id/a_$code.m3u8") } },
        "qualities" to listOf("360", "480"), "platform" to 1, "is_show_logo" to (w.i("is_show_logo") ?: 0),
        "start_skip_credits" to w.arr("intro").firstOrNull()?.asString, "end_skip_credits" to w.arr("intro").lastOrNull()?.asString,
        "start_movie_credits" to w.arr("credits").firstOrNull()?.asString, "end_movie_credits" to w.arr("credits").lastOrNull()?.asString,
        "user_watched_last_second" to (u.watched[id] ?: 0L), "advertisement_url" to "",
        "config_subtitles" to mapOf("caption_size" to u.subtitleSize, "caption_style" to u.subtitleStyle),
    )
}

fun sendBuffering(r: Req): Any? {
    val u = r.auth()
    r.store.title(r.pi("id"))
    u.bufferingEvents += r.body.i("buffer_count") ?: 0
    return null
}

fun getSubtitles(r: Req) = r.store.data.o("subtitles")

/** ConfigSubtitleBody {config_subtitle: {caption_size, caption_style}} (size and style are also taken). */
fun updateSubtitleConfig(r: Req): Answer {
    val u = r.auth()
    val c = r.body.o("config_subtitle") ?: throw HttpError(400, "تنظیمات زیرنویس خالی است")
    (c.s("caption_size") ?: c.s("size"))?.let { u.subtitleSize = it }
    (c.s("caption_style") ?: c.s("style"))?.let { u.subtitleStyle = it }
    return Answer(r.store.data.o("subtitles"), "تنظیمات زیرنویس ذخیره شد")
}

fun downloadMedia(r: Req): Answer {
    val u = r.auth()
    val t = r.playable(u, r.store.title(r.pi("mediaId")))
    u.downloads[t.i("id")!!] = r.b("download_status") ?: "added"
    return Answer(null, "دانلود ثبت شد")
}

// Comments

private fun Req.commentView(c: Comment, withReplies: Boolean): Map<String, Any?> {
    val author = store.userById(c.userId)
    val replies = store.comments.filter { it.parentId == c.id }
    val target = store.titles[c.targetId]
    val me = user
    return mapOf(
        "id" to c.id, "comment" to c.text, "created_date" to c.created, "display_name" to (author?.profile?.s("display_name") ?: "کاربر"),
        "avatar" to avatarUrl(author?.profile?.s("avatar")), "has_replay" to if (replies.isEmpty()) 0 else 1, "total_replies" to replies.size,
        "is_owner" to (me?.id == c.userId), "is_spoil" to if (c.spoil) 1 else 0, "parent_id" to c.parentId,
        "movie_id" to c.targetId.takeIf { target?.s("kind") != "series" }, "series_id" to c.targetId.takeIf { target?.s("kind") == "series" },
        "score" to c.scores.values.count { it } - c.scores.values.count { !it },
        "your_score" to me?.let { c.scores[it.id]?.let { s -> if (s) 1 else -1 } ?: 0 },
        "replies" to if (withReplies) replies.map { commentView(it, false) } else null,
    )
}

private fun Req.comment(id: String) = id.toIntOrNull()?.let { i -> store.comments.firstOrNull { it.id == i } } ?: throw HttpError(404, "نظر یافت نشد")

/** Top-level comments on a title, newest first, with their replies. */
fun getComments(r: Req): List<Map<String, Any?>> {
    val target = r.q("target_id")?.toIntOrNull() ?: throw HttpError(400, "شناسه محتوا لازم است")
    r.store.title(target)
    return r.store.comments.filter { it.targetId == target && it.parentId == null }.reversed()
        .page(r.qi("page", 1), r.qi("count", 10)).map { r.commentView(it, true) }
}

fun getCommentReplays(r: Req): List<Map<String, Any?>> {
    val c = r.comment(r.p("commentId"))
    return r.store.comments.filter { it.parentId == c.id }.map { r.commentView(it, false) }
}

/** ScoreBody {score: "true" | "false"}: the user's like, or ("false") taking it away; comments have no dislike. */
fun likeComment(r: Req): Answer {
    val u = r.auth()
    val c = r.comment(r.p("commentId"))
    val like = r.b("score")?.toBooleanStrictOrNull() ?: throw HttpError(400, "امتیاز نامعتبر است")
    if (like) c.scores[u.id] = true else c.scores.remove(u.id)
    return Answer(r.commentView(c, false), "ثبت شد")
}

private fun Req.newComment(target: Int, parent: Int?): Answer {
    val u = auth()
    val text = b("comment")?.trim()?.takeIf { it.isNotEmpty() } ?: throw HttpError(400, "متن نظر خالی است")
    val c = Comment(store.newId(), u.id, target, qi("type", 1), parent, text, body.b("spoil"), Store.now())
    store.comments += c
    return Answer(commentView(c, false), "نظر شما ثبت شد")
}

fun postComment(r: Req): Answer {
    val target = r.q("target_id")?.toIntOrNull() ?: throw HttpError(400, "شناسه محتوا لازم است")
    r.store.title(target)
    return r.newComment(target, null)
}

fun postCommentReply(r: Req): Answer {
    val parent = r.comment(r.p("commentId"))
    return r.newComment(parent.targetId, parent.id)
}

/** Only the author may delete; replies go with their comment. */
fun deleteComment(r: Req): Answer {
    val u = r.auth()
    val c = r.comment(r.p("commentId"))
    if (c.userId != u.id) throw HttpError(403, "فقط نویسنده نظر می تواند آن را حذف کند")
    r.store.comments.removeAll { it.id == c.id || it.parentId == c.id }
    return Answer(null, "نظر حذف شد")
}

// Live and notifications

fun getLiveTabs(r: Req) = r.store.data.arr("live").map { g ->
    val group = g.asJsonObject.deepCopy()
    group.arr("items").forEach { it.asJsonObject.addProperty("logo", "$IMG/channels/${it.asJsonObject.i("id")}.png") }
    group
}

/** Newest first, paged; is_read marks those this user fetched before. */
fun getNotifications(r: Req): List<JsonObject> {
    val u = r.user
    val all = r.store.data.arr("notifications").mapIndexed { i, n -> i to n.asJsonObject }.reversed()
    val page = all.page(r.qi("page", 1), r.qi("limit", 10))
    return page.map { (i, n) ->
        n.deepCopy().also {
            it.addProperty("is_read", if (u?.readNotifications?.contains(i) == true) 1 else 0)
            it.addProperty("image", "$IMG/notifications/$i.png")
        }
    }.also { u?.readNotifications?.addAll(page.map { it.first }) }
}

// Packages and payment: nothing here pays

private fun discount(r: Req, packageId: Int, raw: String?): Pair<String, Int>? {
    var code = raw?.trim().orEmpty()
    if (code.startsWith("{")) code = runCatching { JsonParser.parseString(code).asJsonObject.s("discount_code") }.getOrNull().orEmpty()
    if (code.isEmpty()) return null
    val d = r.store.data.arr("discount_codes").map { it.asJsonObject }.firstOrNull { it.s("code").equals(code, true) }
        ?: throw HttpError(400, "کد تخفیف معتبر نیست")
    if (d.arr("packages").none { it.asInt == packageId }) throw HttpError(400, "این کد تخفیف برای این بسته نیست")
    return code to d.i("percent")!!
}

private fun packageView(p: JsonObject, percent: Int = 0, url: String? = null): Map<String, Any?> {
    val base = p.i("price_discount") ?: p.i("price")!!
    val off = base * percent / 100
    val vat = (base - off) * (p.i("vat") ?: 0) / 100
    return mapOf(
        "id" to p.i("id"), "name" to p.s("name"), "description" to p.s("description"), "day" to p.i("day"),
        "icon" to "$IMG/packages/${p.i("id")}.png", "color_one" to p.s("color_one"), "color_two" to p.s("color_two"),
        "price" to p.i("price"), "price_discount" to p.i("price_discount"), "discount" to off, "vat" to vat,
        "final_price" to base - off + vat, "min_price_with_discount" to base - off, "url" to url,
    )
}

private fun Req.pack() = store.packages[pi("id")] ?: throw HttpError(404, "بسته یافت نشد")

fun getPackages(r: Req) = r.store.packages.values.map { packageView(it) }
fun getPackage(r: Req) = packageView(r.pack())

fun getDiscountPackage(r: Req): Answer {
    val p = r.pack()
    val d = discount(r, p.i("id")!!, r.q("discount_code")) ?: throw HttpError(400, "کد تخفیف را وارد کنید")
    return Answer(packageView(p, d.second), "کد تخفیف اعمال شد")
}

/** Makes an order and answers the bank page's URL; that page never pays. */
fun orderPackage(r: Req): Answer {
    val u = r.auth()
    val p = r.pack()
    val d = discount(r, p.i("id")!!, r.q("discount_code"))
    val view = packageView(p, d?.second ?: 0)
    val order = Order(r.store.newId(), u.id, p.i("id")!!, p.i("price")!!, view["final_price"] as Int, d?.first)
    r.store.orders += order
    return Answer(packageView(p, d?.second ?: 0, "{base}/bank/pay/${order.id}"), "در حال انتقال به درگاه بانک")
}

/** A cinema title's ticket (package_type 3): an order and the bank page's URL; that page never pays. */
fun buyMovie(r: Req): Answer {
    val u = r.auth()
    val t = r.store.title(r.pi("id"))
    if (t.i("package_type") != 3) throw HttpError(400, "این محتوا بلیت ندارد")
    val cart = getCartItem(r)
    val order = Order(r.store.newId(), u.id, 0, cart["price"] as Int, cart["final_price"] as Int, null, t.i("id"))
    r.store.orders += order
    return Answer(mapOf("id" to t.i("id"), "name" to t.s("title_fa"), "price" to cart["price"], "vat" to cart["vat"],
        "final_price" to cart["final_price"], "url" to "{base}/bank/pay/${order.id}"), "در حال انتقال به درگاه بانک")
}

/** The bank's page: the order fails (status 3) and the page says so; there is no way to pay here. */
fun bankPage(r: Req): Raw {
    val order = r.params["orderId"]?.toIntOrNull()?.let { id -> r.store.orders.firstOrNull { it.id == id } } ?: throw HttpError(404, "سفارش یافت نشد")
    order.status = 3
    // back to the app through the site's link: the package's screen, or the title's for a ticket
    val back = r.store.data.s("site") + (order.titleId?.let { "movies/$it" } ?: "order/${order.packageId}")
    val html = """<!DOCTYPE html><html lang="fa" dir="rtl"><head><meta charset="utf-8"><title>درگاه پرداخت</title></head>
        |<body><h1>پرداخت ناموفق</h1><p>پرداخت سفارش ${order.id} به مبلغ ${order.finalPrice} ریال لغو شد و هیچ مبلغی کسر نشد.</p>
        |<p>Payment failed: this test gateway never pays.</p><p><a href="$back">بازگشت</a></p></body></html>""".trimMargin()
    return Raw(html.toByteArray(), "text/html; charset=utf-8")
}

/** A live channel's page (its url2, which the live tab opens in the web view): its name and its stream. */
fun livePage(r: Req): Raw {
    val c = r.store.data.arr("live").flatMap { it.asJsonObject.arr("items") }.map { it.asJsonObject }.firstOrNull { it.i("id") == r.pi("channelId") }
        ?: throw HttpError(404, "شبکه یافت نشد")
    val html = """<!DOCTYPE html><html lang="fa" dir="rtl"><head><meta charset="utf-8"><title>${c.s("name")}</title></head>
        |<body><h1>${c.s("name")}</h1><p>${c.s("description")}</p><video src="${c.s("url")?.replace("{base}", r.base)}" controls autoplay></video></body></html>""".trimMargin()
    return Raw(html.toByteArray(), "text/html; charset=utf-8")
}

/** ItemCartResponse of a cinema title (package_type 3): its price with value added tax. */
fun getCartItem(r: Req): Map<String, Any?> {
    val t = r.store.title(r.pi("id"))
    val price = t.i("price_discount") ?: t.i("price") ?: throw HttpError(404, "این محتوا فروشی نیست")
    val vat = price * 10 / 100
    return mapOf("price" to price, "final_price" to price + vat, "vat_percent" to 10, "vat" to vat)
}

/** Store purchases are never confirmed: the store stand-ins hand out no real purchase. */
fun validatePaymentItem(r: Req): Any? {
    r.auth()
    throw HttpError(402, "پرداخت تایید نشد")
}

fun getTransactions(r: Req): List<Map<String, Any?>> {
    val u = r.auth()
    return r.store.orders.filter { it.userId == u.id }.reversed().map { o ->
        mapOf("id" to o.id, "item_type" to 2, "status" to o.status, "final_price" to o.finalPrice,
            "movie_title_fa" to r.store.packages[o.packageId]?.s("name"), "movie_poster_path" to "$IMG/packages/${o.packageId}.png",
            "payment_date_jalali" to Store.jalali(o.at))
    }
}

/** Bought single titles: the user's paid ticket orders (the bank page pays none). */
fun getOrderedItems(r: Req): List<Map<String, Any?>> {
    val u = r.auth()
    return r.store.orders.filter { it.userId == u.id && it.titleId != null && it.status == 1 }.reversed().map { o ->
        val t = r.store.title(o.titleId!!)
        mapOf("id" to o.titleId, "title_fa" to t.s("title_fa"), "poster_path" to poster(o.titleId), "is_series" to false,
            "amount" to o.finalPrice, "pre_amount" to o.price, "payment_port" to 1, "created_date" to Store.date(o.at))
    }
}

/** The user's active package, if any. */
fun getOrderedPackages(r: Req): List<Map<String, Any?>> {
    val u = r.auth()
    val p = u.packageId?.takeIf { u.hasPackage() }?.let { r.store.packages[it] } ?: return emptyList()
    return listOf(mapOf("id" to "1", "user_id" to u.id.toString(), "package_id" to p.s("id"), "expire_date" to Store.date(u.packageUntil),
        "pre_amount" to "0", "payment_port" to "0", "bank_status" to "granted", "created_date" to u.packageSince, "title" to p.s("name"),
        "packageDescription" to p.s("description"), "packageDay" to p.s("day"), "amount" to p.s("price"), "packagePrice_discount" to p.s("price_discount")))
}

// Settings, sessions and TV sign-in

private fun Req.sessionsOf(u: User) = store.sessions.filter { it.userId == u.id }.map { s ->
    mapOf("id" to s.id, "created_date" to s.created, "is_you" to (s.token == token), "platform" to s.platform, "user_ip" to s.ip,
        "extra" to mapOf("device_name" to s.extra?.s("device_name"), "sdk" to s.extra?.s("sdk"), "device_model" to s.extra?.s("device_name"), "app_version" to "4.9.1"))
}

fun updatePassword(r: Req): Answer {
    val u = r.auth()
    u.password = Store.decodePassword(r.b("new_password"))?.takeIf { it.length >= 6 } ?: throw HttpError(400, "رمز عبور باید دست کم ۶ نویسه باشد")
    return Answer(r.sessionsOf(u), "رمز عبور تغییر کرد")
}

fun getUserSessions(r: Req) = r.sessionsOf(r.auth())

fun deleteUserSession(r: Req): Answer {
    val u = r.auth()
    val id = r.pi("sessionId")
    if (!r.store.sessions.removeIf { it.id == id && it.userId == u.id }) throw HttpError(404, "دستگاه یافت نشد")
    return Answer(r.sessionsOf(u), "دستگاه از حساب خارج شد")
}

/** The phone scans a TV's code and signs that TV in as its user. */
fun requestTvCode(r: Req): Answer {
    val u = r.auth()
    val code = r.b("code")?.trim().orEmpty()
    if (!r.store.tvCodes.containsKey(code)) throw HttpError(404, "کد تلویزیون نامعتبر است")
    if (r.store.tvCodes[code] != null) throw HttpError(409, "این کد قبلا استفاده شده است")
    r.store.tvCodes[code] = u.id
    return Answer(null, "تلویزیون وارد حساب شما شد")
}

/** The TV side (not in the app): a new code to show as a QR code. */
fun newTvCode(r: Req): Map<String, Any?> {
    val code = (100000 + r.store.newId() * 7919 % 900000).toString()
    r.store.tvCodes[code] = null
    return mapOf("code" to code)
}

/** The TV side polls its code; once a phone confirmed it, it gets a token of that user. */
fun tvCodeStatus(r: Req): Answer {
    val code = r.p("code")
    if (!r.store.tvCodes.containsKey(code)) throw HttpError(404, "کد نامعتبر است")
    val u = r.store.tvCodes[code]?.let { r.store.userById(it) } ?: return Answer(mapOf("code" to code, "signed_in" to false))
    r.store.tvCodes.remove(code)
    val token = r.store.newSession(u, JsonObject().also { it.addProperty("device_name", "TV") }, 4, r.ip)
    return Answer(mapOf("code" to code, "signed_in" to true), "", mapOf("x-auth-token" to token))
}
