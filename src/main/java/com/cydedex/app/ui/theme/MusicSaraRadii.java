/*
 * Stands for a fixed set of corner radii that exists only as constants in hashCode and toString,
 * since the class has no fields.
 */
package com.cydedex.app.ui.theme;

import androidx.compose.animation.core.AnimationEndReason$EnumUnboxingLocalUtility;

public final class MusicSaraRadii {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // With no state, any two instances are equal, while null and other types are not.
        return obj instanceof MusicSaraRadii;
    }

    // Hash over the fixed radii sm, md, lg, xl and pill
    public final int hashCode() {
        return Integer.hashCode(999) + AnimationEndReason$EnumUnboxingLocalUtility.m(28, AnimationEndReason$EnumUnboxingLocalUtility.m(22, AnimationEndReason$EnumUnboxingLocalUtility.m(16, Integer.hashCode(10) * 31, 31), 31), 31);
    }

    public final String toString() {
        return "MusicSaraRadii(sm=10, md=16, lg=22, xl=28, pill=999)";
    }
}
