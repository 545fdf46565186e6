/*
 * Describes one downloadable video or episode: URL, subtitle path, default voice, duration and
 * attached download info, every field defaulting to null.
 */
package ir.telsano.tmk.models

import download.DownloadInfo

data class DownloadItems(
    var videoId: Int? = null,
    var videoName: String? = null,
    val videoUrl: String? = null,
    var isSeries: Boolean? = null,
    val subtitlePath: String? = null,
    val defaultVoice: Int? = null,
    val videoDurationInSeconds: Int? = null,
    var id: String? = null,
    val downloads: DownloadInfo? = null,
    val episodeId: Int? = null
){
    /**
     * Read-only views that mirror videoId and videoName, so they reflect later reassignments.
     */
    val videoIdField:Int?
        get() = videoId
    val videoNameField:String?
        get() = videoName

}
