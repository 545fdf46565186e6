/*
 * Renders one episode card for a series details screen: poster, episode number, a watched mark,
 * the episode length, the download state and a pair of like and dislike buttons. LikeButton and
 * DislikeButton keep no state of their own; each passes a fixed Boolean to onClick, true for like
 * and false for dislike, and tints itself from the isLiked value it is given. EpisodeItem keeps
 * the shown vote and like count in remembered state keyed on the episode, changes them at once on
 * a tap when viewModel.isProfileActive is set, and reports each vote through likeCallback. The
 * download area is picked from the live downloadProgress, the stored episode.downloadPercent, the
 * profile flag and episode.canDownload.
 */
package ir.telsano.tmk.ui.seriesDetails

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
import app.utils.toPersianDigits
import composables.NormalText
import composables.TitleText
import composables.normalStyle
import ir.telsano.tmk.R
import theme.cardColor
import theme.progressColor

/**
 * Every click reports false. The icon is tinted red only when isLiked is exactly false, so both
 * null (no vote) and true leave it untinted.
 */
@Composable
fun DislikeButton(
    modifier: Modifier,
    isLiked: Boolean? = null,
    onClick: (Boolean) -> Unit
) {
    Button(
        onClick = { onClick(false) },
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent)
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_thumbs_down),
            contentDescription = null,
            colorFilter = if (isLiked == false) ColorFilter.tint(Color.Red) else null
        )
    }
}

/**
 * Every click reports true. The count text and the icon turn green only when isLiked is true;
 * false and null give white text and an untinted icon.
 */
@Composable
fun LikeButton(
    modifier: Modifier,
    isLiked: Boolean? = null,
    count: Int?,
    onClick: (Boolean) -> Unit
) {
    Button(
        onClick = { onClick(true) },
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent)
    ) {
        // A null count hides the text, leaving only the thumb icon; a count of 12 is shown as its
        // Persian-digit string.
        if (count != null) {
            val color = if (isLiked == true) colorResource(id = R.color.green_free) else Color.White
            NormalText(
                text = count.toString().toPersianDigits(),
                modifier = Modifier.padding(start = 5.dp),
                style = normalStyle(color)
            )
        }
        Image(
            painter = painterResource(id = R.drawable.ic_thumbs_up),
            contentDescription = null,
            colorFilter = if (isLiked == true) ColorFilter.tint(colorResource(id = R.color.green_free)) else null
        )
    }
}

/**
 * The index is zero-based and used only for the title. A null downloadProgress means the caller
 * has no download running for this episode.
 */
