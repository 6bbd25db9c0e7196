/*
 * Applies one fixed update to a shared MutableState each time it is invoked, selected by the
 * integer variant given at construction. Depending on the variant, it clears the state to null,
 * sets true or false, stores a QualityTarget, or negates the current Boolean.
 */
package com.cydedex.app.feature.explore

import androidx.compose.runtime.MutableState
import com.cydedex.app.feature.profile.EMAIL_REGEX
import com.cydedex.app.feature.profile.QualityTarget

// Sets or toggles a state value; the variant selects which update is applied.
class ExploreStateLambda(
    private val state: MutableState<Any?>,
    private val variant: Int,
) : () -> Unit {
    /**
     * Only 0 through 28 are matched explicitly; any other variant, negative ones included, falls
     * to else and sets false.
     */
    override fun invoke() {
        when (variant) {
            0 -> state.value = null
            1 -> state.value = false
            2 -> state.value = true
            3 -> state.value = null
            4 -> state.value = null
            5 -> state.value = null
            6 -> state.value = true
            7 -> state.value = false
            8 -> state.value = null
            // Variants 9 to 13 and 21 negate the current value, so true becomes false. The cast
            // throws if the state holds null or a non-Boolean.
            9 -> state.value = !(state.value as Boolean)
            10 -> state.value = !(state.value as Boolean)
            11 -> state.value = !(state.value as Boolean)
            12 -> {
                val regex = EMAIL_REGEX
                state.value = !(state.value as Boolean)
            }
            13 -> {
                val regex = EMAIL_REGEX
                state.value = !(state.value as Boolean)
            }
            14 -> state.value = null
            // Variants 15 to 18 store one of four QualityTarget values. A state that has received
            // one of these would throw if it were later toggled.
            15 -> state.value = QualityTarget.WifiPlayback
            16 -> state.value = QualityTarget.MobilePlayback
            17 -> state.value = QualityTarget.WifiDownload
            18 -> state.value = QualityTarget.MobileDownload
            19 -> state.value = null
            20 -> state.value = null
            21 -> state.value = !(state.value as Boolean)
            22 -> state.value = null
            23 -> state.value = null
            24 -> state.value = null
            25 -> state.value = null
            26 -> state.value = false
            27 -> state.value = false
            28 -> state.value = false
            else -> state.value = false
        }
    }
}
