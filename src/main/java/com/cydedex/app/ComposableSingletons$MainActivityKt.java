/*
 * Holds one ComposableLambdaImpl, built once when the class initialises, that wraps the shared
 * singleton lambda. Callers reuse this single object for the root content.
 */
package com.cydedex.app;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ComposableSingletons$MainActivityKt {
    public static final ComposableLambdaImpl lambda_1;

    static {
        ComposableSingletons$MainActivityKt$lambda_1$1 composableSingletons$MainActivityKt$lambda_1$1 = ComposableSingletons$MainActivityKt$lambda_1$1.INSTANCE;
        // The false argument marks the lambda as not tracked.
        lambda_1 = new ComposableLambdaImpl(-391025531, false, composableSingletons$MainActivityKt$lambda_1$1);
    }
}
