package kids.detail.compose

import app.model.MediaItem
import app.model.Season

/** What the kids detail screens show of a movie or a series. */
data class MediaDetailModel(
    val id: Int,
    val title: String,
    val imageUrl: String,
    val description: String = "",
    val isBookmark: Boolean = false,
    val isLike: Boolean? = null,
    val similarList: List<MediaItem>? = null,
    val seasonList: List<Season>? = null,
    val isLogin: Boolean = false,
    val genres: List<String>? = null
)
