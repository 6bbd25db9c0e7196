/*
 * Re-invokes one of two search composables when Compose restarts their scope, passing the text and
 * callbacks captured at construction. The constructor used fixes the kind: the overload taking
 * Function0 before Function1 sets kind 1, for ArtistSearchSheet, and the other sets kind 0, for
 * PlaylistSearchField.
 */
package com.cydedex.app.feature.explore;

import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.ComposerImpl;

import coil.decode.DecodeUtils;

import kotlin.Unit;
import kotlin.collections.MapsKt__MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition restart for the playlist search field (kind 0) and the
 * artist search sheet (kind 1).
 */
public final class SearchFieldRestartLambda implements Function2 {
    public final int kind;
    public final String text;
    public final Function0 action;
    public final Function1 onChange;

    /**
     * Only the parameter order tells this overload apart from the next, so swapping the two
     * callbacks at a call site changes which composable gets restarted.
     */
    public SearchFieldRestartLambda(String text, Function0 action, Function1 onChange, int tag) {
        this.kind = 1;
        this.text = text;
        this.action = action;
        this.onChange = onChange;
    }

    public SearchFieldRestartLambda(String text, Function1 onChange, Function0 action, int tag) {
        this.kind = 0;
        this.text = text;
        this.onChange = onChange;
        this.action = action;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        switch (this.kind) {
            case 0:
                // Both branches pass fixed flags through updateChangedFlags, followed by the
                // stored text, action and onChange in that order.
                MapsKt__MapsKt.PlaylistSearchField(AnchoredGroupPath.updateChangedFlags(1), composerImpl, this.text,
                        this.action, this.onChange);
                return Unit.INSTANCE;
            default:
                DecodeUtils.ArtistSearchSheet(AnchoredGroupPath.updateChangedFlags(49), composerImpl, this.text,
                        this.action, this.onChange);
                return Unit.INSTANCE;
        }
    }
}
