/*
 * Builds the detail screen for a kids' movie or series in Jetpack Compose. KidsSeriesDetailScreen
 * asks its view model for the detail and similar titles once, observes both LiveData results, and
 * on success maps the response into a MediaDetailModel for KidsDetailContent. It also hands the
 * non-null seasons and poster to the season view model. KidsDetailContent owns the collapsing top
 * bar, the episode list and the selected season, and passes them to the LazyColumn built by
 * KidsLazyColumnContent. Like, dislike and bookmark clicks travel up from LikeBookmarkButtons
 * through MovieDetails to the screen, which turns them into view-model calls, while
 * MovieHeaderImage reads the same LazyListState for its parallax.
 */
package app.kids.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.utils.AppUtils
import coil.compose.AsyncImage
import composables.BgDrawableIcon
import composables.BoldText
import composables.GreenBtn
import composables.NormalText
import composables.TitleText
import mirera.KidsCard
import app.model.MediaItem
import app.model.MovieDetailResponse
import ir.telsano.tmk.R
import ir.telsano.tmk.ui.kids.detail.episodes.KidsSeasonListViewModel
import ir.telsano.tmk.ui.kids.detail.series.KidsSeriesDetailsViewModel
import ir.telsano.tmk.utils.network.ApiResult
import kids.detail.compose.MediaDetailModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import theme.ActiveIconColor
import theme.InactiveIconColor
import theme.TopBarBackground
import theme.TopBarTitleColor

/**
 * A tappable icon over a label. When enabled is false, the tap shows a toast instead of running
 * onClick, so the control stays visible and still reacts. The color tints only the icon, and the
 * label is always black.
 */
@Composable
fun IconWithText(
    icon: Int,
    text: String,
    color: Color = InactiveIconColor,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // The context is read here in composition because the clickable lambda is not composable and
    // cannot read LocalContext itself.
    val context = LocalContext.current
    Column(
        modifier = Modifier.clickable {
            if (enabled) onClick()
            // "Please log in first."
            else AppUtils.showToast(
                context,
                "\u0644\u0637\u0641\u0627 \u0627\u0628\u062a\u062f\u0627 \u0648\u0627\u0631\u062f \u0634\u0648\u06cc\u062f."
            )
        },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BgDrawableIcon(icon, color)
        NormalText(text, color = Color.Black)
    }
}

/**
 * Hosts the scaffold and keeps the state that the lazy list content reads and changes. The index
 * starts at 0 and is never changed in this function, so the value passed down stays 0 unless the
 * content changes it. A null onWatchFreeClick is replaced with a no-op before it is passed on.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KidsDetailContent(
    model: MediaDetailModel,
    onBackPressed: () -> Unit,
    isSeries: Boolean = false,
    similarItemClick: (itemId: Int, itemType: Boolean) -> Unit,
    onWatchFreeClick: (() -> Unit)? = null,
    likeCallBack: (contentType: String, like: Boolean, contentId: Int) -> Unit,
    bookmarkCallback: (isAddedToBookmark: Boolean) -> Unit,
    onPlayClick: (id: Int) -> Unit
) {
    // With exit-until-collapsed, the top bar shrinks as the list scrolls up and expands again only
    // once the list is back at its top; the scaffold's nestedScroll passes the list's scroll to
    // it.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    val index = remember { mutableStateOf(0) }
    val lazyListState = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()
    // Passed both as its current value and as the state holder, so the content can change the
    // season and cause a recomposition.
    val selectedSeason = remember { mutableStateOf(0) }

    // A remembered snapshot list is changed in place, so the LazyColumn sees its updates without a
    // new list object.
    val episodes = remember { mutableStateListOf<MovieDetailResponse>() }
    // Shows the episodes of the first season
    LaunchedEffect(model.seasonList) {
        // Runs again only when seasonList changes, and then replaces the list with the first
        // season's episodes; for three seasons, only the episodes at index 0 are shown. If
        // seasonList is null or empty, or the first season has no episodes, let is skipped and the
        // old contents stay.
        model.seasonList?.getOrNull(0)?.episodes?.let { fresh ->
            episodes.clear()
            episodes.addAll(fresh)
        }
    }

    Scaffold(modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBar = {
            KidsDetailTopBar(model.title, onBackPressed, scrollBehavior)
        }) { innerPadding ->
        val contentModifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
        // Header image (item 0, read by the parallax), details, then for a series the season row,
        // up to 10 episodes and the all-episodes button, and the similar titles.
        LazyColumn(
            state = lazyListState, modifier = contentModifier,
            content = KidsLazyColumnContent(
                isSeries, episodes, model, lazyListState, coroutineScope, index.value,
                onPlayClick, likeCallBack, bookmarkCallback, selectedSeason.value, selectedSeason,
                onWatchFreeClick ?: {}, similarItemClick
            )
        )
    }
}

/**
 * A centered app bar with a one-line title and a back arrow. It shares the scaffold's scroll
 * behavior, so it collapses together with the list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun KidsDetailTopBar(
    title: String,
    onBackPressed: () -> Unit,
    scrollBehavior: TopAppBarScrollBehavior
) {
    CenterAlignedTopAppBar(
        title = {
            TitleText(
                text = title,
                modifier = Modifier.padding(start = 30.dp),
                maxLines = 1,
                fontSize = 20.sp,
                color = Color.Black
            )
        },
        navigationIcon = {
            IconButton(
                onClick = onBackPressed, modifier = Modifier.padding(8.dp)
            ) {
                Icon(
                    imageVector = Icons.Default.ArrowBack, contentDescription = null
                )
            }
        },
        colors = TopAppBarDefaults.largeTopAppBarColors(
            containerColor = TopBarBackground,
            titleContentColor = TopBarTitleColor
        ),
        scrollBehavior = scrollBehavior
    )
}

/**
 * Loads a series by id and renders it. Only a successful result composes content. An Error result
 * shows a network message, and while the LiveData has not yet emitted, nothing is drawn.
 */
