/*
 * Adds one list item that shows the model's image URL through MovieHeaderImage, handing it the
 * same list state.
 */
package app.kids.detail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import kids.detail.compose.MediaDetailModel

internal fun LazyListScope.headerImageItem(
    model: MediaDetailModel,
    listState: LazyListState,
) {
    item { MovieHeaderImage(imageUrl = model.imageUrl, listState) }
}
