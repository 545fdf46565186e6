/*
 * Shows the user's bookmarks behind a login check. A logged-in user gets a two-tab row whose
 * selected index picks a paginated grid of films (type 1) or series (type 2), and anyone else gets
 * a centered login prompt. Each grid reads its list and loading flag from the shared
 * BookMarkViewModel, asks for page 1 when it enters composition, and asks for more pages through
 * the grid's loadMore callback.
 */
package bf

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.kids.bookmarks.BookMarkViewModel
import ir.telsano.tmk.ui.profile.LoginGreenButton
import mirera.KidsCard
import mirera.PaginatedLazyVerticalGrid
import composables.NormalText
import composables.RightToLeftLayout
import tabs.TmkTabRow
import theme.KidsBackground

@Composable
fun BookMarkScreen(
    modifier: Modifier = Modifier,
    viewModel: BookMarkViewModel,
    loginClick: () -> Unit,
    itemClick: (mediaID: Int, isClub: Boolean) -> Unit
) {
    // Collecting isLogin here means a change in login state recomposes the screen and swaps
    // between the tabs and the login prompt.
    if (viewModel.isLogin.collectAsState().value) {
        // Held with remember inside the logged-in branch, so the index starts at 0 (films) again
        // whenever this branch leaves and re-enters composition, for example after logging out and
        // back in.
        var selectedTabIndex by remember { mutableStateOf(0) }
        val tabTitles = listOf(stringResource(R.string.film), stringResource(R.string.series))
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TmkTabRow(
                tabTitles = tabTitles,
                selectedTabIndex = selectedTabIndex,
                onTabSelected = {
                    selectedTabIndex = it
                }
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Each index calls PaginatedBookMarkList from its own branch, so switching tabs
            // disposes one list and composes the other, which reruns its page-1 request; an index
            // other than 0 or 1 shows nothing below the tabs.
            when (selectedTabIndex) {
                0 -> PaginatedBookMarkList(
                    viewModel = viewModel,
                    type = 1,
                    itemClick = itemClick
                )

                1 -> PaginatedBookMarkList(
                    viewModel = viewModel,
                    type = 2,
                    itemClick = itemClick
                )
            }
        }
    } else {
        LoginButtonScreen(loginClick = loginClick)
    }
}

@Preview
@Composable
fun LoginButtonScreen(
    modifier: Modifier = Modifier,
    loginClick: () -> Unit = {}
) {
    RightToLeftLayout {
        Column(
            Modifier
                .fillMaxSize()
                .background(KidsBackground),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            NormalText(text = stringResource(R.string.login_required), color = Color.Black)
            // A zero-size Spacer with 8.dp padding on every side leaves a 16.dp gap between the
            // text and the button.
            Spacer(modifier = Modifier.padding(8.dp))
            LoginGreenButton(
                modifier = Modifier.fillMaxWidth(0.5f),
                text = stringResource(id = R.string.login_user),
                loginClick
            )
        }
    }
}

@Composable
fun PaginatedBookMarkList(
    modifier: Modifier = Modifier,
    type: Int,
    viewModel: BookMarkViewModel,
    itemClick: (mediaID: Int, isClub: Boolean) -> Unit
) {
    // Any type other than 1 reads the series flow.
    val moveMoviesState = if (type == 1) viewModel.bookmarkMoviesFlow.collectAsState()
    else viewModel.bookmarkSeriesFlow.collectAsState()
    val loadingState = viewModel.isLoading.collectAsState()
    // Keyed on Unit, so the page-1 request runs once each time this list enters composition, not
    // on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.onTabSelected(type, 1)
    }
    // Later pages are requested through onTabSelected without a page argument, while isLastPage
    // and isLoading come from the view model.
    PaginatedLazyVerticalGrid(
        loadMore = {
            viewModel.onTabSelected(type)
        },
        isLastPage = viewModel.endReached,
        isLoading = loadingState.value
    ) {
        // The item count and each indexed item come from the same collected list value.
        items(moveMoviesState.value.count()) {
            KidsCard(item = moveMoviesState.value[it], showSeriesBadge = false, itemClick = itemClick)
        }
    }
}
