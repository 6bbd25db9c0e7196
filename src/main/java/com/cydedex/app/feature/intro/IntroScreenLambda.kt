/*
 * Dispatches one four-argument call to one of four composable bodies chosen by classId, reading
 * viewModel and stateDelegate as different types in each branch. Each call casts its arguments to
 * an animated-content scope, a branch-specific value, the composer and change flags, then emits
 * UI: an error view or spinner, a queue row, a welcome gate, or a scope-providing wrapper.
 * Branches 0 and 2 store their callback in the composer's remembered slot, so the same object is
 * reused across recompositions until its inputs change. Callers must pass values whose types match
 * the chosen branch, or the casts throw.
 */
package com.cydedex.app.feature.intro

import androidx.compose.animation.AnimatedContentScopeImpl
import androidx.compose.foundation.layout.size_3ABfNKs
import androidx.compose.material3.CircularProgressIndicator_LxG7B9w
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import coil.util.DrawableUtils
import coil.util._Bitmaps
import com.cydedex.app.core.model.PlayerQueueEntry
import com.cydedex.app.core.model.PlayerSnapshot
import com.cydedex.app.feature.collection.NowPlayingQueueRow
import com.cydedex.app.feature.home.HomeScreenLambda0
import com.cydedex.app.feature.home.NoArgViewModelRef
import com.cydedex.app.ui.navigation.LocalSearchAnimatedContentScope
import com.cydedex.app.ui.theme.getAppPrimary

// One class serves several composable lambdas; classId picks which body runs.
class IntroScreenLambda(
    val viewModel: Any,
    val classId: Int,
    val stateDelegate: Any
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        // classId is fixed at construction, so every invoke runs the same body; any value other
        // than 0, 1 or 2 falls to the last branch.
        when (this.classId) {
            0 -> {
                val scope = p1 as AnimatedContentScopeImpl
                val hasError = p2 as Boolean
                val composer = p3 as ComposerImpl
                val changed = (p4 as Number).toInt()
                // Each path opens its own replace group, so switching between error and loading
                // replaces the other's slots instead of reusing them.
                if (hasError) {
                    composer.startReplaceGroup(2063189045)
                    // A null errorText becomes an empty string; the error view is still shown.
                    val errorText = (stateDelegate as MutableState<IntroUiState>).value.errorText.orEmpty()
                    composer.startReplaceGroup(-210536221)
                    val viewModel = viewModel as IntroViewModel
                    val changed2 = composer.changedInstance(viewModel)
                    var rememberedValue2 = composer.rememberedValue()
                    // The callback is rebuilt only when the view model instance changed or nothing
                    // is stored yet; recomposing with the same view model returns the identical
                    // object.
                    if (changed2 || rememberedValue2 === Composer.Companion.Empty) {
                        NoArgViewModelRef(0, viewModel, IntroViewModel::class.java, "retry", "retry()V", 0, 8).also {
                            composer.updateRememberedValue(it)
                            rememberedValue2 = it
                        }
                    }
                    // Closes the inner group around the remembered callback before ErrorState is
                    // emitted, keeping the groups balanced.
                    composer.end(false)
                    _Bitmaps.ErrorState(
                        errorText,
                        rememberedValue2 as Function0<Unit>,
                        composer,
                        0
                    )
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(2063380966)
                    val appPrimary = getAppPrimary(composer)
                    // The spinner is sized 28 with size_3ABfNKs and tinted with the app primary
                    // colour.
                    CircularProgressIndicator_LxG7B9w(
                        size_3ABfNKs(Modifier.Companion, 28),
                        appPrimary,
                        3,
                        0L,
                        0,
                        composer,
                        390,
                        24
                    )
                    composer.end(false)
                }
                return Unit
            }

            1 -> {
                val scope = p1 as AnimatedContentScopeImpl
                val entry = p2 as PlayerQueueEntry?
                val composer = p3 as ComposerImpl
                val changed = (p4 as Number).toInt()
                // A null entry draws nothing, leaving the content empty.
                if (entry != null) {
                    // The caller's change flags are shifted right by 3 and masked with 14 before
                    // being passed on; for example, changed = 48 gives 6.
                    NowPlayingQueueRow(
                        entry,
                        (viewModel as PlayerSnapshot).isPlaying,
                        stateDelegate as Function0<Unit>,
                        composer,
                        changed shr 3 and 14
                    )
                }
                return Unit
            }

            2 -> {
                val scope = p1 as AnimatedContentScopeImpl
                val entry = p2 as NavBackStackEntry?
                val composer = p3 as ComposerImpl
                val changed = (p4 as Number).toInt()
                composer.startReplaceGroup(-1646209024)
                val viewModel = viewModel as NavHostController
                // The done callback depends on both the navigation controller and the string in
                // stateDelegate, so a change in either one rebuilds it.
                val changed2 = composer.changedInstance(viewModel) or composer.changed(stateDelegate as String)
                var rememberedValue2 = composer.rememberedValue()
                if (changed2 || rememberedValue2 === Composer.Companion.Empty) {
                    rememberedValue2 = HomeScreenLambda0(
                        viewModel,
                        22,
                        stateDelegate as String
                    )
                    composer.updateRememberedValue(rememberedValue2)
                }
                val onDone = rememberedValue2 as Function0<Unit>
                composer.end(false)
                // The welcome gate receives the cached callback as its completion action.
                DrawableUtils.GateWelcomeScreen(0, composer, onDone)
                return Unit
            }

            else -> {
                val scope = p1 as AnimatedContentScopeImpl
                val entry = p2 as NavBackStackEntry?
                val composer = p3 as ComposerImpl
                val changed = (p4 as Number).toInt()
                // The scope from p1 is provided through LocalSearchAnimatedContentScope so nested
                // content can read it; the inner lambda is remembered under a fixed key and
                // receives the controller and the SnapshotStateMap from stateDelegate.
                AnchoredGroupPath.CompositionLocalProvider(
                    LocalSearchAnimatedContentScope.provides(
                        scope
                    ),
                    ThreadMap_jvmKt.rememberComposableLambda(
                        -265014812,
                        UpdateDialogLambda3(
                            viewModel as NavHostController,
                            14,
                            stateDelegate as SnapshotStateMap<Long, Int>
                        ), composer
                    ), composer, 56
                )
                return Unit
            }
        }

    }
}
