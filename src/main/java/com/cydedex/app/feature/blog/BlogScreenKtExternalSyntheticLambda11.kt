/*
 * Defers a call to one of nine composables until Compose supplies a composer. A constructor stores
 * the arguments in arg0 to arg4 and a selector in classId. invoke later casts those fields back to
 * the parameter types that the chosen composable expects. The first argument to invoke must be a
 * ComposerImpl, the second is not read, and Unit is always returned. Each constructor puts its
 * values in the slots its matching branch reads, so a constructor and its classId have to agree or
 * a cast throws ClassCastException. Any classId outside 0 to 7 falls through to the OptionsSheet
 * branch.
 */
package com.cydedex.app.feature.blog

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.lifecycle.ViewModel
import coil.decode.DecodeUtils
import coil.util.DrawableUtils
import com.cydedex.app.core.model.DownloadItem
import com.cydedex.app.feature.artist.ArtistViewModel
import com.cydedex.app.feature.downloads.DownloadedFolderScreenKt
import com.cydedex.app.feature.downloads.DownloadedFolderViewModel
import com.cydedex.app.feature.downloads.DownloadedFoldersViewModel
import com.cydedex.app.feature.search.SearchScreenKt
import com.cydedex.app.feature.search.SearchViewModel
import com.cydedex.app.feature.video.VideoPlayerScreenKt
import kotlin.io.CloseableKt

class BlogScreenKtExternalSyntheticLambda11 : Function2<Any?, Any?, Any?> {
    // Selects which composable this shared lambda class calls.
    @JvmField val classId: Int
    /**
     * What this slot holds depends on classId: a BlogPost, a String, a DownloadItem, a function or
     * a SearchViewModel, depending on the branch that reads it.
     */
    @JvmField val arg0: Any?
    @JvmField val arg1: Function<*>
    @JvmField val arg2: Function<*>
    @JvmField val arg3: Any?
    @JvmField val arg4: Any?

    constructor(obj: Any?, function: Function<*>, function2: Function<*>, function3: Function<*>, obj2: Any?, i: Int, classId: Int) {
        // In this general form the arguments land in arg0 to arg4 in the order given, and the
        // caller supplies classId. It must be the only source for branches that need a
        // non-Modifier value in arg4, such as a FocusRequester or a callback.
        this.classId = classId
        this.arg0 = obj
        this.arg1 = function
        this.arg2 = function2
        this.arg3 = function3
        this.arg4 = obj2
    }

    /**
     * The modifier goes to arg4 and the view model to arg3, the slots that branches 1, 2 and 5
     * read them from, so the slot order differs from the parameter order.
     */
    constructor(function: Function<*>, function1: Function1<*, *>, function2: Function<*>, modifier: Modifier, viewModel: ViewModel, i: Int, classId: Int) {
        this.classId = classId
        this.arg0 = function
        this.arg1 = function1
        this.arg2 = function2
        this.arg4 = modifier
        this.arg3 = viewModel
    }

    /**
     * Fixes classId to 3 and stores function3 in arg2 and function1 in arg1.
     * DownloadedFolderScreen then reads them in its own parameter order: arg0, arg2, arg4, arg1,
     * arg3.
     */
    constructor(function0: Function0<*>, function3: Function3<*, *, *, *>, modifier: Modifier, function1: Function1<*, *>, downloadedFolderViewModel: DownloadedFolderViewModel, i: Int) {
        this.classId = 3
        this.arg0 = function0
        this.arg2 = function3
        this.arg4 = modifier
        this.arg1 = function1
        this.arg3 = downloadedFolderViewModel
    }

    /**
     * Fixes classId to 6 and keeps the SearchViewModel in arg0, which branch 6 passes last, after
     * the three callbacks in arg1 to arg3 and the modifier in arg4.
     */
    constructor(function1: Function1<*, *>, function2: Function1<*, *>, function3: Function1<*, *>, modifier: Modifier, searchViewModel: SearchViewModel, i: Int) {
        this.classId = 6
        this.arg1 = function1
        this.arg2 = function2
        this.arg3 = function3
        this.arg4 = modifier
        this.arg0 = searchViewModel
    }

    /**
     * obj is the composer handed on to the selected composable. Each branch sends a fixed value
     * through AnchoredGroupPath.updateChangedFlags to form that composable's last argument.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val impl = obj as ComposerImpl
        when (classId) {
            0 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(24577)
                CloseableKt.ArticleBody(arg0 as BlogPost, arg1 as Function1<*, *>, arg2 as Function1<*, *>, arg3 as Function1<*, *>, arg4 as Modifier, impl, updateChangedFlags)
            }
            1 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                DrawableUtils.ArtistScreen(arg0 as Function2<*, *, *>, arg1 as Function1<*, *>, arg2 as Function0<*>, arg4 as Modifier, arg3 as ArtistViewModel, impl, updateChangedFlags)
            }
            2 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                CloseableKt.BlogDetailScreen(arg0 as Function0<*>, arg1 as Function1<*, *>, arg2 as Function1<*, *>, arg4 as Modifier, arg3 as BlogDetailViewModel, impl, updateChangedFlags)
            }
            3 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                DownloadedFolderScreenKt.DownloadedFolderScreen(arg0 as Function0<*>, arg2 as Function3<*, *, *, *>, arg4 as Modifier, arg1 as Function1<*, *>, arg3 as DownloadedFolderViewModel, impl, updateChangedFlags)
            }
            4 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(49)
                // Branch 4 reads all of arg1 to arg4 as no-argument callbacks and arg0 as a
                // DownloadItem, so it needs the general constructor with a function in every slot.
                DownloadedFolderScreenKt.TrackOptionsSheet(arg0 as DownloadItem, arg1 as Function0<*>, arg2 as Function0<*>, arg3 as Function0<*>, arg4 as Function0<*>, impl, updateChangedFlags)
            }
            5 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(1)
                DecodeUtils.DownloadedFoldersScreen(arg0 as Function0<*>, arg1 as Function1<*, *>, arg2 as Function0<*>, arg4 as Modifier, arg3 as DownloadedFoldersViewModel, impl, updateChangedFlags)
            }
            6 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(385)
                SearchScreenKt.SearchScreen(arg1 as Function1<*, *>, arg2 as Function1<*, *>, arg3 as Function1<*, *>, arg4 as Modifier, arg0 as SearchViewModel, impl, updateChangedFlags)
            }
            7 -> {
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(24577)
                // arg4 must hold a FocusRequester here, which only the general constructor can
                // supply, because the fixed constructors put a Modifier in that slot.
                SearchScreenKt.ActiveSearchBar(arg0 as String, arg1 as Function1<*, *>, arg2 as Function0<*>, arg3 as Function0<*>, arg4 as FocusRequester, impl, updateChangedFlags)
            }
            else -> {
                // This is the default branch, reached for any classId other than 0 to 7, and it
                // expects a String in arg0 and four no-argument callbacks.
                val updateChangedFlags = AnchoredGroupPath.updateChangedFlags(25009)
                VideoPlayerScreenKt.OptionsSheet(arg0 as String, arg1 as Function0<*>, arg2 as Function0<*>, arg3 as Function0<*>, arg4 as Function0<*>, impl, updateChangedFlags)
            }
        }
        return Unit
    }
}
