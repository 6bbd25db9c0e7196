/*
 * Writes one value into a shared MutableState on each call, with classId choosing the value:
 * false, true, null, an empty string, or the negation of the current Boolean. Because the state is
 * typed Any?, one class can reset flags, clear nullable values and empty text. The caller must
 * pair each classId with a state that holds the matching kind of value.
 */
package com.cydedex.app.feature.blog

import androidx.compose.runtime.MutableState

/**
 * classId is fixed at construction, so every call on one instance makes the same write.
 */
class BlogScreenLambda21(val state: MutableState<Any?>, val classId: Int) : Function0<Any?> {

    // classId picks which of the merged state updates runs.
    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                state.value = false
                return Unit
            }
            1 -> {
                state.value = null
                return Unit
            }
            2 -> {
                state.value = null
                return Unit
            }
            3 -> {
                state.value = null
                return Unit
            }
            4 -> {
                // Toggles the flag, so a state holding true becomes false and the reverse; the
                // cast throws if the state holds null or anything other than a Boolean.
                state.value = !(state.value as Boolean)
                return Unit
            }
            5 -> {
                state.value = false
                return Unit
            }
            6 -> {
                state.value = true
                return Unit
            }
            7 -> {
                // Cases 7 and 8 store an empty string rather than null, so the state still holds a
                // String afterwards.
                state.value = ""
                return Unit
            }
            8 -> {
                state.value = ""
                return Unit
            }
            9 -> {
                state.value = null
                return Unit
            }
            10 -> {
                state.value = false
                return Unit
            }
            11 -> {
                state.value = true
                return Unit
            }
            12 -> {
                state.value = false
                return Unit
            }
            13 -> {
                state.value = false
                return Unit
            }
            14 -> {
                state.value = true
                return Unit
            }
            15 -> {
                state.value = null
                return Unit
            }
            16 -> {
                // Same toggle as case 4, and it also needs the state to already hold a Boolean.
                state.value = !(state.value as Boolean)
                return Unit
            }
            17 -> {
                state.value = false
                return Unit
            }
            18 -> {
                state.value = false
                return Unit
            }
            19 -> {
                state.value = false
                return Unit
            }
            20 -> {
                state.value = null
                return Unit
            }
            21 -> {
                state.value = true
                return Unit
            }
            22 -> {
                state.value = true
                return Unit
            }
            23 -> {
                state.value = true
                return Unit
            }
            24 -> {
                state.value = false
                return Unit
            }
            25 -> {
                state.value = null
                return Unit
            }
            26 -> {
                state.value = null
                return Unit
            }
            27 -> {
                state.value = null
                return Unit
            }
            28 -> {
                state.value = null
                return Unit
            }
            else -> {
                // Any classId outside 0 to 28, negative ones included, ends up storing null.
                state.value = null
                return Unit
            }
        }
    }
}
