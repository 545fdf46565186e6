/*
 * Holds a reusable composable lambda that draws a white right-arrow icon. Its empty content
 * description gives accessibility services no label.
 */
package composables

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import ir.telsano.tmk.R

object ComposableSingletons {
    val arrowIcon: @Composable () -> Unit = {
        Icon(
            painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = "",
            tint = Color.White
        )
    }
}
