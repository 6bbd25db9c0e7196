/*
 * Captures the arguments of one SectionHeader call, including its action callback, so the Compose
 * runtime can re-run it with a composer when that scope recomposes. invoke casts the first
 * argument to ComposerImpl, so the runtime must pass that implementation.
 */
package com.cydedex.app.ui.components;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SectionHeaderComposable implements Function2 {
    public final String title;
    public final String subtitle;
    public final String action;
    public final Function0 onAction;
    public final Modifier modifier;
    public final int changed;
    public final int defaults;

    public SectionHeaderComposable(String title, String subtitle, String action, Function0 onAction, Modifier modifier, int changed, int defaults) {
        this.title = title;
        this.subtitle = subtitle;
        this.action = action;
        this.onAction = onAction;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override

    public final Object invoke(Object composerObject, Object changedObject) {
        ComposerImpl composer = (ComposerImpl) composerObject;

        // OR-ing in bit 0, the force bit, makes the restarted header recompose instead of
        // skipping. The defaults mask tells SectionHeader which trailing parameters to fill with
        // their defaults, as in the first call.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SectionHeaderKt.SectionHeader(this.title, this.subtitle, this.action, this.onAction,
                this.modifier, composer, updatedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
