/*
 * Maps a user package record from JSON, with every field a nullable String that stays null when
 * its key is absent.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Prices, ids and days are Strings, so Gson reads JSON numbers as text here; some properties
 * differ from their keys, such as "title" to packageName and "amount" to packagePrice.
 */
data class UserPackage(
    @Expose @SerializedName("id") var id: String? = null,
    @Expose @SerializedName("user_id") var userId:String? = null,
    @Expose @SerializedName("package_id") var packageId:String? = null,
    @Expose @SerializedName("expire_date") var expireDate: String? = null,
    @Expose @SerializedName("pre_amount") var preAmount:String? = null,
    @Expose @SerializedName("payment_port") var paymentPort:String? = null,
    @Expose @SerializedName("bank_status") var bankStatus:String? = null,
    @Expose @SerializedName("created_date") var createdDate:String? = null,
    @Expose @SerializedName("title") var packageName: String? = null,
    @Expose @SerializedName("packageDescription") var packageDescription: String? = null,
    @Expose @SerializedName("packageDay") var packageDay: String? = null,
    @Expose @SerializedName("amount") var packagePrice: String? = null,
    @Expose @SerializedName("packagePrice_discount") var packagePriceDiscount: String? = null,
)
