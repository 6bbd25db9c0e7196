/*
 * Captures the arguments of one SheetOptionRow call so the Compose runtime can re-run it with a
 * composer when that scope recomposes. The text and icon colors are held as longs, the packed form
 * of a Compose Color, and are passed back unchanged together with the alpha.
 */
package com.cydedex.app.ui.components;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SheetOptionRowComposable implements Function2 {
    public final String label;
    public final ImageVector icon;
    public final Function0 onClick;
    public final Modifier.Companion modifier;
    /**
     * Packed Compose Color for the label. iconColor below uses the same form.
     */
    public final long textColor;
    public final long iconColor;
    public final float alpha;
    public final int changed;
    public final int defaults;

    public SheetOptionRowComposable(String label, ImageVector icon, Function0 onClick, Modifier.Companion modifier, long textColor, long iconColor, float alpha, int changed, int defaults) {
        this.label = label;
        this.icon = icon;
        this.onClick = onClick;
        this.modifier = modifier;
        this.textColor = textColor;
        this.iconColor = iconColor;
        this.alpha = alpha;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override

    public final Object invoke(Object composerObject, Object changedObject) {
        ComposerImpl composer = (ComposerImpl) composerObject;

        // OR-ing in bit 0, the force bit, makes the restarted row recompose instead of skipping.
        // The captured defaults mask lets SheetOptionRow reapply the defaults the first call
        // relied on.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SheetOptionRowKt.SheetOptionRow(this.label, this.icon, this.onClick, this.modifier,
                this.textColor, this.iconColor, this.alpha, composer, updatedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
