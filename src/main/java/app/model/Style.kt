package app.model

import gb.Expose
import gb.SerializedName
import java.io.Serializable

/**
 * Implements Serializable; its only field, a String, is serializable too.
 */
data class Style(
    @SerializedName("type")
    @Expose
    val type: String? = null
): Serializable
