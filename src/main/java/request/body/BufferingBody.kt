/*
 * Request body reporting a buffer count and play time as JSON integers.
 */
package request.body

import com.google.gson.annotations.SerializedName

data class BufferingBody(
    @SerializedName("buffer_count")
    private val bufferCount: Int,
    @SerializedName("play_time")
    private val playTime: Int,
)
