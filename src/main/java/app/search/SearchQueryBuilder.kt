/*
 * Turns search parameters into three query strings: a comma-joined list of country and genre
 * terms, an "and"-joined filter expression that starts from is_active:1, and a sort expression.
 * The three functions share no state, and a null argument adds nothing to its string.
 */
package app.search

import ir.telsano.tmk.models.FilterModel
import ir.telsano.tmk.models.FilterType

fun buildGenreCountryQuery(
    genres: List<FilterModel>?,
    countries: List<FilterModel>?
): String {
    val customQueryList = mutableListOf<String>()
    countries?.let {
        // Countries are added before genres, so countries [A] and genres [B] give
        // "country:A,genre:B".
        val value = it.map { filter -> "country:${filter.name}" }
        customQueryList.addAll(value)
    }
    genres?.let {
        val value = it.map { filter -> "genre:${filter.name}" }
        customQueryList.addAll(value)
    }
    // Null or empty lists on both sides give an empty string.
    return if (customQueryList.isNotEmpty()) {
        customQueryList.joinToString(",")
    } else {
        ""
    }
}

fun buildFilterQuery(
    type: String?,
    minYear: String?,
    maxYear: String?,
    filterType: FilterType?,
    isKid: Boolean?
): String {
    // Default for filter
    var filter = "is_active:1"

    // check type
    type?.let {
        // Any type other than series or movie adds no term.
        if (type == "series") {
            filter += " and type:series"
        } else if (type == "movie") {
            filter += " and type:movie"
        }
    }

    // Check if is kid
    if (isKid == true) {
        filter += " and is_kids:1"
    }

    // Check min year
    minYear?.let {
        // Years go in as given, so minYear "2000" with maxYear "2010" yields "is_active:1 and
        // publish_date>=2000 and publish_date<=2010".
        filter += " and publish_date>=$it"
    }
    // Check max year
    maxYear?.let {
        filter += " and publish_date<=$it"
    }

    // Check filter type
    filterType?.let {
        if (it == FilterType.Filters.DOUBLED) {
            filter += " and is_double:1"
        }
    }

    return filter
}

fun buildSortQuery(
    sortModel: FilterModel?
): String {
    var sort = ""
    sortModel?.let {
        // A null model, SortDefault and any unlisted type all leave the sort empty.
        when (sortModel.type) {
            FilterType.Sorts.SortImdbACS -> {
                sort = "imdb_rank<order=asc,mode=avg>"
            }
            FilterType.Sorts.SortImdbDESC -> {
                sort = "imdb_rank<order=desc,mode=avg>"
            }
            FilterType.Sorts.SortRecentUpload -> {
                sort = "id<order=desc,mode=avg>"
            }
            FilterType.Sorts.SortDefault -> {
                // do nothing
            }
            FilterType.Sorts.SortPublishACS -> {
                sort = "publish_date<order=asc,mode=avg>"
            }
            FilterType.Sorts.SortPublishDESC -> {
                sort = "publish_date<order=desc,mode=avg>"
            }
            else -> {}
        }
    }
    return sort
}
