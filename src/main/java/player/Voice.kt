package player

/**
 * An audio language of the playing stream and its label.
 */
data class Voice(
    val language: String,
    val label: String,
    var isSelected: Boolean = false
) {
    val name: String
        get() = label
}
