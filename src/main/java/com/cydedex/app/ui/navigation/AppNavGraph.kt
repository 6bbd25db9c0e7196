/*
 * The root composable picks between the intro and the shell using one saved boolean flag.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import com.cydedex.app.feature.intro.IntroScreen

/**
 * The app's root inside the theme: the intro while the start runs, then the shell. The intro is
 * shown once per activity; a recreated activity goes straight back to the shell.
 */
@Composable
fun MusicSaraRoot(modifier: Modifier?) {
    // The flag only ever moves from false to true. Nothing in this composable resets it.
    var introFinished by rememberSaveable { mutableStateOf(false) }
    if (!introFinished) {
        IntroScreen(onFinished = { introFinished = true })
    } else {
        // A null modifier falls back to the empty Modifier.
        MusicSaraShell(modifier ?: Modifier)
    }
}
