/*
 * Immutable user preferences: four quality choices split by Wi-Fi versus mobile and by playback
 * versus download, a theme mode and a fade-transitions flag. The no-argument constructor supplies
 * the defaults. equals, hashCode and toString each cover all six fields, so two instances holding
 * the same choices are interchangeable as keys.
 */
package com.cydedex.app.core.model;

public final class AppSettings {
   public final PlaybackQualityOption wifiPlaybackQuality;
   public final PlaybackQualityOption mobilePlaybackQuality;
   public final PlaybackQualityOption wifiDownloadQuality;
   public final PlaybackQualityOption mobileDownloadQuality;
   public final AppThemeMode themeMode;
   public final boolean fadeTransitions;

   public AppSettings(PlaybackQualityOption wifiPlaybackQuality, PlaybackQualityOption mobilePlaybackQuality, PlaybackQualityOption wifiDownloadQuality, PlaybackQualityOption mobileDownloadQuality, AppThemeMode themeMode, boolean fadeTransitions) {
      this.wifiPlaybackQuality = wifiPlaybackQuality;
      this.mobilePlaybackQuality = mobilePlaybackQuality;
      this.wifiDownloadQuality = wifiDownloadQuality;
      this.mobileDownloadQuality = mobileDownloadQuality;
      this.themeMode = themeMode;
      this.fadeTransitions = fadeTransitions;
   }

   /**
    * Defaults are Auto for playback on both networks, High320 for Wi-Fi downloads, Standard128 for
    * mobile downloads, a null theme mode and fades switched on.
    */
   public AppSettings() {
      this(PlaybackQualityOption.Auto, PlaybackQualityOption.Auto, PlaybackQualityOption.High320, PlaybackQualityOption.Standard128, null, true);
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (!(o instanceof AppSettings)) {
         return false;
      }
      AppSettings settings = (AppSettings) o;
      // Every field is compared with != rather than equals, so equal settings match only when they
      // hold the very same quality and theme instances.
      if (wifiPlaybackQuality != settings.wifiPlaybackQuality) {
         return false;
      }
      if (mobilePlaybackQuality != settings.mobilePlaybackQuality) {
         return false;
      }
      if (wifiDownloadQuality != settings.wifiDownloadQuality) {
         return false;
      }
      if (mobileDownloadQuality != settings.mobileDownloadQuality) {
         return false;
      }
      if (themeMode != settings.themeMode) {
         return false;
      }
      return fadeTransitions == settings.fadeTransitions;
   }

   @Override
   public final int hashCode() {
      // The four quality fields are dereferenced directly, so hashCode needs them to be non-null.
      // Only themeMode is null-guarded, mapping null to 0, because the default constructor leaves
      // it null.
      int result = wifiPlaybackQuality.hashCode() * 31;
      result = (mobilePlaybackQuality.hashCode() + result) * 31;
      result = (wifiDownloadQuality.hashCode() + result) * 31;
      result = (mobileDownloadQuality.hashCode() + result) * 31;
      result = (result + (themeMode == null ? 0 : themeMode.hashCode())) * 31;
      return Boolean.hashCode(fadeTransitions) + result;
   }

   @Override
   public final String toString() {
      return "AppSettings(wifiPlaybackQuality=" + wifiPlaybackQuality + ", mobilePlaybackQuality=" + mobilePlaybackQuality + ", wifiDownloadQuality=" + wifiDownloadQuality + ", mobileDownloadQuality=" + mobileDownloadQuality + ", themeMode=" + themeMode + ", fadeTransitions=" + fadeTransitions + ")";
   }
}
