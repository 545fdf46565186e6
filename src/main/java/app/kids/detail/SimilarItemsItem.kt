/*
 * Adds one lazy-list item that shows the model's similar titles between two 20dp spacers and
 * passes clicks through unchanged.
 */
package app.kids.detail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kids.detail.compose.MediaDetailModel

internal fun LazyListScope.similarItemsItem(
    model: MediaDetailModel,
    onClick: (Int, Boolean) -> Unit
) {
    item {
        Spacer(modifier = Modifier.height(20.dp))
        // When similarList is null, only the two spacers are emitted, so the item still takes up
        // space.
        model.similarList?.let { similar ->
            SimilarList(
                list = similar,
                itemClick = onClick
            )
        }
        Spacer(modifier = Modifier.height(20.dp))
    }
}
