/*
 * Renders two stateless, tappable poster cards with Compose: one from a MediaItem and one from a
 * SearchResults hit. Both stack a rounded 0.65 aspect-ratio poster, a bold title and a row with
 * date text at the start and optional series and dubbing icons at the end. A tap only hands an
 * integer id and a series flag to the caller's lambda, which decides what to do with it.
 */
package mirera

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.model.MediaItem
import app.model.SearchResults

import app.utils.appendImageSize
import app.utils.toPersianDigits

import composables.AsyncImageByHolder
import composables.BoldText
import composables.NormalText

import ir.telsano.tmk.R

import androidx.compose.material3.Icon

/**
 * The 160 dp width comes before the caller's modifier in the chain, so the caller's modifiers are
 * applied after that width.
 */
@Composable
fun KidsCard(
    item: MediaItem,
    showSeriesBadge: Boolean = true,
    modifier: Modifier = Modifier,
    itemClick: (id: Int, isSerie: Boolean) -> Unit
) {
    Column(
        modifier = Modifier
            .width(160.dp)
            .then(modifier)
            .clickable {
                // Null fields fall back to defaults, so a tap always fires: a missing id is
                // reported as 0 and a missing series flag as false.
                itemClick(item.id ?: 0, item.isSeries ?: false)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // A missing poster path is passed to appendImageSize as an empty string.
        AsyncImageByHolder(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .aspectRatio(.65f),
            url = (item.posterPath ?: "").appendImageSize(),
        )

        BoldText(
            modifier = Modifier.padding(top = 12.dp),
            text = item.titleFa ?: "",
            color = Color.Black,
            textAlign = TextAlign.Start

        )

        Row(
            Modifier
                .fillMaxWidth()
                .padding(4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The whole publishDate is shown through toString, with its digits converted to
            // Persian; unlike the search card, it is not cut to a year.
            NormalText(text = item.publishDate.toString().toPersianDigits(), color = Color.Black)

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // A null isSeries counts as not a series, and showSeriesBadge can hide the badge
                // even for series.
                if (item.isSeries == true) {
                    if (showSeriesBadge)
                        Icon(
                            painter = painterResource(R.drawable.series),
                            contentDescription = null,
                            modifier = Modifier.size(16.dp)
                        )
                }
                // The dubbing icon appears only when defaultVoice is exactly the string "1"; null
                // or any other value shows nothing.
                if (item.defaultVoice.equals("1"))
                    Icon(
                        painter = painterResource(R.drawable.dubbing),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp)
                    )
            }

        }
    }
}

@Composable
fun SearchKidsCard(
    item: SearchResults,
    modifier: Modifier = Modifier,
    onClick: (id: Int, isSeries: Boolean) -> Unit
) {
    Column(
        modifier = Modifier
            .then(modifier)
            .clickable {
                // Results without a document id are not opened
                item.documentId?.let {
                    // Here the series flag is an integer, and only the value 1 counts as a series.
                    onClick(it.toInt(), item.source?.isSeries == 1)
                }
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        AsyncImageByHolder(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .aspectRatio(.65f),
            url = (item.source?.posterUrl ?: "").appendImageSize(),
        )

        BoldText(
            modifier = Modifier.padding(top = 12.dp),
            text = item.source?.persianTitle ?: "",
            color = Color.Black,
            textAlign = TextAlign.Start

        )

        Row(
            Modifier
                .fillMaxWidth()
                .padding(4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Only the first four characters of publishDate are kept, for example "2019-05-01"
            // becomes "2019" before the Persian digit conversion; a null source or date shows
            // empty text.
            NormalText(
                text = item.source?.publishDate?.substring(0, 4)?.toPersianDigits().orEmpty(),
                color = Color.Black
            )

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // This badge has no caller switch, unlike showSeriesBadge in KidsCard.
                if (item.source?.isSeries == 1)
                    Icon(
                        painter = painterResource(R.drawable.series),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp)
                    )
                // Dubbing is read from isDouble and compared with the string "1", while the series
                // flag above is compared with the integer 1.
                if (item.source?.isDouble.equals("1"))
                    Icon(
                        painter = painterResource(R.drawable.dubbing),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp)
                    )
            }

        }
    }
}
