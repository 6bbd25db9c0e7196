/*
 * Gives authentication content a single full-screen wrapper whose keyboard inset is applied once
 * at the outer box, so the content lambda only gets the space left above the keyboard.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Full-size box that pads its content by the IME inset, so the content stays above the keyboard.
 */
@Composable
fun GateAuthContainer(content: @Composable () -> Unit) {
    Box(modifier = Modifier.fillMaxSize().imePadding()) {
        content()
    }
}
