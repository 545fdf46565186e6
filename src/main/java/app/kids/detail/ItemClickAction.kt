/*
 * Builds a no-argument click handler that reports the item's id to onId.
 */
package app.kids.detail

import app.model.MovieDetailResponse

internal fun ItemClickAction(onId: (Int) -> Unit, item: MovieDetailResponse): () -> Unit {
    return { onId(item.id) }
}
