/*
 * Draws a TabRow of text titles that keeps no selection of its own. It marks the tab at
 * selectedTabIndex, colours that title green and the others black, and reports a tapped index
 * through onTabSelected. The caller must pass the new index back in for the highlight to move.
 */
package tabs

import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import composables.BoldText
import theme.ProgressGreen

/** Row of text tabs; a tap reports the tab's index. */
@Composable
fun TmkTabRow(
    tabTitles: List<String>,
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit
) {
    TabRow(
        selectedTabIndex = selectedTabIndex,
        containerColor = Color.White,
        contentColor = ProgressGreen
    ) {
        tabTitles.forEachIndexed { index, title ->
            Tab(
                selected = index == selectedTabIndex,
                onClick = { onTabSelected(index) },
                text = { BoldText(title, if (index == selectedTabIndex) ProgressGreen else Color.Black) }
            )
        }
    }
}
