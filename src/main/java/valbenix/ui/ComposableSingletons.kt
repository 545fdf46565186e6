/*
 * Holds one composable lambda, created once with the object, that draws the ic_arrow_right
 * drawable as an Icon with the "Back" content description.
 */
package valbenix.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ir.telsano.tmk.R

@Suppress("ObjectPropertyName")
object ComposableSingletons {

    val backIconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = "Back"
        )
    }
}
