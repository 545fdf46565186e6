package app.model

import com.google.gson.annotations.SerializedName

/**
 * The user's subtitle choice: the chosen size and style, each as the server's key text.
 */
data class SubtitleConfig(
    @SerializedName("caption_size")
    val caption_size: String? = null,
    @SerializedName("caption_style")
    val caption_style: String? = null,
)
