/*
 * Captures the arguments of one BrandMark call so the Compose runtime can re-run it with a
 * composer when that scope recomposes. The color is held as a long, the packed form a Compose
 * Color takes.
 */
package com.cydedex.app.ui.components;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BrandMarkTextComposable implements Function2 {
    public final Modifier.Companion modifier;
    public final float size;
    public final long color;
    public final TextStyle style;
    public final FontWeight weight;
    public final int changed;
    public final int defaults;

    public BrandMarkTextComposable(Modifier.Companion modifier, float size, long color, TextStyle style, FontWeight weight, int changed, int defaults) {
        this.modifier = modifier;
        this.size = size;
        this.color = color;
        this.style = style;
        this.weight = weight;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override

    public final Object invoke(Object composerObject, Object changedObject) {
        ComposerImpl composer = (ComposerImpl) composerObject;

        // OR-ing in bit 0, the force bit, makes the restarted BrandMark recompose instead of
        // skipping. The defaults mask is passed as captured, so omitted parameters again take
        // their defaults.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        BrandMarkKt.BrandMark(this.modifier, this.size, this.color, this.style, this.weight, composer, updatedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
