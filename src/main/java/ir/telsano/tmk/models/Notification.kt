/*
 * Gson payload whose properties bind to identically named JSON keys; all-default parameters give a
 * no-arg constructor, so missing keys stay null and seen stays false.
 */
package ir.telsano.tmk.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Notification(
    @Expose @SerializedName("title") var title: String? = null,
    @Expose @SerializedName("subtitle") val subtitle: String? = null,
    @Expose @SerializedName("body") var body: String? = null,
    @Expose @SerializedName("image") var image: String? = null,
    @Expose @SerializedName("link") var link: String? = null,
    @Expose @SerializedName("icon") val icon: String? = null,
    @Expose @SerializedName("seen") val seen:Boolean = false
)
