/*
 * Carries an ad reply that Gson decodes from JSON, binding each field to its snake_case key.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Absent keys stay null; is_exclusive alone decodes as a number, the rest as strings.
 */
data class AdResponse(
    @Expose
    @SerializedName("status")
    val status: String? = null,
    @Expose
    @SerializedName("vast")
    val vast: String? = null,
    @Expose
    @SerializedName("content")
    val content: String? = null,
    @Expose
    @SerializedName("movie_id")
    val movieId: String? = null,
    @Expose
    @SerializedName("user_id")
    val userId: String? = null,
    @Expose
    @SerializedName("ad_id")
    val adId: String? = null,
    @Expose
    @SerializedName("is_exclusive")
    val isExclusive: Int? = null,
    @Expose
    @SerializedName("counter")
    val counter: String? = null
)
