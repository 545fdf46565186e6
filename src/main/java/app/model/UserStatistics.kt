/*
 * Holds a user's statistics as read from JSON with Gson; each property is tied to its JSON key by
 * @SerializedName and marked @Expose, so Gson still fills it when set to use only exposed fields.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves that
 * value null and callers must check before use.
 */
data class UserStatistics(

    @Expose
    @SerializedName("count_rank")
    val count_rank: Int? = null,

    @Expose
    @SerializedName("count_comments")
    val count_comments: Int? = null,

    @Expose
    @SerializedName("count_comments_like")
    val count_comments_like: Int? = null,

    @Expose
    @SerializedName("count_comments_replay")
    val count_comments_replay: Int? = null,

    @Expose
    @SerializedName("watched_hour")
    val watched_hour: Int? = null,

    @Expose
    @SerializedName("count_movie")
    val count_movie: Int? = null,

    @Expose
    @SerializedName("sum_rank")
    val sum_rank: Int? = null,

    @Expose
    @SerializedName("avg_rank")
    val avg_rank: Double? = null,

    @Expose
    @SerializedName("count_invited_user")
    val count_invited_user: Int? = null
)
