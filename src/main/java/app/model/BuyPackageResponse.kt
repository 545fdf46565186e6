/*
 * Gson model for one purchasable package. Every JSON key is mapped through SerializedName and
 * every field defaults to null. Because every constructor parameter has a default, Gson gets a
 * no-argument constructor, so absent keys stay null.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class BuyPackageResponse (
    @Expose
    @SerializedName("color_one")
    val colorOne: String? = null,
    @Expose
    @SerializedName("color_two")
    val colorTwo: String? = null,
    @Expose
    @SerializedName("day")
    val day: Int? = null,
    @Expose
    @SerializedName("description")
    val description: String? = null,
    @Expose
    @SerializedName("icon")
    val icon: String? = null,
    @Expose
    @SerializedName("id")
    val id: Int? = null,
    @Expose
    @SerializedName("name")
    val name: String? = null,
    @Expose
    @SerializedName("price")
    val price: Int? = null,
    @Expose
    @SerializedName("price_discount")
    val priceDiscount: Int? = null,
    @Expose
    @SerializedName("vat")
    val vat: Int? = null,
    @Expose
    @SerializedName("final_price")
    val finalPrice: Int? = null,
    @Expose
    @SerializedName("discount")
    val discount: Int? = null,
    @Expose
    @SerializedName("min_price_with_discount")
    val minPriceWithDiscount: Int? = null,
    @Expose
    @SerializedName("url")
    val url: String? = null,
    var imageId: Int? = null,
    var textColor: String? = null)
