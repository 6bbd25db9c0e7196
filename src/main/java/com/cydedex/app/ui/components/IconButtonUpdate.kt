/*
 * Holds the arguments of one of three small composables and replays them when Compose restarts
 * that composable's group. The constructor that is called fixes variant and fills the shared
 * fields. invoke then switches on variant to call the matching function with those fields and
 * adjusted change flags. The fields never change after construction, so every restart repeats the
 * arguments of the call that created the object.
 */
package com.cydedex.app.ui.components

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import com.cydedex.app.feature.downloads.DownloadedFolderScreenKt
import com.cydedex.app.feature.downloads.DownloadsScreenKt
import kotlin.io.CloseableKt

// Shared recompose lambda; variant 0 restarts HeaderBackButton, 1 TrackOptionRow and 2 BarIconButton.
class IconButtonUpdate :
    Function2<ComposerImpl, Int, Unit> {
    val variant: Int
    /**
     * Holds a Modifier.Companion for variant 0 and an ImageVector for variants 1 and 2. invoke
     * casts it back, and the cast works only because each constructor stores the type its variant
     * expects.
     */
    val iconOrModifier: Any
    val text: String
    val onClick: () -> Unit
    val tint: Long
    val changed: Int
    val changed1: Int

    constructor(
        icon: ImageVector,
        text: String,
        onClick: () -> Unit,
        tint: Long,
        changed: Int,
        changed1: Int
    ) {
        variant = 2
        iconOrModifier = icon
        this.text = text
        this.onClick = onClick
        this.tint = tint
        this.changed = changed
        this.changed1 = changed1
    }

    /**
     * Takes the same parameter types as the constructor above, but with text and icon swapped, and
     * that order alone picks variant 1 over variant 2.
     */
    constructor(
        text: String,
        icon: ImageVector,
        onClick: () -> Unit,
        tint: Long,
        changed: Int,
        changed1: Int
    ) {
        variant = 1
        this.text = text
        iconOrModifier = icon
        this.onClick = onClick
        this.tint = tint
        this.changed = changed
        this.changed1 = changed1
    }

    constructor(
        onClick: () -> Unit,
        modifier: Modifier.Companion,
        text: String,
        tint: Long,
        changed: Int,
        changed1: Int
    ) {
        variant = 0
        this.onClick = onClick
        iconOrModifier = modifier
        this.text = text
        this.tint = tint
        this.changed = changed
        this.changed1 = changed1
    }

    override fun invoke(composer: ComposerImpl, force: Int) {
        // Setting the low bit before updateChangedFlags marks the restarted call as forced, so the
        // target recomposes instead of skipping. changed1 is passed through unchanged.
        val changedFlags = AnchoredGroupPath.updateChangedFlags(changed or 1)
        when (variant) {
            0 -> CloseableKt.HeaderBackButton_ww6aTOc(
                onClick,
                iconOrModifier as Modifier.Companion,
                text,
                tint,
                composer,
                changedFlags,
                changed1
            )
            1 -> DownloadedFolderScreenKt.TrackOptionRow_ww6aTOc(
                changedFlags,
                changed1,
                tint,
                composer,
                iconOrModifier as ImageVector,
                text,
                onClick
            )
            else -> DownloadsScreenKt.BarIconButton_ww6aTOc(
                changedFlags,
                changed1,
                tint,
                composer,
                iconOrModifier as ImageVector,
                text,
                onClick
            )
        }
    }
}
