/*
 * Captures the arguments for one of two list screens and renders one when invoked with a
 * ComposerImpl. A $r8$classId of 0 selects LikedPostsScreen, and any other id selects
 * RecentlyPlayedScreen. Both branches pass the same callbacks, player controller, modifier and
 * audio flag. Each branch casts the shared ViewModel field to the type its screen expects.
 */
package com.cydedex.app.feature.profile;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.ViewModel;

import com.cydedex.app.core.player.PlayerController;
import com.cydedex.app.feature.recentlyplayed.RecentlyPlayedScreenKt;
import com.cydedex.app.feature.recentlyplayed.RecentlyPlayedViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProfileSubScreensRoute implements Function2 {
    public final int $r8$classId;
    public final Function0 $onBack;
    public final Function1 $onItemClick;
    public final PlayerController $playerController;
    public final Modifier $modifier;
    public final boolean $audioEnabled;
    /**
     * Typed as ViewModel, it must be a LikedPostsViewModel for id 0 and a RecentlyPlayedViewModel
     * for any other id.
     */
    public final ViewModel $viewModel;
    public final Function2 $content;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                ComposerImpl composer = (ComposerImpl) obj;
                ((Number) obj2).intValue();
                // The flag is computed from the constant 1 rather than from a stored changed
                // value, since this class keeps none.
                final int changed = RecomposeScopeImplKt.updateChangedFlags(1);
                final boolean z = this.$audioEnabled;
                // Requires $modifier to be a Modifier.Companion and $viewModel a
                // LikedPostsViewModel, or the casts throw ClassCastException.
                LikedPostsScreenKt.LikedPostsScreen(this.$onBack, this.$content, this.$onItemClick, this.$playerController, (Modifier.Companion) this.$modifier, z, (LikedPostsViewModel) this.$viewModel, composer, changed, 0);
                return Unit.INSTANCE;
            default:
                ComposerImpl composer2 = (ComposerImpl) obj;
                ((Number) obj2).intValue();
                final int changed2 = RecomposeScopeImplKt.updateChangedFlags(1);
                // Here $modifier goes through as a plain Modifier without a cast, and both screens
                // receive 0 as the final argument.
                RecentlyPlayedScreenKt.RecentlyPlayedScreen(this.$onBack, this.$content, this.$onItemClick, this.$playerController, this.$modifier, this.$audioEnabled, (RecentlyPlayedViewModel) this.$viewModel, composer2, changed2, 0);
                return Unit.INSTANCE;
        }
    }

    /**
     * The id comes last, and the fields take the remaining arguments in order.
     */
    public ProfileSubScreensRoute(Function0 function0, Function2 function2, Function1 function1, PlayerController playerController, Modifier modifier, boolean z, ViewModel viewModel, int i, int i2) {
        this.$r8$classId = i2;
        this.$onBack = function0;
        this.$content = function2;
        this.$onItemClick = function1;
        this.$playerController = playerController;
        this.$modifier = modifier;
        this.$audioEnabled = z;
        this.$viewModel = viewModel;
    }
}
