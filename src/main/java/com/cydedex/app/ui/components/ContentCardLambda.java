/*
 * Restart lambda for three composables chosen by classId: 0 re-runs ContentCard, 1
 * MyPlaylistsMessageState, and any other value PurchaseSectionCard. Their differing parameters
 * share the untyped first, second, third and extra slots, each cast in invoke to the type that
 * branch needs. flag and callback go to every branch. The constructor used must place values where
 * the chosen branch reads them.
 */
package com.cydedex.app.ui.components;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.cydedex.app.core.model.ContentSummary;
import com.cydedex.app.feature.profile.MyPlaylistsMessageStateKt;
import com.cydedex.app.feature.profile.PurchaseSectionCardKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentCardLambda implements Function2 {
    // Selects which composable this lambda restarts.
    public final int classId;

    /**
     * ContentSummary for classId 0, a String otherwise.
     */
    public final Object first;

    /**
     * Modifier for classId 0, a String for 1, an ImageVector for other values.
     */
    public final Object second;

    /**
     * Integer for classId 0, otherwise a Modifier.Companion; null passes either cast.
     */
    public final Object third;

    public final boolean flag;

    public final Function0 callback;

    /**
     * Function0 for classId 0, ImageVector for 1, Function2 for other values.
     */
    public final Object extra;

    public final int changed;

    public final int defaults;

    @Override

    public final Object invoke(Object composerObject, Object changedObject) {
        ComposerImpl composer = (ComposerImpl) composerObject;

        switch (this.classId) {
            case 0:
                int cardFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ContentCardKt.ContentCard((ContentSummary) this.first, (Modifier) this.second, (Integer) this.third, this.flag,
                        this.callback, (Function0) this.extra, composer, cardFlags, this.defaults);
                return Unit.INSTANCE;
            case 1:
                int messageFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                MyPlaylistsMessageStateKt.MyPlaylistsMessageState((String) this.first, (String) this.second, (Modifier.Companion) this.third,
                        (ImageVector) this.extra, this.flag, this.callback, composer, messageFlags, this.defaults);
                return Unit.INSTANCE;
            default:
                int purchaseFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                PurchaseSectionCardKt.PurchaseSectionCard((String) this.first, (ImageVector) this.second, (Modifier.Companion) this.third,
                        this.flag, this.callback, (Function2) this.extra, composer, purchaseFlags, this.defaults);
                return Unit.INSTANCE;
        }
    }

    /**
     * Because extra is typed kotlin.Function here, this constructor fits classId 0 (Function0) or
     * values above 1 (Function2). Case 1 casts extra to ImageVector, which a non-null Function
     * cannot satisfy.
     */
    public ContentCardLambda(Object first, Object second, Object third, boolean flag, Function0 callback, Function extra, int changed, int defaults, int classId) {
        this.classId = classId;

        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = flag;
        this.callback = callback;
        this.extra = extra;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Fixes classId 1 and stores the icon in extra, which the general constructor's Function-typed
     * parameter could not take.
     */
    public ContentCardLambda(String title, String message, Modifier.Companion modifier, ImageVector icon, boolean flag, Function0 callback, int changed, int defaults) {
        this.classId = 1;
        this.first = title;
        this.second = message;
        this.third = modifier;
        this.extra = icon;
        this.flag = flag;
        this.callback = callback;
        this.changed = changed;
        this.defaults = defaults;
    }
}
