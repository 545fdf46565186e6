/*
 * Gson model for one voice entry whose uppercase property names match the JSON keys exactly.
 * AUTOSELECT and DEFAULT arrive as strings, not booleans.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Voices (@Expose
                   @SerializedName("LANGUAGE")
                   val LANGUAGE: String? = null,
                   @Expose
                   @SerializedName("NAME")
                   val NAME: String? = null,
                   @Expose
                   @SerializedName("AUTOSELECT")
                   val AUTOSELECT: String? = null,
                   @Expose
                   @SerializedName("DEFAULT")
                   val DEFAULT: String? = null,
                   @Expose
                   @SerializedName("URI")
                   val URI: String? = null,
                   @Expose
                   @SerializedName("URI_REAL")
                   val URI_REAL: String? = null,
                   var selected:Boolean=false)
