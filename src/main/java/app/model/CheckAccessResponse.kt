/*
 * Carries an access check result from JSON.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * Reads hasAccess from "has_access"; any missing key leaves its field null.
 */
data class CheckAccessResponse(
    @SerializedName("has_access")
    var hasAccess: Boolean? = null,
    var extra: ExtraInfo? = null,
    @SerializedName("ticket")
    var ticket: Ticket? = null
)
