package download.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Every field defaults to null, so SubtitleEntity() is valid and its fields can be set later.
 */
@Entity(tableName = "subtitles")
data class SubtitleEntity(
    @PrimaryKey(autoGenerate = true) var id: Int? = null,
    var uri: String? = null,
    var language: String? = null,
    @ColumnInfo(name = "movie_id") var movieId: Int? = null,
)
