/*
 * Renders a right-to-left search screen in which a bordered text field edits a saved query and a
 * paginated grid shows the view model's results as cards that pass clicks to onClick. Typing only
 * changes the local query, and a debounced effect later clears the results and starts a new search
 * in the view model. Scrolling to the end of the grid asks for more pages. Loading and end-of-list
 * flags are read from the view model's LiveData.
 */
package kids.search.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import composables.RightToLeftLayout
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.kids.search.KidsSearchViewModel
import mirera.PaginatedLazyVerticalGrid
import mirera.SearchKidsCard
import mirera.TextFieldWithBorder
import kotlinx.coroutines.flow.debounce

@Composable
fun SearchScreen(
    modifier: Modifier = Modifier,
    viewModel: KidsSearchViewModel,
    onClick: (userId: Int, isFriend: Boolean) -> Unit,
) {
    // This stays null until the LiveData emits, and while it is null the grid shows no items.
    val searchResult by viewModel.searchResultLiveData.observeAsState()
    // rememberSaveable keeps the typed text across configuration changes, such as rotation.
    var query by rememberSaveable { mutableStateOf("") }

    RightToLeftLayout {
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            TextFieldWithBorder(
                query,
                stringResource(R.string.search),
                R.drawable.ic_search2,
                modifier = Modifier.padding(16.dp),
                onValueChanged = {
                    query = it
                },
            )
            // A null LiveData value is read as false, so the grid treats the list as not finished
            // and not loading.
            val endReached = viewModel.endReached.observeAsState().value ?: false
            val isLoading = viewModel.isLoading.observeAsState().value ?: false
            // Further pages are loaded with the query last searched by the view model.
            PaginatedLazyVerticalGrid(
                loadMore = {
                    viewModel.search(viewModel.query)
                },
                isLastPage = endReached,
                isLoading = isLoading
            ) {
                searchResult?.let { list ->
                    items(list.size) {
                        SearchKidsCard(item = list[it], onClick = onClick)
                    }
                }
            }
        }
    }
    // Because the effect is keyed on query, each keystroke restarts it and cancels the pending
    // debounce, so a search runs only after 1000 ms without typing.
    LaunchedEffect(key1 = query) {
        snapshotFlow { query }
            .debounce(1000)
            .collect {
                // A search needs more than two characters and text that differs from
                // viewModel.query. An empty result set also allows one, so "ab" is searched only
                // when hasNoResults() is true.
                if ((it.length > 2 && it != viewModel.query) || viewModel.hasNoResults()) {
                    viewModel.clearResults()
                    viewModel.search(it)
                }
            }
    }
}
