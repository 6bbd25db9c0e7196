/*
 * Frames every sign-in screen and turns view-model messages into snackbars. The caller passes
 * message, messageKind and a messageNonce. A LaunchedEffect keyed on the nonce hands them, along
 * with the snackbar host state, haptics, onMessageShown and the shownKind holder, to
 * showAuthMessage. The SnackbarHost then draws each snackbar with AuthSnackbar, colouring it by
 * shownKind and falling back to the current messageKind while shownKind is null. The form content
 * is placed below the icon, title and subtitle in a single scrolling column.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.components.HeaderBackButton
import com.cydedex.app.ui.haptics.LocalAppHaptics
import com.cydedex.app.ui.theme.appBackground
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appPrimarySoft
import com.cydedex.app.ui.theme.appText

/**
 * Shared frame of the sign-in screens: back button, icon, title and subtitle above the form, and
 * a snackbar for the view model's messages. A new [messageNonce] shows [message] once; when it is
 * gone [onMessageShown] runs.
 */
@Composable
fun AuthScreenScaffold(
    title: String,
    subtitle: String,
    message: String,
    messageKind: AuthMessageKind,
    messageNonce: Long,
    onBack: () -> Unit,
    onMessageShown: () -> Unit,
    icon: ImageVector,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    // LocalAppHaptics.current is a composable read, so it must be taken here. It cannot be read
    // inside the LaunchedEffect's suspend block, which then receives the value as a plain
    // argument.
    val haptics = LocalAppHaptics.current
    // remember keeps one SnackbarHostState across recompositions. A new instance on each
    // recomposition would drop any snackbar that is showing or queued.
    val snackbarHostState = remember { SnackbarHostState() }
    // The kind of the message on screen, so the snackbar keeps its colour while a newer state
    // arrives.
    val shownKind: MutableState<AuthMessageKind?> = remember { mutableStateOf(null) }
    // The effect restarts only when messageNonce changes, and it also runs once on the first
    // composition with the initial nonce. A new message text or kind arriving under the same nonce
    // is not shown again. A new nonce cancels the previous effect's coroutine and starts one with
    // the values captured in that composition.
    LaunchedEffect(messageNonce) {
        showAuthMessage(message, messageKind, haptics, snackbarHostState, onMessageShown, shownKind)
    }
    // Inside the column, padding(innerPadding) comes first, then imePadding, then verticalScroll,
    // then the 24/12 dp content padding. With this order the keyboard shrinks the scroll viewport,
    // so lower fields can still be scrolled into view above it. The inner padding also scrolls
    // with the content.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        containerColor = appBackground,
        snackbarHost = {
            SnackbarHost(snackbarHostState) { data ->
                AuthSnackbar(shownKind.value ?: messageKind, data.visuals.message)
            }
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .imePadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp, vertical = 12.dp),
        ) {
            HeaderBackButton(onBack)
            Spacer(Modifier.height(12.dp))
            Box(
                modifier = Modifier
                    .size(72.dp)
                    .background(appPrimarySoft, CircleShape)
                    .align(Alignment.CenterHorizontally),
                contentAlignment = Alignment.Center,
            ) {
                Icon(icon, contentDescription = null, modifier = Modifier.size(36.dp), tint = appPrimary)
            }
            Spacer(Modifier.height(18.dp))
            Text(
                title,
                modifier = Modifier.fillMaxWidth(),
                color = appText,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall,
            )
            // A blank subtitle drops both the text and its 8 dp spacer. The title is then followed
            // directly by the 28 dp gap before the form.
            if (subtitle.isNotBlank()) {
                Spacer(Modifier.height(8.dp))
                Text(
                    subtitle,
                    modifier = Modifier.fillMaxWidth(),
                    color = appMuted,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            Spacer(Modifier.height(28.dp))
            // The content lambda runs in this ColumnScope, after the 28 dp spacer, and scrolls
            // together with the header.
            content()
        }
    }
}
