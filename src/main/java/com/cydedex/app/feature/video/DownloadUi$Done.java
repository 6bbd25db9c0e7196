/*
 * Download state for a finished download, shared through the INSTANCE singleton.
 */
package com.cydedex.app.feature.video;

public final class DownloadUi$Done implements DownloadUi {
    public static final DownloadUi$Done INSTANCE = new DownloadUi$Done();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Any Done equals any other Done, and hashCode returns one fixed value, so the two methods
        // agree.
        return !(o instanceof DownloadUi$Done) ? false : true;
    }

    @Override
    public final int hashCode() {
        return 197448449;
    }

    @Override
    public final String toString() {
        return "Done";
    }
}
