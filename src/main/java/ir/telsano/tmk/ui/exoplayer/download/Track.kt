package ir.telsano.tmk.ui.exoplayer.download

import androidx.media3.common.Format

/**
 * A video track of a download: the period and track group it stands in, and its format.
 */
data class Track(
    val periodIndex: Int,
    val groupIndex: Int,
    val format: Format
) {
    constructor(format: Format) : this(0, 0, format)
}
