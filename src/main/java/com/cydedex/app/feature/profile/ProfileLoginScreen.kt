/*
 * Renders the password sign-in form and turns a valid submission into an auth request on the
 * shared ProfileAuthViewModel. Field text lives in saveable state here and is handed to
 * ProfileLoginScreenContent, while messages and loading come from the view model's uiState. Each
 * change of authSuccessNonce reruns handleLoginAuthenticated, which is how a completed sign-in
 * reaches onAuthenticated.
 */
package com.cydedex.app.feature.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Login
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

/**
 * Sign-in with a username, email or phone number and a password. [onAuthenticated] runs once per
 * successful sign-in; [showAlternateMethod] offers the SMS sign-in as well.
 */
@Composable
fun ProfileLoginScreen(
    onBack: () -> Unit,
    onOpenRegister: () -> Unit,
    onOpenMobileAuth: () -> Unit,
    onAuthenticated: () -> Unit,
    modifier: Modifier = Modifier,
    showAlternateMethod: Boolean,
    viewModel: ProfileAuthViewModel = hiltViewModel(),
) {
    // Collected as a State holder rather than delegated, so the same holder can be passed on to
    // the effect handler and to the content composable.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val keyboardController = LocalSoftwareKeyboardController.current
    // rememberSaveable keeps the typed text across configuration changes and saved-state
    // restoration; the password and its visibility flag are kept the same way.
    val identifier = rememberSaveable { mutableStateOf("") }
    val password = rememberSaveable { mutableStateOf("") }
    val showPassword = rememberSaveable { mutableStateOf(false) }

    // Keyed on the nonce, so the effect restarts each time the view model changes it, and it also
    // runs once on first composition with the current value.
    LaunchedEffect(uiState.value.authSuccessNonce) {
        handleLoginAuthenticated(uiState, viewModel, onAuthenticated)
    }

    val submit: () -> Unit = {
        keyboardController?.hide()
        // Both fields are trimmed first, so "  ab " counts as two characters and is rejected. The
        // password is checked only once the name passes.
        val name = identifier.value.trim()
        val secret = password.value.trim()
        if (name.length < 3) {
            viewModel.emitError("نام کاربری، ایمیل یا شماره موبایل را درست وارد کنید.")
        } else if (secret.isEmpty()) {
            viewModel.emitError("رمز عبور را وارد کنید.")
        } else {
            // The trimmed values are sent, not the raw field text, e.g. a typed " user " is
            // submitted as "user".
            viewModel.launchAuth { ProfileAuthOperation(viewModel, name, secret, 0).invoke() }
        }
    }

    AuthScreenScaffold(
        title = "ورود",
        subtitle = "",
        message = uiState.value.message.orEmpty(),
        messageKind = uiState.value.messageKind,
        messageNonce = uiState.value.messageNonce,
        onBack = onBack,
        onMessageShown = viewModel::consumeMessage,
        icon = Icons.Rounded.Login,
        modifier = modifier,
    ) {
        ProfileLoginScreenContent(
            identifierState = identifier,
            passwordState = password,
            showPasswordState = showPassword,
            submit = submit,
            showAlternateMethod = showAlternateMethod,
            onOpenMobileAuth = onOpenMobileAuth,
            onOpenRegister = onOpenRegister,
            uiStateHolder = uiState,
        )
    }
}
