/*
 * Describes a fixed spacing scale as constants in hashCode and toString; with no fields, every
 * instance is equal to every other.
 */
package com.cydedex.app.ui.theme;

import androidx.compose.animation.core.AnimationEndReason$EnumUnboxingLocalUtility;

public final class MusicSaraSpacing {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof MusicSaraSpacing;
    }

    // Hash over the fixed spacing steps xxs through xxl
    public final int hashCode() {
        return Integer.hashCode(32) + AnimationEndReason$EnumUnboxingLocalUtility.m(24, AnimationEndReason$EnumUnboxingLocalUtility.m(20, AnimationEndReason$EnumUnboxingLocalUtility.m(16, AnimationEndReason$EnumUnboxingLocalUtility.m(12, AnimationEndReason$EnumUnboxingLocalUtility.m(8, Integer.hashCode(4) * 31, 31), 31), 31), 31), 31);
    }

    public final String toString() {
        // The scale grows by 4 from xxs=4 to xl=24, then jumps to xxl=32; hashCode repeats these
        // numbers, so both must change together.
        return "MusicSaraSpacing(xxs=4, xs=8, sm=12, md=16, lg=20, xl=24, xxl=32)";
    }
}
