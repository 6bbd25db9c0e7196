/*
 * A composable function value that calls CircleActionButton with the icon, description, colours
 * and click handler captured at construction.
 */
package com.cydedex.app.feature.downloads

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

internal class CircleActionButtonLambda(
    private val icon: ImageVector,
    private val contentDescription: String,
    private val tint: Color,
    private val background: Color,
    private val onClick: () -> Unit,
    private val changed: Int
) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        // The changed argument of invoke is ignored. The flags come from the stored value with its
        // lowest bit set, so a stored 4 becomes 5.
        val updatedFlags = updateChangedFlags(this.changed or 0b0001)

        CircleActionButton(icon, contentDescription, tint, background, onClick, composer, updatedFlags)
    }
}