@Composable
fun KidsSeriesDetailScreen(
    id: Int,
    isSeries: Boolean = false,
    viewModel: KidsSeriesDetailsViewModel,
    kidsSeasonListViewModel: KidsSeasonListViewModel,
    onBackPressed: () -> Unit,
    onPlayClick: (id: Int) -> Unit,
    itemClick: (itemId: Int, itemType: Boolean) -> Unit,
) {
    // Keyed on Unit, so both requests are issued once when the screen enters composition and not
    // on each recomposition.
    LaunchedEffect(Unit) {
        viewModel.getSeriesDetail(id)
        viewModel.getSimilarMovie(id)
    }
    val context = LocalContext.current

    // observeAsState is given no initial value, so this is null until the first emission and falls
    // through every branch below.
    val detail = viewModel.seriesDetailResponseLD.observeAsState().value
    val similarMedia = viewModel.similarMoviesLD.observeAsState().value

    val tag = ""
    if (detail is ApiResult.Ok) {
        val seasons = detail.body.data?.seasons
        if (seasons != null) {
            // Nulls are filtered out before the seasons reach the season view model. The poster
            // falls back to an empty string when posterPath is missing.
            kidsSeasonListViewModel.setSeasons(seasons.filterNotNull())
            kidsSeasonListViewModel.poster = detail.body.data?.posterPath ?: ""
        }

        // Missing fields get fixed defaults: id 0, empty title and description, and not
        // bookmarked. The logo URL is built from "series" and the same id. The arguments are
        // positional in KidsDetailContent's order, so the first lambda is onWatchFreeClick (all
        // episodes), then the like and bookmark callbacks. Inside the like lambda, id is the
        // lambda's contentId and hides the screen's id parameter.
        KidsDetailContent(
            MediaDetailModel(
                id = detail.body.data?.id ?: 0,
                title = detail.body.data?.titleFa ?: "",
                imageUrl = AppUtils.buildLogoUrl(
                    "series",
                    detail.body.data?.id ?: 0
                ),
                description = detail.body.data?.description ?: "",
                isBookmark = detail.body.data?.favorite ?: false,
                isLike = mapUserRankToBoolean(detail.body.data?.userRank),
                similarList = similarMedia,
                seasonList = detail.body.data?.seasons?.filterNotNull(),
                isLogin = viewModel.isLoggedIn()
            ),
            onBackPressed,
            isSeries,
            itemClick,
            { viewModel.onAllEpisodeClick() },
            { type, likeValue, id ->
                if (likeValue) viewModel.addLike(id, type) else viewModel.disLike(id, type)
            },
            { value ->
                if (value) viewModel.addToBookMark(detail.body.data?.id ?: 0) else viewModel.removeFromBookMark(
                    detail.body.data?.id ?: 0
                )
            },
            onPlayClick
        )
    } else if (detail is ApiResult.Error) detail.let { error ->
        LaunchedEffect(error) {
            // Keyed on the error object, so the message appears once for each new error rather
            // than on every recomposition. When the error body has no message, tag is passed
            // instead.
            AppUtils.showNetworkMessage(error.response.code, error.bodyError.message ?: tag, context)
        }
    } else if (detail is ApiResult.Exception) {
        detail.let { error -> AppUtils.getErrorMessage(error.exception, context) }
    }
}

