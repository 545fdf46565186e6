package app.model.config

import com.google.gson.annotations.SerializedName

/** A language from the config: its id and its display name in value. */
data class ConfigItem(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("value")
    val value: String? = null,
)
