package player

/**
 * A video quality of the playing stream: its height, its label and its bitrate ([id]); the
 * automatic entry has height 0 and bitrate Int.MAX_VALUE.
 */
data class QualityItem(
    val height: Int,
    val title: String,
    val id: Int,
    var selected: Boolean = false
) {
    val name: String
        get() = title

    val bandwidth: Int
        get() = id
}
