/*
 * Gson model of an update-check reply; every field is nullable and defaults to null, so missing
 * keys stay null.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class CheckUpdate(
    @field:SerializedName("_force")
    val _force: Boolean? = null,
    @field:SerializedName("messages")
    val messages: List<Any?>? = null,
    @field:SerializedName("url")
    val url: String? = null,
    @field:SerializedName("version")
    val version: String? = null
)
