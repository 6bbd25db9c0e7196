/*
 * Marker type for the download display states Idle, Busy and Done.
 */
package com.cydedex.app.feature.video;

public interface DownloadUi {
}
