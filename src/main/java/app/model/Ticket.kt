package app.model

import com.google.gson.annotations.SerializedName

/** A cinema ticket of the user for one title: until when it lets the title play. */
data class Ticket(
    @SerializedName("expire_time")
    val expireTime: String? = null
)
