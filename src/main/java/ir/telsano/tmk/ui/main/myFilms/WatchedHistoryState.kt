/*
 * Immutable snapshot of a paged watched-history list, with paging starting at page 1.
 */
package ir.telsano.tmk.ui.main.myFilms

import app.model.MediaItem

data class WatchedHistoryState(
    val isLoading: Boolean = false,
    val items: List<MediaItem> = emptyList(),
    val error: String? = null,
    val endReached: Boolean = false,
    val page: Int = 1
)
