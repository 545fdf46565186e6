/*
 * Gson model pairing an optional id with an icon path read from the "icon_path" key.
 */
package app.media

import com.google.gson.annotations.SerializedName

data class MediaAgeInfo(val id: Int? = null, @SerializedName("icon_path") val icon: String? = null)
