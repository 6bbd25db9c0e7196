/*
 * Declares a static composition local with a lambda default; changing a provided value recomposes
 * the provider's whole subtree.
 */
package com.cydedex.app.ui.haptics;

import androidx.compose.runtime.StaticProvidableCompositionLocal;

import coil.ImageLoader$Builder$$ExternalSyntheticLambda2;

public abstract class HapticsKt {
    public static final StaticProvidableCompositionLocal LocalAppHaptics = new StaticProvidableCompositionLocal(new ImageLoader$Builder$$ExternalSyntheticLambda2(24));
}
