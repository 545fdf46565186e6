/*
 * Gson model of one JSON object holding four nullable strings: app version, device model, device
 * name and SDK.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to null, so a missing JSON key leaves that field null.
 */
data class Extra(
    @SerializedName("app_version")
    @Expose
    val appVersion: String? = null,

    @SerializedName("device_model")
    @Expose
    val deviceModel: String? = null,

    @SerializedName("device_name")
    @Expose
    val deviceName: String? = null,

    @SerializedName("sdk")
    @Expose
    val sdk: String? = null

)
