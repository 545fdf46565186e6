/*
 * Adds one lazy-list item holding a spacer and a centred gray button labelled with the
 * all-episodes string.
 */
package app.kids.detail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import composables.GrayBtn
import ir.telsano.tmk.R

internal fun LazyListScope.allEpisodesButtonItem(onClick: (() -> Unit)?) {
    item {
        Spacer(modifier = Modifier.padding(10.dp))
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The button spans 90% of the available width at 50dp tall. Its click handler is
            // remembered per onClick, so it is rebuilt only when onClick changes, and a null
            // onClick makes taps do nothing.
            GrayBtn(
                btnText = stringResource(id = R.string.all_episodes),
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .height(50.dp),
                onClick = remember(onClick) { { onClick?.invoke() } }
            )
        }
    }
}
