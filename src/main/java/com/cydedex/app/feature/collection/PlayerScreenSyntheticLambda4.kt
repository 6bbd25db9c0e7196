/*
 * Replays one of two composables with stored arguments: id 0 calls AdInfoSection and id 1 calls
 * SlimSeekBar. The Float and the Function0 mean the same thing in both cases. f$0 and f$2 hold an
 * AudioAd and an ArtworkPalette for the ad section, or a Function1 and a Modifier for the seek
 * bar.
 */
package com.cydedex.app.feature.collection

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import com.cydedex.app.core.model.AudioAd
import com.cydedex.app.feature.video.VideoPlayerScreenKt
import com.cydedex.app.ui.theme.ArtworkPalette
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

// Recomposes either the ad info section or the slim seek bar with the captured arguments.
class PlayerScreenSyntheticLambda4 : Function2<Any?, Any?, Any?> {
    /**
     * Set to 1 by the constructor that starts with a Float and to 0 by the one that starts with an
     * AudioAd.
     */
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$1`: Float
    @JvmField val `f$0`: Any?
    @JvmField val `f$3`: Function0<*>?
    @JvmField val `f$2`: Any?

    constructor(f: Float, function1: Function1<*, *>?, function0: Function0<*>?, modifier: Modifier?, i: Int) {
        this.`$r8$classId` = 1
        this.`f$1` = f
        this.`f$0` = function1
        this.`f$3` = function0
        this.`f$2` = modifier
    }

    constructor(audioAd: AudioAd?, f: Float, artworkPalette: ArtworkPalette?, function0: Function0<*>?, i: Int) {
        this.`$r8$classId` = 0
        this.`f$0` = audioAd
        this.`f$1` = f
        this.`f$2` = artworkPalette
        this.`f$3` = function0
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        when (this.`$r8$classId`) {
            0 -> {
                PlayerScreenKt.AdInfoSection(this.`f$0` as AudioAd?, this.`f$1`, this.`f$2` as ArtworkPalette?, this.`f$3`, obj as ComposerImpl?, AnchoredGroupPath.updateChangedFlags(1))
                return Unit
            }
            else -> {
                // These casts succeed only because the id-1 constructor put a Function1 in f$0 and
                // a Modifier in f$2. Mixing the constructors' layouts would throw
                // ClassCastException here.
                VideoPlayerScreenKt.SlimSeekBar(this.`f$1`, this.`f$0` as Function1<*, *>?, this.`f$3`, this.`f$2` as Modifier?, obj as ComposerImpl?, AnchoredGroupPath.updateChangedFlags(1))
                return Unit
            }
        }
    }
}
