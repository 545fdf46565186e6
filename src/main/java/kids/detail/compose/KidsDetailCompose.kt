/*
 * Builds parts of a kids detail screen: an episode card with its own like and dislike buttons, and
 * a horizontal row of season titles to pick from. KidsEpisodeItem keeps a three-way vote and a
 * shown like count in local state, and passes tap handlers to KidsLikeButton and
 * KidsDislikeButton. Those buttons only forward a fixed true or false, so the card's handlers
 * decide how the count and vote change before calling likeCallback. KidsSeasonsLazyRow only
 * reports the tapped index; the green highlight follows selectedIndex, so a season appears
 * selected only once the caller passes the new index back in.
 */
package kids.detail.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import app.model.MovieDetailResponse
import app.model.Season
import app.theme.cardBaseColor
import app.theme.unselectedColor
import app.utils.toPersianDigits
import composables.NormalText
import composables.TitleText
import composables.boldStyle
import composables.normalStyle
import ir.telsano.tmk.R

/**
 * Sends false on every tap, whatever the current vote. The thumb turns red only when isDisliked is
 * exactly false, so both null (no vote) and true leave it untinted.
 */
@Composable
fun KidsDislikeButton(
    modifier: Modifier,
    isDisliked: Boolean? = null,
    onClick: (Boolean) -> Unit
) {
    // The transparent button colour lets the background the caller puts on the modifier show
    // through, which is how the card marks the active vote in white.
    Button(
        onClick = {
            onClick(false)
        },
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent)
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_thumbs_down),
            contentDescription = null,
            colorFilter = if (isDisliked == false) ColorFilter.tint(Color.Red) else null
        )
    }
}

/**
 * index is the zero-based position of the episode and is shown plus one. Tapping anywhere on the
 * card calls playOnClick. likeCallback gets true for a like and false for a dislike.
 */
@Composable
fun KidsEpisodeItem(
    episode: MovieDetailResponse,
    index: Int,
    playOnClick: () -> Unit,
    likeCallback: (Boolean) -> Unit
) {
    // Three-way vote: true is liked, false is disliked and null is no vote.
    val isLiked = remember { mutableStateOf<Boolean?>(null) }
    // Keyed on episode.like, so a new count from the server replaces the shown one.
    val episodeCount = remember(episode.like) { mutableStateOf<Int?>(episode.like) }

    // 1 means liked, 0 disliked, anything else no vote yet
    val likeStatus = when (episode.isLiked) {
        0 -> false
        1 -> true
        else -> null
    }
    // This runs on every recomposition. Both callers write a tap into episode.isLiked before the
    // item recomposes, so the tap stays shown.
    isLiked.value = likeStatus

    if (episode.isLiked == 0) isLiked.value = false
    // Forcing right-to-left makes Start the right edge, so the poster sits on the right and the
    // text reads from there, whatever the device locale is.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Row(
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .wrapContentHeight()
                .background(
                    cardBaseColor()
                        .copy(alpha = 0.4f),
                    RoundedCornerShape(6.dp)
                )
                .clickable { playOnClick() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The poster is loaded from episode.posterPath into a 100 by 150 dp box with 5 dp
            // padding and rounded corners.
            AsyncImage(
                model = episode.posterPath,
                modifier = Modifier
                    .width(100.dp)
                    .height(150.dp)
                    .padding(5.dp)
                    .clip(RoundedCornerShape(10.dp)),
                contentDescription = null
            )
            Column(
                modifier = Modifier.padding(start = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // For example, index 0 shows the title for episode 1, with the digit in
                    // Persian form.
                    TitleText(
                        text = "قسمت ${index + 1}"
                            .toPersianDigits(), modifier = Modifier.padding(top = 10.dp)
                    )
                    Spacer(modifier = Modifier.padding(2.dp))
                    // The eye icon shows only when isWatched is exactly 1. Any other value,
                    // including null, hides it.
                    if (episode.isWatched == 1) {
                        Image(
                            modifier = Modifier
                                .padding(8.dp)
                                .size(20.dp, 20.dp),
                            painter = painterResource(id = R.drawable.eye_ic),
                            contentDescription = null,
                        )
                    }
                }

                Row(
                    modifier = Modifier.padding(top = 20.dp, end = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The length line appears only when episodeLength is not null. The value is
                    // passed as the argument of the movie_lenght string resource.
                    episode.episodeLength?.let {
                        NormalText(
                            text = stringResource(R.string.movie_lenght, it).toPersianDigits(),
                            modifier = Modifier
                        )
                    }
                    Spacer(modifier = Modifier.weight(1f))
                }
                // Both buttons have weight 1f, so they split the row width equally after the 8 dp
                // gap between them.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 12.dp, end = 8.dp)
                        .height(60.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // A tap when not already liked adds one to the shown count and reports true.
                    // A null count stays null, so no number appears.
                    KidsLikeButton(
                        modifier = Modifier
                            .weight(1f)
                            .background(
                                if (isLiked.value == true) Color.White else Color.Gray,
                                RoundedCornerShape(10.dp)
                            ),
                        isLiked = isLiked.value,
                        count = episodeCount.value,
                        onClick = {
                            if (isLiked.value == true) return@KidsLikeButton
                            isLiked.value = true
                            episodeCount.value = episodeCount.value?.plus(1)
                            likeCallback(true)
                        }
                    )
                    // Unlike the like handler, this one does not return early: each tap calls
                    // likeCallback(false), even when the vote is already a dislike.
                    KidsDislikeButton(
                        modifier = Modifier
                            .weight(1f)
                            .background(
                                if (isLiked.value == false) Color.White else Color.Gray,
                                RoundedCornerShape(10.dp)
                            ),
                        isDisliked = isLiked.value,
                        onClick = {
                            if (isLiked.value == true) {
                                // Only a switch from like to dislike lowers the count. For
                                // example, a liked episode showing 5 drops to 4. Going from no
                                // vote to a dislike leaves the count as it is, and a null count
                                // stays null.
                                episodeCount.value = episodeCount.value?.minus(1)
                            }
                            isLiked.value = false
                            likeCallback(false)
                        }
                    )
                }
            }
        }
    }
}

