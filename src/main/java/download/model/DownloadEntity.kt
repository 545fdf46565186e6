package download.model

/**
 * Only downloadId is required; the other fields are nullable and may be absent.
 */
data class DownloadEntity(
    var downloadId: String,
    var videoName: String?,
    var isSeries: Boolean?,
    var videoDurationInSeconds: Int?,
    var quality: String?,
    var mediaId:String?
)
