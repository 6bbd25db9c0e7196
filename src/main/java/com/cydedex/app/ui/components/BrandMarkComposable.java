/*
 * Restart lambda shared by three composables, chosen by classId: 0 re-runs BrandLogoImage, 1
 * re-runs DownloadsEmptyState, and any other value re-runs EmptyState. first and extra are untyped
 * and cast in invoke according to classId. Each constructor therefore pairs its arguments with the
 * classId whose branch expects them. A mismatched pair throws ClassCastException on restart unless
 * the value is null.
 */
package com.cydedex.app.ui.components;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.ContentScale;

import com.cydedex.app.core.appearance.CachedLogo;
import com.cydedex.app.feature.downloads.DownloadsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BrandMarkComposable implements Function2 {
    // Selects which composable this lambda restarts.
    public final int classId;

    /**
     * CachedLogo for classId 0, an ImageVector icon otherwise.
     */
    public final Object first;

    /**
     * ContentScale for classId 0, a message String otherwise.
     */
    public final Object extra;

    public final Modifier modifier;

    /**
     * For classId 0 this is the third argument of BrandLogoImage. For the empty states it is the
     * second.
     */
    public final String title;

    public final int changed;
    public final int defaults;

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        ComposerImpl composer = (ComposerImpl) composerObject;

        // Every branch ORs in bit 0, the force bit, so the restarted composable recomposes instead
        // of skipping.
        switch (this.classId) {
            case 0:
                CachedLogo cachedLogo = (CachedLogo) this.first;
                int logoFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ContentScale fit = (ContentScale) this.extra;

                BrandMarkKt.BrandLogoImage(cachedLogo, this.modifier, this.title, fit, composer, logoFlags, this.defaults);
                return Unit.INSTANCE;
            case 1:
                int downloadsFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                DownloadsScreenKt.DownloadsEmptyState((ImageVector) this.first, this.title, (String) this.extra, this.modifier, composer,
                        downloadsFlags, this.defaults);
                return Unit.INSTANCE;
            default:
                int emptyStateFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                UiStateBlocksKt.EmptyState((ImageVector) this.first, this.title, (String) this.extra, this.modifier, composer,
                        emptyStateFlags, this.defaults);
                return Unit.INSTANCE;
        }
    }

    /**
     * Use a non-zero classId here: 1 targets DownloadsEmptyState and any other non-zero value
     * targets EmptyState. With 0, invoke would cast a non-null icon to CachedLogo and throw.
     */
    public BrandMarkComposable(ImageVector icon, String title, String message, Modifier modifier, int changed, int defaults, int classId) {
        this.classId = classId;

        this.first = icon;
        this.title = title;
        this.extra = message;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    /**
     * Fixes classId 0, placing the logo in first and the content scale in extra, where case 0
     * reads them.
     */
    public BrandMarkComposable(CachedLogo cachedLogo, Modifier modifier, String title, ContentScale contentScale, int changed, int defaults) {
        this.classId = 0;
        this.first = cachedLogo;
        this.modifier = modifier;
        this.title = title;
        this.extra = contentScale;
        this.changed = changed;
        this.defaults = defaults;
    }
}