/**
 * Sends true on every tap. The count is drawn before the thumb only when it is not null. The count
 * and thumb are green when isLiked is exactly true, and otherwise the count is white and the thumb
 * is untinted.
 */
@Composable
fun KidsLikeButton(
    modifier: Modifier,
    isLiked: Boolean? = null,
    count: Int?,
    onClick: (Boolean) -> Unit
) {
    Button(
        onClick = {
            onClick(true)
        }, modifier = modifier, colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent)
    ) {
        count?.let {
            NormalText(
                text = it.toString().toPersianDigits(), modifier = Modifier.padding(
                    start = 5.dp
                ),
                style = normalStyle(
                    color = if (isLiked == true) colorResource(R.color.green_free)
                    else Color.White
                )
            )
        }
        Image(
            painter = painterResource(id = R.drawable.ic_thumbs_up),
            contentDescription = null,
            colorFilter = if (isLiked == true) ColorFilter.tint(colorResource(R.color.green_free)) else null
        )
    }
}

/**
 * Shows one tappable title per season. The caller owns the selection: it receives the tapped index
 * through onSeasonSelect and passes the chosen one back as selectedIndex.
 */
@Composable
fun KidsSeasonsLazyRow(
    selectedIndex: Int,
    onSeasonSelect: (Int) -> Unit,
    seasons: List<Season>,
    backgroundColor: Color = Color.LightGray,
    unselectedTextColor: Color = unselectedColor()
) {
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 8.dp)
    ) {
        // Items are built by position, so the index sent to onSeasonSelect and compared with
        // selectedIndex is the season's place in the full seasons list.
        items(seasons.size) { index ->
            Spacer(modifier = Modifier.padding(6.dp))
            // A season with a null title draws only its spacer and cannot be tapped. The indices
            // of the later seasons still count it.
            seasons[index].title?.let {
                Text(
                    text = it.toPersianDigits(),
                    modifier = Modifier
                        .background(color = backgroundColor, shape = RoundedCornerShape(6.dp))
                        .padding(12.dp)
                        .clickable {
                            onSeasonSelect(index)
                        },
                    color = if (index == selectedIndex) colorResource(R.color.green_free) else unselectedTextColor,
                    style = boldStyle()
                )
            }
        }
    }
}
