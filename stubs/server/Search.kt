/*
 * The search service of app.remote.api.SearchApi in the stub backend (see BackendStub.kt): the
 * filter grammar the app's SearchQueryBuilder writes ("is_active:1 and type:movie and
 * publish_date>=2000 and is_kids:1 and is_double:1"), facet choices "country:ایران,genre:درام" by name (OR within
 * a facet, AND between facets), sort "field<order=asc|desc,mode=avg>", a text query and an offset.
 */
package stubs.server

import com.google.gson.JsonObject

private const val PAGE = 20

private fun Store.matches(t: JsonObject, clause: String): Boolean {
    val m = Regex("(\\w+)\\s*(>=|<=|:)\\s*(\\S+)").matchEntire(clause.trim()) ?: throw HttpError(400, "filter clause not understood: $clause")
    val (field, op, value) = m.destructured
    val actual: String? = when (field) {
        "is_active" -> "1"
        "type" -> if (t.s("kind") == "series") "series" else "movie"
        "is_kids" -> if (isKids(t)) "1" else "0"
        "is_double" -> (t.i("is_double") ?: 0).toString()
        else -> t.s(field)
    }
    return when (op) {
        ":" -> actual == value
        ">=" -> (actual?.toDoubleOrNull() ?: return false) >= (value.toDoubleOrNull() ?: return false)
        else -> (actual?.toDoubleOrNull() ?: return false) <= (value.toDoubleOrNull() ?: return false)
    }
}

/** SearchiaResponse {statusType, entity {totalHits, results, facets, queryId}}, sent without the envelope. */
fun searchMovies(r: Req): Answer {
    val s = r.store
    var list = s.titles.values.filter { it.s("kind") != "episode" }
    r.q("filter")?.split(Regex("\\s+and\\s+"))?.filter { it.isNotBlank() }?.forEach { c -> list = list.filter { s.matches(it, c) } }
    r.q("query")?.trim()?.lowercase()?.takeIf { it.isNotEmpty() }?.let { q ->
        list = list.filter { t -> listOf("title_fa", "title_en", "tags", "description").any { t.s(it)?.lowercase()?.contains(q) == true } }
    }
    // facets count the titles before the facet choices narrow them
    val facetBase = list
    // facet values are the records' names, which are the display names (the app sends a chosen record's label)
    val config = s.data.o("config")!!
    val genreNames = config.arr("genres").map { it.asJsonObject }.associate { it.i("id") to it.s("name") }
    val countryNames = config.arr("countries").map { it.asJsonObject }.associate { it.s("code") to it.s("name") }
    r.q("filter_custom")?.split(',')?.filter { it.contains(':') }?.groupBy({ it.substringBefore(':') }, { it.substringAfter(':') })?.forEach { (facet, values) ->
        list = list.filter { t -> if (facet == "genre") t.arr("genres").any { genreNames[it.asInt] in values } else countryNames[t.s(facet)] in values }
    }
    r.q("sort")?.let { Regex("(\\w+)<order=(asc|desc)[^>]*>").find(it) }?.let { list = s.sortTitles(list, it.groupValues[1], it.groupValues[2]) }
    val offset = r.qi("page", 0).coerceAtLeast(0)
    val countries = config.arr("countries").map { it.asJsonObject }.map { c ->
        mapOf("name" to c.s("name"), "label" to c.s("name"), "count" to facetBase.count { it.s("country") == c.s("code") })
    }.filter { (it["count"] as Int) > 0 }
    val genres = config.arr("genres").map { it.asJsonObject }.map { g ->
        mapOf("name" to g.s("name"), "label" to g.s("name"), "count" to facetBase.count { t -> t.arr("genres").any { it.asInt == g.i("id") } })
    }.filter { (it["count"] as Int) > 0 }
    val results = list.drop(offset).take(PAGE).mapIndexed { i, t ->
        mapOf("indexName" to "titles", "documentId" to t.s("id"), "beforePersonalizationPosition" to offset + i,
            "source" to mapOf("title_fa" to t.s("title_fa"), "title_en" to t.s("title_en"), "poster_path" to "{base}/assets/posters/${t.i("id")}.png",
                "publish_date" to t.s("publish_date"), "imdb_rank" to t.el("imdb_rank"), "is_series" to if (t.s("kind") == "series") 1 else 0,
                "default_voice" to t.s("default_voice"), "is_double" to (t.i("is_double") ?: 0).toString()))
    }
    val entity = mapOf("totalHits" to list.size, "results" to results, "queryId" to "q${s.newId()}",
        "facets" to listOf(mapOf("facetName" to "country", "facetRecords" to countries), mapOf("facetName" to "genre", "facetRecords" to genres)))
    return Answer(mapOf("statusType" to "SUCCESS", "entity" to entity), raw = true)
}

/** The click report: accepted and answered with an empty JSON object. */
fun clickSearchResult(r: Req): Answer = Answer(emptyMap<String, Any>(), raw = true)
