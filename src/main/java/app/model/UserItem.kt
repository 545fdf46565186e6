/*
 * Maps one JSON item onto Kotlin properties by key.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Without defaults there is no no-arg constructor, so Gson creates the object without calling a
 * constructor; absent keys then leave String fields null and Int fields 0.
 */
data class UserItem(
    @Expose @SerializedName("amount") var amount: Int?,
    @Expose @SerializedName("created_date") var createdDate: String,
    @Expose @SerializedName("id") var id: Int,
    @Expose @SerializedName("is_series") var isSeries: Boolean,
    @Expose @SerializedName("payment_port") var paymentPort: Int,
    @Expose @SerializedName("poster_path") var posterPath: String,
    @Expose @SerializedName("pre_amount") var preAmount: Int,
    @Expose @SerializedName("title_fa") var titleFa: String
)
