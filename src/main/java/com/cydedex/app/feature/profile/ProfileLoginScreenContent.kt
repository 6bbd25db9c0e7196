/*
 * Lays out the login form in a column: identifier field, password field, primary button, an
 * optional mobile sign-in option and a link to registration. Field values and the visibility
 * toggle live in MutableState owned by the caller, so edits write straight into that state, and
 * the loading flag comes from uiStateHolder.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

@Composable
internal fun ColumnScope.ProfileLoginScreenContent(
    identifierState: MutableState<String>,
    passwordState: MutableState<String>,
    showPasswordState: MutableState<Boolean>,
    submit: () -> Unit,
    showAlternateMethod: Boolean,
    onOpenMobileAuth: () -> Unit,
    onOpenRegister: () -> Unit,
    uiStateHolder: State<ProfileAuthUiState>,
) {
    // These are delegated reads and writes, so assigning identifier, password or showPassword
    // below updates the caller's MutableState.
    val uiState by uiStateHolder
    var identifier by identifierState
    var password by passwordState
    var showPassword by showPasswordState

    // Next moves focus onward instead of submitting. No keyboardType is set, so the default
    // keyboard serves every kind of identifier.
    AuthTextField(
        value = identifier,
        onValueChange = { identifier = it },
        label = "نام کاربری، ایمیل یا شماره موبایل",
        placeholder = "نام کاربری، ایمیل یا موبایل",
        leadingIcon = Icons.Filled.AccountCircle,
        keyboardOptions =
            KeyboardOptions(
                imeAction = ImeAction.Next,
            ),
    )

    Spacer(Modifier.height(12.dp))

    // Done on the keyboard calls the same submit as the button below, so both paths share one
    // handler.
    AuthPasswordField(
        value = password,
        onValueChange = { password = it },
        label = "رمز عبور",
        placeholder = "رمز عبور را وارد کنید",
        showPassword = showPassword,
        onToggleVisibility = { showPassword = !showPassword },
        imeAction = ImeAction.Done,
        onSubmit = submit,
    )

    Spacer(Modifier.height(20.dp))

    // The loading display follows uiState.isLoading.
    AuthPrimaryButton(
        text = "ورود",
        isLoading = uiState.isLoading,
        onClick = submit,
    )

    // The mobile option appears only when showAlternateMethod is true, and it is disabled while
    // uiState.isLoading is true.
    if (showAlternateMethod) {
        Spacer(Modifier.height(16.dp))
        AuthDivider()
        Spacer(Modifier.height(16.dp))
        AuthSecondaryButton(
            icon = Icons.Filled.PhoneAndroid,
            text = "ورود با پیامک",
            onClick = onOpenMobileAuth,
            enabled = !uiState.isLoading,
        )
    }

    Spacer(Modifier.height(6.dp))
    AuthSwitchLink(
        prompt = "حساب ندارید؟",
        actionLabel = "ثبت نام",
        onClick = onOpenRegister,
    )
}
