/*
 * Draws one season chip in a lazy row as a translucent gray rounded box that reports its season
 * when clicked. The chip whose index equals showSpinner counts as selected. It shows a red spinner
 * while showSeasonProgress is true and red text otherwise, and every other chip shows white text.
 */
package ir.telsano.tmk.ui.seriesDetails.episodes

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import format.TextFormatter

@Composable
internal fun LazyItemScope.SeasonsRowItem(
    fragment: AllEpisodesFragment,
    onSeasonSelected: (Int, Int) -> Unit,
    showSpinner: Int,
    showSeasonProgress: Boolean,
    seasonIndex: Int
) {
    // The season list is fetched from seasonViewModel on every composition and indexed directly,
    // so seasonIndex must be within its bounds.
    val season = fragment.seasonViewModel.getSeasons()[seasonIndex]
    Spacer((Modifier.padding(6.dp)))
    // The background and the click handler come before the padding, so the 12dp inset stays inside
    // both the gray area and the clickable area.
    Box(
        modifier = Modifier
            .background(Color.Gray.copy(alpha = 0.5f), RoundedCornerShape(6.dp))
            .clickable(onClick =
                SeasonClickAction(onSeasonSelected, season, seasonIndex)
            )
            .padding(12.dp),
        contentAlignment = Alignment.Center
    ) {
        // The selected season shows a spinner while its episodes load
        if (seasonIndex == showSpinner && showSeasonProgress) {
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp)
                    .size(18.dp),
                color = Color.Red, strokeWidth = 2.dp
            )
        } else {
            // A season with no name leaves the box empty, and a name is passed through
            // TextFormatter before it is shown.
            season.name?.let {
                Text(
                    TextFormatter.format(it),
                    color = if (seasonIndex == showSpinner) Color.Red else Color.White
                )
            }
        }
    }
}
