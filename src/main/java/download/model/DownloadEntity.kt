/*
 * Defines the Room downloads table with one row per download, keyed by its non-null string id.
 * Every other column may be null, and quality keeps its property name as its column name.
 */
package download.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "downloads")
data class DownloadEntity(
    @PrimaryKey @ColumnInfo(name = "download_id") var downloadId: String,
    @ColumnInfo(name = "video_name") var videoName: String?,
    @ColumnInfo(name = "is_series") var isSeries: Boolean?,
    @ColumnInfo(name = "duration") var videoDurationInSeconds: Int?,
    var quality: String?,
    @ColumnInfo(name = "media_id") var mediaId:String?
)
