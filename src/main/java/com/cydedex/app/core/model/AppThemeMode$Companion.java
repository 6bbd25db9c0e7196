package com.cydedex.app.core.model;

import kotlin.UIntArray$Iterator;
import kotlin.enums.EnumEntriesList;

public final class AppThemeMode$Companion {
   // Returns the entry whose value matches, or System when none does.
   public static AppThemeMode fromValue(String value) {
      EnumEntriesList entries = AppThemeMode.$ENTRIES;
      UIntArray$Iterator iterator = new UIntArray$Iterator(6, entries);
      AppThemeMode match = null;
      while (iterator.hasNext()) {
         AppThemeMode mode = (AppThemeMode) iterator.next();
         // The match is exact and case-sensitive, and the first hit wins. A null or unknown input
         // falls through to System.
         if (mode.value.equals(value)) {
            match = mode;
            break;
         }
      }

      return match == null ? AppThemeMode.System : match;
   }
}
