/*
 * Names four quality targets, pairing Wi-Fi or mobile with playback or download.
 */
package com.cydedex.app.feature.profile;

public enum QualityTarget {
    WifiPlayback,
    MobilePlayback,
    WifiDownload,
    MobileDownload
}
