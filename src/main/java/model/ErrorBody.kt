package model

import com.google.gson.annotations.SerializedName

/**
 * The JSON body of a non-2xx answer. errorCode and errorMessage carry texts that screens show as
 * they are; data is the raw payload text, if any.
 */
data class ErrorBody(
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("error")
    val error: String? = null,
    @SerializedName("error_code")
    val errorCode: String? = null,
    @SerializedName("error_message")
    val errorMessage: String? = null,
    @SerializedName("data")
    val data: String? = null,
) {
    fun message(): String? = message
}
