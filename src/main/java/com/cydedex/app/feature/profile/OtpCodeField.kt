/*
 * Shows a single outlined field for an SMS code and asks for focus when it enters composition. The
 * FocusRequester is remembered so the same instance is both attached to the field's modifier and
 * used by the effect. The field is controlled: value must be fed back from onValueChange, or typed
 * digits never appear.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cydedex.app.ui.theme.appBorder
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appText

/**
 * Centered numeric field for the SMS code. It takes focus when it first appears.
 */
@Composable
fun OtpCodeField(value: String, onValueChange: (String) -> Unit) {
    // remember keeps one FocusRequester across recompositions. A fresh one each time would not
    // match the one attached to the field.
    val focusRequester = remember { FocusRequester() }
    // Keyed on the remembered requester, which never changes, so this runs once per entry into
    // composition and not on each keystroke.
    LaunchedEffect(focusRequester) {
        requestOtpFocus(focusRequester)
    }
    // NumberPassword brings up a digit keypad. The centred text with 8 sp letter spacing spreads
    // the code's digits apart. No keyboardActions are set, so Done only closes the keyboard.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth().focusRequester(focusRequester),
        singleLine = true,
        textStyle = MaterialTheme.typography.headlineSmall.copy(textAlign = TextAlign.Center, letterSpacing = 8.sp),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Done),
        shape = RoundedCornerShape(16.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = appPrimary,
            unfocusedBorderColor = appBorder,
            cursorColor = appPrimary,
            focusedTextColor = appText,
            unfocusedTextColor = appText,
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
        ),
    )
}
