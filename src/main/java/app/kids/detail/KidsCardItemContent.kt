/*
 * Draws one lazy-list row by taking the MediaItem at the given index and rendering it as a
 * KidsCard, with the click callback passed through unchanged.
 */
package app.kids.detail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import mirera.KidsCard
import app.model.MediaItem

class KidsCardItemContent(
    private val items: List<MediaItem>,
    private val onClick: (Int, Boolean) -> Unit
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        val item: MediaItem
        item = items[index]
        KidsCard(
            item = item,
            itemClick = onClick
        )
    }
}
