/*
 * Holds one shared resolved appearance, starting from a default AppearanceConfig; volatile
 * publishes replacements across threads.
 */
package com.cydedex.app.ui.theme;

import com.cydedex.app.core.model.AppearanceConfig;

public abstract class AppPalettes {
    public static volatile ResolvedAppearance current = AppearanceKt.resolveAppearance(new AppearanceConfig());
}
