/*
 * Holds two ready-made composable lambdas that take an AnimatedVisibilityScope receiver, so they
 * can be passed as animated content slots. One shows the image for a given resource id through
 * AppImage, and the other shows a title string.
 */
package app.guideline

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object GuideLineComposableSingletons {
    val imageContent: @Composable() (AnimatedVisibilityScope.(Int) -> Unit) =
        { it: Int ->
            AppImage(resId = it)
        }
    /**
     * The title is drawn white, bold, 24sp and centered, using the getYekanFontFamily font. It is
     * padded 40dp at the top and 30dp on each side, and neither lambda uses its scope receiver.
     */
    val titleContent: @Composable() (AnimatedVisibilityScope.(String) -> Unit) =
        { targetTxt: String ->
            Text(
                text = targetTxt,
                modifier = Modifier.padding(top = 40.dp, start = 30.dp, end = 30.dp),
                style = TextStyle(
                    color = Color.White,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = getYekanFontFamily(),
                    textAlign = TextAlign.Center
                )
            )
        }
}
