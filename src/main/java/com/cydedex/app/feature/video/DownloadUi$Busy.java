/*
 * Download state carrying a progress percent, compared by that number alone.
 */
package com.cydedex.app.feature.video;

public final class DownloadUi$Busy implements DownloadUi {
    public final int percent;

    /**
     * The percent is stored as given, with no clamping to any range.
     */
    public DownloadUi$Busy(int percent) {
        this.percent = percent;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DownloadUi$Busy)) {
            return false;
        }
        DownloadUi$Busy busy = (DownloadUi$Busy) o;
        // Busy(40) equals any other Busy(40), so repeated progress values compare as unchanged.
        return this.percent == busy.percent;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.percent);
    }

    @Override
    public final String toString() {
        return "Busy(percent=" + this.percent + ")";
    }
}
