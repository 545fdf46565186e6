/*
 * Holds one payment history entry from JSON.
 */
package app.model

import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so building one by hand needs all seven values. itemType and status
 * stay raw integers, and the Jalali payment date stays a string.
 */
data class PaymentHistoryResponse(
    val id: Int?,
    @SerializedName("item_type")
    val itemType: Int?,
    val status: Int?,
    @SerializedName("final_price")
    val finalPrice: Int?,
    @SerializedName("movie_title_fa")
    val titleFarsi: String?,
    @SerializedName("movie_poster_path")
    val poster: String?,
    @SerializedName("payment_date_jalali")
    val paymentDate: String?
)
