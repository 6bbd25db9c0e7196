/*
 * Stores the arguments of one of two composables and replays them when Compose invokes it with a
 * composer, so the composable can recompose with the same inputs. The constructor that ran sets
 * the id, and the id decides whether invoke calls PlayerOptionsSheet or PlayerArtistPanel. Both
 * uses share the same fields, so the declared types are loose and invoke casts each field back to
 * the type its constructor stored.
 */
package com.cydedex.app.feature.collection

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import com.cydedex.app.core.model.DownloadItem
import com.cydedex.app.core.model.PlayerQueueEntry
import com.cydedex.app.ui.theme.ArtworkPalette
import kotlin.Function
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

// Recomposes either the player options sheet or the artist panel with the captured arguments.
class PlayerScreenSyntheticLambda34 : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    /**
     * Holds the PlayerQueueEntry for id 0 or the PlayerArtistUiState for id 1.
     */
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Boolean
    @JvmField val `f$2`: Boolean
    @JvmField val `f$3`: Boolean
    /**
     * Holds the DownloadItem for id 0 or the ArtworkPalette for id 1.
     */
    @JvmField val `f$4`: Any?
    @JvmField val `f$5`: Function0<*>?
    @JvmField val `f$6`: Function0<*>?
    @JvmField val `f$7`: Function<*>?
    @JvmField val `f$8`: Function<*>?
    @JvmField val `f$9`: Function<*>?
    @JvmField val `f$10`: Any?
    @JvmField val `f$11`: Any?

    constructor(playerQueueEntry: PlayerQueueEntry?, z: Boolean, z2: Boolean, z3: Boolean, downloadItem: DownloadItem?, function0: Function0<*>?, function02: Function0<*>?, function03: Function0<*>?, function04: Function0<*>?, function05: Function0<*>?, function06: Function0<*>?, function07: Function0<*>?, i: Int) {
        this.`$r8$classId` = 0
        this.`f$0` = playerQueueEntry
        this.`f$1` = z
        this.`f$2` = z2
        this.`f$3` = z3
        this.`f$4` = downloadItem
        this.`f$5` = function0
        this.`f$6` = function02
        this.`f$7` = function03
        this.`f$8` = function04
        this.`f$9` = function05
        this.`f$10` = function06
        this.`f$11` = function07
    }

    /**
     * Fills the same slots the sheet uses with other types: f$7 and f$8 get Function1 values, f$9
     * a Function2, f$10 the Modifier and f$11 the Long. Changing a slot here requires the matching
     * cast in invoke to change too.
     */
    constructor(playerArtistUiState: PlayerArtistUiState?, artworkPalette: ArtworkPalette?, z: Boolean, function0: Function0<*>?, function1: Function1<*, *>?, function12: Function1<*, *>?, function2: Function2<*, *, *>?, function03: Function0<*>?, modifier: Modifier?, l: Long?, z2: Boolean, z3: Boolean, i: Int) {
        this.`$r8$classId` = 1
        this.`f$0` = playerArtistUiState
        this.`f$4` = artworkPalette
        this.`f$1` = z
        this.`f$5` = function0
        this.`f$7` = function1
        this.`f$8` = function12
        this.`f$9` = function2
        this.`f$6` = function03
        this.`f$10` = modifier
        this.`f$11` = l
        this.`f$2` = z2
        this.`f$3` = z3
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val i = this.`$r8$classId`
        // The first argument must be a ComposerImpl or null, or this throws ClassCastException.
        // The second argument is ignored.
        val composer = obj as ComposerImpl?
        when (i) {
            0 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                // Casting the general Function slots back to Function0 works only because the id-0
                // constructor stored Function0 values there.
                PlayerScreenKt.PlayerOptionsSheet(this.`f$0` as PlayerQueueEntry?, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4` as DownloadItem?, this.`f$5`, this.`f$6`, this.`f$7` as Function0<*>?, this.`f$8` as Function0<*>?, this.`f$9` as Function0<*>?, this.`f$10` as Function0<*>?, this.`f$11` as Function0<*>?, composer, updateChangedFlags)
                return Unit
            }
            else -> {
                val updateChangedFlags2 = AnchoredGroupPath.updateChangedFlags(1)
                val playerArtistUiState = this.`f$0` as PlayerArtistUiState?
                PlayerArtistPanelKt.PlayerArtistPanel(playerArtistUiState, this.`f$4` as ArtworkPalette?, this.`f$1`, this.`f$5`, this.`f$7` as Function1<*, *>?, this.`f$8` as Function1<*, *>?, this.`f$9` as Function2<*, *, *>?, this.`f$6`, this.`f$10` as Modifier?, this.`f$11` as Long?, this.`f$2`, this.`f$3`, composer, updateChangedFlags2)
                return Unit
            }
        }
    }
}
