/*
 * Holds static composable content blocks, each created once and reused: an animated play or pause
 * icon, three blocks that draw the sheet drag handle, an empty block, a small circular slider
 * thumb and a muted delete-sweep icon. Each block is a function object whose boxed invoke unboxes
 * its arguments and forwards them to a primitive overload. All blocks except the play or pause
 * icon first check the change flags, and they skip to the group end when nothing changed. The
 * delete-sweep vector is shared through a static field: the first run builds and stores it, and
 * later runs reuse it.
 */
package com.cydedex.app.feature.collection;

import androidx.compose.animation.AnimatedContentScopeImpl;
import androidx.compose.animation.Scale$$ExternalSyntheticOutline0;
import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.SliderState;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.core.math.MathUtils;
import androidx.core.os.BundleCompat;
import androidx.room.util.CursorUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

import okhttp3.Headers;

public abstract class ComposableSingletons$PlayerScreenKt {

    // Play / pause icon shown inside the AnimatedContent of the player controls.
    public static final ComposableLambdaImpl lambda_1 = new ComposableLambdaImpl(new Function4<AnimatedContentScopeImpl, Boolean, ComposerImpl, Integer, Unit>() {
        @Override
        public Unit invoke(AnimatedContentScopeImpl scope, Boolean isPlaying, ComposerImpl composer, Integer changed) {
            // Unboxes isPlaying and the change flags; a null Boolean or Integer would throw
            // NullPointerException here.
            invoke(scope, isPlaying.booleanValue(), composer, changed.intValue());
            return Unit.INSTANCE;
        }

        // Has no skip check, so the icon is emitted on every call, whatever the change flags say.
        public final void invoke(AnimatedContentScopeImpl scope, boolean isPlaying, ComposerImpl composer, int changed) {
            Intrinsics.checkNotNullParameter(scope, "$this$AnimatedContent");
            // One isPlaying value picks both the vector and the content description, so the spoken
            // label always matches the drawn icon: true gives the pause vector and false gives the
            // play-arrow vector.
            ImageVector icon = isPlaying ? BundleCompat.getPause() : MathUtils.getPlayArrow();
            String description = isPlaying ? "توقف" : "پخش";
            // Fixes the icon at 36 by 36 with a constant tint colour that is not read from the
            // theme.
            Modifier modifierSize = SizeKt.size_3ABfNKs(Modifier.Companion, 36);
            long tint = ColorKt.Color(4279309080L);
            IconKt.Icon_ww6aTOc(icon, description, modifierSize, tint, composer, 3456, 0);
        }
    }, false, 1939899534);

