/*
 * Binds a single value and a flags integer so that one of five small composables, chosen by
 * classId, can be invoked later with a ComposerImpl. invoke casts obj to ComposerImpl, ignores its
 * second argument and returns Unit. arg0 must match the type that the selected branch casts it to,
 * or a ClassCastException follows.
 */
package com.cydedex.app.feature.blog

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.graphics.vector.ImageVector
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.feature.collection.PlayerArtistPanelKt
import com.cydedex.app.ui.theme.ArtworkPalette
import kotlin.io.CloseableKt
import kotlin.text.CharsKt
import kotlin.uuid.UuidKt

class BlogScreenKtExternalSyntheticLambda13 : Function2<Any?, Any?, Any?> {
    // Selects which composable this shared lambda class calls.
    @JvmField val classId: Int
    @JvmField val arg0: Any?
    @JvmField val arg1: Int

    /**
     * Argument order differs from field order: i becomes arg1, the stored flags, and obj becomes
     * arg0.
     */
    constructor(i: Int, classId: Int, obj: Any?) {
        this.classId = classId
        this.arg0 = obj
        this.arg1 = i
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val i = classId
        val impl = obj as ComposerImpl
        when (i) {
            0 -> {
                // Every branch ORs 1 into the stored flags before updateChangedFlags, so the
                // lowest bit is set whatever was captured; for example, a stored 4 becomes 5.
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(arg1 or 1)
                CloseableKt.BlogMeta(arg0 as BlogPost, impl, updateChangedFlags)
            }
            1 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(arg1 or 1)
                PlayerArtistPanelKt.PlayerArtistPlaceholder(arg0 as ArtworkPalette, impl, updateChangedFlags)
            }
            2 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(arg1 or 1)
                UuidKt.SettingIcon(arg0 as ImageVector, impl, updateChangedFlags)
            }
            3 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(arg1 or 1)
                CloseableKt.CardArtwork(arg0 as ContentSummary, impl, updateChangedFlags)
            }
            else -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(arg1 or 1)
                CharsKt.MusicSaraSnackbar(arg0 as SnackbarHostState.SnackbarDataImpl, impl, updateChangedFlags)
            }
        }
        return Unit
    }
}
