/*
 * Wraps a category list reply: the payload under "data" and a "type" string, both null when
 * absent.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CategoryListResponse(

    @field:Expose
    @SerializedName("data")
    val data: CategoryBundle? = null,

    @field:Expose
    @SerializedName("type")
    val type: String? = null,

)
