/*
 * Drives the code-entry step of SMS sign-in for one phone number, using the same
 * ProfileAuthViewModel as the request step. Entering the composition with a number calls
 * prepareMobileVerify, and each authSuccessNonce change passes through
 * handleMobileVerifyAuthenticated to onAuthenticated. A code reaches launchAuth through
 * submitCode, either automatically when the field fills to six digits or from the primary button.
 * The resend button sends a new code and prepares verification again, relying on canResendOtp and
 * resendCountdownLabel from the view model.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Sms
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary

/**
 * Second SMS step: the code sent to [phone] is entered, with a resend timer. A full six-digit code
 * is submitted at once; [onAuthenticated] runs once the sign-in succeeds.
 */
@Composable
fun ProfileMobileVerifyScreen(
    phone: String,
    onBack: () -> Unit,
    onAuthenticated: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ProfileAuthViewModel = hiltViewModel(),
) {
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val keyboardController = LocalSoftwareKeyboardController.current
    // Holds the normalized code, at most six digits, and keeps it across saved-state restoration.
    val otp = rememberSaveable { mutableStateOf("") }

    // Starts the resend countdown for this number.
    LaunchedEffect(phone) {
        prepareMobileVerify(viewModel, phone)
    }
    // As on the other auth screens, the handler runs on first composition as well as on every
    // later nonce change.
    LaunchedEffect(uiState.value.authSuccessNonce) {
        handleMobileVerifyAuthenticated(uiState, viewModel, onAuthenticated)
    }

    // The keyboard is hidden before validation, whatever the input. Only a code of exactly 6
    // digits is submitted.
    val submitCode: (String) -> Unit = { code ->
        keyboardController?.hide()
        val digits = code.normalizePhone()
        if (digits.length != 6) {
            viewModel.emitError("کد تایید باید 6 رقمی باشد.")
        } else {
            // The phone from the screen argument is sent along with the normalized digits, not
            // with the raw typed text.
            viewModel.launchAuth { ProfileAuthOperation(viewModel, phone, digits, 1).invoke() }
        }
    }

    AuthScreenScaffold(
        title = "تایید کد",
        subtitle = phone,
        message = uiState.value.message.orEmpty(),
        messageKind = uiState.value.messageKind,
        messageNonce = uiState.value.messageNonce,
        onBack = onBack,
        onMessageShown = viewModel::consumeMessage,
        icon = Icons.Rounded.Sms,
        modifier = modifier,
    ) {
        // Keeps only the first six digits and submits once the code is complete.
        OtpCodeField(otp.value) { next ->
            otp.value = next.normalizePhone().take(6)
            // Auto-submit fires only when the code has exactly six digits; a pasted longer code is
            // cut to six first and is then submitted.
            if (otp.value.length == 6) {
                submitCode(otp.value)
            }
        }
        Spacer(Modifier.height(20.dp))
        // The click handler is built with otp.value as read in this composition; typing changes
        // that state and recomposes the screen, so the button submits the latest code.
        AuthPrimaryButton(
            text = "تایید کد",
            isLoading = uiState.value.isLoading,
            onClick = StringCallbackInvoker(0, otp.value, submitCode),
        )
        Spacer(Modifier.height(10.dp))
        // Nothing happens while a resend is not allowed. Otherwise the code is sent again and the
        // countdown restarts.
        TextButton(
            onClick = {
                if (viewModel._uiState.value.canResendOtp) {
                    viewModel.sendOtp(phone)
                    viewModel.prepareOtpVerification(phone, forceRefresh = true)
                }
            },
            modifier = Modifier.align(Alignment.CenterHorizontally),
            enabled = !uiState.value.isLoading && uiState.value.canResendOtp,
        ) {
            // Once a resend is allowed the plain label shows in the primary color; until then the
            // countdown label is appended to a fixed prefix and shown in the muted color.
            Text(
                if (uiState.value.canResendOtp) "ارسال دوباره کد" else "ارسال دوباره تا " + uiState.value.resendCountdownLabel,
                color = if (uiState.value.canResendOtp) appPrimary else appMuted,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}
