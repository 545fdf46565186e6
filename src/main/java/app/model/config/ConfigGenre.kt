package app.model.config

import com.google.gson.annotations.SerializedName

/** A country from the config: its code and name. The search filter marks the chosen ones. */
data class ConfigGenre(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("name")
    val name: String? = null,
) {
    @Transient
    private var checked: Boolean = false

    fun id(): String? = code

    fun setChecked(value: Boolean) {
        checked = value
    }
}
