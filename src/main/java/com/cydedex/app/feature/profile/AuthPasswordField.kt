/*
 * Renders a password input by configuring the shared AuthTextField: a lock icon on the left, an
 * eye button on the right, the password keyboard, and the Done key wired through
 * AuthKeyboardAction. The field holds no visibility state of its own. The caller owns showPassword
 * and flips it in onToggleVisibility, and that one flag drives both the eye icon and whether the
 * text is masked.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import com.cydedex.app.ui.theme.appMuted

/**
 * Password field with a show/hide toggle. The Done key runs [onSubmit] when one is given; without
 * it the key does nothing.
 */
@Composable
fun AuthPasswordField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    placeholder: String,
    showPassword: Boolean,
    onToggleVisibility: () -> Unit,
    imeAction: ImeAction,
    onSubmit: (() -> Unit)? = null,
    isError: Boolean = false,
    supportingText: String? = null,
) {
    // Masking is applied only when showPassword is false, through PasswordVisualTransformation.
    // The keyboard type stays KeyboardType.Password in both states, so toggling changes only what
    // is drawn, not the kind of input.
    AuthTextField(
        value = value,
        onValueChange = onValueChange,
        label = label,
        placeholder = placeholder,
        leadingIcon = Icons.Filled.Lock,
        trailingIcon = {
            IconButton(onClick = onToggleVisibility) {
                // The icon shows the opposite of the current state. It draws VisibilityOff while
                // the text is visible and Visibility while it is masked. The button only reports
                // the tap through onToggleVisibility.
                Icon(
                    if (showPassword) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                    contentDescription = null,
                    tint = appMuted,
                )
            }
        },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = imeAction),
        keyboardActions = KeyboardActions(onDone = AuthKeyboardAction(0, onSubmit)),
        visualTransformation = if (showPassword) VisualTransformation.None else PasswordVisualTransformation(),
        isError = isError,
        supportingText = supportingText,
    )
}
