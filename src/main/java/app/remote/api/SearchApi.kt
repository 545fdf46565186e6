package app.remote.api

import app.model.SearchiaResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The search service (its own base URL, see NetworkModule). filterQuery holds the conditions
 * ("is_active:1 and type:movie and publish_date>=..."), filterCustom the facet choices
 * ("country:X,genre:Y") and customID the signed-in user's id, or null.
 */
interface SearchApi {

    @GET("api/v1/search")
    fun searchMovies(
        @Query("filter") filterQuery: String,
        @Query("filter_custom") filterCustom: String,
        @Query("sort") sort: String,
        @Query("query") query: String?,
        @Query("page") pageNumber: Int?,
        @Query("customer_id") customID: Long?,
        @Query("client") client: String = "android-mobile"
    ): Call<SearchiaResponse>

    @POST("api/v1/search/click")
    fun clickSearchResult(
        @Query("document_id") documentId: String?,
        @Query("source") source: String?,
        @Query("position") position: Int,
        @Query("customer_id") customID: Long?
    ): Call<Unit>
}
