/*
 * Drives the start-up screen from IntroViewModel's uiState. A collector copies each emitted state
 * into local Compose state and passes the holder to finishIfReady, which decides whether
 * onFinished runs. The layout reads that copy for the status text, the switch between error and
 * spinner, and the update dialog. The appearance config only sets the gradient colors. Retry and
 * update dismissal call back into the view model, and its next state arrives through the same
 * collector.
 */
package com.cydedex.app.feature.intro

import android.content.Intent
import android.net.Uri
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import coil.compose.AsyncImage
import com.cydedex.app.core.appearance.CachedLogo
import com.cydedex.app.core.model.AppUpdateInfo
import com.cydedex.app.ui.theme.LocalAppearanceConfig
import com.cydedex.app.ui.theme.LocalBrandLogo
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appText
import com.cydedex.app.ui.theme.resolveAppearance

/**
 * First screen: the intro logo over the intro gradient, the start-up status, an error with retry,
 * and the update offer. onFinished runs once the view model says the app may enter main.
 */
@Composable
fun IntroScreen(onFinished: () -> Unit, viewModel: IntroViewModel = hiltViewModel()) {
    // Seeded with the view model's current value, so the first frame has a state before the
    // collector delivers anything. The flow is collected by hand so that every value can also be
    // passed to finishIfReady.
    val state = remember { mutableStateOf(viewModel.uiState.value) }
    // Keyed on the view model, so collection restarts only when a different instance is supplied.
    // It is cancelled when the screen leaves composition.
    LaunchedEffect(viewModel) {
        viewModel.uiState.collect { value ->
            state.value = value
            // Runs after the holder is updated, so finishIfReady always sees the newest emission,
            // once per emission.
            finishIfReady(state, onFinished)
        }
    }
    val config = LocalAppearanceConfig.current
    // Remembered per config, so the gradient colors are resolved again only when
    // LocalAppearanceConfig supplies a different config.
    val appearance = remember(config) { resolveAppearance(config) }
    // Read once, so the status text, the error switch and the dialog in this composition all come
    // from the same state.
    val uiState = state.value

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(appearance.introBackgroundStart, appearance.introBackgroundEnd))),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 28.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // Passing true makes the logo start at 0.6 scale and grow in.
            AnimatedLogo(LocalBrandLogo.current, true)
            Spacer(Modifier.height(28.dp))
            Text(
                uiState.statusText,
                color = appMuted,
                style = MaterialTheme.typography.bodyMedium,
                textAlign = TextAlign.Center,
            )
            Spacer(Modifier.height(20.dp))
            // The target is only whether an error exists. A change of error text alone does not
            // animate; the animation runs only when switching between the error block and the
            // spinner.
            AnimatedContent(targetState = uiState.errorText != null, label = "intro-status") { hasError ->
                if (hasError) {
                    // Reads the holder rather than the captured uiState. During the exit animation
                    // the outgoing error content can still be composed after errorText has become
                    // null, and orEmpty turns that into an empty message.
                    ErrorState(state.value.errorText.orEmpty(), viewModel::retry)
                } else {
                    // Shown for as long as errorText is null, including while the view model is
                    // still working.
                    CircularProgressIndicator(Modifier.size(28.dp), color = appPrimary, strokeWidth = 3.dp)
                }
            }
        }
    }

    // The dialog exists only while updateInfo is non-null, so it goes away only when the view
    // model emits a state whose updateInfo is null.
    uiState.updateInfo?.let { info -> UpdateDialog(info, viewModel) }
}

/**
 * The intro logo, scaled in with animateLogoEntrance. Without a cached logo the app name is typed
 * in, four letters at 90 ms each.
 */
@Composable
fun AnimatedLogo(logo: CachedLogo?, animate: Boolean) {
    // Remembered once and never reset, so a new logo key reruns animateLogoEntrance from whatever
    // scale the Animatable last reached. With animate false, the scale starts at 1.
    val scale = remember { Animatable(if (animate) 0.6f else 1f) }
    // Keyed on the logo key, so a null logo and each distinct cached logo each start the entrance
    // once.
    LaunchedEffect(logo?.key) { scale.animateLogoEntrance() }
    if (logo != null) {
        AsyncImage(
            model = logo.file,
            contentDescription = null,
            contentScale = ContentScale.Fit,
            modifier = Modifier.size(132.dp).scale(scale.value),
        )
    } else {
        // Counts the characters shown. take clamps to the string length, so a count above four
        // still shows the whole name.
        val visibleChars = remember { mutableStateOf(0) }
        // Keyed on Unit, so typing runs once each time this branch is entered. Leaving the branch,
        // for example when a logo arrives, drops both the remembered count and this effect.
        LaunchedEffect(Unit) { TypewriterAppNameLambda(visibleChars).invoke(this) }
        Text(
            "سارا".take(visibleChars.value),
            color = appText,
            style = MaterialTheme.typography.headlineMedium,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.scale(scale.value),
        )
    }
}

@Composable
private fun ErrorState(message: String, onRetry: () -> Unit) {
    // onRetry is passed through unchanged, so the view model alone decides what a retry does.
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(message, color = appText, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
        Spacer(Modifier.height(12.dp))
        Button(onClick = onRetry, colors = ButtonDefaults.buttonColors(containerColor = appPrimary)) {
            Text("تلاش مجدد")
        }
    }
}

/**
 * Offers the new version. The update button opens the store link; an optional update is then
 * dismissed and the app goes on, while a forced update keeps the dialog up and has no "later".
 */
@Composable
private fun UpdateDialog(info: AppUpdateInfo, viewModel: IntroViewModel) {
    // The composition's context is captured so the click handler can start the link activity.
    val context = LocalContext.current
    // The empty onDismissRequest means back presses and outside taps never close the dialog; only
    // the buttons can, and only for an optional update. A blank message falls back to the version
    // text.
    AlertDialog(
        onDismissRequest = {},
        title = { Text("نسخه جدید در دسترس است") },
        text = { Text(info.message.ifBlank { info.version }) },
        confirmButton = {
            Button(
                onClick = {
                    // A failure to launch the link, such as no app handling it, is swallowed so
                    // the dialog can still be dismissed.
                    runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(info.link))) }
                    if (!info.forceUpdate) viewModel.dismissUpdate()
                },
                colors = ButtonDefaults.buttonColors(containerColor = appPrimary),
            ) { Text("بروزرسانی") }
        },
        dismissButton = if (info.forceUpdate) null else {
            { TextButton(onClick = viewModel::dismissUpdate) { Text("بعدا") } }
        },
    )
}
