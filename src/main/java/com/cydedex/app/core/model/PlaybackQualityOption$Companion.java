package com.cydedex.app.core.model;

import kotlin.UIntArray$Iterator;
import kotlin.enums.EnumEntriesList;

public final class PlaybackQualityOption$Companion {
   // Returns the entry whose value matches, or Auto when none does.
   public static PlaybackQualityOption fromValue(String value) {
      EnumEntriesList entries = PlaybackQualityOption.$ENTRIES;
      UIntArray$Iterator iterator = new UIntArray$Iterator(6, entries);
      PlaybackQualityOption match = null;
      while (iterator.hasNext()) {
         PlaybackQualityOption option = (PlaybackQualityOption) iterator.next();
         // The match is exact and case-sensitive. Null or unknown input falls back to Auto, so a
         // bad value is indistinguishable from a stored Auto.
         if (option.value.equals(value)) {
            match = option;
            break;
         }
      }

      return match == null ? PlaybackQualityOption.Auto : match;
   }
}
