/*
 * Holds a user profile read by Gson, with each property bound to its snake_case JSON key by
 * @SerializedName. Every field defaults to null, so keys absent from the JSON stay null.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Fields typed Any? take whatever Gson's default object adapter yields: a string, a Double for
 * numbers, a map or a list.
 */
data class AuthUserResponse(
    @Expose @SerializedName("avatar") val avatar: String? = null,
    @Expose @SerializedName("birth_date") var birthDate: Any? = null,
    @Expose @SerializedName("city") val city: Any? = null,
    @Expose @SerializedName("config_subtitle") val configSubtitle: ConfigSubtitle? = null,
    @Expose @SerializedName("display_name") var displayName: String? = null,
    @Expose @SerializedName("email") var email: Any? = null,
    @Expose @SerializedName("expiration_days") val expirationDays: Int? = null,
    @Expose @SerializedName("firstname") val firstName: Any? = null,
    @Expose @SerializedName("invitation_url") val invitationUrl: String? = null,
    @Expose @SerializedName("lastname") val lastName: Any? = null,
    @Expose @SerializedName("mobile") val mobile: String? = null,
    @Expose @SerializedName("province") val province: Any? = null,
    @SerializedName("user_id") val userId: Long? = null,
)
