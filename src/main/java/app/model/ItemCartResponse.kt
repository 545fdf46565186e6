/*
 * Gson model of cart pricing; price maps by field name, the rest by SerializedName.
 */
package app.model

import com.google.gson.annotations.SerializedName

data class ItemCartResponse(

    var price: Int? = null,

    @SerializedName("final_price")
    var finalPrice: Int? = null,


    @SerializedName("vat_percent")
    var taxPercent: Int? = null,


    @SerializedName("vat")
    var tax: Int? = null)