@Composable
fun EpisodeItem(
    episode: MovieDetailResponse,
    index: Int,
    downloadProgress: Int?,
    viewModel: SeriesDetailsViewModel,
    playOnClick: () -> Unit,
    downloadOnClick: () -> Unit,
    likeCallback: (Boolean) -> Unit,
) {
    // remember is keyed on episode, so the count is read again whenever the episode data changes.
    var getIsLikeCount: Int? by remember(episode) { mutableStateOf(episode.like) }

    // Maps the stored vote to three states: 0 becomes false, 1 becomes true, and any other value
    // becomes null, which shows neither button as chosen.
    val liked: Boolean? = when (episode.isLiked) {
        0 -> false
        1 -> true
        else -> null
    }

    // The like state is set from episode.isLiked when the episode data changes.
    // A value set by a click lasts until then.
    var getIsLiked by remember(episode) { mutableStateOf(liked) }
    // Right-to-left direction makes Start the right edge, so the poster sits on the right and the
    // download state is pushed to the left.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // A tap on the card outside the inner buttons and icons calls playOnClick.
        Row(
            modifier = Modifier
                .fillMaxWidth(.9f)
                .wrapContentHeight()
                .background(
                    color = cardColor().copy(alpha = .4F),
                    shape = RoundedCornerShape(6.dp),
                )
                .clickable { playOnClick() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Padding is applied before clip, so the rounded corners are cut from the 90 by 140 dp
            // area left inside the 100 by 150 dp box.
            AsyncImage(
                model = episode.posterPath,
                contentDescription = null,
                modifier = Modifier
                    .width(100.dp)
                    .height(150.dp)
                    .padding(5.dp)
                    .clip(RoundedCornerShape(10.dp))
            )
            Column(
                modifier = Modifier.padding(start = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Index 0 is titled as episode 1.
                    TitleText(
                        text = "قسمت ${(index + 1)}".toPersianDigits(),
                        modifier = Modifier.padding(top = 10.dp)
                    )
                    Spacer(modifier = Modifier.padding(2.dp))
                    // The eye icon appears only when isWatched is 1; any other value draws
                    // nothing.
                    when (episode.isWatched) {
                        1 -> {
                            Image(
                                painter = painterResource(id = R.drawable.eye_ic),
                                contentDescription = null,
                                modifier = Modifier
                                    .padding(8.dp)
                                    .size(20.dp)
                            )
                        }
                    }
                }
                Row(
                    modifier = Modifier.padding(top = 20.dp, end = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // When episodeLength is null the length text is left out and the spacer alone
                    // fills the row.
                    episode.episodeLength?.let {
                        NormalText(
                            text = stringResource(R.string.movie_lenght, it).toPersianDigits(),
                            modifier = Modifier
                        )
                    }
                    Spacer(modifier = Modifier.weight(1F))
                    // The finished icon wins when either the live progress or the stored percent
                    // is 100. A live progress of 42 instead shows "42%" with a ring at 0.42. With
                    // no live progress, an active profile and canDownload true, the download icon
                    // shows. Any other case, such as a progress outside 0..100, an inactive
                    // profile or canDownload false or null, draws nothing here.
                    if (downloadProgress == 100 || episode.downloadPercent == 100) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_download_finished),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp)
                        )
                    } else if (downloadProgress != null && downloadProgress in 0..99) {
                        Row(
                            modifier = Modifier,
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {

                            TitleText(
                                text = "$downloadProgress%".toPersianDigits(),
                                modifier = Modifier
                            )
                            // The ring takes a fraction, so the whole percent is divided by 100F;
                            // dividing by the Int 100 would give 0 for every value below 100.
                            CircularProgressIndicator(
                                progress = downloadProgress / 100F,
                                modifier = Modifier
                                    .padding(start = 6.dp)
                                    .size(24.dp),
                                color = progressColor(),
                                strokeWidth = 3.dp
                            )
                        }
                    } else if (downloadProgress == null && viewModel.isProfileActive && episode.canDownload == true) {
                        // This icon is the only place in the card that starts a download.
                        Image(
                            painter = painterResource(id = R.drawable.download_ic),
                            contentDescription = null,
                            modifier = Modifier.clickable { downloadOnClick() }
                        )
                    }
                }
                // The weight takes up any height left in the column, so the rating row sits at the
                // bottom of the card.
                Spacer(Modifier.weight(1f))
                // * Rating Layout
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(end = 8.dp, top = 12.dp)
                        .height(60.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // * Like Button
                    LikeButton(
                        isLiked = getIsLiked,
                        count = getIsLikeCount,
                        onClick = {
                            if (viewModel.isProfileActive) {
                                // A null count stays null, so the count text stays hidden. A tap
                                // adds one only when the episode is not already liked.
                                if (getIsLiked != true) getIsLikeCount = getIsLikeCount?.plus(1)
                                // The shown vote changes only for an active profile, but
                                // likeCallback(true) below runs on every tap, so the caller hears
                                // about taps that change nothing on screen. Starting from no vote
                                // and a count of 5, a tap shows 6 and a liked state; a second tap
                                // keeps 6.
                                getIsLiked = true
                            }
                            likeCallback(true)
                        },
                        modifier = Modifier
                            .weight(1f)
                            .background(
                                if (getIsLiked == true) Color.White else Color(0xFF686868),
                                RoundedCornerShape(10.dp)
                            )
                    )
                    // * DisLike Button
                    DislikeButton(
                        isLiked = getIsLiked,
                        onClick = {
                            if (viewModel.isProfileActive) {
                                // The chosen button gets a white background and the other keeps
                                // the grey one, both read from this same state.
                                getIsLiked = false
                                // Unlike the like path, the callback runs only for an active
                                // profile, and the count is not lowered. With a count of 5, like
                                // then dislike leaves 6 on screen, and liking again raises it to
                                // 7.
                                likeCallback(false)

                            }
                        },
                        modifier = Modifier
                            .weight(1f)
                            .background(
                                if (getIsLiked == false) Color.White else Color(0xFF686868),
                                RoundedCornerShape(10.dp)
                            )
                    )
                }
            }
        }
    }
}
