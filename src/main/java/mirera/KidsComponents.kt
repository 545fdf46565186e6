/*
 * Builds a green, centered loading spinner and a lazy vertical grid that asks for the next page
 * when scrolled to its end. The grid keeps its own scroll state and turns it into a single "last
 * item visible" flag. An effect keyed on that flag, isLoading and isLastPage decides when to call
 * loadMore. The caller owns the paging state and passes it back in.
 */
package mirera

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.material3.CircularProgressIndicator
import theme.ProgressGreen

@Composable
fun CircularProgressGreen(modifier: Modifier = Modifier) {
    // Filling the width and then wrapping it centers the spinner at its own size inside a
    // full-width row.
    CircularProgressIndicator(
        modifier = modifier
            .padding(16.dp)
            .fillMaxWidth()
            .wrapContentWidth(Alignment.CenterHorizontally),
        color = ProgressGreen
    )
}

@Composable
fun PaginatedLazyVerticalGrid(
    loadMore: () -> Unit,
    isLastPage: Boolean,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
    cells: GridCells = GridCells.Adaptive(minSize = 100.dp),
    content: LazyGridScope.() -> Unit
) {
    val state = rememberLazyGridState()
    // derivedStateOf only notifies readers when the boolean flips, not on every scroll frame;
    // keying remember on state rebuilds it only for a new state object.
    val lastItemVisible = remember(state) {
        derivedStateOf {
            val layoutInfo = state.layoutInfo
            val totalItems = layoutInfo.totalItemsCount
            val lastVisibleItem = layoutInfo.visibleItemsInfo.lastOrNull()
            // With 20 items, this turns true once index 19 is visible; an empty grid has no
            // visible items, so lastOrNull gives null and the result is false.
            lastVisibleItem?.index != null && lastVisibleItem.index >= totalItems - 1
        }
    }
    // Requests the next page once the last item is on screen and nothing is loading.
    LaunchedEffect(lastItemVisible.value, isLoading, isLastPage) {
        if (lastItemVisible.value && !isLoading && !isLastPage) {
            loadMore()
        }
    }
    LazyVerticalGrid(
        columns = cells,
        modifier = modifier,
        state = state,
        contentPadding = PaddingValues(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        content = {
            content()
            if (isLoading) {
                // Spanning maxLineSpan gives the spinner a whole row for any column count. While
                // loading, it is the grid's last item.
                item(span = { GridItemSpan(maxLineSpan) }) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .padding(16.dp)
                            .fillMaxWidth()
                            .wrapContentWidth(Alignment.CenterHorizontally),
                        color = ProgressGreen
                    )
                }
            }
        }
    )
}
