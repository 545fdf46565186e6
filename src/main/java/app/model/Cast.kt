/*
 * Gson model for one cast entry. isIranian and role arrive as integers, and roleName has no JSON
 * mapping, so it stays null until code assigns it after parsing.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Cast(
    @Expose
    @SerializedName("cast_id")
    val castId: Int? = null,
    @Expose
    @SerializedName("fullname_en")
    val fullNameEn: String? = null,
    @Expose
    @SerializedName("fullname_fa")
    val fullNameFa: String? = null,
    @Expose
    @SerializedName("is_iranian")
    val isIranian: Int? = null,
    @Expose
    @SerializedName("profile_picture")
    val profilePicture: String? = null,
    @Expose
    @SerializedName("role")
    val role: Int? = null,
    var  roleName:String ?=null)
