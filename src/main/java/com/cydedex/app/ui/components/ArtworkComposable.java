/*
 * Captures the arguments of one Artwork call so the Compose runtime can re-run it with a composer
 * when that scope recomposes.
 */
package com.cydedex.app.ui.components;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ArtworkComposable implements Function2 {
    public final String url;
    public final Modifier modifier;
    public final int placeholder;
    public final ContentScale contentScale;
    public final int changed;
    public final int defaults;

    public ArtworkComposable(String url, Modifier modifier, int placeholder, ContentScale contentScale, int changed, int defaults) {
        this.url = url;
        this.modifier = modifier;
        this.placeholder = placeholder;
        this.contentScale = contentScale;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override

    public final Object invoke(Object composerObject, Object changedObject) {
        ComposerImpl composer = (ComposerImpl) composerObject;

        // OR-ing in bit 0, the force bit, makes the restarted call recompose rather than skip. The
        // defaults mask passes through unchanged so the omitted parameters get the same defaults
        // again.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        ArtworkKt.Artwork(this.url, this.modifier, this.placeholder, this.contentScale,
                composer, updatedFlags, this.defaults);
        return Unit.INSTANCE;
    }
}
