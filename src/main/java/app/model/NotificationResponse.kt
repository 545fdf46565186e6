/*
 * Holds one notification as parsed from JSON by Gson, including its text, image, link and read
 * state.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Unlike the other properties, is_read is a non-null Int defaulting to 0, so a missing key reads
 * as 0 rather than null.
 */
data class NotificationResponse(

    @SerializedName("part") @Expose
    val part: String? = null,
    @SerializedName("title") @Expose
    val title: String? = null,
    @SerializedName("body") @Expose
    val body: String? = null,
    @SerializedName("image") @Expose
    val image: String? = null,
    @SerializedName("url") @Expose
    val url: String? = null,
    @SerializedName("is_read") @Expose
    val is_read: Int = 0,
    @SerializedName("created_date") @Expose
    val created_date: String? = null
)
