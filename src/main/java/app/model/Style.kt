/*
 * Gson model with one nullable type string; being Serializable lets it go through standard Java
 * object serialization.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Style(
    @SerializedName("type")
    @Expose
    val type: String? = null
): Serializable
