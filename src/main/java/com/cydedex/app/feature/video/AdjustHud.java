/*
 * Immutable value pairing a HudKind with a float fraction. Two instances are equal when both
 * fields match, and hashCode mixes the same two fields, so equal values hash alike.
 */
package com.cydedex.app.feature.video;

public final class AdjustHud {
    public final HudKind kind;

    public final float fraction;

    public AdjustHud(HudKind kind, float fraction) {


        this.kind = kind;
        this.fraction = fraction;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdjustHud)) {
            return false;
        }
        AdjustHud adjustHud = (AdjustHud) o;
        if (this.kind != adjustHud.kind) {
            return false;
        }
        // Float.compare, unlike ==, counts NaN as equal to NaN and keeps 0.0f apart from -0.0f.
        return Float.compare(this.fraction, adjustHud.fraction) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.hashCode(this.fraction) + (this.kind.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "AdjustHud(kind=" + this.kind + ", fraction=" + this.fraction + ")";
    }
}
