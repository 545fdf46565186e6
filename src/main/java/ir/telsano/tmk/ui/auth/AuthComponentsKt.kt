/*
 * Compose building blocks for the authentication screens: bordered label rows, a length-capped
 * text or password input, a six-box code entry, title and phone-number labels, and a full-width
 * rounded button. The bordered rows force right-to-left layout, so the description label sits at
 * the right and the value or input sits to its left. Input text is still drawn left-to-right. All
 * rounded shapes share the private cornerSize radius. Inputs report edits through callbacks, and
 * OtpView keeps no text of its own, so the caller must pass back the text it reports.
 */
package ir.telsano.tmk.ui.auth

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import theme.appFontFamily
import theme.primaryColor
import theme.secondaryColor

/**
 * A read-only row with the description at the start and the text at the end; the weighted Spacer
 * takes all the leftover width, which pushes the two apart. The whole row is clickable, and when
 * onClick is null a tap does nothing.
 */
@Composable
fun WhiteBorderText(description: String, text: String = "", onClick: ((Unit) -> Unit)? = null) {
    // Under right-to-left layout, Start means the right edge, so the description appears on the
    // right.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .border(1.dp, primaryColor, RoundedCornerShape(cornerSize))
                .padding(start = 12.dp, end = 12.dp)
                .clickable { onClick?.invoke(Unit) },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            AuthDescriptionText(description)
            Spacer(Modifier.weight(1f).background(Color.Transparent))
            AuthDescriptionText(text)
        }
    }
}

/**
 * Clicking is enabled only when onClick is non-null, so a label without a handler takes no taps.
 */
@Composable
fun AuthDescriptionText(text: String, onClick: ((Unit) -> Unit)? = null) {
    Text(text,
        Modifier.clickable(onClick != null) { onClick?.invoke(Unit) },
        fontSize = 14.sp,
        style = TextStyle(
            fontFamily = appFontFamily,
            fontWeight = FontWeight.Medium,
            color = primaryColor
        ))
}

/**
 * The default modifier fills the width so the centered text centers across the row; passing any
 * other modifier replaces that default entirely.
 */
@Composable
fun WhiteTitleText(text: String, modifier: Modifier = Modifier.fillMaxWidth()) {
    Text(text,
        modifier = modifier,
        textAlign = TextAlign.Center,
        style = TextStyle(
            fontFamily = appFontFamily,
            fontWeight = FontWeight.Medium,
            color = Color.White
        ))
}

/**
 * The input keeps its own text state, seeded once from initialText; later changes to initialText
 * are not picked up. Password mode replaces the given keyboardType with the password keyboard and
 * masks the characters.
 */
@Composable
fun AuthPhoneNumberInput(
    description: String,
    onInputChanged: (text: String) -> Unit,
    isPassword: Boolean = false,
    requestFocus: Boolean = true,
    keyboardType: KeyboardType = KeyboardType.Text,
    initialText: String = "",
    maxLength: Int = 11,
) {
    // Remembered so the same requester survives recomposition and the focus effect below targets
    // this field.
    val focusRequest = remember { FocusRequester() }
    val textInput = remember { mutableStateOf(initialText) }
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        Row(
            Modifier
                .fillMaxWidth()
                .height(48.dp)
                .border(1.dp, primaryColor, RoundedCornerShape(cornerSize))
                .padding(start = 12.dp, end = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            AuthDescriptionText(description)
            Spacer(Modifier.weight(1f).background(Color.Transparent))
            BasicTextField(
                textInput.value,
                {
                    // An edit longer than maxLength is rejected whole rather than truncated: with
                    // maxLength 11, pasting 12 digits leaves the field unchanged and fires no
                    // callback.
                    if (it.length <= maxLength) {
                        textInput.value = it
                        onInputChanged(textInput.value)
                    }
                },
                Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequest),
                textStyle = TextStyle(primaryColor, 16.sp, textDirection = TextDirection.Ltr, textAlign = TextAlign.Start),
                keyboardOptions = if (isPassword) KeyboardOptions(keyboardType = KeyboardType.Password) else KeyboardOptions(keyboardType = keyboardType),
                visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
                cursorBrush = SolidColor(primaryColor),
            )
            // LaunchedEffect keyed on Unit runs when it enters composition, not on every
            // recomposition, so focus is requested when the field first appears.
            if (requestFocus)
                LaunchedEffect(Unit) {
                    focusRequest.requestFocus()
                }
        }
    }
}

@Composable
fun PhoneNumberText(text: String) {
    Text(
        text,
        Modifier
            .height(36.dp)
            .wrapContentWidth()
            .background(secondaryColor, RoundedCornerShape(cornerSize))
            .padding(8.dp),
        textAlign = TextAlign.Center,
        style = TextStyle(
            fontFamily = appFontFamily,
            fontWeight = FontWeight.Medium,
            color = Color.White,
        ))
}

/**
 * The value is rebuilt from the caller's text on each composition with the selection at the end,
 * so the caret always stays after the last digit. Edits longer than six characters are dropped;
 * others are only reported, and nothing changes on screen until the caller passes the new text
 * back.
 */
@Composable
fun OtpView(onInputChanged: (text: String) -> Unit, text: String) {

    BasicTextField(value = TextFieldValue(text, TextRange(text.length)),
        readOnly = false,
        onValueChange = {
            if (it.text.length <= 6) onInputChanged.invoke(it.text)
        },
        decorationBox = {
            // One box per OTP digit; positions not yet typed show "-"
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The boxes are drawn from the text, one per position: for text "12", boxes 0 and
                // 1 show white digits and boxes 2 to 5 show a dark-gray "-".
                repeat(6) { index ->
                    val char = if (index >= text.length) "-" else text[index].toString()
                    val color = if (char != "-") Color.White else Color.DarkGray
                    Box(
                        modifier = Modifier
                            .requiredSize(40.dp)
                            .border(2.dp, color, RoundedCornerShape(cornerSize)),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(text = char, style = TextStyle(color), textAlign = TextAlign.Center)
                    }
                }
            }
        },
        singleLine = true,
        textStyle = TextStyle(
            textDirection = TextDirection.Ltr,
            textAlign = TextAlign.Center,
        ),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
    )
}

/**
 * A full-width, 48dp-high button whose background and Material container color are both set to
 * containerColor. The caller's modifier is applied first, and the width and height are added after
 * it. A null onClick leaves the button enabled but makes taps do nothing.
 */
@Composable
fun RoundedButton(
    modifier: Modifier = Modifier,
    containerColor: Color,
    text: String,
    contentColor: Color = Color.White,
    fontSize: TextUnit = 14.sp,
    onClick: ((Unit) -> Unit)?,
) {
    Button(
        onClick = { onClick?.invoke(Unit) },
        modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(containerColor, RoundedCornerShape(cornerSize)),
        colors = ButtonDefaults.buttonColors(containerColor = containerColor)
    ) {
        Text(text,
            Modifier.fillMaxWidth(),
            fontSize = fontSize,
            textAlign = TextAlign.Center,
            style = TextStyle(
                color = contentColor,
            ))
    }
}

/**
 * Shared by every border and background here; 22dp is close to half the 48dp row height, which
 * gives the rows nearly pill-shaped ends.
 */
private val cornerSize: Dp = 22.dp
