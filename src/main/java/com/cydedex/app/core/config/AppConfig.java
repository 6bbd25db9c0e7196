package com.cydedex.app.core.config;

import androidx.compose.ui.graphics.ColorKt;

/**
 * Three app-wide colors, each built once from a packed ARGB long through Compose's Color function.
 */
public abstract class AppConfig {
    public static final long colorPrimary = ColorKt.Color(4283452585L);
    public static final long introBackgroundColorStart = ColorKt.Color(4280163870L);
    public static final long introBackgroundColorEnd = ColorKt.Color(4279243028L);
}
