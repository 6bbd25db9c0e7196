/*
 * Collects a phone number for SMS sign-in and asks the shared ProfileAuthViewModel to send a code
 * to it. The field keeps only normalized digits, and both the keyboard Done action and the primary
 * button go through the same submit lambda. When the view model records a sent number in
 * otpSentPhone, the keyed effect hands control to handleMobileAuthCodeSent, which is the route to
 * onCodeSent. Errors and progress come back through the scaffold's message fields and through
 * isLoading.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Password
import androidx.compose.material.icons.filled.PhoneAndroid
import androidx.compose.material.icons.rounded.Sms
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

/**
 * Sign-in or registration by SMS: a phone number is sent a code, then [onCodeSent] opens the
 * verification step with that number. [showAlternateMethod] offers the password sign-in as well.
 */
@Composable
fun ProfileMobileAuthScreen(
    onBack: () -> Unit,
    onOpenLogin: () -> Unit,
    onCodeSent: (String) -> Unit,
    modifier: Modifier = Modifier,
    showAlternateMethod: Boolean,
    viewModel: ProfileAuthViewModel = hiltViewModel(),
) {
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val keyboardController = LocalSoftwareKeyboardController.current
    val phone = rememberSaveable { mutableStateOf("") }

    // Restarts whenever otpSentPhone changes, and also on first composition, so each newly
    // recorded number is handled once.
    LaunchedEffect(uiState.value.otpSentPhone) {
        handleMobileAuthCodeSent(uiState, viewModel, onCodeSent)
    }

    // No length check happens here: the field value, already limited to 11 normalized digits, is
    // passed to sendOtp as it is.
    val submit: () -> Unit = {
        keyboardController?.hide()
        viewModel.sendOtp(phone.value)
    }

    // The scaffold gets the message together with its kind and nonce, and reports back through
    // consumeMessage once the message has been shown.
    AuthScreenScaffold(
        title = "ورود با پیامک",
        subtitle = "",
        message = uiState.value.message.orEmpty(),
        messageKind = uiState.value.messageKind,
        messageNonce = uiState.value.messageNonce,
        onBack = onBack,
        onMessageShown = viewModel::consumeMessage,
        icon = Icons.Rounded.Sms,
        modifier = modifier,
    ) {
        // Only digits are kept, Persian and Arabic-Indic ones as ASCII, and at most 11 of them.
        AuthTextField(
            value = phone.value,
            onValueChange = { phone.value = it.normalizePhone().take(11) },
            label = "شماره موبایل",
            placeholder = "09xxxxxxxxx",
            leadingIcon = Icons.Filled.PhoneAndroid,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = AuthKeyboardAction(1, submit)),
        )
        Spacer(Modifier.height(20.dp))
        AuthPrimaryButton(
            text = "ارسال کد تایید",
            isLoading = uiState.value.isLoading,
            onClick = submit,
        )
        // The alternate button is disabled while a request is loading, so the user cannot switch
        // to password sign-in while a code request is running.
        if (showAlternateMethod) {
            Spacer(Modifier.height(16.dp))
            AuthDivider()
            Spacer(Modifier.height(16.dp))
            AuthSecondaryButton(
                icon = Icons.Filled.Password,
                text = "ورود با رمز عبور",
                onClick = onOpenLogin,
                enabled = !uiState.value.isLoading,
            )
        }
    }
}
