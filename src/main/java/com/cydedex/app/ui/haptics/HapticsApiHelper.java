/*
 * Gathers static one-call wrappers over newer Android platform APIs: surface transactions, window
 * rounded corners, foreground-service start failures, media metrics session ids and track events,
 * and expedited jobs. Each method forwards its arguments unchanged and keeps no state, so the
 * caller holds every platform object involved.
 */
package com.cydedex.app.ui.haptics;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.job.JobInfo;
import android.media.metrics.LogSessionId;
import android.media.metrics.TrackChangeEvent;
import android.view.AttachedSurfaceControl;
import android.view.RoundedCorner;
import android.view.SurfaceControl;
import android.view.WindowInsets;

public abstract class HapticsApiHelper {
    public static void applyOnDraw(AttachedSurfaceControl attachedSurfaceControl, SurfaceControl.Transaction transaction) {
        attachedSurfaceControl.applyTransactionOnDraw(transaction);
    }

    /**
     * Position 0 is RoundedCorner.POSITION_TOP_LEFT; the insets may return null when no corner is
     * reported there.
     */
    public static RoundedCorner getTopLeftRoundedCorner(WindowInsets rootWindowInsets) {
        return rootWindowInsets.getRoundedCorner(0);
    }

    /**
     * Position 1 is RoundedCorner.POSITION_TOP_RIGHT.
     */
    public static RoundedCorner getTopRightRoundedCorner(WindowInsets rootWindowInsets) {
        return rootWindowInsets.getRoundedCorner(1);
    }

    /**
     * The platform throws this subtype of IllegalStateException when a foreground service may not
     * start, so callers can tell it apart from other state errors.
     */
    public static boolean isForegroundStartNotAllowed(IllegalStateException illegalStateException) {
        return illegalStateException instanceof ForegroundServiceStartNotAllowedException;
    }

    public static boolean isLogSessionNone(LogSessionId logSessionId) {
        return logSessionId.equals(LogSessionId.LOG_SESSION_ID_NONE);
    }

    public static void markExpedited(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }

    public static void setTrackFrameRate(TrackChangeEvent.Builder builder, float f) {
        builder.setVideoFrameRate(f);
    }

    public static void setTrackLanguage(TrackChangeEvent.Builder builder, String str) {
        builder.setLanguage(str);
    }

    public static void setTrackLanguageRegion(TrackChangeEvent.Builder builder, String str) {
        builder.setLanguageRegion(str);
    }
}
