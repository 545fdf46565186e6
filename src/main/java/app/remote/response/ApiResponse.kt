package app.remote.response

import com.google.gson.annotations.SerializedName

/**
 * The server's envelope around one result: a success flag, a message for the user, the payload in
 * data and, on a refused request, an error text. The other members are the names callers read the
 * same values by.
 */
open class ApiResponse<out T>(
    @SerializedName("success")
    val success: Boolean = false,
    @SerializedName("message")
    private val messageText: String? = null,
    @SerializedName("data")
    val data: T? = null,
    @SerializedName("error")
    val error: String? = null,
) {
    /** The message, or "" when the server sent none. */
    val message: String get() = messageText ?: ""
    val msg: String get() = message
    fun message(): String = message

    @get:JvmName("getIsSuccess")
    val isSuccess: Boolean get() = success
    fun isSuccess(): Boolean = success

    @get:JvmName("getIsSuccessful")
    val isSuccessful: Boolean get() = success
    fun isSuccessful(): Boolean = success

    val body: T? get() = data
    fun body(): T? = data
}