/**
 * The like, dislike and bookmark controls, all turned on or off together by enabled. liked has
 * three states: true highlights like, false highlights dislike, and null highlights neither.
 */
@Composable
fun LikeBookmarkButtons(
    isLike: Boolean?,
    isBookmark: Boolean,
    enabled: Boolean,
    likeCallBack: (contentType: String, like: Boolean, contentId: Int) -> Unit,
    bookmarkCallback: (isAddedToBookmark: Boolean) -> Unit,
    id: Int
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceAround
    ) {
        // remember has no key, so these start from isLike and isBookmark at first composition and
        // ignore later changes to those parameters while the row stays composed.
        var liked by remember { mutableStateOf(isLike) }
        var bookmarked by remember { mutableStateOf(isBookmark) }
        IconWithText(
            R.drawable.ic_thumbs_up,
            stringResource(R.string.liked),
            if (liked == true) ActiveIconColor else InactiveIconColor,
            enabled
        ) {
            // The highlight changes before the callback runs and is not rolled back here if the
            // request fails. The content type sent is "movies"; MovieDetails makes it "series" on a
            // series.
            liked = true
            likeCallBack("movies", true, id)
        }
        IconWithText(
            R.drawable.ic_thumbs_down,
            stringResource(R.string.disliked),
            if (liked == false) ActiveIconColor else InactiveIconColor,
            enabled
        ) {
            // Dislike sets liked to false, so dislike turns active and like turns inactive at the
            // same time.
            liked = false
            likeCallBack("movies", false, id)
        }
        IconWithText(
            R.drawable.ic_bookmark,
            stringResource(R.string.bookmark),
            if (bookmarked) ActiveIconColor else InactiveIconColor,
            enabled
        ) {
            // The callback receives the bookmark state this click sets.
            bookmarkCallback(!bookmarked)
            // Toggled after the callback. Starting from false, the callback gets true and the icon
            // then turns active.
            bookmarked = !bookmarked
        }
    }
}

/**
 * Shows the title, genres, rating and bookmark row, the watch-free button and the description. The
 * like callback is wrapped so that the content type depends on isSeries.
 */
