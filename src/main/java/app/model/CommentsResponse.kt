/*
 * Models one comment from a JSON reply, with replies nested as the same type, so a thread forms a
 * tree of any depth. All fields but parentPosition carry Expose and SerializedName, mapping them
 * to JSON keys through Gson. parentPosition carries neither annotation. Every field is nullable
 * and defaults to null.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * hasReplay and isSpoil are Int rather than Boolean, so Gson expects numbers for them in the JSON.
 * replies, score, yourScore and parentPosition are var and can be reassigned after parsing.
 */
data class CommentsResponse(
    @field:Expose @field:SerializedName("avatar") val avatar: String? = null,
    @field:Expose @field:SerializedName("comment") val comment: String? = null,
    @field:Expose @field:SerializedName("created_date") val createdDate: String? = null,
    @field:Expose @field:SerializedName("display_name") val displayName: String? = null,
    @field:Expose @field:SerializedName("has_replay") val hasReplay: Int? = null,
    @field:Expose @field:SerializedName("id") val id: Int? = null,
    @field:Expose @field:SerializedName("is_owner") val isOwner: Boolean? = null,
    @field:Expose @field:SerializedName("is_spoil") val isSpoil: Int? = null,
    @field:Expose @field:SerializedName("movie_id") val movieId: Int? = null,
    @field:Expose @field:SerializedName("series_id") val seriesId: Int? = null,
    @field:Expose @field:SerializedName("parent_id") val parentId: Int? = null,
    @field:Expose @field:SerializedName("replies") var replies: List<CommentsResponse>? = null,
    @field:Expose @field:SerializedName("score") var score: Int? = null,
    @field:Expose @field:SerializedName("total_replies") val totalReplies: Int? = null,
    @field:Expose @field:SerializedName("your_score") var yourScore: Int? = null,
    var parentPosition: Int? = null,
)
