/*
 * Lays out the registration form in a column: username, email, password and confirmation fields,
 * the submit button, an optional mobile option and a link back to login. Every field value and
 * both visibility toggles live in MutableState owned by the caller. This composable only receives
 * the passwordsMismatch result and does not compare the passwords itself.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.AlternateEmail
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

@Composable
internal fun ColumnScope.ProfileRegisterScreenContent(
    usernameState: MutableState<String>,
    emailState: MutableState<String>,
    passwordState: MutableState<String>,
    showPasswordState: MutableState<Boolean>,
    confirmPasswordState: MutableState<String>,
    showConfirmPasswordState: MutableState<Boolean>,
    submit: () -> Unit,
    passwordsMismatch: Boolean,
    showAlternateMethod: Boolean,
    onOpenMobileAuth: () -> Unit,
    onOpenLogin: () -> Unit,
    uiStateHolder: State<ProfileAuthUiState>,
) {
    // The delegates let the lambdas below assign straight into the caller's state. Each password
    // field has its own visibility flag, so toggling one leaves the other as it is.
    val uiState by uiStateHolder
    var username by usernameState
    var email by emailState
    var password by passwordState
    var showPassword by showPasswordState
    var confirmPassword by confirmPasswordState
    var showConfirmPassword by showConfirmPasswordState

    AuthTextField(
        value = username,
        onValueChange = { username = it },
        label = "نام کاربری",
        placeholder = "نام کاربری را وارد کنید",
        leadingIcon = Icons.Filled.AccountCircle,
        keyboardOptions =
            KeyboardOptions(
                imeAction = ImeAction.Next,
            ),
    )

    Spacer(Modifier.height(12.dp))

    // The email keyboard type is only a keyboard hint; nothing here checks the address.
    AuthTextField(
        value = email,
        onValueChange = { email = it },
        label = "ایمیل",
        placeholder = "example@email.com",
        leadingIcon = Icons.Filled.AlternateEmail,
        keyboardOptions =
            KeyboardOptions(
                keyboardType = KeyboardType.Email,
                imeAction = ImeAction.Next,
            ),
    )

    Spacer(Modifier.height(12.dp))

    // With Next and no onSubmit, this field only moves focus onward. The placeholder mentions six
    // characters, but this composable checks no length.
    AuthPasswordField(
        value = password,
        onValueChange = { password = it },
        label = "رمز عبور",
        placeholder = "حداقل 6 کاراکتر",
        showPassword = showPassword,
        onToggleVisibility = { showPassword = !showPassword },
        imeAction = ImeAction.Next,
    )

    Spacer(Modifier.height(12.dp))

    // Only this last field submits on Done. passwordsMismatch both marks the field as an error and
    // supplies its helper text; when it is false, supportingText is null and no helper line is
    // drawn.
    AuthPasswordField(
        value = confirmPassword,
        onValueChange = { confirmPassword = it },
        label = "تایید رمز عبور",
        placeholder = "رمز عبور را دوباره وارد کنید",
        showPassword = showConfirmPassword,
        onToggleVisibility = { showConfirmPassword = !showConfirmPassword },
        imeAction = ImeAction.Done,
        onSubmit = submit,
        isError = passwordsMismatch,
        supportingText = if (passwordsMismatch) "تکرار رمز عبور یکسان نیست" else null,
    )

    Spacer(Modifier.height(20.dp))

    AuthPrimaryButton(
        text = "ثبت نام",
        isLoading = uiState.isLoading,
        onClick = submit,
    )

    // The mobile option is shown only if showAlternateMethod is true, and it is disabled while
    // uiState.isLoading is true.
    if (showAlternateMethod) {
        Spacer(Modifier.height(16.dp))
        AuthDivider()
        Spacer(Modifier.height(16.dp))
        AuthSecondaryButton(
            icon = Icons.Filled.PhoneAndroid,
            text = "ثبت نام یا ورود با پیامک",
            onClick = onOpenMobileAuth,
            enabled = !uiState.isLoading,
        )
    }

    Spacer(Modifier.height(6.dp))

    AuthSwitchLink(
        prompt = "قبلا حساب ساخته\u200cاید؟",
        actionLabel = "ورود",
        onClick = onOpenLogin,
    )
}
