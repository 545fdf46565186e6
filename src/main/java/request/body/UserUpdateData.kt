/*
 * Profile fields sent together as one JSON object, every field optional and defaulting to null.
 */
package request.body

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Under Gson's default settings null fields are left out, so unset fields do not appear in the
 * JSON at all; birthDate is a plain string and no format is checked here.
 */
data class UserUpdateData(
    @Expose
    @SerializedName("display_name")
    private var displayName: String? = null,
    @Expose
    @SerializedName("firstname")
    private val firstname: String? = null,
    @Expose
    @SerializedName("lastname")
    private val lastname: String? = null,
    @Expose
    @SerializedName("email")
    private val email: String? = null,
    @Expose
    @SerializedName("birth_date")
    private val birthDate: String? = null,
    @Expose
    @SerializedName("province")
    private val province: String? = null,
    @Expose
    @SerializedName("city")
    private val city: String? = null,
    @Expose
    @SerializedName("avatar")
    private val avatar: String? = null,
)
