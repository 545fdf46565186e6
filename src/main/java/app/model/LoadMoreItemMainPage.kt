/*
 * Gson wrapper that pairs a CategoryBundle payload under data with a type string; both stay null
 * when their keys are missing.
 */
package app.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class LoadMoreItemMainPage(@Expose
                                @SerializedName("data")
                                val data: CategoryBundle? = null,
                                @Expose
                                @SerializedName("type")
                                val type: String? = null)
