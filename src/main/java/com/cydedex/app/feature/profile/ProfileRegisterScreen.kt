/*
 * Collects a username, an email and a password with its confirmation, validates them here, and
 * hands a valid set to the auth repository through ProfileAuthViewModel.launchAuth. All six fields
 * live in saveable state and are passed down to ProfileRegisterScreenContent along with the
 * derived mismatch flag and the submit lambda. As on the other auth screens, each authSuccessNonce
 * change runs handleRegisterAuthenticated, which is the route to onAuthenticated.
 */
package com.cydedex.app.feature.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.PersonAdd
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

/**
 * Registration with username, email and a confirmed password. [onAuthenticated] runs once the new
 * account is signed in.
 */
@Composable
fun ProfileRegisterScreen(
    onBack: () -> Unit,
    onOpenLogin: () -> Unit,
    onOpenMobileAuth: () -> Unit,
    onAuthenticated: () -> Unit,
    modifier: Modifier = Modifier,
    showAlternateMethod: Boolean,
    viewModel: ProfileAuthViewModel = hiltViewModel(),
) {
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val keyboardController = LocalSoftwareKeyboardController.current
    // Username and email are stored as typed; they are trimmed only on submit.
    val username = rememberSaveable { mutableStateOf("") }
    val email = rememberSaveable { mutableStateOf("") }
    val password = rememberSaveable { mutableStateOf("") }
    val showPassword = rememberSaveable { mutableStateOf(false) }
    val confirmPassword = rememberSaveable { mutableStateOf("") }
    val showConfirmPassword = rememberSaveable { mutableStateOf(false) }
    // Only a typed confirmation can mismatch, so an empty one shows no error.
    val passwordsMismatch = confirmPassword.value.isNotEmpty() && password.value != confirmPassword.value

    // Keyed on the nonce, so it also runs on first composition and again after every successful
    // auth.
    LaunchedEffect(uiState.value.authSuccessNonce) {
        handleRegisterAuthenticated(uiState, viewModel, onAuthenticated)
    }

    // Checks run in order and only the first failure is reported. Register is launched only when
    // every check passes.
    val submit: () -> Unit = {
        keyboardController?.hide()
        val trimmedUsername = username.value.trim()
        val trimmedEmail = email.value.trim()
        val secret = password.value
        if (trimmedUsername.length < 4) {
            // Username length is counted after trimming, e.g. " abc " has three characters and
            // fails.
            viewModel.emitError("\u0646\u0627\u0645 \u06a9\u0627\u0631\u0628\u0631\u06cc \u0628\u0627\u06cc\u062f \u062d\u062f\u0627\u0642\u0644 4 \u06a9\u0627\u0631\u0627\u06a9\u062a\u0631 \u0628\u0627\u0634\u062f.")
        } else if (trimmedEmail.isNotBlank() && "@" in trimmedEmail) {
            // The password is not trimmed, so spaces count toward the 6-character minimum.
            if (secret.length < 6) {
                viewModel.emitError("\u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u0628\u0627\u06cc\u062f \u062d\u062f\u0627\u0642\u0644 6 \u06a9\u0627\u0631\u0627\u06a9\u062a\u0631 \u0628\u0627\u0634\u062f.")
            } else if (secret != confirmPassword.value) {
                // Unlike passwordsMismatch, this check also fails when the confirmation is left
                // empty, because an empty confirmation differs from a six-character password.
                viewModel.emitError("\u062a\u06a9\u0631\u0627\u0631 \u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u0628\u0627 \u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u06cc\u06a9\u0633\u0627\u0646 \u0646\u06cc\u0633\u062a.")
            } else {
                viewModel.launchAuth {
                    // The trimmed username and email are sent, but the password goes as typed.
                    viewModel.authRepository.register(trimmedUsername, trimmedEmail, secret)
                }
            }
        } else {
            // Reached when the trimmed email is blank or has no "@"; those are the only two email
            // checks, so a value like "a@" passes.
            viewModel.emitError("\u0627\u06cc\u0645\u06cc\u0644 \u0645\u0639\u062a\u0628\u0631 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f.")
        }
    }

    AuthScreenScaffold(
        title = "ثبت نام",
        subtitle = "",
        message = uiState.value.message.orEmpty(),
        messageKind = uiState.value.messageKind,
        messageNonce = uiState.value.messageNonce,
        onBack = onBack,
        onMessageShown = viewModel::consumeMessage,
        icon = Icons.Rounded.PersonAdd,
        modifier = modifier,
    ) {
        // passwordsMismatch is recomputed on every recomposition from the current field values, so
        // the error shows and clears as the user types.
        ProfileRegisterScreenContent(
            usernameState = username,
            emailState = email,
            passwordState = password,
            showPasswordState = showPassword,
            confirmPasswordState = confirmPassword,
            showConfirmPasswordState = showConfirmPassword,
            submit = submit,
            passwordsMismatch = passwordsMismatch,
            showAlternateMethod = showAlternateMethod,
            onOpenMobileAuth = onOpenMobileAuth,
            onOpenLogin = onOpenLogin,
            uiStateHolder = uiState,
        )
    }
}