@Composable
fun MovieDetails(
    model: MediaDetailModel,
    isLike: Boolean?,
    isBookmark: Boolean,
    coroutineScope: CoroutineScope,
    lazyListState: LazyListState,
    index: Int,
    isSeries: Boolean,
    onPlayClick: (id: Int) -> Unit,
    likeCallBack: (contentType: String, like: Boolean, contentId: Int) -> Unit,
    bookmarkCallback: (isAddedToBookmark: Boolean) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.surface)
            .padding(16.dp), horizontalAlignment = Alignment.Start
    ) {
        TitleText(
            text = model.title,
            maxLines = 1,
            fontSize = 28.sp,
            color = Color.Black
        )
        Spacer(modifier = Modifier.height(8.dp))
        // A null genre list skips this step, and each genre gets its own line.
        model.genres?.forEach { genreRes ->
            Text(
                text = genreRes,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // enabled is the login flag, so a logged-out user gets the toast instead of a rating or
        // bookmark call.
        LikeBookmarkButtons(
            isLike,
            isBookmark,
            model.isLogin,
            // A series is rated as "series"; episode rows keep sending "movies".
            { _, like, contentId -> likeCallBack(if (isSeries) "series" else "movies", like, contentId) },
            bookmarkCallback,
            model.id
        )
        Spacer(modifier = Modifier.height(12.dp))
        // For a movie, the click plays model.id. For a series, it launches a coroutine in the
        // passed scope that calls ScrollToItemAction with the list state and index, with that
        // coroutine as receiver.
        GreenBtn(
            btnText = stringResource(R.string.watch_free),
            modifier = Modifier.fillMaxWidth(),
            onClick = {
                if (!isSeries)
                    onPlayClick(model.id)
                else coroutineScope.launch {
                    ScrollToItemAction(
                        lazyListState,
                        index
                    ).invoke(this)
                }
            }

        )
        Spacer(modifier = Modifier.height(8.dp))
        NormalText(
            model.description, color = Color.Black
        )
        Spacer(modifier = Modifier.height(42.dp))
    }
}

/**
 * A fixed 390 dp header with the image filling it and a white gradient drawn over it. The gradient
 * bounds come from the measured size, which is zero until the first layout, so both bounds start
 * at 0.
 */
@Composable
fun MovieHeaderImage(imageUrl: String, lazyListState: LazyListState) {
    var size by remember { mutableStateOf(IntSize.Zero) }
    // These are plain locals, not remembered, so they start again at 0 each time this function
    // recomposes; the graphicsLayer lambda captures them and accumulates between recompositions.
    var scrolledY = 0f
    var previousOffset = 0
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(390.dp)
    ) {
        // Fades the lower half of the image into white
        val brush = Brush.verticalGradient(
            colors = listOf(Color.Transparent, Color.White),
            startY = size.height.toFloat() / 2,
            endY = size.height.toFloat()
        )
        AsyncImage(
            model = imageUrl,
            contentDescription = null,
            modifier = Modifier
                .graphicsLayer {
                    // Parallax: the image moves at half the list's scroll speed
                    scrolledY += lazyListState.firstVisibleItemScrollOffset - previousOffset
                    // Reading the scroll offset inside graphicsLayer updates the layer on scroll
                    // without recomposing. For example, if the offset goes 0, 40, 100, scrolledY
                    // becomes 40 then 100, and translationY becomes 20 then 50.
                    translationY = scrolledY * 0.5f
                    previousOffset = lazyListState.firstVisibleItemScrollOffset
                }
                .onGloballyPositioned { size = it.size }
                .fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )
        // Placed after the image, so the gradient draws on top of it across the whole box.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(brush)
        )
    }
}

/**
 * Sample data with no-op callbacks. isSeries keeps its default of false and no seasonList is
 * given, so the first-season effect adds no episodes.
 */
@Preview
@Composable
fun PreviewDetailScreen() {
    val genres = listOf("iran", "double", "irani")
    val similarList = listOf(MediaItem(), MediaItem(), MediaItem())
    KidsDetailContent(
        MediaDetailModel(
            id = 0,
            title = "movie title",
            imageUrl = "",
            similarList = similarList,
            genres = genres
        ),
        onBackPressed = {},
        similarItemClick = { _, _ -> },
        onWatchFreeClick = {},
        likeCallBack = { _, _, _ -> },
        bookmarkCallback = {},
        onPlayClick = {}
    )
}

/**
 * A bold header over a horizontal row of KidsCard items. Every card gets the same itemClick, which
 * receives the item id and the type flag.
 */
@Composable
fun SimilarList(list: List<MediaItem>, itemClick: (itemId: Int, itemType: Boolean) -> Unit) {
    Column(modifier = Modifier, horizontalAlignment = Alignment.Start) {
        BoldText(
            text = stringResource(R.string.recommend),
            color = Color.Black,
            modifier = Modifier.padding(
                start = 10.dp, bottom = 16.dp
            )
        )
        LazyRow(
            modifier = Modifier.padding(start = 10.dp, end = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            items(list) { item ->
                KidsCard(
                    item = item, itemClick = itemClick
                )
            }
        }
    }
}

// A rank of 1 means disliked, any other rank liked, none unknown
fun mapUserRankToBoolean(userRank: Int?): Boolean? =
    if (userRank == null) null else userRank != 1
