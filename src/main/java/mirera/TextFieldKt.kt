/*
 * Draws a rounded, shadowed single-line search-style text field whose border color follows
 * keyboard focus, plus a preview of it. The caller owns the text: the field shows the `text`
 * argument, reports edits through onValueChanged, and shows a new value only once the caller
 * passes it back. A remembered focus flag, updated by the field's focus callback, switches the
 * border between `color` and light gray. Edits longer than maxLength are dropped.
 */
package mirera

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ir.telsano.tmk.R
import theme.defaultColor

/**
 * The preview passes fixed empty text and a no-op callback, so typing in it never changes what is
 * shown.
 */
@Preview
@Composable
fun PreviewFocusBorderTextField() {
    TextFieldWithBorder(
        text = "",
        textHolder = stringResource(R.string.search),
        icon = R.drawable.ic_search2,
        onValueChanged = {}
    )
}

/**
 * textHolder is the placeholder shown while the text is empty, and icon is a drawable resource id
 * drawn as the leading icon.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TextFieldWithBorder(
    text: String,
    textHolder: String,
    icon: Int,
    color: Color = defaultColor(),
    maxLength: Int = 30,
    modifier: Modifier = Modifier,
    onValueChanged: (String) -> Unit
) {
    val focusRequester = FocusRequester()
    // Remembered so the focus flag, and with it the border color, survives recomposition.
    var focus by remember { mutableStateOf(false) }
    // The clip uses the same 24dp radius as the field, so the shadow and content share one rounded
    // outline; the transparent color leaves only the field's white container visible.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(8.dp)
            .clip(RoundedCornerShape(24.dp)),
        color = Color.Transparent,
        shadowElevation = 4.dp
    ) {
        // With maxLength 30, a 31-character edit is ignored, and the field keeps showing the
        // caller's previous 30-character text.
        TextField(
            value = text,
            // Input longer than maxLength is not passed on
            onValueChange = { if (it.length <= maxLength) onValueChanged(it) },
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .focusRequester(focusRequester)
                .onFocusChanged { focus = it.isFocused }
                .border(
                    2.dp,
                    if (focus) color else Color.LightGray,
                    RoundedCornerShape(24.dp)
                ),
            placeholder = { Text(textHolder) },
            leadingIcon = { Icon(painterResource(icon), "") },
            singleLine = true,
            maxLines = 1,
            shape = RoundedCornerShape(24.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = Color.Black,
                unfocusedTextColor = Color.Black,
                focusedContainerColor = Color.White,
                unfocusedContainerColor = Color.White,
                focusedBorderColor = color,
                unfocusedBorderColor = Color.Gray
            )
        )
    }
}
