/*
 * Loads the kids home feed once through the view model and renders whichever UI state its flow
 * holds: a spinner while loading, a vertical list of rows on success, and a one-off message on
 * error or exception. Each feed row is dispatched by its type and display strings to one of three
 * horizontal rows: a category header with cards, fixed-size item banners, or screen-wide snapping
 * banners. The click callbacks pass unchanged from the screen down to these rows. Banner clicks
 * send the banner url, or an empty string when it has none.
 */
package ui.kids.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.telsano.tmk.R
import app.model.CategoryBundle
import app.model.FirstData
import app.utils.AppUtils
import composables.AsyncImageByHolder
import composables.BoldText
import composables.FreeTmkView
import ir.telsano.tmk.ui.kids.home.KidsHomeViewModel
import mirera.CircularProgressGreen
import mirera.KidsCard
import ir.telsano.tmk.models.UiState

@Composable
fun KidsHomeScreen(
    modifier: Modifier = Modifier,
    viewModel: KidsHomeViewModel,
    exitClick: () -> Unit,
    itemClick: (id: Int, isEpisodic: Boolean) -> Unit,
    bannerClick: (url: String) -> Unit,
    moreClick: (id: Int) -> Unit
) {
    val ctx = LocalContext.current
    // Keyed on Unit, so this runs once each time the screen enters composition. A state that is
    // already Success is reused without a new request, while Loading, Error, Exception or any
    // other state starts a fresh fetch.
    LaunchedEffect(Unit) {
        if (viewModel.mainResponseFlow.value !is UiState.Success)
            viewModel.getHomeKids()
    }
    // collectAsState recomposes this block each time the flow emits, so the when below always
    // reflects the latest state.
    viewModel.mainResponseFlow.collectAsState().value.let {
        when (it) {
            is UiState.Loading -> {
                CircularProgressGreen()
            }
            is UiState.Success -> {
                // A Success whose payload or inner list is null renders nothing at all, not even
                // the free view.
                it.data?.data?.let { value ->
                    LazyColumn(
                        modifier = modifier
                            .fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(24.dp)
                    ) {
                        // The free view is always the first entry, placed above every feed row,
                        // and its click is routed to exitClick.
                        item {
                            FreeTmkView(onClick = { exitClick() })
                        }
                        // Rows are addressed by index into the payload list, one KidsRow per entry
                        // in server order.
                        items(value.size) { row ->
                            KidsRow(value[row], itemClick, bannerClick, moreClick)
                        }
                    }
                }
            }
            is UiState.Error -> {
                // Keying the effect on the state object shows the network message once per
                // distinct error value rather than on every recomposition.
                LaunchedEffect(it) {
                    AppUtils.showNetworkMessage(it.errorCode, it.errorMessage, ctx)
                }
            }
            is UiState.Exception -> {
                // As with errors, the toast fires once per exception state, with text built from
                // the caught throwable.
                LaunchedEffect(it) {
                    AppUtils.showToast(
                        ctx,
                        AppUtils.getErrorMessage(it.e, ctx)
                    )
                }
            }
            else -> {
            }
        }

    }
}

@Composable
fun KidsRow(
    row: FirstData,
    itemClick: (id: Int, isEpisodic: Boolean) -> Unit,
    bannerClick: (url: String) -> Unit,
    moreClick: (id: Int) -> Unit
) {
    // A row with null data, or with a null or empty item list, produces no UI.
    row.data?.let { bundle ->
        if (bundle.items.isNullOrEmpty()) return@let
        // Branches are tested in order. A category row ignores its display value, and a banner
        // whose display is neither item nor long renders nothing, as does any other type.
        when {
            row.type == "category" ->
                KidsCategoryRow(
                    data = bundle,
                    itemClick = itemClick,
                    moreClick = moreClick
                )

            row.type == "banner" && row.display == "item" -> {
                KidsItemBannerRow(
                    bundle,
                    bannerClick = bannerClick
                )
            }

            row.type == "banner" && row.display == "long" -> {
                KidsLongBannerRow(
                    bundle,
                    bannerClick = bannerClick
                )
            }
        }
    }
}

@Composable
fun KidsLongBannerRow(
    data: CategoryBundle,
    bannerClick: (url: String) -> Unit
) {
    val configuration = LocalConfiguration.current
    // Each long banner is as wide as the screen in dp, and aspectRatio(3f) sets its height to a
    // third of that; for example, a 360dp screen gives 360 by 120dp banners.
    val screenWidth = configuration.screenWidthDp.dp
    val state = rememberLazyListState()
    // The snap fling behaviour shares the row's list state, so a fling settles on an item boundary
    // instead of stopping midway.
    val snapFlingBehavior = rememberSnapFlingBehavior(lazyListState = state)
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        state = state,
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(24.dp),
        flingBehavior = snapFlingBehavior
    ) {
        (data.items ?: emptyList()).let { banners ->
            items(banners.size) {
                val banner = banners[it]
                AsyncImageByHolder(
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .clickable {
                            // A missing url is still forwarded as an empty string, so bannerClick
                            // must handle that value.
                            bannerClick(
                                banner.url ?: ""
                            )
                        }
                        .width(screenWidth)
                        .aspectRatio(3f),
                    url = banner.imagePath ?: ""
                )
            }
        }
    }
}


@Composable
fun KidsItemBannerRow(
    data: CategoryBundle,
    bannerClick: (url: String) -> Unit
) {
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        (data.items ?: emptyList()).let { banners ->
            items(banners.size) {
                val banner = banners[it]
                // Item banners use a fixed 300dp width, and the 1.6 ratio makes each one 187.5dp
                // tall regardless of screen size.
                AsyncImageByHolder(
                    modifier = Modifier
                        .clip(RoundedCornerShape(12.dp))
                        .clickable {
                            bannerClick(
                                banner.url ?: ""
                            )
                        }
                        .width(300.dp)
                        .aspectRatio(1.6f),
                    url = banner.imagePath ?: ""
                )
            }
        }
    }

}

@Composable
fun KidsCategoryRow(
    data: CategoryBundle,
    itemClick: (id: Int, isEpisodic: Boolean) -> Unit,
    moreClick: (id: Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // Null items are treated as an empty list, so the card row simply shows no cards.
    val list = data.items ?: emptyList()
    val category = data.category
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // A category with no Persian name shows an empty title, while the view-all label stays
            // on the right.
            BoldText(category?.nameFa ?: "", Color.Black, 18.sp)
            BoldText(stringResource(R.string.view_all), Color.Black, modifier = Modifier.clickable {
                // only forwards the click when the category has an id
                data.category?.id?.let { id ->
                    moreClick(id.toInt())
                }
            })
        }
        // The caller's modifier is applied only to this card row, not to the header or the
        // enclosing column.
        LazyRow(
            modifier = modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            items(list.size) { item ->
                KidsCard(item = list[item], itemClick = itemClick)
            }
        }
    }

}
