/*
 * Wraps AnnouncementCard as a composable function object whose title, body and modifier are fixed
 * at construction.
 */
package com.cydedex.app.feature.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private class AnnouncementCardContent(
    private val title: String,
    private val body: String,
    private val modifier: Modifier,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The stored body becomes the card's message argument.
        AnnouncementCard(title = title, message = body, modifier = modifier)
    }
}
