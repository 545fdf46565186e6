package tabs

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import ir.telsano.tmk.models.Tab as TabModel
import kotlinx.coroutines.launch

/**
 * A row of tab titles over [content], which gets the pager state that both share: a tap on a
 * title scrolls the pager to that page, and the selected tab follows the pager.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun <T> CreateTabs(
    modifier: Modifier = Modifier,
    tabs: List<TabModel<T>>,
    content: @Composable (PagerState) -> Unit,
) {
    val pagerState = rememberPagerState(pageCount = { tabs.size })
    val scope = rememberCoroutineScope()
    Column(modifier = modifier) {
        if (tabs.isNotEmpty()) {
            ScrollableTabRow(
                selectedTabIndex = pagerState.currentPage.coerceIn(0, tabs.size - 1),
                containerColor = Color.Transparent,
                contentColor = Color.White,
            ) {
                tabs.forEachIndexed { index, tab ->
                    Tab(
                        selected = pagerState.currentPage == index,
                        onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                        text = { Text(tab.title) },
                    )
                }
            }
        }
        content(pagerState)
    }
}
