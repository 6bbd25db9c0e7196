/*
 * Immutable pair of visibility flags for the player's artist card and its artist-related content,
 * compared and hashed by value.
 */
package com.cydedex.app.core.model;

public final class PlayerConfig {
   public final boolean artistCardVisible;
   public final boolean artistRelatedVisible;

   public PlayerConfig(boolean artistCardVisible, boolean artistRelatedVisible) {
      this.artistCardVisible = artistCardVisible;
      this.artistRelatedVisible = artistRelatedVisible;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (!(o instanceof PlayerConfig)) {
         return false;
      }
      PlayerConfig config = (PlayerConfig) o;
      if (artistCardVisible != config.artistCardVisible) {
         return false;
      }
      return artistRelatedVisible == config.artistRelatedVisible;
   }

   @Override
   public final int hashCode() {
      // The field order changes the hash. Card shown with related hidden gives 1231*31 + 1237 =
      // 39398, and the reverse gives 1237*31 + 1231 = 39578.
      int result = Boolean.hashCode(artistCardVisible) * 31;
      return Boolean.hashCode(artistRelatedVisible) + result;
   }

   @Override
   public final String toString() {
      return "PlayerConfig(artistCardVisible=" + artistCardVisible + ", artistRelatedVisible=" + artistRelatedVisible + ")";
   }
}
