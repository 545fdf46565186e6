/*
 * Renders a tappable media card: a 120 by 180 dp rounded image above a one-line title.
 */
package composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun BasicMediaItem(imageUrl: String, title: String, onClick: (Unit) -> Unit) {
    Column(
        modifier = Modifier
            .padding(horizontal = 8.dp)
            .clickable { onClick(Unit) },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The image gets the same callback as the column, so a tap on the image or on the card
        // around it both call onClick with Unit.
        RoundedAsyncImage(
            imageUrl = imageUrl,
            modifier = Modifier.size(120.dp, 180.dp),
            onClick = { onClick(Unit) }
        )
        // A width of 120 dp matches the image, so a long title is held to the card's width on one
        // line and does not widen the card.
        TitleText(
            title,
            modifier = Modifier
                .padding(top = 8.dp)
                .width(120.dp),
            maxLines = 1
        )
    }
}
