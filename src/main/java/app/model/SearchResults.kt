/*
 * One search hit; position reads the key beforePersonalizationPosition, other fields their own
 * names.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class SearchResults(
    val indexName: String? = null,
    val documentId: String? = null,
    val source: ResultSource? = null,
    @field:SerializedName("beforePersonalizationPosition")
    val position: Int? = null
)
