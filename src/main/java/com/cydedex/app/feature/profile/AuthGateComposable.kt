/*
 * Builds the content of one auth screen inside the gate container: classId 0 calls
 * Trace.ProfileLoginScreen, 1 calls Trace.ProfileRegisterScreen, and any other value calls
 * Trace.ProfileMobileAuthScreen. Each branch first checks whether recomposition can be skipped.
 * Inside one replace group it then reads its callbacks from the composer's remembered slots in a
 * fixed order, creating each one only when its slot is empty or its change check is true. After
 * the group is closed, the callbacks and config.secondLoginMethod are handed to the screen call.
 */
package com.cydedex.app.feature.profile

import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.ComposerImpl
import androidx.navigation.NavHostController
import androidx.tracing.Trace
import androidx.work.`NetworkType$EnumUnboxingLocalUtility`
import coil.`ImageLoader$Builder$$ExternalSyntheticLambda2`
import com.cydedex.app.core.model.AppConfig
import com.cydedex.app.ui.navigation.`AppNavGraphKt$$ExternalSyntheticLambda19`
import com.cydedex.app.ui.navigation.`AppNavGraphKt$$ExternalSyntheticLambda23`
import okhttp3.internal.http2.`ErrorCode$EnumUnboxingLocalUtility`

/**
 * Lambda که یکی از صفحات ورود را می‌سازد.
 */
