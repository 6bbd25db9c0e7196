/*
 * Captures every argument of a ProfileContentListScreen call and reissues that call when invoked
 * with a ComposerImpl. The same icon, state, callbacks, modifier and audio flag are used on every
 * run. Invoke returns Unit, and the composer is the only invoke argument forwarded to the screen.
 */
package com.cydedex.app.feature.profile;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProfileContentListRoute implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final boolean $audioEnabled;
    public final Function2 $content;
    public final ImageVector $icon;
    public final Function0 $onBack;
    public final Function1 $onItemClick;
    public final Function0 $onRetry;
    public final ProfileContentListState $state;
    public final Modifier.Companion $topBarAction;

    /**
     * Fields are set in parameter order, with the modifier stored as $topBarAction and the two
     * trailing ints kept as $$changed and $$default.
     */
    public ProfileContentListRoute(ImageVector imageVector, ProfileContentListState profileContentListState, Function0 function0, Function0 function02, Function2 function2, Function1 function1, Modifier.Companion modifier, boolean z, int i, int i2) {
        this.$icon = imageVector;
        this.$state = profileContentListState;
        this.$onBack = function0;
        this.$onRetry = function02;
        this.$content = function2;
        this.$onItemClick = function1;
        this.$topBarAction = modifier;
        this.$audioEnabled = z;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ComposerImpl composer = (ComposerImpl) obj;
        ((Number) obj2).intValue();
        // Unlike $$default, $$changed goes through updateChangedFlags. The | 1 on $$changed
        // forces the call instead of letting it be skipped.
        ProfileContentListScreenKt.ProfileContentListScreen(this.$icon, this.$state, this.$onBack, this.$onRetry, this.$content, this.$onItemClick, this.$topBarAction, this.$audioEnabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
        return Unit.INSTANCE;
    }
}
