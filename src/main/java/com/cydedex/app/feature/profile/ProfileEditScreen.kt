/*
 * Hosts the profile edit form and its checks, then hands a save to ProfileEditViewModel. The text
 * inputs live in rememberSaveable state here, while loading, saving, avatars and messages come
 * from the view model's uiState. The screen also writes _uiState directly to clear a shown
 * message, set isSaving and pick an avatar. Name and email are filled only when a new
 * profileSyncNonce arrives, so typed edits are not overwritten by other state updates.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material.icons.filled.AlternateEmail
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cydedex.app.ui.components.Artwork
import com.cydedex.app.ui.components.HeaderBackButton
import com.cydedex.app.ui.components.LoadingBlock
import com.cydedex.app.ui.theme.appBackground
import com.cydedex.app.ui.theme.appPrimary

/**
 * Checks an email address for the profile form.
 */
val EMAIL_REGEX = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")

/**
 * Edits the display name, email, password and default avatar. The fields are filled from the
 * stored session; the view model's messages show in a snackbar.
 */
@Composable
fun ProfileEditScreen(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: ProfileEditViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the screen is below the STARTED lifecycle
    // state and resumes with the latest value.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // May be null when no software keyboard controller is available, hence the safe call in
    // submit.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Plain remember, not saveable: a snackbar still queued is lost when the activity is
    // recreated.
    val snackbarHostState = remember { SnackbarHostState() }
    // rememberSaveable keeps typed text across rotation and process recreation. Name starts empty
    // until the first sync fills it.
    val name = rememberSaveable { mutableStateOf("") }
    // Email also starts empty and is filled by the same sync as name.
    val email = rememberSaveable { mutableStateOf("") }
    // The password is never filled from the session; it stays empty unless the user types one.
    val password = rememberSaveable { mutableStateOf("") }
    // Visibility toggles for the two password fields are kept separately, so each field can be
    // revealed on its own.
    val showPassword = rememberSaveable { mutableStateOf(false) }
    val passwordConfirm = rememberSaveable { mutableStateOf("") }
    val showPasswordConfirm = rememberSaveable { mutableStateOf(false) }
    // Remembers the last nonce copied into the fields. Because it is saveable, a rotation restores
    // it, and the effect then skips the same nonce instead of wiping edits.
    val appliedSyncNonce = rememberSaveable { mutableStateOf(0L) }

    // A new sync nonce refills the fields from the session the view model read.
    LaunchedEffect(uiState.profileSyncNonce) {
        // Zero means no profile has been read yet, so the fields are left alone. For example,
        // nonce 0 to 1 fills the fields; a later nonce 2 refills them and replaces any unsaved
        // edits; a restored 2 against 2 is skipped.
        if (uiState.profileSyncNonce > 0L && uiState.profileSyncNonce != appliedSyncNonce.value) {
            name.value = uiState.name
            email.value = uiState.email
            appliedSyncNonce.value = uiState.profileSyncNonce
        }
    }
    // Each message is shown once and then cleared.
    LaunchedEffect(uiState.message) {
        // Read once so the text shown is the same text checked for blank.
        val message = uiState.message
        // A blank message, including the cleared one written below, shows nothing.
        if (message.isNotBlank()) {
            // showSnackbar suspends until the snackbar is dismissed or times out. If a new message
            // replaces this one first, the key change cancels this effect and the new one runs.
            snackbarHostState.showSnackbar(message)
            // Clearing to blank lets the same text show again later: the key goes blank and then
            // back to that text, so the effect runs again.
            viewModel._uiState.value = viewModel._uiState.value.copy(message = "")
        }
    }

    // The email must match EMAIL_REGEX. An empty password skips the confirmation check; only a
    // non-empty password must equal its confirmation.
    val submit: () -> Unit = submit@{
        // The keyboard is hidden before any check, so a validation snackbar is not covered by it.
        keyboardController?.hide()
        // The trimmed name and email are what get saved. The password is not trimmed, so spaces
        // around it count.
        val trimmedName = name.value.trim()
        val trimmedEmail = email.value.trim()
        // The checks run in order and the first failure emits a message and stops, so one tap
        // yields at most one message.
        if (trimmedName.isBlank()) {
            viewModel.emitMessage("\u0644\u0637\u0641\u0627 \u0646\u0627\u0645 \u062e\u0648\u062f \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f.")
            return@submit
        }
        if (trimmedEmail.isBlank() || !EMAIL_REGEX.matches(trimmedEmail)) {
            viewModel.emitMessage("\u0644\u0637\u0641\u0627 \u06cc\u06a9 \u0627\u06cc\u0645\u06cc\u0644 \u0635\u062d\u06cc\u062d \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f.")
            return@submit
        }
        // Empty password with confirmation abc passes and the password is left out. Password abc
        // with confirmation abd fails.
        if (password.value.isNotEmpty() && password.value != passwordConfirm.value) {
            viewModel.emitMessage("\u0631\u0645\u0632 \u0639\u0628\u0648\u0631 \u0648 \u062a\u06a9\u0631\u0627\u0631 \u0622\u0646 \u06cc\u06a9\u0633\u0627\u0646 \u0646\u06cc\u0633\u062a\u0646\u062f.")
            return@submit
        }
        // isSaving is set before the save starts.
        viewModel._uiState.value = viewModel._uiState.value.copy(isSaving = true)
        // The password goes over as typed, empty when the user left it blank.
        viewModel.save(trimmedName, trimmedEmail, password.value)
    }

    // The Scaffold supplies the snackbar host and the inner padding used by both the loading and
    // the form states.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        containerColor = appBackground,
        snackbarHost = { SnackbarHost(snackbarHostState) },
    ) { innerPadding ->
        if (uiState.isLoading) {
            // While the view model loads the profile, the whole form is replaced by a spinner
            // inside the scaffold padding.
            LoadingBlock(Modifier.fillMaxSize().padding(innerPadding))
        } else Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Back is always shown here, unlike the list screen, and only calls onBack.
                HeaderBackButton(onBack)
                Text(
                    "ویرایش پروفایل",
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // A 96 dp preview with corner radius 48, half its size, so it renders as a circle.
                Artwork(uiState.avatarPreviewUrl, Modifier.size(96.dp), cornerRadius = 48)
            }
            // A small spinner while avatar options load. If they load as an empty list, this
            // section shows nothing.
            if (uiState.avatarsLoading) {
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(modifier = Modifier.size(22.dp), color = appPrimary, strokeWidth = 2.dp)
                }
            } else if (uiState.avatarOptions.isNotEmpty()) {
                // Picking an avatar only changes the choice and the preview; it is sent on save.
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(horizontal = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // Keyed by avatar id. The selection ring follows selectedAvatarId, so only the
                    // option with that id is outlined.
                    items(uiState.avatarOptions, key = { it.id }) { option ->
                        val selected = option.id == uiState.selectedAvatarId
                        // Clipped to a circle first so the 2 dp ring and the click ripple both
                        // follow the circle. Unselected options get a transparent ring, so their
                        // size does not shift.
                        Box(
                            modifier = Modifier
                                .size(64.dp)
                                .clip(CircleShape)
                                .border(BorderStroke(2.dp, if (selected) appPrimary else Color.Transparent), CircleShape)
                                .clickable {
                                    // Sets both the chosen id and the preview URL in one copy, so
                                    // the large preview and the ring change together.
                                    viewModel._uiState.value = viewModel._uiState.value.copy(
                                        selectedAvatarId = option.id,
                                        avatarPreviewUrl = option.url,
                                    )
                                },
                        ) {
                            // Corner radius 32 on a 64 dp box keeps the image round within the
                            // clip.
                            Artwork(option.url, Modifier.fillMaxSize(), cornerRadius = 32)
                        }
                    }
                }
            }
            Spacer(Modifier.height(4.dp))
            // Next on the name field moves focus to the email field.
            AuthTextField(
                value = name.value,
                onValueChange = { name.value = it },
                label = "نام",
                placeholder = "نام خود را وارد کنید",
                leadingIcon = Icons.Filled.AccountCircle,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            )
            // The Email keyboard type only shapes the on-screen keyboard; the regex in submit
            // still decides validity.
            AuthTextField(
                value = email.value,
                onValueChange = { email.value = it },
                label = "ایمیل",
                placeholder = "example@email.com",
                leadingIcon = Icons.Filled.AlternateEmail,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
            )
            // Each toggle flips only its own field's visibility.
            AuthPasswordField(
                value = password.value,
                onValueChange = { password.value = it },
                label = "رمز عبور",
                placeholder = "حداقل 6 کاراکتر",
                showPassword = showPassword.value,
                onToggleVisibility = { showPassword.value = !showPassword.value },
                imeAction = ImeAction.Next,
            )
            // Done on the confirmation field runs the same submit as the button.
            AuthPasswordField(
                value = passwordConfirm.value,
                onValueChange = { passwordConfirm.value = it },
                label = "تایید رمز عبور",
                placeholder = "رمز عبور را دوباره وارد کنید",
                showPassword = showPasswordConfirm.value,
                onToggleVisibility = { showPasswordConfirm.value = !showPasswordConfirm.value },
                imeAction = ImeAction.Done,
                onSubmit = submit,
            )
            Spacer(Modifier.height(8.dp))
            // Disabled while isSaving, which submit sets before calling save, so a second tap
            // during a save does nothing.
            Button(
                onClick = submit,
                modifier = Modifier.fillMaxWidth().height(54.dp),
                enabled = !uiState.isSaving,
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(containerColor = appPrimary),
            ) {
                // The label switches to the saving text for as long as isSaving stays true.
                Text(
                    if (uiState.isSaving) "درحال ذخیره\u200cسازی..." else "ذخیره تغییرات",
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}
