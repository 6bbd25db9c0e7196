/*
 * Reveals four characters one at a time by raising a shared visible count from 0 to 4, one step
 * every 90 ms, about 360 ms in total.
 */
package com.cydedex.app.feature.intro

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class TypewriterAppNameLambda(
    val visibleChars: MutableState<Int>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        visibleChars.value = 0
        while (visibleChars.value < 4) {
            delay(90L)
            visibleChars.value += 1
        }
    }
}
