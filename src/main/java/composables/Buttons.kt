/*
 * Two compact filled buttons that share one layout: 8 dp rounded corners, zero content padding and
 * bold label text. They differ only in container and label colors. A null onClick still gives an
 * enabled button whose click does nothing, because the lambda passed to Button invokes the
 * callback only when it is present.
 */
package composables

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ir.telsano.tmk.R
import theme.contentColor

@Composable
fun GrayBtn(
    btnText: String,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)?
) {
    Button(
        onClick = { onClick?.invoke() },
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.LightGray,
        ),
        contentPadding = PaddingValues(
            horizontal = 0.dp,
            vertical = 0.dp
        )
    ) {
        Text(
            text = btnText,
            style = TextStyle(
                color = contentColor(),
                fontWeight = FontWeight.Bold,
            )
        )
    }
}

@Composable
fun GreenBtn(
    btnText: String,
    modifier: Modifier = Modifier, onClick: (() -> Unit)?
) {
    Button(
        onClick = { onClick?.invoke() },
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = colorResource(id = R.color.green_free),
        ),
        contentPadding = PaddingValues(
            horizontal = 0.dp,
            vertical = 0.dp
        )
    ) {
        Text(
            text = btnText,
            style = TextStyle(
                color = Color.Black,
                fontWeight = FontWeight.Bold,
            )
        )
    }
}
