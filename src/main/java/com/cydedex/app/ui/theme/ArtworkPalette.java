/*
 * Holds nine packed Compose colour values for artwork-based theming, with value equality, hashing
 * and a readable string. Every method walks the same nine fields, so equal palettes hash alike,
 * and the fields are final, so an instance never changes after construction.
 */
package com.cydedex.app.ui.theme;

import androidx.compose.animation.Scale$$ExternalSyntheticOutline0;
import androidx.compose.ui.graphics.Color;

public final class ArtworkPalette {
    public final long accent;
    public final long accentStrong;
    public final long containerEnd;
    public final long containerStart;
    public final long deepGlow;
    public final long line;
    public final long textPrimary;
    public final long textSecondary;
    public final long topGlow;

    /**
     * Parameters run accent, accentStrong, topGlow, deepGlow, containerStart, containerEnd, line,
     * textPrimary, textSecondary, unlike the alphabetical field order; all are long, so swapping
     * two arguments compiles without error.
     */
    public ArtworkPalette(long accent, long accentStrong, long topGlow, long deepGlow, long containerStart, long containerEnd, long line, long textPrimary, long textSecondary) {
        this.accent = accent;
        this.accentStrong = accentStrong;
        this.topGlow = topGlow;
        this.deepGlow = deepGlow;
        this.containerStart = containerStart;
        this.containerEnd = containerEnd;
        this.line = line;
        this.textPrimary = textPrimary;
        this.textSecondary = textSecondary;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ArtworkPalette)) {
            return false;
        }
        ArtworkPalette artworkPalette = (ArtworkPalette) obj;
        // Compares each colour with Color.equals_impl0 in constructor order, and a single
        // differing field makes the palettes unequal. The instanceof check above has already
        // turned away null and other types.
        if (!Color.equals_impl0(this.accent, artworkPalette.accent) || !Color.equals_impl0(this.accentStrong, artworkPalette.accentStrong) || !Color.equals_impl0(this.topGlow, artworkPalette.topGlow) || !Color.equals_impl0(this.deepGlow, artworkPalette.deepGlow) || !Color.equals_impl0(this.containerStart, artworkPalette.containerStart) || !Color.equals_impl0(this.containerEnd, artworkPalette.containerEnd) || !Color.equals_impl0(this.line, artworkPalette.line) || !Color.equals_impl0(this.textPrimary, artworkPalette.textPrimary) || !Color.equals_impl0(this.textSecondary, artworkPalette.textSecondary)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int i = Color.$r8$clinit;
        // Starts from Long.hashCode(accent) times 31, folds the next seven fields through nested
        // helper calls that are each given 31, and adds Long.hashCode(textSecondary) last; a new
        // field must go into both this chain and equals.
        return Long.hashCode(this.textSecondary) + Scale$$ExternalSyntheticOutline0.m(Scale$$ExternalSyntheticOutline0.m(Scale$$ExternalSyntheticOutline0.m(Scale$$ExternalSyntheticOutline0.m(Scale$$ExternalSyntheticOutline0.m(Scale$$ExternalSyntheticOutline0.m(Scale$$ExternalSyntheticOutline0.m(Long.hashCode(this.accent) * 31, 31, this.accentStrong), 31, this.topGlow), 31, this.deepGlow), 31, this.containerStart), 31, this.containerEnd), 31, this.line), 31, this.textPrimary);
    }

    public final String toString() {
        String accentText = Color.toString_impl(this.accent);
        String accentStrongText = Color.toString_impl(this.accentStrong);
        String topGlowText = Color.toString_impl(this.topGlow);
        String deepGlowText = Color.toString_impl(this.deepGlow);
        String containerStartText = Color.toString_impl(this.containerStart);
        String containerEndText = Color.toString_impl(this.containerEnd);
        String lineText = Color.toString_impl(this.line);
        String textPrimaryText = Color.toString_impl(this.textPrimary);
        String textSecondaryText = Color.toString_impl(this.textSecondary);
        // Fields print in constructor order, each colour formatted by Color.toString_impl and
        // labelled with its field name.
        StringBuilder builder = new StringBuilder("ArtworkPalette(accent=").append(accentText)
                .append(", accentStrong=").append(accentStrongText).append(", topGlow=").append(topGlowText)
                .append(", deepGlow=").append(deepGlowText).append(", containerStart=").append(containerStartText)
                .append(", containerEnd=").append(containerEndText).append(", line=").append(lineText)
                .append(", textPrimary=").append(textPrimaryText).append(", textSecondary=");
        // The last call receives the builder, the textSecondary text and the closing parenthesis
        // that ends the string.
        return Scale$$ExternalSyntheticOutline0.m(builder, textSecondaryText, ")");
    }
}
