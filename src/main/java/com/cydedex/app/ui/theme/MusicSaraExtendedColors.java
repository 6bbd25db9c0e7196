/*
 * Holds eleven packed Compose colour values that form an extended app colour set: backgrounds,
 * surfaces, primary shades, text, muted, border, success and warning. Fields are final and set
 * once, and equals, hashCode and toString each walk the same eleven fields, so instances act as
 * plain values and equal sets hash alike.
 */
package com.cydedex.app.ui.theme;

import androidx.compose.animation.Scale$$ExternalSyntheticOutline0;
import androidx.compose.ui.graphics.Color;

public final class MusicSaraExtendedColors {
    public final long background;
    public final long backgroundElevated;
    public final long border;
    public final long muted;
    public final long primary;
    public final long primarySoft;
    public final long success;
    public final long surface;
    public final long surfaceAlt;
    public final long text;
    public final long warning;

    /**
     * Parameter order differs from the alphabetical field order: background, backgroundElevated,
     * surface, surfaceAlt, primary, primarySoft, text, muted, border, success, warning. Every
     * argument is a long, so a misplaced colour compiles silently and only shows on screen.
     */
    public MusicSaraExtendedColors(long background, long backgroundElevated, long surface, long surfaceAlt, long primary, long primarySoft, long text, long muted, long border, long success, long warning) {
        this.background = background;
        this.backgroundElevated = backgroundElevated;
        this.surface = surface;
        this.surfaceAlt = surfaceAlt;
        this.primary = primary;
        this.primarySoft = primarySoft;
        this.text = text;
        this.muted = muted;
        this.border = border;
        this.success = success;
        this.warning = warning;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Rejects null and any other type before the cast below.
        if (!(obj instanceof MusicSaraExtendedColors)) {
            return false;
        }
        MusicSaraExtendedColors musicSaraExtendedColors = (MusicSaraExtendedColors) obj;
        // Checks the eleven colours in constructor order with Color.equals_impl0 and returns false
        // at the first mismatch.
        if (!Color.equals_impl0(this.background, musicSaraExtendedColors.background) || !Color.equals_impl0(this.backgroundElevated, musicSaraExtendedColors.backgroundElevated) || !Color.equals_impl0(this.surface, musicSaraExtendedColors.surface) || !Color.equals_impl0(this.surfaceAlt, musicSaraExtendedColors.surfaceAlt) || !Color.equals_impl0(this.primary, musicSaraExtendedColors.primary) || !Color.equals_impl0(this.primarySoft, musicSaraExtendedColors.primarySoft) || !Color.equals_impl0(this.text, musicSaraExtendedColors.text) || !Color.equals_impl0(this.muted, musicSaraExtendedColors.muted) || !Color.equals_impl0(this.border, musicSaraExtendedColors.border) || !Color.equals_impl0(this.success, musicSaraExtendedColors.success) || !Color.equals_impl0(this.warning, musicSaraExtendedColors.warning)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int i = Color.$r8$clinit;
        // The chain begins with Long.hashCode(background) times 31, passes backgroundElevated
        // through success into nested helper calls that are each given 31, and finishes by adding
        // Long.hashCode(warning). Because equals uses the same fields, a field added to one must
        // be added to the other so that equal objects keep hashing alike.
        return Long.hashCode(this.warning) + Scale$$ExternalSyntheticOutline0.m(Scale$$ExternalSyntheticOutline0.m(Scale$$ExternalSyntheticOutline0.m(Scale$$ExternalSyntheticOutline0.m(Scale$$ExternalSyntheticOutline0.m(Scale$$ExternalSyntheticOutline0.m(Scale$$ExternalSyntheticOutline0.m(Scale$$ExternalSyntheticOutline0.m(Scale$$ExternalSyntheticOutline0.m(Long.hashCode(this.background) * 31, 31, this.backgroundElevated), 31, this.surface), 31, this.surfaceAlt), 31, this.primary), 31, this.primarySoft), 31, this.text), 31, this.muted), 31, this.border), 31, this.success);
    }

    public final String toString() {
        String backgroundText = Color.toString_impl(this.background);
        String backgroundElevatedText = Color.toString_impl(this.backgroundElevated);
        String surfaceText = Color.toString_impl(this.surface);
        String surfaceAltText = Color.toString_impl(this.surfaceAlt);
        String primaryText = Color.toString_impl(this.primary);
        String primarySoftText = Color.toString_impl(this.primarySoft);
        String textText = Color.toString_impl(this.text);
        String mutedText = Color.toString_impl(this.muted);
        String borderText = Color.toString_impl(this.border);
        String successText = Color.toString_impl(this.success);
        String warningText = Color.toString_impl(this.warning);
        // Each colour is formatted by Color.toString_impl and labelled with its field name, in
        // constructor order from background to warning.
        StringBuilder builder = new StringBuilder("MusicSaraExtendedColors(background=").append(backgroundText)
                .append(", backgroundElevated=").append(backgroundElevatedText).append(", surface=").append(surfaceText)
                .append(", surfaceAlt=").append(surfaceAltText).append(", primary=").append(primaryText)
                .append(", primarySoft=").append(primarySoftText).append(", text=").append(textText)
                .append(", muted=").append(mutedText).append(", border=").append(borderText)
                .append(", success=").append(successText).append(", warning=");
        // The final call gets the builder, the warning text and the closing parenthesis.
        return Scale$$ExternalSyntheticOutline0.m(builder, warningText, ")");
    }
}
