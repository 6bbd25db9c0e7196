/*
 * Stores the arguments of one Okio.DownloadsTopBar call and replays that call each time it is
 * invoked with a ComposerImpl, returning Unit.
 */
package com.cydedex.app.feature.downloads;

import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier$Companion;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import okio.Okio;

public final class DownloadsTopBarAction implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final Function2 $actions;
    public final boolean $compactSearch;
    public final Function0 $onBack;
    public final Modifier$Companion $searchModifier;
    public final String $title;

    /**
     * The two trailing ints are kept as $$changed and $$default, in that order.
     */
    public DownloadsTopBarAction(String str, Function0 function0, Modifier$Companion modifier, boolean z, Function2 function2, int i, int i2) {
        this.$title = str;
        this.$onBack = function0;
        this.$searchModifier = modifier;
        this.$compactSearch = z;
        this.$actions = function2;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composer = (ComposerImpl) obj;
        ((Number) obj2).intValue();
        // $$changed | 1 sets the lowest bit before AnchoredGroupPath.updateChangedFlags, so a
        // stored 6 goes in as 7 and a stored 7 stays 7, while $$default is passed through
        // untouched.
        Okio.DownloadsTopBar(this.$title, this.$onBack, this.$searchModifier, this.$compactSearch, this.$actions, composer, AnchoredGroupPath.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
