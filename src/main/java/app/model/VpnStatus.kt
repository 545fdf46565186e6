package app.model

import com.google.gson.annotations.SerializedName

/**
 * Where the server sees the request come from: status "OS" marks an address outside the country
 * (a VPN). Screens read the same marker as status, packageName or platform.
 */
data class VpnStatus(
    @SerializedName("status")
    val status: String? = null,
) {
    val packageName: String? get() = status
    val platform: String? get() = status
}
