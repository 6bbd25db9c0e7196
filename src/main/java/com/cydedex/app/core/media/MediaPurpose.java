/*
 * Two usage kinds, each carrying a lowercase string form in value.
 */
package com.cydedex.app.core.media;

public enum MediaPurpose {
   Stream("stream"),
   Download("download");

   public final String value;

   private MediaPurpose(String value) {
      this.value = value;
   }
}