class AuthGateComposable(
    val navController: NavHostController,
    val config: AppConfig,
    val classId: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * p1 is the composer and p2 holds the change flags. classId is fixed at construction, so one
     * instance always renders the same screen.
     */
    override operator fun invoke(p1: Any?, p2: Any?): Any? = when (classId) {
        0 -> {
            val composer = p1 as ComposerImpl
            // The body is skipped only when the lowest two bits of the flags equal 2 and the
            // composer allows skipping. For example, flags 6 give 6 and 3 = 2, so the earlier
            // output is kept; flags 1 give 1, so the body runs.
            if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // This group holds the remembered callbacks, and each branch opens it with its own
                // key. It is closed by end(false) before the screen is called, so the screen's own
                // groups sit outside it.
                composer.startReplaceGroup(869512479)
                val controller = navController
                val changedInstance = composer.changedInstance(controller)
                // rememberedValue returns the next slot in order, so these reads must stay in this
                // order across recompositions. Adding or moving one shifts which callback each
                // slot holds.
                var first = composer.rememberedValue()
                val empty = `Composer$Companion`.Empty
                // A new lambda is stored when the NavHostController instance changed or the slot
                // is still Empty on first composition. Otherwise the earlier lambda is reused,
                // which keeps the callback identity stable.
                if (changedInstance || first === empty) {
                    first = `AppNavGraphKt$$ExternalSyntheticLambda23`(controller, 1)
                    composer.updateRememberedValue(first)
                }
                val onFirst = first as Function0<*>
                // The Boolean from this call stands in for changedInstance for the second slot and
                // forces a fresh lambda when true.
                val changedSecond = `ErrorCode$EnumUnboxingLocalUtility`.m(composer, false, 869514897, controller)
                var second = composer.rememberedValue()
                if (changedSecond || second === empty) {
                    second = `AppNavGraphKt$$ExternalSyntheticLambda23`(controller, 2)
                    composer.updateRememberedValue(second)
                }
                val onSecond = second as Function0<*>
                val changedThird = `ErrorCode$EnumUnboxingLocalUtility`.m(composer, false, 869517939, controller)
                var third = composer.rememberedValue()
                if (changedThird || third === empty) {
                    third = `AppNavGraphKt$$ExternalSyntheticLambda23`(controller, 3)
                    composer.updateRememberedValue(third)
                }
                val onThird = third as Function0<*>
                // The fourth callback captures no controller, so it is created when the slot is
                // Empty and is not replaced afterwards.
                var fourth = `NetworkType$EnumUnboxingLocalUtility`.m(869520961, composer, false)
                if (fourth === empty) {
                    fourth = `ImageLoader$Builder$$ExternalSyntheticLambda2`(5)
                    composer.updateRememberedValue(fourth)
                }
                val onFourth = fourth as Function0<*>
                composer.end(false)
                // The two null arguments are passed as they stand, together with
                // config.secondLoginMethod.
                Trace.ProfileLoginScreen(onFirst, onSecond, onThird, onFourth, null,
                    config.secondLoginMethod, null, composer, 3072)
            }
            Unit
        }
        1 -> {
            val composer = p1 as ComposerImpl
            if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Follows the same slot sequence as the login branch, with its own group key and
                // different selector numbers for the controller callbacks.
                composer.startReplaceGroup(869530303)
                val controller = navController
                val changedInstance = composer.changedInstance(controller)
                var first = composer.rememberedValue()
                val empty = `Composer$Companion`.Empty
                if (changedInstance || first === empty) {
                    first = `AppNavGraphKt$$ExternalSyntheticLambda23`(controller, 4)
                    composer.updateRememberedValue(first)
                }
                val onFirst = first as Function0<*>
                val changedSecond = `ErrorCode$EnumUnboxingLocalUtility`.m(composer, false, 869532622, controller)
                var second = composer.rememberedValue()
                if (changedSecond || second === empty) {
                    second = `AppNavGraphKt$$ExternalSyntheticLambda23`(controller, 5)
                    composer.updateRememberedValue(second)
                }
                val onSecond = second as Function0<*>
                val changedThird = `ErrorCode$EnumUnboxingLocalUtility`.m(composer, false, 869535571, controller)
                var third = composer.rememberedValue()
                if (changedThird || third === empty) {
                    third = `AppNavGraphKt$$ExternalSyntheticLambda23`(controller, 6)
                    composer.updateRememberedValue(third)
                }
                val onThird = third as Function0<*>
                var fourth = `NetworkType$EnumUnboxingLocalUtility`.m(869538593, composer, false)
                if (fourth === empty) {
                    fourth = `ImageLoader$Builder$$ExternalSyntheticLambda2`(5)
                    composer.updateRememberedValue(fourth)
                }
                val onFourth = fourth as Function0<*>
                composer.end(false)
                Trace.ProfileRegisterScreen(onFirst, onSecond, onThird, onFourth, null,
                    config.secondLoginMethod, null, composer, 3072)
            }
            Unit
        }
        else -> {
            val composer = p1 as ComposerImpl
            if (((p2 as Number).toInt() and 3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // This branch has only three slots. The third holds a one-argument callback, and
                // there is no controller-free fourth callback.
                composer.startReplaceGroup(869548063)
                val controller = navController
                val changedInstance = composer.changedInstance(controller)
                var first = composer.rememberedValue()
                val empty = `Composer$Companion`.Empty
                if (changedInstance || first === empty) {
                    first = `AppNavGraphKt$$ExternalSyntheticLambda23`(controller, 7)
                    composer.updateRememberedValue(first)
                }
                val onFirst = first as Function0<*>
                val changedSecond = `ErrorCode$EnumUnboxingLocalUtility`.m(composer, false, 869550382, controller)
                var second = composer.rememberedValue()
                if (changedSecond || second === empty) {
                    second = `AppNavGraphKt$$ExternalSyntheticLambda23`(controller, 8)
                    composer.updateRememberedValue(second)
                }
                val onSecond = second as Function0<*>
                val changedThird = `ErrorCode$EnumUnboxingLocalUtility`.m(composer, false, 869553157, controller)
                var third = composer.rememberedValue()
                if (changedThird || third === empty) {
                    // Built from a different lambda class than the first two slots and cast to
                    // Function1 below. It is passed as the submit callback.
                    third = `AppNavGraphKt$$ExternalSyntheticLambda19`(controller, 1)
                    composer.updateRememberedValue(third)
                }
                val onSubmit = third as Function1<*, *>
                composer.end(false)
                Trace.ProfileMobileAuthScreen(onFirst, onSecond, onSubmit, null, config.secondLoginMethod,
                    null, composer, 0)
            }
            Unit
        }
    }
}
