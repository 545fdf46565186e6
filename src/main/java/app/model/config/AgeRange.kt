package app.model.config

import com.google.gson.annotations.SerializedName

/** An age range from the config. The search filter marks the chosen ones. */
data class AgeRange(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name")
    val name: String? = null,
) {
    @Transient
    private var checked: Boolean = false

    fun id(): Int? = id

    fun setChecked(value: Boolean) {
        checked = value
    }
}
