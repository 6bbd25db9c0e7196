/*
 * Draws a single-line outlined text field with a 16 dp rounded shape and theme colours. Label,
 * placeholder, the optional leading icon and the optional supporting text are wrapped into the
 * slot lambdas OutlinedTextField expects. Keyboard options and actions, the error flag, the
 * trailing slot and the visual transformation pass straight through.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.appBorder
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appText
import com.cydedex.app.ui.theme.brandDanger

@Composable
internal fun AuthTextFieldContent(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    placeholder: String,
    leadingIcon: ImageVector?,
    keyboardOptions: KeyboardOptions,
    keyboardActions: KeyboardActions,
    isError: Boolean,
    supportingText: String?,
    trailingIcon: @Composable (() -> Unit)?,
    visualTransformation: VisualTransformation,
) {
    // Built once here and handed to the field below; 16 dp rounds all four corners equally.
    val textFieldShape = RoundedCornerShape(16.dp)
    // Focused parts use appPrimary, unfocused labels, icons and placeholders use appMuted, and the
    // error state uses brandDanger. Containers stay transparent so the background behind the field
    // shows, and placeholders are appMuted at 60% alpha in both focus states.
    val textFieldColors =
        OutlinedTextFieldDefaults.colors(
            focusedBorderColor = appPrimary,
            unfocusedBorderColor = appBorder,
            errorBorderColor = brandDanger,
            focusedLabelColor = appPrimary,
            unfocusedLabelColor = appMuted,
            errorLabelColor = brandDanger,
            cursorColor = appPrimary,
            focusedLeadingIconColor = appPrimary,
            unfocusedLeadingIconColor = appMuted,
            errorLeadingIconColor = brandDanger,
            focusedTextColor = appText,
            unfocusedTextColor = appText,
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            errorContainerColor = Color.Transparent,
            focusedPlaceholderColor = appMuted.copy(alpha = 0.6f),
            unfocusedPlaceholderColor = appMuted.copy(alpha = 0.6f),
        )
    // A null leadingIcon or supportingText becomes a null slot, so no icon or helper line is
    // drawn; the icon has no content description, singleLine is always true, and the field fills
    // the available width.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        placeholder = { Text(placeholder) },
        leadingIcon = leadingIcon?.let { { Icon(it, contentDescription = null) } },
        trailingIcon = trailingIcon,
        supportingText = supportingText?.let { { Text(it) } },
        singleLine = true,
        isError = isError,
        visualTransformation = visualTransformation,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        modifier = Modifier.fillMaxWidth(),
        shape = textFieldShape,
        colors = textFieldColors,
    )
}
