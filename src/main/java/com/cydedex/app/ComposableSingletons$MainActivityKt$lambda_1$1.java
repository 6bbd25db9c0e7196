/*
 * Composable body for the app's root content. When the low two bits of the changed mask equal 2
 * and the composer is skipping, it skips to the end of its group. Otherwise it calls MusicSaraRoot
 * with a null first argument and a zero mask. It returns Unit either way.
 */
package com.cydedex.app;

import androidx.compose.runtime.ComposerImpl;

import com.cydedex.app.ui.navigation.AppNavGraphKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$MainActivityKt$lambda_1$1 implements Function2 {
    public static final ComposableSingletons$MainActivityKt$lambda_1$1 INSTANCE = new ComposableSingletons$MainActivityKt$lambda_1$1();

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        ComposerImpl composer = (ComposerImpl) composerObject;
        if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            AppNavGraphKt.MusicSaraRoot(null, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
