/*
 * Holds two values and a flags integer for one of six composables, picked by classId. It calls
 * that composable when invoked with a ComposerImpl as the first argument, does not read the
 * second, and returns Unit. Every branch passes arg0 then arg1, so the pair must match the chosen
 * composable's first two parameter types. The stored integer is passed on with its lowest bit set,
 * through updateChangedFlags.
 */
package com.cydedex.app.feature.blog

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import com.cydedex.app.feature.collection.PlayerArtistPanelKt
import com.cydedex.app.feature.video.DownloadUi
import com.cydedex.app.feature.video.VideoPlayerScreenKt
import com.cydedex.app.ui.theme.ArtworkPalette
import kotlin.io.CloseableKt

class BlogScreenKtExternalSyntheticLambda15 : Function2<Any?, Any?, Any?> {
    // Selects which composable this shared lambda class calls.
    @JvmField val classId: Int
    @JvmField val arg0: Any?
    @JvmField val arg1: Any?
    @JvmField val arg2: Int

    /**
     * obj, obj2 and i map straight to arg0, arg1 and arg2. classId is not range-checked, so any
     * value above 4 reaches the PlaylistCollage branch.
     */
    constructor(obj: Any?, obj2: Any?, i: Int, classId: Int) {
        this.classId = classId
        this.arg0 = obj
        this.arg1 = obj2
        this.arg2 = i
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val i = classId
        val impl = obj as ComposerImpl
        when (i) {
            0 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(arg2 or 1)
                CloseableKt.NativeBlogBlock(arg0 as BlogContentBlock, arg1 as Function1<*, *>, impl, updateChangedFlags)
            }
            1 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(arg2 or 1)
                // arg1 must be a ComposableLambdaImpl here, meaning a composable content block
                // rather than a plain function.
                PlayerArtistPanelKt.PlayerPanelSurface(arg0 as ArtworkPalette, arg1 as ComposableLambdaImpl, impl, updateChangedFlags)
            }
            2 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(arg2 or 1)
                PlayerArtistPanelKt.PlayerArtistError(arg0 as ArtworkPalette, arg1 as Function0<*>, impl, updateChangedFlags)
            }
            3 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(arg2 or 1)
                // Both EndOverlay and DownloadButton take a no-argument callback in arg1, but only
                // EndOverlay also needs one in arg0.
                VideoPlayerScreenKt.EndOverlay(arg0 as Function0<*>, arg1 as Function0<*>, impl, updateChangedFlags)
            }
            4 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(arg2 or 1)
                VideoPlayerScreenKt.DownloadButton(arg0 as DownloadUi, arg1 as Function0<*>, impl, updateChangedFlags)
            }
            else -> {
                // The default branch expects a List in arg0 and a Modifier in arg1.
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(arg2 or 1)
                CloseableKt.PlaylistCollage(arg0 as List<*>, arg1 as Modifier, impl, updateChangedFlags)
            }
        }
        return Unit
    }
}
