/*
 * Restart lambda for two composables chosen by classId: 0 re-runs CollageCell and any other value
 * re-runs EmptyStateText. Both branches pass the captured text and modifier.
 */
package com.cydedex.app.ui.components;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;

import com.cydedex.app.feature.search.SearchScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentCardSlot implements Function2 {
    // Selects which composable this lambda restarts.
    public final int classId;
    public final String text;
    public final Modifier modifier;

    public ContentCardSlot(String text, Modifier modifier, int changed, int classId) {
        this.classId = classId;
        this.text = text;
        this.modifier = modifier;
    }

    @Override

    public final Object invoke(Object composerObject, Object changedObject) {
        ComposerImpl composer = (ComposerImpl) composerObject;

        switch (this.classId) {
            case 0:
                // The flags come from the constant 1, the force bit alone, not from a captured
                // value.
                int cellFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                PlaylistCollageKt.CollageCell(this.text, this.modifier, composer, cellFlags);
                return Unit.INSTANCE;
            default:
                // A fixed flag value is normalized here. The trailing 0 default mask means
                // EmptyStateText applies none of its defaults.
                int emptyTextFlags = RecomposeScopeImplKt.updateChangedFlags(55);
                SearchScreenKt.EmptyStateText(this.text, this.modifier, composer, emptyTextFlags, 0);
                return Unit.INSTANCE;
        }
    }
}
