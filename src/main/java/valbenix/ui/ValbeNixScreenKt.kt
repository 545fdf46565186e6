/*
 * Shows one category's media items in a paginated grid under a collapsing top bar titled with the
 * category name. On first entry it asks the view model for page 1, and it asks for further pages
 * when the grid calls loadMore. The item list state flow drives both the displayed list and a
 * local loading flag. The endReached LiveData tells the grid when to stop requesting pages.
 */
package valbenix.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.MediaItem
import composables.TitleText
import theme.TopBarBackground
import theme.TopBarTitleColor
import ir.telsano.tmk.models.UiState
import ir.telsano.tmk.ui.kids.collection.ValbeNixViewModel
import mirera.KidsCard
import mirera.PaginatedLazyVerticalGrid

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ValbeNixScreen(
    viewModel: ValbeNixViewModel,
    categoryId: Int,
    onBackPress: () -> Unit,
    onClick: (id: Int, isCollection: Boolean) -> Unit
) {
    // Starts true so the grid treats the first frame as loading. It changes only on Success,
    // Loading or Error, so any other state keeps the previous value.
    var loading by remember { mutableStateOf(true) }


    // The Unit key runs this once each time the screen enters composition, not on recomposition.
    // The isEmpty check means a view model that still holds items is not reset to page 1 when the
    // user comes back.
    LaunchedEffect(Unit) {
        // Only load the first page when nothing has been loaded yet
        if (viewModel.items.isEmpty()) {
            viewModel.getCollections(categoryId, 1)
        }
    }

    // May be null before the category loads; the title then shows an empty string.
    val category = viewModel.categoryState.collectAsState().value
    val collectionState by viewModel.itemListState.collectAsState()

    // Only Success yields items, with null data becoming an empty list. Every other state yields
    // an empty list, and the loading flag is updated as a side effect during composition.
    val mediaList: List<MediaItem> =
        if (collectionState is UiState.Success) {
            loading = false
            (collectionState as UiState.Success<List<MediaItem>>).data.orEmpty()
        } else {
            if (collectionState is UiState.Loading)
                loading = true
            else if (collectionState is UiState.Error)
                loading = false
            emptyList()
        }


    // With this behavior the bar hides while the content scrolls up and reappears on any downward
    // scroll. It works through the nestedScroll connection on the Scaffold.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
    Scaffold(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    TitleText(
                        category?.nameFa ?: "",
                        maxLines = 1,
                        fontSize = 20.sp,
                        color = Color.Black
                    )
                },
                navigationIcon = {
                    IconButton(
                        onClick = {
                            onBackPress()
                        }, modifier = Modifier.padding(8.dp)
                    ) {
                        ComposableSingletons.backIconLambda()
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = TopBarBackground,
                    titleContentColor = TopBarTitleColor
                ),
                scrollBehavior = scrollBehavior
            )
        },
    ) { innerPadding ->
        PaginatedLazyVerticalGrid(
            loadMore = { viewModel.getCollections(categoryId) },
            isLastPage = viewModel.endReached.observeAsState().value ?: false,
            isLoading = loading,
            modifier = Modifier.padding(innerPadding),
            content = {
                items(mediaList.size, key = null) { index ->
                    val item = mediaList[index]
                    // Each card gets the screen's onClick callback unchanged, so navigation is
                    // decided by the caller.
                    KidsCard(item = item, itemClick = onClick)
                }

            }
        )
    }
}