    public static final ComposableLambdaImpl lambda_2 = new ComposableLambdaImpl(new Function2<ComposerImpl, Integer, Unit>() {
        @Override
        public Unit invoke(ComposerImpl composer, Integer changed) {
            invoke(composer, changed.intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(ComposerImpl composer, int changed) {
            if ((changed & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                // lambda_2, lambda_3 and lambda_5 share this exact body and stay separate
                // instances, each built with its own key.
                PlayerScreenKt.PlayerSheetDragHandle(0, composer);
            }
        }
    }, false, -2120629042);

    public static final ComposableLambdaImpl lambda_3 = new ComposableLambdaImpl(new Function2<ComposerImpl, Integer, Unit>() {
        @Override
        public Unit invoke(ComposerImpl composer, Integer changed) {
            invoke(composer, changed.intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(ComposerImpl composer, int changed) {
            if ((changed & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                PlayerScreenKt.PlayerSheetDragHandle(0, composer);
            }
        }
    }, false, 1747068525);

    // Empty content.
    public static final ComposableLambdaImpl lambda_4 = new ComposableLambdaImpl(new Function2<ComposerImpl, Integer, Unit>() {
        @Override
        public Unit invoke(ComposerImpl composer, Integer changed) {
            invoke(composer, changed.intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(ComposerImpl composer, int changed) {
            // Neither branch draws anything; the skip check still lets the composer jump over this
            // group when the flags show no change.
            if ((changed & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            }
        }
    }, false, -2106139378);

    public static final ComposableLambdaImpl lambda_5 = new ComposableLambdaImpl(new Function2<ComposerImpl, Integer, Unit>() {
        @Override
        public Unit invoke(ComposerImpl composer, Integer changed) {
            invoke(composer, changed.intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(ComposerImpl composer, int changed) {
            if ((changed & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                PlayerScreenKt.PlayerSheetDragHandle(0, composer);
            }
        }
    }, false, -503536784);

    // Round white slider thumb.
    public static final ComposableLambdaImpl lambda_6 = new ComposableLambdaImpl(new Function3<SliderState, ComposerImpl, Integer, Unit>() {
        @Override
        public Unit invoke(SliderState sliderState, ComposerImpl composer, Integer changed) {
            invoke(sliderState, composer, changed.intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(SliderState it, ComposerImpl composer, int changed) {
            Intrinsics.checkNotNullParameter(it, "it");
            // Uses the same mask as a receiver block: changed 16 may skip, while 17 redraws the
            // thumb.
            if ((changed & 0x11) == 16 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                // Order matters: size fixes 16 by 16, clip applies CircleShape, and the white
                // background is then painted inside that clip. Putting the background before the
                // clip would paint a white square.
                Modifier modifierSize = SizeKt.size_3ABfNKs(Modifier.Companion, 16);
                BoxKt.Box(ImageKt.background_bw27NRU(ClipKt.clip(modifierSize, RoundedCornerShapeKt.CircleShape),
                        Color.White, ColorKt.RectangleShape), composer, 0);
            }
        }
    }, false, -958157113);

    public static final ComposableLambdaImpl lambda_7 = new ComposableLambdaImpl(new Function2<ComposerImpl, Integer, Unit>() {
        @Override
        public Unit invoke(ComposerImpl composer, Integer changed) {
            invoke(composer, changed.intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(ComposerImpl composer, int changed) {
            if ((changed & 3) == 2 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                // Rounded.DeleteSweep vector, built on first use and cached.
                ImageVector deleteSweep = CursorUtil._deleteSweep;
                // When the static field already holds the vector, all the path building is skipped
                // and only the icon call below runs.
                if (deleteSweep == null) {
                    // The default size and the viewport are both 24 by 24, so path coordinates map
                    // one to one onto the icon's units.
                    ImageVector.Builder builder = new ImageVector.Builder("Rounded.DeleteSweep", 24.0F, 24.0F,
                            24.0F, 24.0F, 0L, 0, false, 96);
                    // The fill is black; the tint passed to the icon call recolours it when drawn.
                    SolidColor fill = new SolidColor(Color.Black);
                    Headers.Builder path = new Headers.Builder(4);
                    // The first subpath draws rounded bars. Tracing the first bar: from (16,16) a
                    // line of 2 reaches (18,16), a curve reaches (19,17), its mirror reaches
                    // (18,18), a line of 2 goes back to (16,18), and the last two curves pass
                    // (15,17) and end at (16,16). This gives a pill spanning x 15 to 19 and y 16
                    // to 18; the later bars use straight runs of 5 and 4.
                    path.moveTo(16.0F, 16.0F);
                    path.horizontalLineToRelative(2.0F);
                    path.curveToRelative(0.55F, 0.0F, 1.0F, 0.45F, 1.0F, 1.0F);
                    path.reflectiveCurveToRelative(-0.45F, 1.0F, -1.0F, 1.0F);
                    path.horizontalLineToRelative(-2.0F);
                    path.curveToRelative(-0.55F, 0.0F, -1.0F, -0.45F, -1.0F, -1.0F);
                    path.reflectiveCurveToRelative(0.45F, -1.0F, 1.0F, -1.0F);
                    Scale$$ExternalSyntheticOutline0.m(path, 16.0F, 8.0F, 5.0F);
                    path.curveToRelative(0.55F, 0.0F, 1.0F, 0.45F, 1.0F, 1.0F);
                    path.reflectiveCurveToRelative(-0.45F, 1.0F, -1.0F, 1.0F);
                    path.horizontalLineToRelative(-5.0F);
                    path.curveToRelative(-0.55F, 0.0F, -1.0F, -0.45F, -1.0F, -1.0F);
                    path.reflectiveCurveToRelative(0.45F, -1.0F, 1.0F, -1.0F);
                    Scale$$ExternalSyntheticOutline0.m(path, 16.0F, 12.0F, 4.0F);
                    path.curveToRelative(0.55F, 0.0F, 1.0F, 0.45F, 1.0F, 1.0F);
                    path.reflectiveCurveToRelative(-0.45F, 1.0F, -1.0F, 1.0F);
                    path.horizontalLineToRelative(-4.0F);
                    path.curveToRelative(-0.55F, 0.0F, -1.0F, -0.45F, -1.0F, -1.0F);
                    path.reflectiveCurveToRelative(0.45F, -1.0F, 1.0F, -1.0F);
                    path.close();
                    // The second subpath is the can body: from (3,18) a curve to (5,20), 6 across
                    // to (11,20), a curve to (13,18), up to (13,8), across to (3,8), and down 10
                    // back to (3,18).
                    path.moveTo(3.0F, 18.0F);
                    path.curveToRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                    path.horizontalLineToRelative(6.0F);
                    path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                    path.lineTo(13.0F, 8.0F);
                    path.lineTo(3.0F, 8.0F);
                    path.verticalLineToRelative(10.0F);
                    path.close();
                    // The third subpath is the lid: from (13,5) it steps to (11,5), angles to
                    // (10.29,4.29), curves to (9.59,4), runs to (6.41,4) and drops to (5,5). It
                    // then forms a rounded bar from (3,5) to (13,5) that spans x 2 to 14 and y 4
                    // to 7.
                    path.moveTo(13.0F, 5.0F);
                    path.horizontalLineToRelative(-2.0F);
                    path.lineToRelative(-0.71F, -0.71F);
                    path.curveToRelative(-0.18F, -0.18F, -0.44F, -0.29F, -0.7F, -0.29F);
                    path.lineTo(6.41F, 4.0F);
                    path.curveToRelative(-0.26F, 0.0F, -0.52F, 0.11F, -0.7F, 0.29F);
                    path.lineTo(5.0F, 5.0F);
                    path.lineTo(3.0F, 5.0F);
                    path.curveToRelative(-0.55F, 0.0F, -1.0F, 0.45F, -1.0F, 1.0F);
                    path.reflectiveCurveToRelative(0.45F, 1.0F, 1.0F, 1.0F);
                    path.horizontalLineToRelative(10.0F);
                    path.curveToRelative(0.55F, 0.0F, 1.0F, -0.45F, 1.0F, -1.0F);
                    path.reflectiveCurveToRelative(-0.45F, -1.0F, -1.0F, -1.0F);
                    path.close();
                    // All three subpaths go into one path, so they share the single black fill.
                    ImageVector.Builder.addPath_oIyEayM$default(builder, path.namesAndValues, 0, fill);
                    deleteSweep = builder.build();
                    // Stores the built vector so that later compositions skip the path work above.
                    CursorUtil._deleteSweep = deleteSweep;
                }
                // The tint is the theme's muted colour read through the composer, and the content
                // description is a fixed string.
                IconKt.Icon_ww6aTOc(deleteSweep, "پاک کردن صف پخش", null,
                        com.cydedex.app.ui.theme.ColorKt.getAppMuted(composer), composer, 48, 4);
            }
        }
    }, false, -1903453889);
}
