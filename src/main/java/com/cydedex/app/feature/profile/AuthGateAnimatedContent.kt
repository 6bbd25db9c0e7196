/*
 * Turns a route's content call into one of three auth screens. invoke takes the composer from its
 * third argument, wraps an AuthGateComposable with the same classId in a remembered composable
 * lambda, and passes it to DrawableUtils.GateAuthContainer. The first, second and fourth arguments
 * are not read.
 */
package com.cydedex.app.feature.profile

import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.navigation.NavHostController
import coil.util.DrawableUtils
import com.cydedex.app.core.model.AppConfig

/** صفحات login/register/mobile_auth را داخل GateAuthContainer نشان می‌دهد. */
class AuthGateAnimatedContent(
    val navController: NavHostController,
    val config: AppConfig,
    val classId: Int,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * classId 0 builds the login branch and 1 the register branch. Every other value, not only 2,
     * falls to the mobile auth branch.
     */
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = when (classId) {
        0 -> {
            val composer = p3 as ComposerImpl
            DrawableUtils.GateAuthContainer(ThreadMap_jvmKt.rememberComposableLambda(1707181644,
                AuthGateComposable(navController, config, 0), composer), composer, 6)
            Unit
        }
        1 -> {
            val composer = p3 as ComposerImpl
            DrawableUtils.GateAuthContainer(ThreadMap_jvmKt.rememberComposableLambda(1279911915,
                AuthGateComposable(navController, config, 1), composer), composer, 6)
            Unit
        }
        else -> {
            val composer = p3 as ComposerImpl
            DrawableUtils.GateAuthContainer(ThreadMap_jvmKt.rememberComposableLambda(852642186,
                AuthGateComposable(navController, config, 2), composer), composer, 6)
            Unit
        }
    }
}
