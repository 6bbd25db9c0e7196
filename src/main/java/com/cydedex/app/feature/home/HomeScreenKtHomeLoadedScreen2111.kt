/*
 * Builds one of two composables, chosen by classId through the public constructor that was called:
 * the offline banner with a retry callback, or the inner content of a retry button.
 */
package com.cydedex.app.feature.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cydedex.app.ui.theme.ScreenHorizontalPadding

class HomeScreenKtHomeLoadedScreen2111 private constructor(
    val classId: Int,
    val onRetryConnection: Any?,
    val isRefreshing: Boolean,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * classId 0: the onRetryConnection field holds the retry callback for the offline banner.
     */
    constructor(onRetryConnection: () -> Unit, isRefreshing: Boolean) : this(0, onRetryConnection, isRefreshing)

    // Retry button content: the label, or a spinner while refreshing.
    constructor(isRefreshing: Boolean, label: String) : this(1, label, isRefreshing)

    /**
     * All three arguments are ignored; the output depends only on the constructor fields.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (classId) {
            0 -> {
                OfflineBanner(onRetryConnection = onRetryConnection as () -> Unit, isRefreshing = isRefreshing, modifier = Modifier.padding(horizontal = ScreenHorizontalPadding))
            }
            else -> {
        // Here onRetryConnection holds the label String, not a callback. While refreshing, a 20dp
        // white spinner takes the text's place.
        if (isRefreshing) CircularProgressIndicator(modifier = Modifier.size(20.dp), color = Color.White, strokeWidth = 2.dp) else Text(text = onRetryConnection as String, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
            }
        }
    }
}
