/*
 * Shows the result of a payment-gateway return link. On entry it tells PaymentResultViewModel only
 * whether the gateway status was "ok". After that, everything shown as the verdict comes from the
 * view model's state. The phase picks the top indicator: a spinner while verifying, or an icon for
 * active, pending activation or failed. Below it appear the state's message, the gateway's own
 * message, the days left (shown only when the subscription is active) and the transaction code.
 * The close button calls onDone.
 */
package com.cydedex.app.feature.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.ErrorOutline
import androidx.compose.material.icons.rounded.HourglassTop
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cydedex.app.ui.theme.appBackground
import com.cydedex.app.ui.theme.appMuted
import com.cydedex.app.ui.theme.appPrimary
import com.cydedex.app.ui.theme.appSuccess
import com.cydedex.app.ui.theme.appWarning
import com.cydedex.app.ui.theme.brandDanger

/**
 * صفحهٔ نتیجهٔ پرداخت که از لینک بازگشت درگاه (`vip/payment_result`) باز می‌شود.
 *
 * Only the server decides whether the subscription is active: the "ok" status starts polling the
 * access policy, and the phase follows what the server reports.
 *
 * @param status وضعیت بازگشتی درگاه ("ok" یا "nok").
 * @param transaction کد تراکنش.
 * @param message پیام درگاه.
 * @param onDone بستن صفحه.
 */
@Composable
fun PaymentResultScreen(
    status: String,
    transaction: String,
    message: String,
    onDone: () -> Unit,
    modifier: Modifier = Modifier,
    viewModel: PaymentResultViewModel = hiltViewModel(),
) {
    // Starts payment verification for the received result
    LaunchedEffect(viewModel, status, message) {
        // The check ignores case, so "OK" and "ok" both count as success; "nok", an empty string
        // or any other value passes false. The effect runs again when viewModel, status or message
        // changes, but a change in transaction alone does not restart it.
        viewModel.start(status.equals("ok", ignoreCase = true))
    }
    // Collection pauses while the screen's lifecycle is below STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // The background is applied before the inset paddings, so it also fills the area behind the
    // status and navigation bars. The 24dp padding comes after the insets.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(appBackground)
            .statusBarsPadding()
            .navigationBarsPadding()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Each of the four phases maps to exactly one indicator at the top of the column.
        when (state.phase) {
            PaymentResultPhase.Verifying -> CircularProgressIndicator(color = appPrimary)
            PaymentResultPhase.Active -> Icon(Icons.Rounded.CheckCircle, contentDescription = null, modifier = Modifier.size(72.dp), tint = appSuccess)
            PaymentResultPhase.PendingActivation -> Icon(Icons.Rounded.HourglassTop, contentDescription = null, modifier = Modifier.size(72.dp), tint = appWarning)
            PaymentResultPhase.Failed -> Icon(Icons.Rounded.ErrorOutline, contentDescription = null, modifier = Modifier.size(72.dp), tint = brandDanger)
        }
        Text(
            state.message,
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium,
        )
        // The gateway's own message, when the link carried one.
        if (message.isNotBlank()) {
            Text(message, color = appMuted, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
        }
        // Shown only when both conditions hold. For example, Active with remainingDays 30 shows
        // the line, while Active with 0, or PendingActivation with 30, shows nothing.
        if (state.phase == PaymentResultPhase.Active && state.remainingDays > 0) {
            Text("${state.remainingDays} روز تا پایان اشتراک", color = appSuccess, style = MaterialTheme.typography.bodyMedium)
        }
        // A blank transaction code hides the line completely.
        if (transaction.isNotBlank()) {
            Text("کد تراکنش: $transaction", color = appMuted, style = MaterialTheme.typography.bodySmall)
        }
        // The button is shown in every phase, including Verifying, so the user can leave before
        // verification finishes.
        Button(onClick = onDone, shape = RoundedCornerShape(14.dp)) { Text("بستن") }
    }
}
