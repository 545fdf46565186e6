/*
 * Holds one cast entry from a search result, mapped from JSON by Gson.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CastSearch(
    @SerializedName("id") @Expose val castId: Int? = null,
    @SerializedName("fullname_en") @Expose val fullNameEn: String? = null,
    @SerializedName("fullname_fa") @Expose val fullNameFa: String? = null,
    @SerializedName("is_iranian") @Expose val isIranian: Int? = null,
    @SerializedName("profile_picture") @Expose val profilePicture: String? = null,
    @SerializedName("role") @Expose val role: Int? = null,
    var roleName: String? = null,
)
