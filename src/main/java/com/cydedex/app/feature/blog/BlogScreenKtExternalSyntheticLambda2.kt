/*
 * Captures four values and defers a call to one of eight composables, covering rows, sheets, a
 * dialog and a stat card, until invoke receives a ComposerImpl. The second argument to invoke is
 * not read, and Unit is returned. Constructors write the fields in the slot order that the
 * branches read rather than in parameter order. Three constructors fix classId, and one takes it
 * from the caller, so that caller must pass an id whose branch casts match the objects supplied.
 */
package com.cydedex.app.feature.blog

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import coil.decode.DecodeUtils
import coil.util.DrawableUtils
import com.cydedex.app.core.model.ContentSection
import com.cydedex.app.core.model.ContentSummary
import com.cydedex.app.core.model.DownloadItem
import com.cydedex.app.core.model.PlaybackQualityOption
import com.cydedex.app.feature.downloads.DownloadedFolderScreenKt
import kotlin.io.CloseableKt
import kotlin.text.CharsKt
import kotlin.uuid.UuidKt

class BlogScreenKtExternalSyntheticLambda2 : Function2<Any?, Any?, Any?> {
    // Selects which composable this shared lambda class calls.
    @JvmField val classId: Int
    @JvmField val arg0: Any?
    @JvmField val arg3: Any?
    @JvmField val arg2: Any?
    @JvmField val arg1: Any?

    constructor(vector: ImageVector, str: String, str2: String, function0: Function0<*>, i: Int) {
        // classId 7 reaches the else branch, where SettingNavigationRow reads arg0, arg3, arg2 and
        // arg1, so str lands in arg3 and the callback in arg1.
        this.classId = 7
        this.arg0 = vector
        this.arg3 = str
        this.arg2 = str2
        this.arg1 = function0
    }

    constructor(blogUiState: BlogUiState, function0: Function0<*>, function1: Function1<*, *>, function02: Function0<*>, i: Int) {
        // Slots follow parameter order here because BlogFilterSheet reads arg0 to arg3 in
        // sequence.
        this.classId = 0
        this.arg0 = blogUiState
        this.arg1 = function0
        this.arg2 = function1
        this.arg3 = function02
    }

    /**
     * The third argument goes to arg3 and the fourth to arg2, matching branches 1, 2, 4, 5 and 6,
     * which all read arg0, arg1, arg3 and then arg2.
     */
    constructor(obj: Any?, obj2: Any?, obj3: Any?, obj4: Any?, i: Int, classId: Int) {
        this.classId = classId
        this.arg0 = obj
        this.arg1 = obj2
        this.arg3 = obj3
        this.arg2 = obj4
    }

    /**
     * Fixes classId to 3 and stores the list in arg3, which MoveToFolderDialog takes as its second
     * parameter.
     */
    constructor(str: String, list: List<*>, function0: Function0<*>, function1: Function1<*, *>, i: Int) {
        this.classId = 3
        this.arg0 = str
        this.arg3 = list
        this.arg1 = function0
        this.arg2 = function1
    }

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val impl = obj as ComposerImpl
        when (classId) {
            0 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(49)
                CloseableKt.BlogFilterSheet(arg0 as BlogUiState, arg1 as Function0<*>, arg2 as Function1<*, *>, arg3 as Function0<*>, impl, updateChangedFlags)
            }
            1 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                CharsKt.ArchiveListRow(arg0 as ContentSummary, arg1 as Function0<*>, arg3 as Function0<*>, arg2 as Function0<*>, impl, updateChangedFlags)
            }
            2 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                // arg1 is cast to a nullable Long, so only this branch accepts null in that slot.
                DrawableUtils.ArtistSectionRow(arg0 as ContentSection, arg1 as Long?, arg3 as Function2<*, *, *>, arg2 as Function1<*, *>, impl, updateChangedFlags)
            }
            3 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(385)
                DownloadedFolderScreenKt.MoveToFolderDialog(arg0 as String, arg3 as List<*>, arg1 as Function0<*>, arg2 as Function1<*, *>, impl, updateChangedFlags)
            }
            4 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                DownloadedFolderScreenKt.DownloadedTrackRow(arg0 as DownloadItem, arg1 as Function0<*>, arg3 as Function0<*>, arg2 as Function0<*>, impl, updateChangedFlags)
            }
            5 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(49)
                // Here arg2 holds the Modifier and arg3 holds the second String.
                DecodeUtils.FolderStatCard(arg0 as ImageVector, arg1 as String, arg3 as String, arg2 as Modifier, impl, updateChangedFlags)
            }
            6 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                // arg3 must be a PlaybackQualityOption and arg2 a one-argument callback.
                UuidKt.PlaybackQualitySheet(arg0 as String, arg1 as String, arg3 as PlaybackQualityOption, arg2 as Function1<*, *>, impl, updateChangedFlags)
            }
            else -> {
                // This is the default branch, reached for classId 7 and any other unmatched id.
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(49)
                UuidKt.SettingNavigationRow(arg0 as ImageVector, arg3 as String, arg2 as String, arg1 as Function0<*>, impl, updateChangedFlags)
            }
        }
        return Unit
    }
}
