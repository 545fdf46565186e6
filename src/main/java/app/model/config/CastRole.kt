package app.model.config

import com.google.gson.annotations.SerializedName

/** A cast role from the config (director, actor, ...). */
data class CastRole(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name")
    val name: String? = null,
)
