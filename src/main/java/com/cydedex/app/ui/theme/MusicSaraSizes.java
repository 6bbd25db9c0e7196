/*
 * Describes fixed component sizes for the mini player, cards, artwork and buttons as constants in
 * hashCode and toString only; with no fields, every instance equals every other.
 */
package com.cydedex.app.ui.theme;

import androidx.compose.animation.core.AnimationEndReason$EnumUnboxingLocalUtility;

public final class MusicSaraSizes {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof MusicSaraSizes;
    }

    // Hash over the fixed sizes, in the order listed by toString
    public final int hashCode() {
        return Integer.hashCode(40) + AnimationEndReason$EnumUnboxingLocalUtility.m(56, AnimationEndReason$EnumUnboxingLocalUtility.m(56, AnimationEndReason$EnumUnboxingLocalUtility.m(292, AnimationEndReason$EnumUnboxingLocalUtility.m(148, AnimationEndReason$EnumUnboxingLocalUtility.m(74, Integer.hashCode(58) * 31, 31), 31), 31), 31), 31);
    }

    public final String toString() {
        // Seven sizes appear here, and editing one means changing the matching constant in
        // hashCode too.
        return "MusicSaraSizes(miniPlayerArtwork=58, miniPlayerHeight=74, cardWidth=148, heroArtwork=292, trackArtwork=56, playButton=56, iconButton=40)";
    }
}
