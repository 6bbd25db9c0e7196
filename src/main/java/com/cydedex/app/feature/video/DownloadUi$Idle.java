/*
 * Download state for no download in progress, shared through the INSTANCE singleton.
 */
package com.cydedex.app.feature.video;

public final class DownloadUi$Idle implements DownloadUi {
    public static final DownloadUi$Idle INSTANCE = new DownloadUi$Idle();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Any Idle equals any other Idle, and hashCode returns one fixed value, so the two methods
        // agree.
        return !(o instanceof DownloadUi$Idle) ? false : true;
    }

    @Override
    public final int hashCode() {
        return 197586771;
    }

    @Override
    public final String toString() {
        return "Idle";
    }
}
