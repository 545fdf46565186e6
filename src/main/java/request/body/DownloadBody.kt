/*
 * Request body sending a download status string and an optional series id.
 */
package request.body

import com.google.gson.annotations.SerializedName

data class DownloadBody(
    @SerializedName("download_status")
    private val status: String,
    @SerializedName("series_id")
    private val seriesId: Int?,
)
