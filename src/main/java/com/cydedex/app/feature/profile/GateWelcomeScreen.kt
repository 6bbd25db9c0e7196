/*
 * Renders the entry screen of the sign-in gate, which holds no state and only reports the continue
 * tap through onContinue. The gradient colors come from the appearance resolved out of
 * LocalAppearanceConfig, while the text and button colors come from fixed theme values. The brand
 * mark, message and button form one centered block, and a small muted label sits below the lower
 * spacer.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.components.BrandMark
import com.cydedex.app.ui.theme.LocalAppearanceConfig
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appText
import com.cydedex.app.ui.theme.resolveAppearance

/**
 * First screen of the gate: a brand mark, a message and a continue button, centered between two
 * weighted spacers over a vertical gradient taken from the resolved appearance.
 */
@Composable
fun GateWelcomeScreen(onContinue: () -> Unit) {
    // Reading the composition local ties this screen to whichever appearance config a provider
    // above supplies, so a new config leads to recomposition here.
    val config = LocalAppearanceConfig.current
    // resolveAppearance runs again only when the appearance config changes.
    val appearance = remember(config) { resolveAppearance(config) }
    // Modifier order matters: the gradient is drawn before imePadding and padding, so it covers
    // the whole screen, including the area behind the keyboard, while only the content is inset.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Brush.verticalGradient(listOf(appearance.introBackgroundStart, appearance.introBackgroundEnd)))
            .imePadding()
            .padding(horizontal = 28.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Equal weights above and below center the block vertically, and the final label stays at
        // the bottom.
        Spacer(Modifier.weight(1f))
        // The arguments are positional, so their order must follow BrandMark's parameter list.
        BrandMark(Modifier, 72.dp, appText, MaterialTheme.typography.headlineMedium, FontWeight.Bold)
        Spacer(Modifier.height(20.dp))
        // The centered message wraps within the 28 dp horizontal padding, so long text grows
        // downward and the weighted spacers shrink to make room.
        Text(
            "\u0628\u0631\u0627\u06cc \u0627\u0633\u062a\u0641\u0627\u062f\u0647 \u0627\u0632 \u06af\u0648\u0634\u0647 \u0627\u0628\u062a\u062f\u0627 \u0648\u0627\u0631\u062f \u062d\u0633\u0627\u0628 \u06a9\u0627\u0631\u0628\u0631\u06cc \u062e\u0648\u062f \u0634\u0648\u06cc\u062f \u06cc\u0627 \u06cc\u06a9 \u062d\u0633\u0627\u0628 \u062c\u062f\u06cc\u062f \u0628\u0633\u0627\u0632\u06cc\u062f.",
            color = appMuted,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
        Spacer(Modifier.height(24.dp))
        // onContinue is passed straight in as the click handler, so every tap invokes it. The
        // button fills the width at a fixed 54 dp height.
        Button(
            onClick = onContinue,
            modifier = Modifier.fillMaxWidth().height(54.dp),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.buttonColors(containerColor = appPrimary),
        ) {
            Text("ورود / ثبت‌نام", fontWeight = FontWeight.SemiBold)
        }
        Spacer(Modifier.weight(1f))
        // Alpha is set to 0.75 on the muted color, which dims this label below the message text.
        Text(
            "\u0646\u0633\u062e\u0647 1.0.0",
            color = appMuted.copy(alpha = 0.75f),
            style = MaterialTheme.typography.labelSmall,
        )
    }
}
