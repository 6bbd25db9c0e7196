/*
 * Draws one snackbar message for the shell's SnackbarHost as a rounded, bordered and raised card
 * in the app's alternate surface color. The layout of the message itself is left to
 * MusicSaraSnackbarContent.
 */
package com.cydedex.app.ui.navigation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.cydedex.app.MusicSaraSnackbarContent
import com.cydedex.app.ui.theme.appBorder
import com.cydedex.app.ui.theme.appSurfaceAlt
import com.cydedex.app.ui.theme.appText

@Composable
internal fun MusicSaraSnackbar(data: SnackbarData) {
    // Padding comes before fillMaxWidth, so the card fills the width that remains after the 16dp
    // inset on each side.
    Surface(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        color = appSurfaceAlt,
        contentColor = appText,
        shadowElevation = 10.dp,
        border = BorderStroke(1.dp, appBorder),
    ) {
        MusicSaraSnackbarContent(data)
    }
}
