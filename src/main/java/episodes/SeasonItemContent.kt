/*
 * Renders one season entry of a lazy list as a rounded, translucent grey label. The text colour
 * marks the selected season, and taps report the item's index to the supplied callback.
 */
package episodes

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.utils.toPersianDigits

internal class SeasonItemContent(
    private val fragment: AllEpisodesFragment,
    private val selectedIndex: Int,
    private val onSeasonClick: (Int) -> Unit,
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // Indexes the view model's season list directly; an index past its end throws.
        val season = fragment.seasonViewModel.getSeasons()[index]
        Spacer(modifier = Modifier.padding(6.dp))

        // Seasons without a title draw only the spacer and cannot be clicked.
        season.title?.let {
            // The click lambda is remembered per callback and index, so recompositions reuse it;
            // index 2 with selectedIndex 2 draws red text, any other index draws white.
            Text(
                text = toPersianDigits(it),
                modifier = Modifier
                    .background(
                        color = Color.Gray.copy(alpha = 0.5f),
                        shape = RoundedCornerShape(6.dp)
                    )
                    .padding(12.dp)
                    .clickable(onClick = remember(onSeasonClick, index) { { onSeasonClick(index) } }),
                color = if (index == selectedIndex) Color.Red else Color.White
            )
        }
    }
}
