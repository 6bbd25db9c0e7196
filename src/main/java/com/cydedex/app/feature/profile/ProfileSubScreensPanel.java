/*
 * Holds one of four composable calls, chosen by $r8$classId, and runs it when invoked with a
 * ComposerImpl: a followed-artist card, an artist bio, a secondary auth button or a gateway card.
 * The two Object fields are read as a different type in each case. Whichever constructor stored
 * them, their runtime types must match the casts of the selected case, or invoke throws
 * ClassCastException.
 */
package com.cydedex.app.feature.profile;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.cydedex.app.core.model.FollowedArtist;
import com.cydedex.app.core.model.PaymentGateway;
import com.cydedex.app.feature.collection.PlayerArtistPanelKt;
import com.cydedex.app.ui.theme.ArtworkPalette;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ProfileSubScreensPanel implements Function2 {
    public final int $r8$classId;
    /**
     * Holds a Function0, an ArtworkPalette, an ImageVector or a Modifier, depending on which case
     * reads it.
     */
    public final Object $artistPalette;
    public final boolean $enabled;
    /**
     * Read as a FollowedArtist in case 0, as a String in cases 1 and 2, and as a PaymentGateway
     * otherwise.
     */
    public final Object $label;
    public final Function0 $onClick;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                ComposerImpl composer = (ComposerImpl) obj;
                ((Number) obj2).intValue();
                FollowedArtistCardKt.FollowedArtistCard((FollowedArtist) this.$label, this.$enabled, this.$onClick, (Function0) this.$artistPalette, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 1:
                ComposerImpl composer2 = (ComposerImpl) obj;
                ((Number) obj2).intValue();
                PlayerArtistPanelKt.PlayerArtistBio((String) this.$label, (ArtworkPalette) this.$artistPalette, this.$enabled, this.$onClick, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 2:
                ComposerImpl composer3 = (ComposerImpl) obj;
                ((Number) obj2).intValue();
                // Unlike the other branches, this call uses 7 rather than 1.
                AuthSecondaryButtonKt.AuthSecondaryButton((ImageVector) this.$artistPalette, (String) this.$label, this.$onClick, this.$enabled, composer3, RecomposeScopeImplKt.updateChangedFlags(7));
                return Unit.INSTANCE;
            // Any $r8$classId other than 0, 1 or 2 lands here, and GatewayCard also takes a
            // trailing 0 that the other calls lack.
            default:
                ComposerImpl composer4 = (ComposerImpl) obj;
                ((Number) obj2).intValue();
                GatewayCardKt.GatewayCard((PaymentGateway) this.$label, this.$enabled, this.$onClick, (Modifier) this.$artistPalette, composer4, RecomposeScopeImplKt.updateChangedFlags(1), 0);
                return Unit.INSTANCE;
        }
    }

    public ProfileSubScreensPanel(Object obj, boolean z, Function0 function0, Object obj2, int i, int i2) {
        this.$r8$classId = i2;
        this.$label = obj;
        this.$enabled = z;
        this.$onClick = function0;
        this.$artistPalette = obj2;
    }

    /**
     * Unlike the first constructor, this one takes the String label before the Object and the
     * flag, but both fill the fields in the same layout.
     */
    public ProfileSubScreensPanel(String str, Object obj, boolean z, Function0 function0, int i, int i2) {
        this.$r8$classId = i2;
        this.$label = str;
        this.$artistPalette = obj;
        this.$enabled = z;
        this.$onClick = function0;
    }
}
