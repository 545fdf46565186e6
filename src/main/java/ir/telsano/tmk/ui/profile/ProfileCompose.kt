/*
 * Provides two reusable profile composables: a clickable menu row and a green action button.
 * AccountCartList places a title and icon at the row's end and a white-tinted arrow at its start,
 * all inside one Box, and the whole Box takes clicks. LoginGreenButton wraps a Material3 Button
 * filled with the green_free color and shows bold black text.
 */
package ir.telsano.tmk.ui.profile

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ir.telsano.tmk.R

@Composable
fun AccountCartList(modifier: Modifier, icon: Int, title: String, onClick: () -> Unit) {
    // fillMaxWidth after the caller's modifier makes every row span its parent, and clickable on
    // the Box makes the whole row the touch target.
    Box(modifier = modifier.fillMaxWidth()
        .clickable {
                   onClick()
        }) {
        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(top = 18.dp, end = 8.dp, bottom = 18.dp), verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.padding(end = 12.dp), text = title, style = TextStyle(
                    color = Color.White, fontSize = 14.sp, textAlign = TextAlign.Center
                )
            )
            // The icon is decorative, so it has no content description.
            Image(painter = painterResource(id = icon), contentDescription = null)
        }
        // The arrow is aligned opposite the title row and tinted white to match the text.
        Image(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 12.dp),
            painter = painterResource(id = R.drawable.ic_arrow_left),
            colorFilter = ColorFilter.tint(Color.White),
            contentDescription = null
        )
    }
}

@Composable
fun LoginGreenButton(modifier: Modifier = Modifier, text: String, onClick: () -> Unit) {

    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        contentPadding = PaddingValues(),
        colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = R.color.green_free))
    ) {
        Text(text = text, style = TextStyle(color = Color.Black, fontWeight = FontWeight.Bold))
    }
}
