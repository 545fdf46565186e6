package download.model

/**
 * Every field defaults to null, so SubtitleEntity() is valid and its fields can be set later.
 */
data class SubtitleEntity(
    var id: Int? = null,
    var uri: String? = null,
    var language: String? = null,
    var movieId: Int? = null,
)
