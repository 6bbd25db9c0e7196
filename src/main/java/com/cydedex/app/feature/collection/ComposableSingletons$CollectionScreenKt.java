/*
 * Keeps three composable content blocks as static singletons, so each is built once and reused.
 * Two take a row receiver and one takes none, and each draws a fixed text label. Each block wraps
 * a function object whose boxed invoke unboxes the change flags and calls a primitive overload.
 * That overload either skips to the end of its group or emits the text.
 */
package com.cydedex.app.feature.collection;

import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public abstract class ComposableSingletons$CollectionScreenKt {

    public static final ComposableLambdaImpl lambda_1 = new ComposableLambdaImpl(new Function3<RowScopeInstance, ComposerImpl, Integer, Unit>() {
        @Override
        public Unit invoke(RowScopeInstance rowScope, ComposerImpl composer, Integer changed) {
            // Unboxes the change flags; a null Integer here would throw NullPointerException
            // before any drawing.
            invoke(rowScope, composer, changed.intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(RowScopeInstance textButton, ComposerImpl composer, int changed) {
            Intrinsics.checkNotNullParameter(textButton, "$this$TextButton");
            // Skips only when bit 0 of changed is clear, bit 4 is set and the composer allows
            // skipping: changed 16 gives 16 and may skip, while 17 gives 17 and redraws the label.
            if ((changed & 0x11) == 16 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                TextKt.Text__4IGK_g("بله", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
            }
        }
    }, false, -1261524985);

    public static final ComposableLambdaImpl lambda_2 = new ComposableLambdaImpl(new Function3<RowScopeInstance, ComposerImpl, Integer, Unit>() {
        @Override
        public Unit invoke(RowScopeInstance rowScope, ComposerImpl composer, Integer changed) {
            invoke(rowScope, composer, changed.intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(RowScopeInstance textButton, ComposerImpl composer, int changed) {
            Intrinsics.checkNotNullParameter(textButton, "$this$TextButton");
            if ((changed & 0x11) == 16 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                TextKt.Text__4IGK_g("خیر", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
            }
        }
    }, false, 743794734);

    public static final ComposableLambdaImpl lambda_3 = new ComposableLambdaImpl(new Function2<ComposerImpl, Integer, Unit>() {
        @Override
        public Unit invoke(ComposerImpl composer, Integer changed) {
            invoke(composer, changed.intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(ComposerImpl composer, int changed) {
            // With no receiver the mask is 3 instead of 0x11: changed 2 gives 2 and may skip,
            // while changed 0 or 3 redraws the label.
            if ((changed & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                TextKt.Text__4IGK_g("دانلود گروهی", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
            }
        }
    }, false, 620595379);
}
